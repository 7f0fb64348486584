/*
 * Parses an optional content dictionary. After begin consumes START_DICTIONARY, parse lets
 * nextState peek at the next key's kind and maps it to a state. That state consumes the key and
 * delegates the value through setElementState to nameState, valueStateParser or referenceParser2.
 * When no key matches, END_DICTIONARY is required. Progress (state, count, lastCount, values) is
 * kept in the cursor's current frame, so parse can return while a nested value is parsed and
 * resume afterwards. attach and skip report the dictionary to the handler.
 */
package net.solbero.transform.pdf;

public final class OptionalContentDictionaryTransform implements java.lang.Cloneable, ParseElement{

  public PdfCursor context;
  public net.solbero.core.RandomAccessReader startToken;
  public long startOffset;
  public int startIndex;

 final PdfTransform transform;


 public OptionalContentDictionaryTransform(PdfTransform transform){
  this.transform = transform;
 }

 public OptionalContentDictionaryTransform(){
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
   // Any IOException surfaces as a TransformException carrying the cursor's description.
   throw new net.solbero.core.TransformException(context.toString(), ex);
  }
 }

 @Override
 public final java.lang.Object clone(){
  try{
   // The field-by-field copy gets a null context; attach or skip binds it again. Implementing
   // Cloneable keeps the catch unreachable.
   OptionalContentDictionaryTransform instance = (OptionalContentDictionaryTransform) super.clone();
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
  context.handler.startOptionalContentDictionaryTransform(context.frames[context.depth].generation, this);
 }

 @Override
 public final void skip(PdfCursor context) throws java.io.IOException{
  this.context = context;
  context.handler.endOptionalContentDictionaryTransform(context.frames[context.depth].generation);
 }


 @Override
 public final int parse(PdfCursor context) throws java.io.IOException{
  net.solbero.Token token;
  ParserState frame;
  int status = -1;
  int subState;

  frame = context.frames[context.depth];
  frame.matched = false;

  // The loop keeps switching states while status is negative. It exits with 0 after
  // END_DICTIONARY, or with whatever non-negative status setElementState returns.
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
    // State 3 counts one finished entry, then falls into state 4 to choose the next. A result of 0
    // sends the machine to state 0, which demands END_DICTIONARY.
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
    // State 1 aliases values to nodeList without copying and falls into state 2. State 2 stores
    // count in lastCount, zeroes it and goes to state 4.
    case 1:
       context.frames[context.depth].values =
        context.transform.nodeList;
     case 2:
      frame.lastCount = frame.count;
      frame.count = 0;
      frame.state = 4;
      break;

   // States 5 to 13 share one pattern: consume the key nextState peeked, fail if its kind differs,
   // set state 3 so the entry is counted afterwards, then delegate the value. Type and Name values
   // go to nameState; the other keys go to valueStateParser.
   case 5:
    if((token = context.transform.advance()).kind != 17)
       throw new net.solbero.core.TransformException(
        "Illegal start token, found [" +
        token.toString() + "], expected KEY_Type at position " +
        token.position);

      frame.state = 3;

      status = context.setElementState(33,
       context.transform.nameState);
      break;
   case 6:
    if((token = context.transform.advance()).kind != 135)
       throw new net.solbero.core.TransformException(
        "Illegal start token, found [" +
        token.toString() + "], expected KEY_Name at position " +
        token.position);

      frame.state = 3;

      status = context.setElementState(147,
       context.transform.nameState);
      break;
   case 7:
    if((token = context.transform.advance()).kind != 106)
       throw new net.solbero.core.TransformException(
        "Illegal start token, found [" +
        token.toString() + "], expected KEY_Title at position " +
        token.position);

      frame.state = 3;

      status = context.setElementState(122,
       context.transform.valueStateParser);
      break;
   case 8:
    if((token = context.transform.advance()).kind != 417)
       throw new net.solbero.core.TransformException(
        "Illegal start token, found [" +
        token.toString() + "], expected KEY_Visible at position " +
        token.position);

      frame.state = 3;

      status = context.setElementState(548,
       context.transform.valueStateParser);
      break;
   case 9:
    if((token = context.transform.advance()).kind != 418)
       throw new net.solbero.core.TransformException(
        "Illegal start token, found [" +
        token.toString() + "], expected KEY_Preview at position " +
        token.position);

      frame.state = 3;

      status = context.setElementState(549,
       context.transform.valueStateParser);
      break;
   case 10:
    if((token = context.transform.advance()).kind != 419)
       throw new net.solbero.core.TransformException(
        "Illegal start token, found [" +
        token.toString() + "], expected KEY_Editable at position " +
        token.position);

      frame.state = 3;

      status = context.setElementState(550,
       context.transform.valueStateParser);
      break;
   case 11:
    if((token = context.transform.advance()).kind != 420)
       throw new net.solbero.core.TransformException(
        "Illegal start token, found [" +
        token.toString() + "], expected KEY_Printed at position " +
        token.position);

      frame.state = 3;

      status = context.setElementState(551,
       context.transform.valueStateParser);
      break;
   case 12:
    if((token = context.transform.advance()).kind != 421)
       throw new net.solbero.core.TransformException(
        "Illegal start token, found [" +
        token.toString() + "], expected KEY_Dimmed at position " +
        token.position);

      frame.state = 3;

      status = context.setElementState(552,
       context.transform.valueStateParser);
      break;
   case 13:
    if((token = context.transform.advance()).kind != 372)
       throw new net.solbero.core.TransformException(
        "Illegal start token, found [" +
        token.toString() + "], expected KEY_Color at position " +
        token.position);

      frame.state = 3;

      status = context.setElementState(501,
       context.transform.valueStateParser);
      break;
   // No key is consumed here; the whole entry goes to referenceParser2.
   case 14:

    frame.state = 3;

    status = context.setElementState(34,
     context.transform.referenceParser2);
    break;

    default:
     // An unknown state falls back to state 0, so the next pass expects END_DICTIONARY.
     context.frames[context.depth].state = 0;
    } // switch(... state)
  } // while
  return status;
 }

 
 // Picks the state for the next entry; 0 ends the dictionary.
 private int nextState(PdfCursor context) throws java.io.IOException{

   // Known key kinds are tried before the reference match. For example, lookahead kind 417 gives
   // state 8. State 8 then requires advance to return kind 417, named KEY_Visible, and passes the
   // value to valueStateParser with 548.
   switch(context.transform.tokenAt( 1 ).kind){
    case 417: return 8;

    case 418: return 9;

    case 419: return 10;

    case 420: return 11;

    case 421: return 12;

    case 17: return 5;

    case 135: return 6;

    case 372: return 13;

    case 106: return 7;

   }

  if(matchReference_0(context))
   return 14;


  // Returning 0 makes parse expect END_DICTIONARY next.
  return 0;
 }

 private boolean matchReference_0(PdfCursor context)throws java.io.IOException{
  net.solbero.core.RandomAccessReader token;
  // The frame's reader, not the lookahead token, is what ReferenceParser2.matches inspects.
  token = context.frames[context.depth].reader;
  return ReferenceParser2.matches(context.transform, token);
 }
}
