/*
 * Handles one T* operator token. begin records the start position and consumes a token that must
 * be of the kind the error message names OP_T_star. attach and skip report start and end to the
 * handler with the current frame's generation. parse returns 0 immediately because no nested
 * content follows.
 */
package net.solbero.transform.pdf;

public final class TStarOperatorTransform implements java.lang.Cloneable, ParseElement{

  public PdfCursor context;
  public net.solbero.core.RandomAccessReader startToken;
  public long startOffset;
  public int startIndex;

 final PdfTransform transform;


 public TStarOperatorTransform(PdfTransform transform){
  this.transform = transform;
 }

 public TStarOperatorTransform(){
  transform = null;
 }

 @Override
 public ParseElement withChildren(ParseElement[] children){
  return this;
 }

 @Override
 public final void begin(PdfCursor context) throws java.io.IOException{
  try{
   // The start reader, the end offset of its token and the transform depth are stored before the
   // operator token is read.
   startToken = context.frames[context.depth].reader;
   startOffset = context.transform.tokenEnd(startToken);
   startIndex = context.transform.getDepth();
   
   net.solbero.Token startToken;

   if((startToken = context.transform.advance()).kind != 597)
    throw new net.solbero.core.TransformException(
     "Illegal start token, found [" +
     startToken.toString() + "], expected OP_T_star at position " +
     startToken.position);


  }catch(java.io.IOException ex){
   throw new net.solbero.core.TransformException(context.toString(), ex);
  }
 }

 @Override
 public final java.lang.Object clone(){
  try{
   // The field-by-field copy drops context until attach or skip binds it. Implementing Cloneable
   // keeps the catch from running.
   TStarOperatorTransform instance = (TStarOperatorTransform) super.clone();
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
  context.handler.startTStarOperatorTransform(context.frames[context.depth].generation, this);
 }

 @Override
 public final void skip(PdfCursor context) throws java.io.IOException{
  this.context = context;
  context.handler.endTStarOperatorTransform(context.frames[context.depth].generation);
 }


 @Override
 public final int parse(PdfCursor context) throws java.io.IOException{


  return 0;
 }

}
