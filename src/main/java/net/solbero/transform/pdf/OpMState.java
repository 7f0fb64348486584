/*
 * Recognises the M operator token in a content stream. begin records the frame's reader, the end
 * offset of its current token and the transform's depth, then consumes the operator. attach and
 * skip report the start and end to the cursor's handler with the frame's generation. Because the
 * operator has no body, parse returns 0 at once.
 */
package net.solbero.transform.pdf;

import net.solbero.core.RandomAccessReader;

public final class OpMState implements java.lang.Cloneable,ParseElement{
public OpMState(PdfTransform transform){
this.transform=transform;
}
public OpMState(){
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
// The position fields are set before the token check, so they hold the starting point even when
// the check throws.
token=(cursor).frames[cursor.depth].reader;
position=(cursor).transform.tokenEnd(token);
column=(cursor).transform.getDepth();
net.solbero.Token found;
// Kind 581 is the only accepted token; any other is rejected with its position.
if((found=((cursor).transform.advance())).kind!=581){
throw new net.solbero.core.TransformException("Illegal start token, found ["+(found.toString())+"], expected OP_M at position "+found.position);
}
}catch(java.io.IOException e){throw new net.solbero.core.TransformException(((cursor)==null?null:cursor.toString()),e);}
}
@Override
public final void attach(PdfCursor cursor)throws java.io.IOException{context=(cursor);(cursor).handler.startOpMState(((cursor).frames[cursor.depth].generation),(this));}
@Override
public final void skip(PdfCursor cursor)throws java.io.IOException{context=(cursor);(cursor).handler.endOpMState((cursor).frames[cursor.depth].generation);}
@Override
public final Object clone(){
try{
// Object.clone copies fields shallowly; context is cleared so the copy is not tied to the cursor
// that last attached the original.
OpMState cloned=(OpMState)super.clone();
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
    // Returns 0 at once because begin consumed the only token this element covers.
    return 0; 
}
}
