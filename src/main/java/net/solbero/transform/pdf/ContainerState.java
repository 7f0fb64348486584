/*
 * Parses one value inside a container by looking at the next token and handing the work to the
 * parse element chosen for it. begin records where the value starts, while attach and skip report
 * its start and end to the cursor's handler with the frame's generation. parse runs a small state
 * machine whose progress is kept in the current cursor frame's state field between calls. Every
 * hand-off sets that state to 0 first, so the next parse call returns 0 at once.
 */
package net.solbero.transform.pdf;

import net.solbero.core.RandomAccessReader;

public final class ContainerState implements java.lang.Cloneable,ParseElement{
public ContainerState(PdfTransform transform){
this.transform=transform;
}
public ContainerState(){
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
// Records the frame's reader, the end offset of its current token and the transform's depth; no
// token is consumed here.
token=(cursor).frames[cursor.depth].reader;
position=(cursor).transform.tokenEnd(token);
column=(cursor).transform.getDepth();
}catch(java.io.IOException e){throw new net.solbero.core.TransformException(((cursor)==null?null:cursor.toString()),e);}
}
@Override
public final void attach(PdfCursor cursor)throws java.io.IOException{context=(cursor);(cursor).handler.startContainerState(((cursor).frames[cursor.depth].generation),(this));}
@Override
public final void skip(PdfCursor cursor)throws java.io.IOException{context=(cursor);(cursor).handler.endContainerState((cursor).frames[cursor.depth].generation);}
@Override
public final Object clone(){
try{
// Object.clone copies fields shallowly, so the copy shares transform and token; context is cleared
// so the copy is not tied to the cursor that last attached the original.
ContainerState cloned=(ContainerState)super.clone();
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
result=0;continue;}
case 1:{// begin
            // Copies the parent frame's values into this frame's own savedValues and then points
            // values at that array, so writes through this frame's values do not reach the
            // parent's array. The frame needs a parent (depth of at least 1) whose values array is
            // at least as long as savedValues.
            for(int value=0;value<cursor.frames[cursor.depth].savedValues.length;value++){
                cursor.frames[cursor.depth].savedValues[value] = cursor.frames[cursor.depth - 1].values[value]; 
            } 
            cursor.frames[cursor.depth].values = cursor.frames[cursor.depth].savedValues; 
    
break;}
case 2:{
break;}
case 3:{// extends
        
// State 0 is set before handing off, so when parse resumes after the delegated element, case 0
// ends the loop with result 0.
state.state = 0; 
result = ((cursor).setElementState(27, (cursor).transform.indirectRefParser)); 
 
continue;}
case 4:{// extends
        
state.state = 0; 
result = ((cursor).setElementState(25, (cursor).transform.arrayValue)); 
 
continue;}
case 5:{// extends
        
state.state = 0; 
result = ((cursor).setElementState(22, (cursor).frames[cursor.depth - 1].values[2])); 
 
continue;}
case 6:{// extends
        
state.state = 0; 
result = ((cursor).setElementState(24, (cursor).frames[cursor.depth - 1].values[0])); 
 
continue;}
case 7:{// extends
        
state.state = 0; 
result = ((cursor).setElementState(24, (cursor).transform.nullObject)); 
 
continue;}
default:{
    (cursor.frames[cursor.depth]).state=0;
    continue;
}
}
// Reached only after case 1 or 2 break; the lookahead then picks a case from 3 to 7, or 0 to
// finish without consuming anything.
state.state=nextState(cursor);
}
return result;
}
// Picks the next state from the upcoming token.
private int nextState(PdfCursor cursor)throws java.io.IOException{
int defaultState = 0; 

 
                // The order of tests matters: kinds 6 and 806 are tested before the stream check,
                // and the stream check before kinds 5 and 8. For example, a lookahead of kind 8
                // that PdfStreamTransform.matches rejects yields 6, which hands off to the element
                // in the parent frame's values[0] with id 24.
                switch(((cursor).transform.tokenAt(1)).kind){ 
case 6: { 
return 4; 
} 
case 806: { 
return 3; 
} 
default:{ 
 
        if ((PdfStreamTransform.matches((cursor).transform, (cursor).frames[cursor.depth].reader)))   { 
           return 5; 
        } 
                switch(((cursor).transform.tokenAt(1)).kind){ 
case 5: { 
return 7; 
} 
case 8: { 
return 6; 
} 
default:{ 
return defaultState; 
} 
} 
} 
} 
}
}
