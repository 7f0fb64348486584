/*
 * Parses a resources dictionary. begin consumes START_DICTIONARY, then parse peeks at each key in
 * nextState and moves to a state that consumes it and delegates the value via setElementState.
 * Pages and ColorSpace values go to dictionaryState, DeviceColorant values to valueStateParser and
 * matched references to referenceParser2. Parsing ends when no key matches and END_DICTIONARY is
 * required. State lives in the cursor's current frame so parse can pause for a nested parse.
 * Around the Pages and ColorSpace parses, chosen nodeList slots are copied into the frame's
 * values.
 */
package net.solbero.transform.pdf;

public final class ResourcesDictionaryTransform implements java.lang.Cloneable, ParseElement{

  public PdfCursor context;
  public net.solbero.core.RandomAccessReader startToken;
  public long startOffset;
  public int startIndex;

 final PdfTransform transform;


 public ResourcesDictionaryTransform(PdfTransform transform){
  this.transform = transform;
 }

 public ResourcesDictionaryTransform(){
  transform = null;
 }

 @Override
 public ParseElement withChildren(ParseElement[] children){
  return this;
 }

 @Override
 public final void begin(PdfCursor context) throws java.io.IOException{
  try{
   // Captures the frame's reader, its token end offset and the transform depth before the opening
   // token is read.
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
   // context is nulled in the shallow copy until attach or skip binds it. Cloneable is
   // implemented, so the Error cannot be thrown.
   ResourcesDictionaryTransform instance = (ResourcesDictionaryTransform) super.clone();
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
  context.handler.startResourcesDictionaryTransform(context.frames[context.depth].generation, this);
 }

 @Override
 public final void skip(PdfCursor context) throws java.io.IOException{
  this.context = context;
  context.handler.endResourcesDictionaryTransform(context.frames[context.depth].generation);
 }


 @Override
 public final int parse(PdfCursor context) throws java.io.IOException{
  net.solbero.Token token;
  ParserState frame;
  int status = -1;
  int subState;

  frame = context.frames[context.depth];
  frame.matched = false;

  // status stays negative while only the state changes. It becomes 0 after END_DICTIONARY, or
  // takes the non-negative result of setElementState, and that ends the loop.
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
    // Counts the entry just finished, then falls into state 4 to choose the next one; 0 leads to
    // the END_DICTIONARY check.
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
    case 1:
       // State 1 copies nodeList slot by slot into savedValues and points values at that array.
       // Later writes through values then land in savedValues, not in nodeList. nodeList must hold
       // at least savedValues.length entries, or indexing fails.
       for(int i = 0; i < context.frames[context.depth].savedValues.length; i++){
        context.frames[context.depth].savedValues[i] =
         context.transform.nodeList[i];
       }

       context.frames[context.depth].values =
        context.frames[context.depth].savedValues;

     case 2:
      frame.lastCount = frame.count;
      frame.count = 0;
      frame.state = 4;
      break;

   // For KEY_Pages, nodeList slot 0 is copied into values before handing off to dictionaryState.
   // State 6 copies it again once the nested dictionary is done, then moves to state 3 to count
   // the entry.
   case 5:
    if((token = context.transform.advance()).kind != 24)
       throw new net.solbero.core.TransformException(
        "Illegal start token, found [" +
        token.toString() + "], expected KEY_Pages at position " +
        token.position);

      frame.values[0] = 
                context.transform.nodeList[0];

      frame.state = 6;

      status = context.setElementState(43,
       context.transform.dictionaryState);
      break;
   case 6:
   frame.values[0] = 
       context.transform.nodeList[0];

   frame.state = 3;
   break;
   case 7:
    if((token = context.transform.advance()).kind != 462)
       throw new net.solbero.core.TransformException(
        "Illegal start token, found [" +
        token.toString() + "], expected KEY_DeviceColorant at position " +
        token.position);

      frame.state = 3;

      status = context.setElementState(108,
       context.transform.valueStateParser);
      break;
   case 8:
    if((token = context.transform.advance()).kind != 75)
       throw new net.solbero.core.TransformException(
        "Illegal start token, found [" +
        token.toString() + "], expected KEY_ColorSpace at position " +
        token.position);

      // ColorSpace follows the same pattern with slots 2 and 3 and the follow-up state 9.
      frame.state = 9;

      frame.values[2] = 
                context.transform.nodeList[2];
        frame.values[3] = 
                context.transform.nodeList[3];

      status = context.setElementState(97,
       context.transform.dictionaryState);
      break;
   case 9:
   frame.values[2] = 
       context.transform.nodeList[2];
       frame.values[3] = 
       context.transform.nodeList[3];

   frame.state = 3;
   break;
   // No key is consumed; the whole entry goes to referenceParser2.
   case 10:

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

   // Example: lookahead kind 75 yields state 8. State 8 requires advance to return kind 75, named
   // KEY_ColorSpace, snapshots slots 2 and 3 and delegates to dictionaryState with 97. Listed
   // kinds win over the reference match.
   switch(context.transform.tokenAt( 1 ).kind){
    case 462: return 7;

    case 24: return 5;

    case 75: return 8;

   }

  if(matchReference_0(context))
   return 10;


  return 0;
 }

 private boolean matchReference_0(PdfCursor context)throws java.io.IOException{
  net.solbero.core.RandomAccessReader token;
  token = context.frames[context.depth].reader;
  return ReferenceParser2.matches(context.transform, token);
 }
}
