/*
 * Parses one inline image as a resumable state machine over the tokens of the PdfTransform reached
 * through a PdfCursor. begin consumes the opening operator and resets per-image frame settings.
 * Each parse call peeks at the next token and consumes a recognised parameter key, either long or
 * short form. It then hands the value to a child element through setElementState and returns,
 * resuming at the frame's stored state. The first token that is not a listed key and not a
 * reference ends the parameters. Two further child elements follow before the closing operator is
 * consumed.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformChain;
import net.solbero.core.TransformException;

public final class InlineImageParser2 implements Cloneable,ParseElement {
  /**
   * Set only by the one-argument constructor; parsing reads the transform through the cursor.
   */
  final PdfTransform transform;

  public InlineImageParser2(PdfTransform transform) { this.transform = transform; }
  public InlineImageParser2() { this.transform = null; }

  @Override
  public ParseElement withChildren(ParseElement[] children) { return this; }

  /**
   * Set by attach and skip to the cursor that last addressed this element; clone resets it to
   * null.
   */
  public PdfCursor context;


  /**
   * begin fills these from the frame's reader, the transform's token end for that reader and the
   * transform's depth.
   */
  public RandomAccessReader startObject;
  public long startOffset;
  public int startPosition;


  @Override
  public final void begin(PdfCursor context) throws IOException {
    try {

      startObject=context.frames[0+context.depth].reader;
      // The start location is taken before advance consumes OP_BI, so it refers to where the image
      // begins.
      startOffset=context.transform.tokenEnd(startObject);
      startPosition=context.transform.getDepth();



      Token token;
      if((token=context.transform.advance()).kind!=549)
        throw new TransformException("Illegal start token, found ["+token.toString()+"], expected OP_BI at position "+token.position);

      // Each image starts with a new TransformChain and with hasDefault and lenient cleared on its
      // frame, so settings left by an earlier image on the same frame do not carry over.
      context.frames[0+context.depth].transformChain=new TransformChain();
      context.frames[0+context.depth].hasDefault=false;

      context.frames[0+context.depth].lenient=false;

    }
    catch(IOException exception) {
      // I/O failures are rethrown as TransformException carrying the cursor's description.
      throw new TransformException(context.toString(),exception);
    }
  }



  @Override
  public void end(PdfCursor context) throws IOException {

  }


  @Override
  public final Object clone() {
    try {
      // Shallow copy with the cursor cleared; CloneNotSupportedException cannot arise because the
      // class implements Cloneable.
      InlineImageParser2 clone=(InlineImageParser2)super.clone();
      clone.context=null;
      return clone;
    }
    catch(CloneNotSupportedException exception) {
      throw new Error("Can't happen???");
    }
  }


  @Override
  public final void attach(PdfCursor context) throws IOException {
    this.context=context;
    // Notifies the cursor's handler with the frame's generation; skip sends the matching end
    // notice instead.
    context.handler.startInlineImageParser2(context.frames[0+context.depth].generation,this);
  }


  @Override
  public final void skip(PdfCursor context) throws IOException {
    this.context=context;
    context.handler.endInlineImageParser2(context.frames[0+context.depth].generation);
  }


  @Override
  public final int parse(PdfCursor context) throws IOException {
    int returnState=-1;
    // State, counters and values are kept in the cursor's frame at the current depth, so nothing
    // here survives between calls except through that frame.
    final ParserState frame=context.frames[0+context.depth];

    frame.matched=false;

    // States that only move between states leave returnState at -1, so the loop keeps going
    // without returning to the caller.
    do {
      switch(frame.state) {

        case(0) /*InlineImage*/: {



          Token token;
          // ImageData sets this state, so OP_EI is expected only after both trailing children have
          // run; any other token throws with its hex form.
          if((token=context.transform.advance()).kind!=562)
            throw new TransformException("Illegal end token, found ["+token.toString()+" ("+Helper.getHexString(token.toString())+")], expected OP_EI at position "+token.position);
          returnState=0;

          break;
        }
        case(1) /*pre*/: {

          // Starting values come from the transform's nodeList, which must be at least as long as
          // savedValues.
          for(int i=0;i<context.frames[0+context.depth].savedValues.length;i++) { context.frames[0+context.depth].savedValues[i]=context.transform.nodeList[i]; }
          context.frames[0+context.depth].values=context.frames[0+context.depth].savedValues;

          // Example: keys W, H and BPC give count 3 by the time a non-key token is seen. pre or
          // post then moves 3 into lastCount and restarts count at 0.
          frame.lastCount=frame.count;
          frame.count=0;

          frame.state=5; /*InlineImageProperties*/
          break;

        }
        case(2) /*post*/: {

          // post and post_ perform the same reset and both return to the parameter dispatch.
          frame.lastCount=frame.count;
          frame.count=0;

          frame.state=5; /*InlineImageProperties*/
          break;

        }
        case(3) /*post_*/: {

          frame.lastCount=frame.count;
          frame.count=0;

          frame.state=5; /*InlineImageProperties*/
          break;

        }
        case(4) /*appendCount*/: {

          // Runs once after each finished parameter child, then loops back to dispatch for the
          // next key.
          frame.count++;

          frame.state=5; /*InlineImageProperties*/
          break;

        }
        case(5) /*InlineImageProperties*/: {



         // Peeks without consuming. The long and short form of a key map to separate states,
         // because each consumes and checks its own token, but both pass the same element state.
         // For example, Width and W both use 563.
         switch(context.transform.tokenAt(1).kind) {
            case 17:  /*KEY_Type*/             frame.state=6; break;  /*Type_6*/
            case 255: /*KEY_Length*/           frame.state=7; break;  /*Length_7*/
            case 256: /*KEY_Filter*/           frame.state=8; break;  /*Filter_8*/
            case 123: /*KEY_F*/                frame.state=10; break; /*Filter_10*/
            case 258: /*KEY_DecodeParms*/      frame.state=12; break; /*DecodeParameters_12*/
            case 253: /*KEY_DP*/               frame.state=14; break; /*DecodeParameters_14*/
            case 328: /*KEY_Width*/            frame.state=16; break; /*Width_16*/
            case 86:  /*KEY_W*/                frame.state=17; break; /*Width_17*/
            case 329: /*KEY_Height*/           frame.state=18; break; /*Height_18*/
            case 137: /*KEY_H*/                frame.state=19; break; /*Height_19*/
            case 75:  /*KEY_ColorSpace*/       frame.state=20; break; /*ColorSpace_20*/
            case 92:  /*KEY_CS*/               frame.state=21; break; /*ColorSpace_21*/
            case 316: /*KEY_BitsPerComponent*/ frame.state=22; break; /*BitsPerComponent_22*/
            case 93:  /*KEY_BPC*/              frame.state=23; break; /*BitsPerComponent_23*/
            case 431: /*KEY_Intent*/           frame.state=24; break; /*Intent_24*/
            case 432: /*KEY_ImageMask*/        frame.state=25; break; /*ImageMask_25*/
            case 94:  /*KEY_IM*/               frame.state=26; break; /*ImageMask_26*/
            case 433: /*KEY_Mask*/             frame.state=27; break; /*Mask_27*/
            case 193: /*KEY_SMask*/            frame.state=29; break; /*SMask_29*/
            case 318: /*KEY_Decode*/           frame.state=31; break; /*Decode_31*/
            case 91:  /*KEY_D*/                frame.state=32; break; /*Decode_32*/
            case 434: /*KEY_Interpolate*/      frame.state=33; break; /*Interpolate_33*/
            case 95:  /*KEY_I*/                frame.state=34; break; /*Interpolate_34*/
          // The first token that is neither a listed key nor a reference accepted by
          // ReferenceParser2 leaves the parameter loop through RefOrUnknownChild.
          default: frame.state=ReferenceParser2.matches(context.transform,context.frames[0+context.depth].reader) ? 35 /*otherwise*/ : 36; /*RefOrUnknownChild*/
          }
          break;

        }
        case(6) /*Type_6*/: {

          Token token;
          if((token=context.transform.advance()).kind!=17)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_Type at position "+token.position);

          frame.state=4; /*appendCount*/
          // The value is handed to nameState; state 4 is set first so the entry is counted on
          // resume.
          returnState=context.setElementState(33,context.transform.nameState);
          break;

        }
        case(7) /*Length_7*/: {

          Token token;
          if((token=context.transform.advance()).kind!=255)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_Length at position "+token.position);

          frame.state=4; /*appendCount*/
          // Length has no short form here and does not touch the frame's values.
          returnState=context.setElementState(30,context.transform.valueStateParser);
          break;

        }
        case(8) /*Filter_8*/: {

          Token token;
          if((token=context.transform.advance()).kind!=256)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_Filter at position "+token.position);

          frame.state=9; /*Filter_*/
          // Slot 2 holds filterState while the child runs; state 9 replaces it with nodeList slot
          // 2 once the child has finished.
          frame.values[2]=context.transform.filterState;
          returnState=context.setElementState(31,context.transform.filterState);
          break;

        }
        case(9) /*Filter_*/: {


          // No element state is set, so the loop continues straight to appendCount.
          frame.values[2]=context.transform.nodeList[2];

          frame.state=4; /*appendCount*/
          break;

        }
        case(10) /*Filter_10*/: {

          Token token;
          if((token=context.transform.advance()).kind!=123)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_F at position "+token.position);

          frame.state=11; /*Filter_*/
          // The short key F follows exactly the same path as Filter, including the slot 2
          // handling.
          frame.values[2]=context.transform.filterState;
          returnState=context.setElementState(31,context.transform.filterState);
          break;

        }
        case(11) /*Filter_*/: {


          frame.values[2]=context.transform.nodeList[2];

          frame.state=4; /*appendCount*/
          break;

        }
        case(12) /*DecodeParameters_12*/: {

          Token token;
          if((token=context.transform.advance()).kind!=258)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_DecodeParms at position "+token.position);

          frame.state=13; /*DecodeParameters_*/
          // Slot 0 holds decodeParmsDictionary during the child; state 13 swaps in nodeList slot 0
          // afterwards.
          frame.values[0]=context.transform.decodeParmsDictionary;
          returnState=context.setElementState(562,context.transform.valueStateParser);
          break;

        }
        case(13) /*DecodeParameters_*/: {


          frame.values[0]=context.transform.nodeList[0];

          frame.state=4; /*appendCount*/
          break;

        }
        case(14) /*DecodeParameters_14*/: {

          Token token;
          if((token=context.transform.advance()).kind!=253)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_DP at position "+token.position);

          frame.state=15; /*DecodeParameters_*/
          // The short key DP mirrors DecodeParms, using state 15 to refresh slot 0 after the
          // child.
          frame.values[0]=context.transform.decodeParmsDictionary;
          returnState=context.setElementState(562,context.transform.valueStateParser);
          break;

        }
        case(15) /*DecodeParameters_*/: {


          frame.values[0]=context.transform.nodeList[0];

          frame.state=4; /*appendCount*/
          break;

        }
        case(16) /*Width_16*/: {

          Token token;
          if((token=context.transform.advance()).kind!=328)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_Width at position "+token.position);

          // Width and Height values go to valueStateParser with distinct element states, and leave
          // the frame's values unchanged.
          frame.state=4; /*appendCount*/
          returnState=context.setElementState(563,context.transform.valueStateParser);
          break;

        }
        case(17) /*Width_17*/: {

          Token token;
          if((token=context.transform.advance()).kind!=86)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_W at position "+token.position);

          frame.state=4; /*appendCount*/
          returnState=context.setElementState(563,context.transform.valueStateParser);
          break;

        }
        case(18) /*Height_18*/: {

          Token token;
          if((token=context.transform.advance()).kind!=329)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_Height at position "+token.position);

          frame.state=4; /*appendCount*/
          // Height and its short key H share element state 564.
          returnState=context.setElementState(564,context.transform.valueStateParser);
          break;

        }
        case(19) /*Height_19*/: {

          Token token;
          if((token=context.transform.advance()).kind!=137)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_H at position "+token.position);

          frame.state=4; /*appendCount*/
          returnState=context.setElementState(564,context.transform.valueStateParser);
          break;

        }
        case(20) /*ColorSpace_20*/: {

          Token token;
          if((token=context.transform.advance()).kind!=75)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_ColorSpace at position "+token.position);

          frame.state=4; /*appendCount*/
          // ColorSpace and CS share element state 565 and both go through valueStateParser.
          returnState=context.setElementState(565,context.transform.valueStateParser);
          break;

        }
        case(21) /*ColorSpace_21*/: {

          Token token;
          if((token=context.transform.advance()).kind!=92)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_CS at position "+token.position);

          frame.state=4; /*appendCount*/
          returnState=context.setElementState(565,context.transform.valueStateParser);
          break;

        }
        case(22) /*BitsPerComponent_22*/: {

          Token token;
          if((token=context.transform.advance()).kind!=316)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_BitsPerComponent at position "+token.position);

          frame.state=4; /*appendCount*/
          // BitsPerComponent and BPC share element state 566.
          returnState=context.setElementState(566,context.transform.valueStateParser);
          break;

        }
        case(23) /*BitsPerComponent_23*/: {

          Token token;
          if((token=context.transform.advance()).kind!=93)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_BPC at position "+token.position);

          frame.state=4; /*appendCount*/
          returnState=context.setElementState(566,context.transform.valueStateParser);
          break;

        }
        case(24) /*Intent_24*/: {

          Token token;
          if((token=context.transform.advance()).kind!=431)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_Intent at position "+token.position);

          frame.state=4; /*appendCount*/
          // Intent has a single key form here.
          returnState=context.setElementState(340,context.transform.valueStateParser);
          break;

        }
        case(25) /*ImageMask_25*/: {

          Token token;
          if((token=context.transform.advance()).kind!=432)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_ImageMask at position "+token.position);

          frame.state=4; /*appendCount*/
          // ImageMask and IM both hand their value to booleanParser under element state 567.
          returnState=context.setElementState(567,context.transform.booleanParser);
          break;

        }
        case(26) /*ImageMask_26*/: {

          Token token;
          if((token=context.transform.advance()).kind!=94)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_IM at position "+token.position);

          frame.state=4; /*appendCount*/
          returnState=context.setElementState(567,context.transform.booleanParser);
          break;

        }
        case(27) /*Mask_27*/: {

          Token token;
          if((token=context.transform.advance()).kind!=433)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_Mask at position "+token.position);

          frame.state=28; /*Mask_*/
          // Mask copies slots 0, 1 and 6 from nodeList before its child and again in state 28
          // afterwards, keeping all three in step with what the child leaves.
          frame.values[0]=context.transform.nodeList[0];
          frame.values[1]=context.transform.nodeList[1];
          frame.values[6]=context.transform.nodeList[6];
          returnState=context.setElementState(568,context.transform.valueStateParser);
          break;

        }
        case(28) /*Mask_*/: {


          frame.values[0]=context.transform.nodeList[0];
          frame.values[1]=context.transform.nodeList[1];
          frame.values[6]=context.transform.nodeList[6];

          frame.state=4; /*appendCount*/
          break;

        }
        case(29) /*SMask_29*/: {

          Token token;
          if((token=context.transform.advance()).kind!=193)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_SMask at position "+token.position);

          frame.state=30; /*SMask_*/
          // SMask uses the same three-slot copy as Mask but a different element state.
          frame.values[0]=context.transform.nodeList[0];
          frame.values[1]=context.transform.nodeList[1];
          frame.values[6]=context.transform.nodeList[6];
          returnState=context.setElementState(204,context.transform.valueStateParser);
          break;

        }
        case(30) /*SMask_*/: {


          frame.values[0]=context.transform.nodeList[0];
          frame.values[1]=context.transform.nodeList[1];
          frame.values[6]=context.transform.nodeList[6];

          frame.state=4; /*appendCount*/
          break;

        }
        case(31) /*Decode_31*/: {

          Token token;
          if((token=context.transform.advance()).kind!=318)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_Decode at position "+token.position);

          frame.state=4; /*appendCount*/
          // Decode and D parse their value with arrayState rather than valueStateParser.
          returnState=context.setElementState(442,context.transform.arrayState);
          break;

        }
        case(32) /*Decode_32*/: {

          Token token;
          if((token=context.transform.advance()).kind!=91)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_D at position "+token.position);

          frame.state=4; /*appendCount*/
          returnState=context.setElementState(442,context.transform.arrayState);
          break;

        }
        case(33) /*Interpolate_33*/: {

          Token token;
          if((token=context.transform.advance()).kind!=434)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_Interpolate at position "+token.position);

          frame.state=4; /*appendCount*/
          returnState=context.setElementState(569,context.transform.booleanParser);
          break;

        }
        case(34) /*Interpolate_34*/: {

          Token token;
          if((token=context.transform.advance()).kind!=95)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_I at position "+token.position);

          frame.state=4; /*appendCount*/
          returnState=context.setElementState(569,context.transform.booleanParser);
          break;

        }
        case(35) /*otherwise*/: {

          // Consumes no key itself before handing off to the reference parser; appendCount counts
          // it afterwards like any other entry.
          frame.state=4; /*appendCount*/
          returnState=context.setElementState(34,context.transform.referenceParser2);
          break;

        }
        case(36) /*RefOrUnknownChild*/: {

          // Bypasses appendCount, so count stops growing. Control passes through element states
          // 799 and then 800 before OP_EI is required.
          frame.state=38; /*ImageData*/
          returnState=context.setElementState(799,context.transform.valueStateParser);
          break;

        }
        case(37) /*UnknownChild*/: {

          // Takes the same route as RefOrUnknownChild, on to ImageData through element state 799.
          frame.state=38; /*ImageData*/
          returnState=context.setElementState(799,context.transform.valueStateParser);
          break;

        }
        case(38) /*ImageData*/: {

          // After this child, the next resume reaches state 0, which consumes OP_EI and returns 0.
          frame.state=0; /*InlineImage*/
          returnState=context.setElementState(800,context.transform.valueStateParser);
          break;

        }
        // An unknown state resets to the end state, which then requires OP_EI.
        default: context.frames[0+context.depth].state=0; break;
      }
    }
    while(returnState<0);

    return returnState;

  }

}
