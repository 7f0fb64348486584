/*
 * Parses a dictionary whose recognised entries are a Subtype key and references. begin consumes
 * START_DICTIONARY. parse loops through states held in the cursor's current frame: nextState peeks
 * at the next key, a key state consumes it and delegates its value through setElementState, and
 * END_DICTIONARY is required once nothing matches. attach and skip report start and end to the
 * handler.
 */
package net.solbero.transform.pdf;

public final class SubtypeDictionaryTransform implements java.lang.Cloneable, ParseElement{

  public PdfCursor context;
  public net.solbero.core.RandomAccessReader startToken;
  public long startOffset;
  public int startIndex;

 final PdfTransform transform;


 public SubtypeDictionaryTransform(PdfTransform transform){
  this.transform = transform;
 }

 public SubtypeDictionaryTransform(){
  transform = null;
 }

 @Override
 public ParseElement withChildren(ParseElement[] children){
  return this;
 }

 @Override
 public final void begin(PdfCursor context) throws java.io.IOException{
  try{
   // Captures the frame's reader, the end offset of its token and the transform depth before the
   // opening token is consumed.
   startToken = context.frames[context.depth].reader;
   startOffset = context.transform.tokenEnd(startToken);
   startIndex = context.transform.getDepth();
   
   net.solbero.Token startToken;

   if((startToken = context.transform.advance()).kind != 8)
    throw new net.solbero.core.TransformException(
     "Illegal start token, found [" +
     startToken.toString() + "], expected START_DICTIONARY at position " +
     startToken.position);


  }catch(java.io.IOException ex){
   throw new net.solbero.core.TransformException(context.toString(), ex);
  }
 }

 @Override
 public final java.lang.Object clone(){
  try{
   // The shallow copy has context cleared, and attach or skip rebinds it. The catch is unreachable
   // because Cloneable is implemented.
   SubtypeDictionaryTransform instance = (SubtypeDictionaryTransform) super.clone();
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
  context.handler.startSubtypeDictionaryTransform(context.frames[context.depth].generation, this);
 }

 @Override
 public final void skip(PdfCursor context) throws java.io.IOException{
  this.context = context;
  context.handler.endSubtypeDictionaryTransform(context.frames[context.depth].generation);
 }


 @Override
 public final int parse(PdfCursor context) throws java.io.IOException{
  net.solbero.Token token;
  ParserState frame;
  int status = -1;
  int subState;

  frame = context.frames[context.depth];
  frame.matched = false;

  // The loop runs while status is negative, and exits with 0 at END_DICTIONARY or with
  // setElementState's non-negative status.
  while(status < 0){
   switch(frame.state){
    case 0:
      if((token = context.transform.advance()).kind != 9) 
      {
       throw new net.solbero.core.TransformException(
        "Illegal end token, found [" +
        token.toString() + " (" + net.solbero.core.Helper.getHexString(token.toString()) + ")]" +
        ", expected END_DICTIONARY at position " +
        token.position);
      }
       status = 0;
       break;
    // State 3 counts one entry and falls into state 4, which picks the next state; 0 leads to the
    // END_DICTIONARY check.
    case 3:
     frame.count++;
    case 4:
      subState = nextState(context);
      if(subState > 0){
        frame.state = subState;
        break;
      }else{
        frame.state = 0;
        break;
      }
    // State 1 shares nodeList as values with no copy, then state 2 saves count into lastCount and
    // resets it.
    case 1:
       context.frames[context.depth].values =
        context.transform.nodeList;
     case 2:
      frame.lastCount = frame.count;
      frame.count = 0;
      frame.state = 4;
      break;

   // The Subtype key must be kind 119, KEY_Subtype. Its value is parsed by nameState with 286, and
   // state 3 counts it afterwards.
   case 5:
    if((token = context.transform.advance()).kind != 119)
       throw new net.solbero.core.TransformException(
        "Illegal start token, found [" +
        token.toString() + "], expected KEY_Subtype at position " +
        token.position);

      frame.state = 3;

      status = context.setElementState(286,
       context.transform.nameState);
      break;
   // A matched reference is delegated whole to referenceParser2, with no key consumed here.
   case 6:

    frame.state = 3;

    status = context.setElementState(34,
     context.transform.referenceParser2);
    break;

    default:
     context.frames[context.depth].state = 0;
    } // switch(... state)
  } // while
  return status;
 }

 
 // Picks the state for the next entry; 0 ends the dictionary.
 private int nextState(PdfCursor context) throws java.io.IOException{

   // Lookahead kind 119 gives state 5 before any reference test; otherwise a reference match gives
   // 6 and anything else 0.
   switch(context.transform.tokenAt( 1 ).kind){
    case 119: return 5;

   }

  if(matchReference_0(context))
   return 6;


  return 0;
 }

 private boolean matchReference_0(PdfCursor context)throws java.io.IOException{
  net.solbero.core.RandomAccessReader token;
  token = context.frames[context.depth].reader;
  return ReferenceParser2.matches(context.transform, token);
 }
}
