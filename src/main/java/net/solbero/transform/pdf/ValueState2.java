/*
 * Parses one value by looking at the next token and handing it to the matching element: the parent
 * frame's values[2] for a stream, nullObject, the parent frame's values[0], or indirectRefParser.
 * begin only records where the value starts, and attach and skip report it to the cursor's
 * handler. The frame's state field keeps progress between parse calls. Each hand-off sets it to 0
 * first, so the call after the delegated element returns 0.
 */
package net.solbero.transform.pdf;

import net.solbero.core.RandomAccessReader;

public final class ValueState2 implements java.lang.Cloneable,ParseElement{
public ValueState2(PdfTransform transform){
this.transform=transform;
}
public ValueState2(){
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
}catch(java.io.IOException e){throw new net.solbero.core.TransformException(((cursor)==null?null:cursor.toString()),e);}
}
@Override
public final void attach(PdfCursor cursor)throws java.io.IOException{context=(cursor);(cursor).handler.startValueState2(((cursor).frames[cursor.depth].generation),(this));}
@Override
public final void skip(PdfCursor cursor)throws java.io.IOException{context=(cursor);(cursor).handler.endValueState2((cursor).frames[cursor.depth].generation);}
@Override
public final Object clone(){
try{
ValueState2 cloned=(ValueState2)super.clone();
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
result=0;continue;
}
case 1:{// begin
            // Copies the parent frame's values into this frame's savedValues and points values at
            // that copy, so the parent's array is not written through this frame. The frame needs
            // a parent whose values array is at least as long as savedValues.
            for(int value=0;value<cursor.frames[cursor.depth].savedValues.length;value++){
                cursor.frames[cursor.depth].savedValues[value] = cursor.frames[cursor.depth - 1].values[value]; 
            } 
            cursor.frames[cursor.depth].values = cursor.frames[cursor.depth].savedValues; 
    
break;}
case 2:{
break;}
case 3:{// extends
        
// State 0 is set before handing off, so parse ends with 0 once the delegated element is done.
state.state = 0; 
result = ((cursor).setElementState(22, (cursor).frames[cursor.depth - 1].values[2])); 
 
continue;}
case 4:{// extends
        
state.state = 0; 
// The id used with the parent's values[0] here is 26.
result = ((cursor).setElementState(26, (cursor).frames[cursor.depth - 1].values[0])); 
 
continue;}
case 5:{// extends
        
state.state = 0; 
result = ((cursor).setElementState(24, (cursor).transform.nullObject)); 
 
continue;}
case 6:{// extends
        
state.state = 0; 
result = ((cursor).setElementState(27, (cursor).transform.indirectRefParser)); 
 
continue;}
default:{
    (cursor.frames[cursor.depth]).state=0;
    continue;
}
}
state.state=nextState(cursor);
}
return result;
}
// Picks the next state from the upcoming token.
private int nextState(PdfCursor cursor)throws java.io.IOException{
int defaultState = 0; 

        // The stream check runs before any token kind is tested. For example, a lookahead that
        // PdfStreamTransform.matches accepts yields 3 even if its kind is 8. If it is rejected,
        // kind 5 yields 5 (nullObject), 8 yields 4 and 806 yields 6, and any other kind ends the
        // value with 0.
        if ((PdfStreamTransform.matches((cursor).transform, (cursor).frames[cursor.depth].reader)))   { 
           return 3; 
        } 
                switch(((cursor).transform.tokenAt(1)).kind){ 
case 5: { 
return 5; 
} 
case 8: { 
return 4; 
} 
case 806: { 
return 6; 
} 
default:{ 
return defaultState; 
} 
} 
}
}
