/*
 * Parses one array as a resumable state machine over the tokens of the PdfTransform reached
 * through a PdfCursor. begin consumes the opening token. Each parse call then steps through the
 * frame's state until it hands control to a child element through setElementState. The next call
 * resumes from the state stored in the frame. A dispatch state peeks at the next token to pick the
 * child, a counting state tallies each finished child, and the end state consumes the closing
 * token and returns 0.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ArrayParser3 implements Cloneable,ParseElement {
  /**
   * Set only by the one-argument constructor; the no-argument constructor leaves it null, and
   * parsing reads the transform through the cursor instead.
   */
  final PdfTransform transform;

  public ArrayParser3(PdfTransform transform) { this.transform = transform; }
  public ArrayParser3() { this.transform = null; }

  @Override
  public ParseElement withChildren(ParseElement[] children) { return this; }

  /**
   * Set by attach and skip to the cursor that last addressed this element; clone resets it to
   * null.
   */
  public PdfCursor context;


  /**
   * Reader, token end offset and transform depth captured by begin.
   */
  public RandomAccessReader startObject;
  public long startOffset;
  public int startPosition;


  @Override
  public final void begin(PdfCursor context) throws IOException {
    try {

      // The start location is recorded before advance consumes the opening token, so it refers to
      // where the array begins.
      startObject=context.frames[0+context.depth].reader;
      startOffset=context.transform.tokenEnd(startObject);
      startPosition=context.transform.getDepth();


      Token token;
      if((token=context.transform.advance()).kind!=6)
        throw new TransformException("Illegal start token, found ["+token.toString()+"], expected START_ARRAY at position "+token.position);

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
      // The copy is shallow and drops the cursor, so it is not tied to the original's parse;
      // CloneNotSupportedException cannot arise because the class implements Cloneable.
      ArrayParser3 clone=(ArrayParser3)super.clone();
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
    context.handler.startArrayParser3(context.frames[0+context.depth].generation,this);
  }


  @Override
  public final void skip(PdfCursor context) throws IOException {
    this.context=context;
    context.handler.endArrayParser3(context.frames[0+context.depth].generation);
  }


  @Override
  public final int parse(PdfCursor context) throws IOException {
    int returnState=-1;
    // State, counters and values live in the cursor's frame at the current depth, not in this
    // object.
    final ParserState frame=context.frames[0+context.depth];

    frame.matched=false;

    // States that only switch state leave returnState at -1 and loop on. The loop exits once
    // setElementState or the end state yields a non-negative value.
    do {
      switch(frame.state) {

        case(0) /*Array*/: {



          Token token;
          if((token=context.transform.advance()).kind!=7)
            throw new TransformException("Illegal end token, found ["+token.toString()+" ("+Helper.getHexString(token.toString())+")], expected END_ARRAY at position "+token.position);
          returnState=0;

          break;
        }
        case(1) /*pre*/: {

         // Seeds this frame's values from the parent frame one level up. This needs a depth of at
         // least 1 and a parent values array at least as long as savedValues.
         for(int i=0;i<context.frames[0+context.depth].savedValues.length;i++) { context.frames[0+context.depth].savedValues[i]=context.frames[0-1+context.depth].values[i]; } 
          context.frames[0+context.depth].values=context.frames[0+context.depth].savedValues;

          // Example: after two nested arrays, count is 2. A later pre or post then moves 2 into
          // lastCount and restarts count at 0.
          frame.lastCount=frame.count;
          frame.count=0;

          frame.state=4; /*ArrayProperties*/
          break;

        }
        case(2) /*post*/: {

          frame.lastCount=frame.count;
          frame.count=0;

          frame.state=4; /*ArrayProperties*/
          break;

        }
        case(3) /*appendCount*/: {

          frame.count++;

          frame.state=4; /*ArrayProperties*/
          break;

        }
        case(4) /*ArrayProperties*/: {


         // Peeks one token ahead without consuming it. Any kind not listed ends the array, and
         // state 0 then requires END_ARRAY or throws.
         switch(context.transform.tokenAt(1).kind) {
            case 5:                                           frame.state=8; break;
            case 6:    /*START_ARRAY*/                        frame.state=5; break;
            case 806:                                         frame.state=7; break;
            case 8:    /*START_DICTIONARY*/                   frame.state=6; break;
          default:                                            frame.state=0;/*Array*/
          }
          break;

        }
        case(5): {

          // The state is set to appendCount before returning, so the next call counts this child
          // once it has finished.
          frame.state=3; /*appendCount*/
          returnState=context.setElementState(25,context.transform.valueStateParser);
          break;

        }
        case(6): {

          frame.state=3; /*appendCount*/
          returnState=context.setElementState(26,context.frames[0-1+context.depth].values[0]);
          break;

        }
        case(7): {

          frame.state=3; /*appendCount*/
          returnState=context.setElementState(27,context.transform.indirectRefParser);
          break;

        }
        case(8): {

          frame.state=3; /*appendCount*/
          returnState=context.setElementState(24,context.transform.nullObject);
          break;

        }
        // An unknown state falls back to the end state.
        default: context.frames[0+context.depth].state=0; break;
      }
    }
    while(returnState<0);

    return returnState;

  }

}
