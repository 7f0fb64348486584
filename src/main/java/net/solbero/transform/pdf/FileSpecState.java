/*
 * Parses a file specification dictionary. begin consumes the opening kind 8 token. parse then
 * loops over entries keyed F, UF, DOS, Mac and Unix, each with its value parsed by
 * valueStateParser, plus entries that ReferenceParser2 recognises, and finally requires the
 * closing kind 9 token. Each key has two states: one consumes the key and hands off, and the next
 * runs on return. The frame's values[0] and values[1] are refreshed from the transform's nodeList
 * around each value. The frame's state field carries progress between calls, and state 3 counts
 * each finished entry.
 */
package net.solbero.transform.pdf;

import net.solbero.core.RandomAccessReader;

public final class FileSpecState implements java.lang.Cloneable,ParseElement{
public FileSpecState(PdfTransform transform){
this.transform=transform;
}
public FileSpecState(){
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
// The START_DICTIONARY token is consumed here, so parse starts just inside the dictionary.
if((found=((cursor).transform.advance())).kind!=8){
throw new net.solbero.core.TransformException("Illegal start token, found ["+(found.toString())+"], expected START_DICTIONARY at position "+found.position);
}
}catch(java.io.IOException e){throw new net.solbero.core.TransformException(((cursor)==null?null:cursor.toString()),e);}
}
@Override
public final void attach(PdfCursor cursor)throws java.io.IOException{context=(cursor);(cursor).handler.startFileSpecState(((cursor).frames[cursor.depth].generation),(this));}
@Override
public final void skip(PdfCursor cursor)throws java.io.IOException{context=(cursor);(cursor).handler.endFileSpecState((cursor).frames[cursor.depth].generation);}
@Override
public final Object clone(){
try{
FileSpecState cloned=(FileSpecState)super.clone();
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

            if( (found = (cursor).transform.advance()).kind != 9 ) { 
                throw new net.solbero.core.TransformException("Illegal end token, found [" + found.toString() + " ("+ net.solbero.core.Helper.getHexString(found.toString()) +")], expected END_DICTIONARY at position " + found.position);
            } 
    
result=0;continue;}
case 1:{// begin
            // Unlike a plain alias, the first savedValues.length slots of nodeList are copied
            // element by element into this frame's savedValues, and values then points at that
            // copy. Later writes to values[0] and values[1] change only this frame's array.
            // nodeList must be at least as long as savedValues.
            for(int value=0;value<cursor.frames[cursor.depth].savedValues.length;value++){
                cursor.frames[cursor.depth].savedValues[value] = cursor.transform.nodeList[value]; 
            } 
            cursor.frames[cursor.depth].values = cursor.frames[cursor.depth].savedValues; 
    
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

            // Each key case follows one pattern. It consumes and checks the key token (here KEY_F,
            // kind 123), sets the follow-up state, copies nodeList[0] and nodeList[1] into the
            // frame and hands the value to valueStateParser under a key-specific id (116 here).
            // Only the kind checked, the id and the follow-up state differ between cases 5, 7, 9,
            // 11 and 13.
            if( (found = (cursor).transform.advance()).kind != 123 ) { 
                throw new net.solbero.core.TransformException("Illegal start token, found [" + found.toString() + "], expected KEY_F at position " + found.position);
            } 
state.state = 6; 
state.values[0] = (cursor).transform.nodeList[0]; 
state.values[1] = (cursor).transform.nodeList[1]; 
result = ((cursor).setElementState(116, (cursor).transform.valueStateParser)); 
continue;}
case 6:{
// Runs when parse resumes after the value. It copies the two slots again, so the frame holds them
// as they stand once the value is parsed, then returns to state 3 to count the entry.
state.values[0] = (cursor).transform.nodeList[0]; 
state.values[1] = (cursor).transform.nodeList[1]; 
state.state = 3; 
continue;}
case 7:{
    net.solbero.Token found; 

            if( (found = (cursor).transform.advance()).kind != 124 ) { 
                throw new net.solbero.core.TransformException("Illegal start token, found [" + found.toString() + "], expected KEY_UF at position " + found.position);
            } 
state.state = 8; 
state.values[0] = (cursor).transform.nodeList[0]; 
state.values[1] = (cursor).transform.nodeList[1]; 
result = ((cursor).setElementState(489, (cursor).transform.valueStateParser)); 
continue;}
case 8:{
state.values[0] = (cursor).transform.nodeList[0]; 
state.values[1] = (cursor).transform.nodeList[1]; 
state.state = 3; 
continue;}
case 9:{
    net.solbero.Token found; 

            if( (found = (cursor).transform.advance()).kind != 358 ) { 
                throw new net.solbero.core.TransformException("Illegal start token, found [" + found.toString() + "], expected KEY_DOS at position " + found.position);
            } 
state.state = 10; 
state.values[0] = (cursor).transform.nodeList[0]; 
state.values[1] = (cursor).transform.nodeList[1]; 
result = ((cursor).setElementState(488, (cursor).transform.valueStateParser)); 
continue;}
case 10:{
state.values[0] = (cursor).transform.nodeList[0]; 
state.values[1] = (cursor).transform.nodeList[1]; 
state.state = 3; 
continue;}
case 11:{
    net.solbero.Token found; 

            if( (found = (cursor).transform.advance()).kind != 359 ) { 
                throw new net.solbero.core.TransformException("Illegal start token, found [" + found.toString() + "], expected KEY_Mac at position " + found.position);
            } 
state.state = 12; 
state.values[0] = (cursor).transform.nodeList[0]; 
state.values[1] = (cursor).transform.nodeList[1]; 
result = ((cursor).setElementState(447, (cursor).transform.valueStateParser)); 
continue;}
case 12:{
state.values[0] = (cursor).transform.nodeList[0]; 
state.values[1] = (cursor).transform.nodeList[1]; 
state.state = 3; 
continue;}
case 13:{
    net.solbero.Token found; 

            if( (found = (cursor).transform.advance()).kind != 360 ) { 
                throw new net.solbero.core.TransformException("Illegal start token, found [" + found.toString() + "], expected KEY_Unix at position " + found.position);
            } 
state.state = 14; 
state.values[0] = (cursor).transform.nodeList[0]; 
state.values[1] = (cursor).transform.nodeList[1]; 
result = ((cursor).setElementState(490, (cursor).transform.valueStateParser)); 
continue;}
case 14:{
state.values[0] = (cursor).transform.nodeList[0]; 
state.values[1] = (cursor).transform.nodeList[1]; 
state.state = 3; 
continue;}
case 15:{
// No key is consumed here; the whole entry is left to referenceParser2, and state 3 counts it on
// return.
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
// Runs only after case 1 or 2: the count held is kept in lastCount and zeroed, and state 4 looks
// ahead for the first entry.
state.count=0;
state.state=4;
}
return result;
}
// Picks the next state from the upcoming token.
private int nextState(PdfCursor cursor)throws java.io.IOException{
int defaultState = 0; 

                // Trace for an F entry followed by a token that matches neither a key kind nor
                // ReferenceParser2. Kind 123 yields 5, the key is consumed and the value handed
                // off, state 6 runs on return, and state 3 raises count to 1. The lookahead then
                // falls to the default, returns 0, and case 0 requires END_DICTIONARY.
                switch(((cursor).transform.tokenAt(1)).kind){ 
case 123: { 
return 5; 
} 
case 124: { 
return 7; 
} 
case 358: { 
return 9; 
} 
case 359: { 
return 11; 
} 
case 360: { 
return 13; 
} 
default:{ 
        // ReferenceParser2.matches is consulted only when the lookahead is none of the five key
        // kinds.
        if ((ReferenceParser2.matches((cursor).transform, (cursor).frames[cursor.depth].reader)))   { 
           return 15; 
        } 
return defaultState; 
} 
} 
}
}
