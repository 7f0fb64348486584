/*
 * Parses a dictionary whose only recognised entries are references. begin consumes
 * START_DICTIONARY. parse then runs a state machine that hands each entry ReferenceParser2 matches
 * to referenceParser2 through setElementState, and finally requires END_DICTIONARY. The state
 * lives in the cursor's current frame, so parse can return while a nested element runs and resume
 * on a later call. attach and skip report start and end to the handler.
 */
package net.solbero.transform.pdf;

public final class DictionaryTransform2 implements java.lang.Cloneable, ParseElement{

  public PdfCursor context;
  public net.solbero.core.RandomAccessReader startToken;
  public long startOffset;
  public int startIndex;

 final PdfTransform transform;


 public DictionaryTransform2(PdfTransform transform){
  this.transform = transform;
 }

 public DictionaryTransform2(){
  transform = null;
 }

 @Override
 public ParseElement withChildren(ParseElement[] children){
  return this;
 }

 @Override
 public final void begin(PdfCursor context) throws java.io.IOException{
  try{
   // Records where the element starts before the opening token is consumed: the frame's reader,
   // the end offset of that token and the transform's current depth.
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
   // I/O failures are rethrown as TransformException carrying the cursor's description.
   throw new net.solbero.core.TransformException(context.toString(), ex);
  }
 }

 @Override
 public final java.lang.Object clone(){
  try{
   // super.clone gives a field-by-field copy. context is cleared so the copy has no cursor until
   // attach or skip sets one. The catch cannot run, because the class implements Cloneable.
   DictionaryTransform2 instance = (DictionaryTransform2) super.clone();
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
  context.handler.startDictionaryTransform2(context.frames[context.depth].generation, this);
 }

 @Override
 public final void skip(PdfCursor context) throws java.io.IOException{
  this.context = context;
  context.handler.endDictionaryTransform2(context.frames[context.depth].generation);
 }


 @Override
 public final int parse(PdfCursor context) throws java.io.IOException{
  net.solbero.Token token;
  ParserState frame;
  int status = -1;
  int subState;

  frame = context.frames[context.depth];
  frame.matched = false;

  // status stays -1 while only the state changes. The loop ends at END_DICTIONARY with 0, or when
  // setElementState returns a non-negative status.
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
    // State 3 counts the entry just finished and falls into state 4. State 4 asks nextState what
    // comes next; 0 means nothing matched, so the next pass requires END_DICTIONARY.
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
    // State 1 makes values the transform's nodeList array itself, then falls into state 2. State 2
    // saves count into lastCount, resets count and moves to state 4.
    case 1:
       context.frames[context.depth].values =
        context.transform.nodeList;
     case 2:
      frame.lastCount = frame.count;
      frame.count = 0;
      frame.state = 4;
      break;

   case 5:

    // State 3 is set before handing off, so the entry is counted whether the loop continues or a
    // later call resumes.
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

  if(matchReference_0(context))
   return 5;


  return 0;
 }

 private boolean matchReference_0(PdfCursor context)throws java.io.IOException{
  net.solbero.core.RandomAccessReader token;
  token = context.frames[context.depth].reader;
  return ReferenceParser2.matches(context.transform, token);
 }
}
