package net.solbero.transform.pdf;

/**
 * Handles the k operator token alone; parse returns 0 because there is nothing more to read.
 */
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
 public ParseElement withChildren(ParseElement[] elements){
  return this;
 }

 @Override
 public final void begin(PdfCursor __context) throws java.io.IOException{
  try{
   startToken = __context.frames[__context.depth].reader;
   startOffset = __context.transform.tokenEnd(startToken);
   startIndex = __context.transform.getDepth();
   
   net.solbero.Token startToken;

   // Only token kind 578 is accepted; the saved start fields are already set if this throws.
   if((startToken = __context.transform.advance()).kind != 578)
    throw new net.solbero.core.TransformException(
     "Illegal start token, found [" +
     startToken.toString() + "], expected OP_k at position " +
     startToken.position);


  }catch(java.io.IOException ex){
   throw new net.solbero.core.TransformException(__context.toString(), ex);
  }
 }

 @Override
 public final java.lang.Object clone(){
  try{
   KOperatorTransform instance = (KOperatorTransform) super.clone();
   // The context is cleared on the clone so it takes the cursor it is later attached to.
   instance.context = null;
   return instance;
  }catch(CloneNotSupportedException e){
   throw new Error("Can't happen???");
  }
 }

 @Override
 public void end(PdfCursor __context) throws java.io.IOException{

 }

 @Override
 public final void attach(PdfCursor __context) throws java.io.IOException{
  this.context = __context;
  __context.handler.startKOperatorTransform(__context.frames[__context.depth].generation, this);
 }

 @Override
 public final void skip(PdfCursor __context) throws java.io.IOException{
  this.context = __context;
  __context.handler.endKOperatorTransform(__context.frames[__context.depth].generation);
 }


 @Override
 public final int parse(PdfCursor __context) throws java.io.IOException{


  return 0;
 }

}
