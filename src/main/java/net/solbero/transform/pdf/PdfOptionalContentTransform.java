/*
 * Parses a dictionary whose recognised keys are OCGs, D and Configs, as a resumable state machine
 * driven by PdfCursor. begin consumes START_DICTIONARY; each later parse call peeks at the next
 * key, consumes it, and hands its value to the transform's valueStateParser, returning the
 * transition so the cursor can run the child. Unlike a plain pass-through, this element first
 * copies the transform's nodeList into the frame's savedValues and stores nodeList[0] into that
 * copy both before and after each value. The closing END_DICTIONARY is read in state 0 once no
 * known key or reference follows.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PdfOptionalContentTransform implements Cloneable, ParseElement {
  final PdfTransform pdfTransform;
  public PdfCursor context;

  public RandomAccessReader startToken;

  public long offset;

  /**
   * Holds the transform's getDepth value at begin time.
   */
  public int objectNumber;

  // Constructors

  public PdfOptionalContentTransform(PdfTransform pdfTransform) {
    this.pdfTransform = pdfTransform;
  }

  public PdfOptionalContentTransform() {
    this.pdfTransform = null;
  }

  @Override
  public ParseElement withChildren(ParseElement[] children) {
    return this;
  }

  @Override
  public final void begin(PdfCursor context) throws IOException {
    try {
      this.startToken = context.frames[context.depth].reader;
      this.offset = context.transform.tokenEnd(startToken);
      this.objectNumber = context.transform.getDepth();
      Token token = context.transform.advance();
      // Kind 8 is START_DICTIONARY; parse relies on it having been consumed here.
      if (token.kind != 8) {
        throw new TransformException("Illegal start token, found [" + token.toString()
            + "], expected " + "START_DICTIONARY" + " at position " + token.position);
      }
    } catch (IOException e) {
      throw new TransformException(context.toString(), e);
    }
  }

  @Override
  public final Object clone() {
    try {
      PdfOptionalContentTransform copy = (PdfOptionalContentTransform) super.clone();
      copy.context = null;
      return copy;
    } catch (CloneNotSupportedException e) {
      // Should never occur
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void end(PdfCursor context) throws IOException {
    // Default is do nothing
  }

  @Override
  public final void attach(PdfCursor context) throws IOException {
    this.context = context;
    context.handler.startPdfOptionalContentTransform(context.frames[context.depth].generation, this);
  }

  @Override
  public final void skip(PdfCursor context) throws IOException {
    this.context = context;
    // Unlike attach, only the end event is reported.
    context.handler.endPdfOptionalContentTransform(context.frames[context.depth].generation);
  }

  /**
   * Returns 0 after the closing token or the non-negative transition from setElementState; a
   * negative transition keeps the loop going inside this call.
   */
  @Override
  public final int parse(PdfCursor context) throws IOException {
    int transition = -1;
    ParserState ps = context.frames[context.depth];
    ps.matched = false;

    while (transition < 0) {
      switch (ps.state) {

        case 0:
          // Read end token
          final Token token = context.transform.advance();
          // Kind 9 is END_DICTIONARY; anything else is reported with its text in hex as well, to
          // show characters that would not print.
          if (token.kind != 9) {
            throw new TransformException("Illegal end token, found [" + token.toString() + " ("
                + Helper.getHexString(token.toString()) + ")]" + ", expected " + "END_DICTIONARY"
                + " at position " + token.position);
          }
          return 0;

        case 1:
          // INITIAL
          for (int i = 0; i < context.frames[context.depth].savedValues.length; i++) {
            context.frames[context.depth].savedValues[i] = context.transform.nodeList[i];
          }
          // From here on values and savedValues are the same array, so writes to ps.values[0] in
          // the key states land in savedValues.
          context.frames[context.depth].values = context.frames[context.depth].savedValues;

        case 2:
          // LOOP
          break;

        case 3:
          // AFTER_ELEMENT
          ps.count++;

        case 4:
          // AFTER_ELEMENT0
          ps.state = nextState(context);
          continue;

        case 5:
          Token keyToken = context.transform.advance(); // OCGs
          if (keyToken.kind != 493) {
            throw new TransformException("Illegal start token, found [" + keyToken.toString()
                + "], expected " + "KEY_OCGs" + " at position " + keyToken.position);
          }
          // State 6 is set before the transition so the cursor's next call to parse stores the
          // result first, then goes to state 3.
          ps.state = 6;
          // Takes nodeList[0] before the value is parsed; state 6 takes it again afterwards, so
          // slot 0 ends up holding whatever the child left there.
          ps.values[0] = context.transform.nodeList[0];
          // Element id 338 selects how the OCGs value is parsed.
          transition = context.setElementState(338, context.transform.valueStateParser);
          continue;

        case 6:
          ps.values[0] = context.transform.nodeList[0];
          ps.state = 3;
          continue;

        // Example: a D key (kind 91) makes nextState return 7; this state consumes it, dispatches
        // element 112, and state 8 then stores nodeList[0] and returns to counting.
        case 7:
          Token keyToken1 = context.transform.advance(); // D
          if (keyToken1.kind != 91) {
            throw new TransformException("Illegal start token, found [" + keyToken1.toString()
                + "], expected " + "KEY_D" + " at position " + keyToken1.position);
          }
          ps.state = 8;
          ps.values[0] = context.transform.nodeList[0];
          transition = context.setElementState(112, context.transform.valueStateParser);
          continue;

        case 8:
          ps.values[0] = context.transform.nodeList[0];
          ps.state = 3;
          continue;

        case 9:
          Token keyToken2 = context.transform.advance(); // Configs
          if (keyToken2.kind != 494) {
            throw new TransformException("Illegal start token, found [" + keyToken2.toString()
                + "], expected " + "KEY_Configs" + " at position " + keyToken2.position);
          }
          // State 10 stores the result after the Configs value (element 339) comes back.
          ps.state = 10;
          ps.values[0] = context.transform.nodeList[0];
          transition = context.setElementState(339, context.transform.valueStateParser);
          continue;

        case 10:
          ps.values[0] = context.transform.nodeList[0];
          ps.state = 3;
          continue;

        case 11:
          // Used when the input matches a reference instead of a known key; no key token is
          // consumed and the value goes to element 34.
          ParseElement endState = context.transform.valueStateParser;
          ps.state = 3;
          transition = context.setElementState(34, endState);
          continue;

        default:
          // Unknown states end the dictionary by moving to state 0.
          context.frames[context.depth].state = 0;
          continue;
      }

      // Only reached after LOOP breaks; lastCount keeps the count so far before it restarts.
      if (transition < 0) {
        ps.lastCount = ps.count;
        ps.count = 0;
        ps.state = 4;
      }
    }

    return transition;
  }

  // Picks the next state from the kind of the upcoming key token
  private int nextState(PdfCursor context) throws IOException {
    // Peeks at token index 1 without consuming it; kinds 91, 493 and 494 select the D, OCGs and
    // Configs states 7, 5 and 9.
    switch (context.transform.tokenAt(1).kind) {
      case 91: // D
        return 7;
      case 493: // OCGs
        return 5;
      case 494: // Configs
        return 9;
      default:
        if (ReferenceParser2.matches(context.transform,
            context.frames[context.depth].reader) == true) {
          return 11;
        }
        // Neither a known key nor a reference: state 0 must then read the closing token or throw.
        return 0;
    }
  }
}
