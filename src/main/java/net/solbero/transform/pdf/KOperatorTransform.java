/*
 * Handles one k operator token. begin records the start position and consumes a token that must be
 * of the kind the error message names OP_k. attach and skip report start and end to the handler
 * with the frame's generation, and parse returns 0 without reading anything.
 */
package net.solbero.transform.pdf;

public final class KOperatorTransform implements java.lang.Cloneable, ParseElement{

  public PdfCursor context;
  public net.solbero.core.RandomAccessReader startToken;
  public long startOffset;
  public int startIndex;

 final PdfTransform transform;


 public KOperatorTransform(PdfTransform transform){
  this.transform = transform;
 }

 public KOperatorTransform(){
  transform = null;
 }

 @Override
 public ParseElement withChildren(ParseElement[] children){
  return this;
 }

 @Override
 public final void begin(PdfCursor context) throws java.io.IOException{
  try{
   // The start reader, the end offset of its token and the transform depth are captured before the
   // operator token is consumed.
   startToken = context.frames[context.depth].reader;
   startOffset = context.transform.tokenEnd(startToken);
   startIndex = context.transform.getDepth();
   
   net.solbero.Token startToken;

   if((startToken = context.transform.advance()).kind != 578)
    throw new net.solbero.core.TransformException(
     "Illegal start token, found [" +
     startToken.toString() + "], expected OP_k at position " +
     startToken.position);


  }catch(java.io.IOException ex){
   throw new net.solbero.core.TransformException(context.toString(), ex);
  }
 }

 @Override
 public final java.lang.Object clone(){
  try{
   // The shallow copy drops context, so it is bound to no cursor until attach or skip runs.
   // Cloneable is implemented, so the catch never runs.
   KOperatorTransform instance = (KOperatorTransform) super.clone();
   instance.context = null;
   return instance;
  }catch(CloneNotSupportedException e){
   throw new Error("Can't happen???");
  }
 }

 @Override
 public void end(PdfCursor context) throws java.io.IOException{

 }

 @Override
 public final void attach(PdfCursor context) throws java.io.IOException{
  this.context = context;
  context.handler.startKOperatorTransform(context.frames[context.depth].generation, this);
 }

 @Override
 public final void skip(PdfCursor context) throws java.io.IOException{
  this.context = context;
  context.handler.endKOperatorTransform(context.frames[context.depth].generation);
 }


 @Override
 public final int parse(PdfCursor context) throws java.io.IOException{


  return 0;
 }

}
