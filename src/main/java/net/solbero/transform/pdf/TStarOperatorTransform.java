package net.solbero.transform.pdf;

/**
 * Handles the T* operator token alone; it has no operands, so parse returns 0 at once.
 */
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
 public ParseElement withChildren(ParseElement[] elements){
  return this;
 }

 @Override
 public final void begin(PdfCursor __context) throws java.io.IOException{
  try{
   startToken = __context.frames[__context.depth].reader;
   startOffset = __context.transform.tokenEnd(startToken);
   startIndex = __context.transform.getDepth();
   
   // This local shadows the startToken field, which keeps the reader position saved just above.
   net.solbero.Token startToken;

   // Only token kind 597 is accepted; anything else throws with its position.
   if((startToken = __context.transform.advance()).kind != 597)
    throw new net.solbero.core.TransformException(
     "Illegal start token, found [" +
     startToken.toString() + "], expected OP_T_star at position " +
     startToken.position);


  }catch(java.io.IOException ex){
   throw new net.solbero.core.TransformException(__context.toString(), ex);
  }
 }

 @Override
 public final java.lang.Object clone(){
  try{
   TStarOperatorTransform instance = (TStarOperatorTransform) super.clone();
   // The context is cleared on the clone so it does not share the original's cursor until it is
   // attached.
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
  __context.handler.startTStarOperatorTransform(__context.frames[__context.depth].generation, this);
 }

 @Override
 public final void skip(PdfCursor __context) throws java.io.IOException{
  this.context = __context;
  __context.handler.endTStarOperatorTransform(__context.frames[__context.depth].generation);
 }


 @Override
 public final int parse(PdfCursor __context) throws java.io.IOException{


  return 0;
 }

}
