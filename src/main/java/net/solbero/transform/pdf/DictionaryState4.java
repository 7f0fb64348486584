/*
 * Parses a dictionary whose entries are either a Type key followed by a name or an entry that
 * ReferenceParser2 recognises. begin consumes the opening token, and parse then walks the entries
 * through the frame's state field. Each entry is parsed by a child element. On return, state 3
 * counts the entry and state 4 looks ahead for the next one. When no entry matches, state 0
 * requires the closing token.
 */
package net.solbero.transform.pdf;

import net.solbero.core.RandomAccessReader;

public final class DictionaryState4 implements java.lang.Cloneable,ParseElement{
public DictionaryState4(PdfTransform transform){
this.transform=transform;
}
public DictionaryState4(){
this.transform=null;
}
final PdfTransform transform;
public PdfCursor context;
public RandomAccessReader token;
public long position;
public int column;
@Override
public ParseElement withChildren(ParseElement children[]){return this;}
@Override
public final void begin(PdfCursor cursor)throws java.io.IOException{
try{
token=(cursor).frames[cursor.depth].reader;
position=(cursor).transform.tokenEnd(token);
column=(cursor).transform.getDepth();
net.solbero.Token found;
// Kind 8 is START_DICTIONARY; it is consumed here, so parse starts just inside the dictionary.
if((found=((cursor).transform.advance())).kind!=8){
throw new net.solbero.core.TransformException("Illegal start token, found ["+(found.toString())+"], expected START_DICTIONARY at position "+found.position);
}
}catch(java.io.IOException e){throw new net.solbero.core.TransformException(((cursor)==null?null:cursor.toString()),e);}
}
@Override
public final void attach(PdfCursor cursor)throws java.io.IOException{context=(cursor);(cursor).handler.startDictionaryState4(((cursor).frames[cursor.depth].generation),(this));}
@Override
public final void skip(PdfCursor cursor)throws java.io.IOException{context=(cursor);(cursor).handler.endDictionaryState4((cursor).frames[cursor.depth].generation);}
@Override
public final Object clone(){
try{
DictionaryState4 cloned=(DictionaryState4)super.clone();
cloned.context=null;
return cloned;
}catch(java.lang.CloneNotSupportedException ex){
throw new Error("Can't happen???");
}
}
@Override
public void end(PdfCursor cursor)throws java.io.IOException{}
@Override
public final int parse(PdfCursor cursor)throws java.io.IOException{
int result=-1;
ParserState state=(cursor.frames[cursor.depth]);
state.matched=false;
while(result<0){
switch(state.state){
case 0:{// end
          
    net.solbero.Token found; 

            // State 0 is reached once the lookahead matches no further entry, so any token other
            // than kind 9 (END_DICTIONARY) here is rejected with its hex form in the message.
            if( (found = (cursor).transform.advance()).kind != 9 ) { 
                throw new net.solbero.core.TransformException("Illegal end token, found [" + found.toString() + " ("+ net.solbero.core.Helper.getHexString(found.toString()) +")], expected END_DICTIONARY at position " + found.position);
            } 
    
result=0;continue;}
// values is pointed at the transform's shared nodeList rather than copied, so writes through this
// frame's values change nodeList itself.
case 1:{// begin
        (cursor.frames[cursor.depth]).values = (cursor).transform.nodeList;
break;}
case 2:{
break;}
case 3:{// repeat
        // There is no break here: after counting the entry, control falls through to case 4 to
        // look ahead for the next one.
        state.count++;
}
case 4:{
        state.state = nextState(cursor);
continue;}
case 5:{
    net.solbero.Token found; 

            // The Type key (kind 17) is consumed here and its value is left to nameState; state 3
            // is set first so the entry is counted on return.
            if( (found = (cursor).transform.advance()).kind != 17 ) { 
                throw new net.solbero.core.TransformException("Illegal start token, found [" + found.toString() + "], expected KEY_Type at position " + found.position);
            } 
state.state = 3; 
result = ((cursor).setElementState(33, (cursor).transform.nameState)); 
continue;}
case 6:{
// No key is consumed here; the whole entry is left to referenceParser2.
state.state = 3; 
result = ((cursor).setElementState(34, (cursor).transform.referenceParser2)); 
continue;}
default:{
    (cursor.frames[cursor.depth]).state=0;
    continue;
}
}
// Keep the number of entries read and start counting again.
state.lastCount=state.count;
// Runs only after case 1 or 2. For example, right after begin, the count held is moved to
// lastCount and zeroed, and state 4 then looks ahead for the first entry.
state.count=0;
state.state=4;
}
return result;
}
// Picks the next state from the upcoming token.
private int nextState(PdfCursor cursor)throws java.io.IOException{
int defaultState = 0; 

        // The Type key is tested before ReferenceParser2.matches, so a lookahead of kind 17 always
        // goes to state 5.
        if (((cursor).transform.tokenAt(1)).kind == 17) { 
           return 5; 
        } 
        if ((ReferenceParser2.matches((cursor).transform, (cursor).frames[cursor.depth].reader)))   { 
           return 6; 
        } 
return defaultState; 
}
}
