/*
 * Parses one dictionary as a resumable state machine over PdfTransform tokens, using the PdfCursor
 * frame at the current depth for its state, counters and values. begin consumes the opening token.
 * Each parse call peeks at the next token, consumes a recognised key and hands its value to a
 * child element through setElementState. It then returns so the child can run before this element
 * resumes. An unrecognised token goes either to the reference parser or to the end state, which
 * requires the closing token.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class DictionaryParser6 implements Cloneable,ParseElement {
  /**
   * Set only by the one-argument constructor; parsing itself reads the transform through the
   * cursor.
   */
  final PdfTransform transform;

  public DictionaryParser6(PdfTransform transform) { this.transform = transform; }
  public DictionaryParser6() { this.transform = null; }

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
      // Taken before advance consumes the opening token, so the offset marks the dictionary's
      // start.
      startOffset=context.transform.tokenEnd(startObject);
      startPosition=context.transform.getDepth();


      Token token;
      if((token=context.transform.advance()).kind!=8)
        throw new TransformException("Illegal start token, found ["+token.toString()+"], expected START_DICTIONARY at position "+token.position);

    }
    catch(IOException exception) {
      // I/O failures become a TransformException labelled with the cursor's text.
      throw new TransformException(context.toString(),exception);
    }
  }



  @Override
  public void end(PdfCursor context) throws IOException {

  }


  @Override
  public final Object clone() {
    try {
      // Shallow copy with the cursor cleared; the catch cannot run because the class implements
      // Cloneable.
      DictionaryParser6 clone=(DictionaryParser6)super.clone();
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
    context.handler.startDictionaryParser6(context.frames[0+context.depth].generation,this);
  }


  @Override
  public final void skip(PdfCursor context) throws IOException {
    this.context=context;
    context.handler.endDictionaryParser6(context.frames[0+context.depth].generation);
  }


  @Override
  public final int parse(PdfCursor context) throws IOException {
    int returnState=-1;
    final ParserState frame=context.frames[0+context.depth];

    frame.matched=false;

    // Transition-only states keep returnState at -1 and loop. A non-negative result from
    // setElementState or the end state leaves the loop and is returned.
    do {
      switch(frame.state) {

        case(0) /*Dictionary*/: {



          Token token;
          if((token=context.transform.advance()).kind!=9)
            throw new TransformException("Illegal end token, found ["+token.toString()+" ("+Helper.getHexString(token.toString())+")], expected END_DICTIONARY at position "+token.position);
          returnState=0;

          break;
        }
        case(1) /*pre*/: {

          // Unlike the array parser, the starting values come from the transform's nodeList rather
          // than the parent frame, so nodeList must be at least as long as savedValues.
          for(int i=0;i<context.frames[0+context.depth].savedValues.length;i++) { context.frames[0+context.depth].savedValues[i]=context.transform.nodeList[i]; }
          context.frames[0+context.depth].values=context.frames[0+context.depth].savedValues;

          // Example: entries Type then T leave count at 2. A following pre or post moves 2 into
          // lastCount and restarts count at 0.
          frame.lastCount=frame.count;
          frame.count=0;

          frame.state=4; /*DictionaryProperties*/
          break;

        }
        case(2) /*post*/: {

          frame.lastCount=frame.count;
          frame.count=0;

          frame.state=4; /*DictionaryProperties*/
          break;

        }
        case(3) /*appendCount*/: {

          frame.count++;

          frame.state=4; /*DictionaryProperties*/
          break;

        }
        case(4) /*DictionaryProperties*/: {



         // Dispatch only peeks at the next token. The key state it picks consumes that token with
         // advance and throws if its kind differs.
         switch(context.transform.tokenAt(1).kind) {
            case 17:  /*KEY_Type*/ frame.state=5; break;  /*Type_5*/
            case 97:  /*KEY_T*/    frame.state=6; break;  /*T_6*/
            case 100: /*KEY_N*/    frame.state=8; break;  /*N_8*/
            case 101: /*KEY_V*/    frame.state=10; break; /*V_10*/
            case 102: /*KEY_P*/    frame.state=12; break; /*P_12*/
            case 104: /*KEY_R*/    frame.state=14; break; /*R_14*/
          // A token other than the six keys goes to the reference parser if ReferenceParser2
          // accepts it at the frame's reader. Otherwise state 0 demands END_DICTIONARY and throws
          // on anything else.
          default: frame.state=ReferenceParser2.matches(context.transform,context.frames[0+context.depth].reader) ? 15 /*otherwise*/ : 0; /*Dictionary*/
          }
          break;

        }
        case(5) /*Type_5*/: {

          Token token;
          if((token=context.transform.advance()).kind!=17)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_Type at position "+token.position);

          frame.state=3; /*appendCount*/
          // Sets appendCount as the next state before returning, so this entry is counted when
          // parsing resumes.
          returnState=context.setElementState(33,context.transform.nameState);
          break;

        }
        case(6) /*T_6*/: {

          Token token;
          if((token=context.transform.advance()).kind!=97)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_T at position "+token.position);

          frame.state=7; /*T_*/
          // Slot 0 is set from nodeList before the child runs. State 7 reads it again on the next
          // call, after the child has finished, so the frame keeps whatever the child left there.
          frame.values[0]=context.transform.nodeList[0];
          returnState=context.setElementState(117,context.transform.valueStateParser);
          break;

        }
        case(7) /*T_*/: {


          // No element state is set here, so the loop runs straight on to appendCount and then
          // dispatch.
          frame.values[0]=context.transform.nodeList[0];

          frame.state=3; /*appendCount*/
          break;

        }
        case(8) /*N_8*/: {

          Token token;
          if((token=context.transform.advance()).kind!=100)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_N at position "+token.position);

          frame.state=9; /*N_*/
          // Same before-and-after copy of slot 0 as for T, with its own element state.
          frame.values[0]=context.transform.nodeList[0];
          returnState=context.setElementState(118,context.transform.valueStateParser);
          break;

        }
        case(9) /*N_*/: {


          frame.values[0]=context.transform.nodeList[0];

          frame.state=3; /*appendCount*/
          break;

        }
        case(10) /*V_10*/: {

          Token token;
          if((token=context.transform.advance()).kind!=101)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_V at position "+token.position);

          frame.state=11; /*V_*/
          // Same pattern again for V: slot 0 is copied around the child.
          frame.values[0]=context.transform.nodeList[0];
          returnState=context.setElementState(119,context.transform.valueStateParser);
          break;

        }
        case(11) /*V_*/: {


          frame.values[0]=context.transform.nodeList[0];

          frame.state=3; /*appendCount*/
          break;

        }
        case(12) /*P_12*/: {

          Token token;
          if((token=context.transform.advance()).kind!=102)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_P at position "+token.position);

          frame.state=13; /*P_*/
          // Same pattern for P, with state 13 re-reading slot 0 afterwards.
          frame.values[0]=context.transform.nodeList[0];
          returnState=context.setElementState(120,context.transform.valueStateParser);
          break;

        }
        case(13) /*P_*/: {


          frame.values[0]=context.transform.nodeList[0];

          frame.state=3; /*appendCount*/
          break;

        }
        case(14) /*R_14*/: {

          Token token;
          if((token=context.transform.advance()).kind!=104)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_R at position "+token.position);

          // Like Type, R leaves the frame's values untouched and goes straight to appendCount
          // after its child.
          frame.state=3; /*appendCount*/
          returnState=context.setElementState(121,context.transform.valueStateParser);
          break;

        }
        case(15) /*otherwise*/: {

          frame.state=3; /*appendCount*/
          // This path consumes no key here before handing off to the reference parser; appendCount
          // counts it like any other entry.
          returnState=context.setElementState(34,context.transform.referenceParser2);
          break;

        }
        // An unknown state resets to the end state, which requires END_DICTIONARY.
        default: context.frames[0+context.depth].state=0; break;
      }
    }
    while(returnState<0);

    return returnState;

  }

}
