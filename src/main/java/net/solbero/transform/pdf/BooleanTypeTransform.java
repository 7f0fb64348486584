package net.solbero.transform.pdf;

/**
 * Reads a single boolean token; the value is read in begin and passed on in attach.
 */
public final class BooleanTypeTransform implements ParseElement{

  boolean value;

 @Override
 public ParseElement withChildren(ParseElement[] elements){
  return this;
 }


 @Override
 public void end(PdfCursor __context){

 }

 @Override
 public final void begin(PdfCursor __context) throws java.io.IOException{
  value = readBoolean(__context);
 }

 @Override
 public final void attach(PdfCursor __context) throws java.io.IOException{
  // With no handler the value is read but not delivered.
  if(__context.handler != null)
   __context.handler.startBoolean(__context.frames[__context.depth].generation, value);
 }

 @Override
 public final void skip(PdfCursor __context) throws java.io.IOException{
  if(__context.handler != null)
   __context.handler.endBoolean(__context.frames[__context.depth].generation);
 }


 public static final boolean readBoolean(PdfCursor __context) throws java.io.IOException{
  boolean value;
  net.solbero.Token pToken;

  if((pToken = __context.transform.advance()).kind != 809)
   throw new net.solbero.core.TransformException(
    "Illegal token, found [" +
    pToken.toString() + "], expected PAT_BooleanType at position " +
    pToken.position);

   // Any token of kind 809 that does not begin with 't' reads as false.
   value = (pToken.first == 't');

  return value;
 }


 @Override
 public int parse(PdfCursor __context) throws java.io.IOException{

  return 0;
 }

 public static boolean isBooleanToken(PdfTransform __transform, net.solbero.core.RandomAccessReader token)
  throws java.io.IOException{
  // Only looks one token ahead; the token argument is not used.
  return __transform.tokenAt( 1 ).kind==809;
 }

}
