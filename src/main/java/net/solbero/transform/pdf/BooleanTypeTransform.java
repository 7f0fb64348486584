/*
 * Reads one boolean token and reports it to the cursor's handler. begin consumes the token and
 * stores its value. attach passes that value to startBoolean and skip calls endBoolean, both
 * tagged with the current frame's generation. parse returns 0 at once.
 */
package net.solbero.transform.pdf;

public final class BooleanTypeTransform implements ParseElement{

  boolean value;

 @Override
 public ParseElement withChildren(ParseElement[] children){
  return this;
 }


 @Override
 public void end(PdfCursor context){

 }

 @Override
 public final void begin(PdfCursor context) throws java.io.IOException{
  value = readBoolean(context);
 }

 @Override
 public final void attach(PdfCursor context) throws java.io.IOException{
  if(context.handler != null)
   context.handler.startBoolean(context.frames[context.depth].generation, value);
 }

 @Override
 public final void skip(PdfCursor context) throws java.io.IOException{
  if(context.handler != null)
   context.handler.endBoolean(context.frames[context.depth].generation);
 }


 /**
  * Consumes the next token, which must be of the kind the error message calls PAT_BooleanType. The
  * result is true only when the token's first field equals 't', so any other token of that kind
  * yields false.
  */
 public static final boolean readBoolean(PdfCursor context) throws java.io.IOException{
  boolean value;
  net.solbero.Token pToken;

  if((pToken = context.transform.advance()).kind != 809)
   throw new net.solbero.core.TransformException(
    "Illegal token, found [" +
    pToken.toString() + "], expected PAT_BooleanType at position " +
    pToken.position);

   value = (pToken.first == 't');

  return value;
 }


 @Override
 public int parse(PdfCursor context) throws java.io.IOException{

  return 0;
 }

 public static boolean isBooleanToken(PdfTransform transform, net.solbero.core.RandomAccessReader token)
  throws java.io.IOException{
  // Only the kind of tokenAt(1) is compared with the boolean kind; nothing is consumed here.
  return transform.tokenAt( 1 ).kind==809;
 }

}
