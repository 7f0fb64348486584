/*
 * Parses a dictionary of action and feature keys as a resumable state machine driven by PdfCursor.
 * begin consumes the opening START_DICTIONARY token; the cursor then calls parse repeatedly. Each
 * pass peeks at the next key, consumes it, and hands its value to the transform's shared
 * valueStateParser through setElementState, returning as soon as that call yields a non-negative
 * transition so the cursor can run the child. Progress lives in the cursor's current ParserState
 * frame rather than in this object, so parse resumes where it stopped once the child is done.
 * attach and skip bind the cursor and report start or end to the handler with the frame's
 * generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * One instance can be copied per use through clone, which leaves the copy unbound until attach or
 * skip gives it a cursor.
 */
public final class PdfActionsTransform implements Cloneable, ParseElement {
  /**
   * Null when built with the no-argument constructor; the parse path reads everything through the
   * cursor's transform instead.
   */
  final PdfTransform pdfTransform;
  /**
   * Set by attach and skip and cleared in every clone, so it refers to the cursor of the latest
   * bind call only.
   */
  public PdfCursor context;

  /**
   * The reader of the current frame as it stood when begin ran, i.e. where this dictionary
   * started.
   */
  public RandomAccessReader startToken;

  /**
   * End position of the start token, as reported by the transform's tokenEnd.
   */
  public long offset;

  /**
   * Holds the value of the transform's getDepth at begin time, not a number read from the input.
   */
  public int objectNumber;

  // Constructors

  public PdfActionsTransform(PdfTransform pdfTransform) {
    this.pdfTransform = pdfTransform;
  }

  public PdfActionsTransform() {
    this.pdfTransform = null;
  }

  /**
   * Takes no children: the array is ignored and the same instance is returned.
   */
  @Override
  public ParseElement withChildren(ParseElement[] children) {
    return this;
  }

  /**
   * Must run before parse, because parse expects the dictionary opener to be consumed already and
   * only looks for keys and the closing token.
   */
  @Override
  public final void begin(PdfCursor context) throws IOException {
    try {
      this.startToken = context.frames[context.depth].reader;
      this.offset = context.transform.tokenEnd(startToken);
      this.objectNumber = context.transform.getDepth();
      Token token = context.transform.advance();
      // Kind 8 is the START_DICTIONARY token; any other first token stops parsing here.
      if (token.kind != 8) {
        throw new TransformException("Illegal start token, found [" + token.toString()
            + "], expected " + "START_DICTIONARY" + " at position " + token.position);
      }
    } catch (IOException e) {
      // Any I/O failure while reading the start is rethrown as a TransformException carrying the
      // cursor's description as its message.
      throw new TransformException(context.toString(), e);
    }
  }

  /**
   * Shallow copy: the reader, offset and depth fields are shared with the original, only the
   * cursor binding is dropped.
   */
  @Override
  public final Object clone() {
    try {
      PdfActionsTransform copy = (PdfActionsTransform) super.clone();
      copy.context = null;
      return copy;
    } catch (CloneNotSupportedException e) {
      // Should never occur
      throw new Error("Can't happen???");
    }
  }

  /**
   * Nothing to finish: the closing END_DICTIONARY token is consumed by state 0 of parse.
   */
  @Override
  public void end(PdfCursor context) throws IOException {
    // Default is do nothing
  }

  /**
   * Binding happens before the handler call so the handler can read this element's context field
   * during startPdfActionsTransform.
   */
  @Override
  public final void attach(PdfCursor context) throws IOException {
    this.context = context;
    context.handler.startPdfActionsTransform(context.frames[context.depth].generation, this);
  }

  /**
   * Binds the cursor like attach but reports only the end event to the handler, with the same
   * frame generation.
   */
  @Override
  public final void skip(PdfCursor context) throws IOException {
    this.context = context;
    context.handler.endPdfActionsTransform(context.frames[context.depth].generation);
  }

  /**
   * Returns 0 when the closing token has been read, or the non-negative transition from
   * setElementState when a value must be parsed by a child first; a negative transition keeps the
   * loop running inside this call.
   */
  @Override
  public final int parse(PdfCursor context) throws IOException {
    int transition = -1;
    // All state (current state, counts, values) lives in this frame, so the cursor can suspend and
    // re-enter parse without this object keeping its own progress.
    ParserState ps = context.frames[context.depth];
    ps.matched = false;

    // Runs until some state produces a transition of 0 or more, or state 0 returns directly.
    while (transition < 0) {
      switch (ps.state) {

        // Reached when nextState finds neither a known key nor a reference, so the only legal
        // token left is END_DICTIONARY (kind 9).
        case 0:
          // Read end token
          final Token token = context.transform.advance();
          if (token.kind != 9) {
            throw new TransformException("Illegal end token, found [" + token.toString() + " ("
                + Helper.getHexString(token.toString()) + ")]" + ", expected " + "END_DICTIONARY"
                + " at position " + token.position);
          }
          // 0 tells the cursor this dictionary is complete.
          return 0;

        // Points the frame's values at the transform's nodeList without copying it, then falls
        // through into LOOP.
        case 1:
          // INITIAL
          context.frames[context.depth].values = context.transform.nodeList;

        // The break leaves the switch and runs the reset below, which moves to state 4 with count
        // 0.
        case 2:
          // LOOP
          break;

        // A value has just been parsed, so it is counted before falling through to choose the next
        // key.
        case 3:
          // AFTER_ELEMENT
          ps.count++;

        // Only peeks; no token is consumed until the chosen state runs.
        case 4:
          // AFTER_ELEMENT0
          ps.state = nextState(context);
          continue;

        // Key states 5 to 26 share one pattern: token kinds 518 to 539 map to state kind minus 513
        // and to element id kind minus 152, e.g. kind 518 gives state 5 and element id 366.
        case 5:
          ParseElement state5 = context.transform.valueStateParser;
          // Consumes the key that nextState saw at tokenAt(1); the kind is checked again here so a
          // mismatch is reported with its position.
          Token keyToken = context.transform.advance(); // JavaScriptActions
          if (keyToken.kind != 518) {
            throw new TransformException("Illegal start token, found [" + keyToken.toString()
                + "], expected " + "KEY_JavaScriptActions" + " at position " + keyToken.position);
          }
          // Set before the transition so that, when the cursor re-enters parse after the value is
          // parsed, it resumes at state 3 and counts that value.
          ps.state = 3;
          // Element id 366 selects the value to parse for this key; the returned transition ends
          // the loop when it is 0 or more.
          transition = context.setElementState(366, state5);
          continue;

        // Same pattern as state 5: kind 519 leads here and parses the value as element 367.
        case 6:
          ParseElement state6 = context.transform.valueStateParser;
          Token keyToken1 = context.transform.advance(); // LaunchActions
          if (keyToken1.kind != 519) {
            throw new TransformException("Illegal start token, found [" + keyToken1.toString()
                + "], expected " + "KEY_LaunchActions" + " at position " + keyToken1.position);
          }
          ps.state = 3;
          transition = context.setElementState(367, state6);
          continue;

        case 7:
          ParseElement state7 = context.transform.valueStateParser;
          Token keyToken2 = context.transform.advance(); // URIActions
          if (keyToken2.kind != 520) {
            throw new TransformException("Illegal start token, found [" + keyToken2.toString()
                + "], expected " + "KEY_URIActions" + " at position " + keyToken2.position);
          }
          ps.state = 3;
          transition = context.setElementState(368, state7);
          continue;

        case 8:
          ParseElement state8 = context.transform.valueStateParser;
          Token keyToken3 = context.transform.advance(); // MovieActions
          if (keyToken3.kind != 521) {
            throw new TransformException("Illegal start token, found [" + keyToken3.toString()
                + "], expected " + "KEY_MovieActions" + " at position " + keyToken3.position);
          }
          ps.state = 3;
          transition = context.setElementState(369, state8);
          continue;

        case 9:
          ParseElement state9 = context.transform.valueStateParser;
          Token keyToken4 = context.transform.advance(); // SoundActions
          if (keyToken4.kind != 522) {
            throw new TransformException("Illegal start token, found [" + keyToken4.toString()
                + "], expected " + "KEY_SoundActions" + " at position " + keyToken4.position);
          }
          ps.state = 3;
          transition = context.setElementState(370, state9);
          continue;

        case 10:
          ParseElement state10 = context.transform.valueStateParser;
          Token keyToken5 = context.transform.advance(); // HideAnnotationActions
          if (keyToken5.kind != 523) {
            throw new TransformException("Illegal start token, found [" + keyToken5.toString()
                + "], expected " + "KEY_HideAnnotationActions" + " at position "
                + keyToken5.position);
          }
          ps.state = 3;
          transition = context.setElementState(371, state10);
          continue;

        // Kind 524 gives state 11 (524 minus 513) and element 372 (524 minus 152), following the
        // shared key pattern.
        case 11:
          ParseElement state11 = context.transform.valueStateParser;
          Token keyToken6 = context.transform.advance(); // GoToRemoteActions
          if (keyToken6.kind != 524) {
            throw new TransformException("Illegal start token, found [" + keyToken6.toString()
                + "], expected " + "KEY_GoToRemoteActions" + " at position " + keyToken6.position);
          }
          ps.state = 3;
          transition = context.setElementState(372, state11);
          continue;

        case 12:
          ParseElement state12 = context.transform.valueStateParser;
          Token keyToken7 = context.transform.advance(); // AlternateImages
          if (keyToken7.kind != 525) {
            throw new TransformException("Illegal start token, found [" + keyToken7.toString()
                + "], expected " + "KEY_AlternateImages" + " at position " + keyToken7.position);
          }
          ps.state = 3;
          transition = context.setElementState(373, state12);
          continue;

        case 13:
          ParseElement state13 = context.transform.valueStateParser;
          Token keyToken8 = context.transform.advance(); // ExternalStreams
          if (keyToken8.kind != 526) {
            throw new TransformException("Illegal start token, found [" + keyToken8.toString()
                + "], expected " + "KEY_ExternalStreams" + " at position " + keyToken8.position);
          }
          ps.state = 3;
          transition = context.setElementState(374, state13);
          continue;

        case 14:
          ParseElement state14 = context.transform.valueStateParser;
          Token keyToken9 = context.transform.advance(); // TrueTypeFonts
          if (keyToken9.kind != 527) {
            throw new TransformException("Illegal start token, found [" + keyToken9.toString()
                + "], expected " + "KEY_TrueTypeFonts" + " at position " + keyToken9.position);
          }
          ps.state = 3;
          transition = context.setElementState(375, state14);
          continue;

        case 15:
          ParseElement state15 = context.transform.valueStateParser;
          Token keyToken10 = context.transform.advance(); // ExternalRefXobjects
          if (keyToken10.kind != 528) {
            throw new TransformException("Illegal start token, found [" + keyToken10.toString()
                + "], expected " + "KEY_ExternalRefXobjects" + " at position "
                + keyToken10.position);
          }
          ps.state = 3;
          transition = context.setElementState(376, state15);
          continue;

        case 16:
          ParseElement state16 = context.transform.valueStateParser;
          Token keyToken11 = context.transform.advance(); // ExternalOPIdicts
          if (keyToken11.kind != 529) {
            throw new TransformException("Illegal start token, found [" + keyToken11.toString()
                + "], expected " + "KEY_ExternalOPIdicts" + " at position " + keyToken11.position);
          }
          ps.state = 3;
          transition = context.setElementState(377, state16);
          continue;

        case 17:
          ParseElement state17 = context.transform.valueStateParser;
          Token keyToken12 = context.transform.advance(); // NonEmbeddedFonts
          if (keyToken12.kind != 530) {
            throw new TransformException("Illegal start token, found [" + keyToken12.toString()
                + "], expected " + "KEY_NonEmbeddedFonts" + " at position " + keyToken12.position);
          }
          ps.state = 3;
          transition = context.setElementState(378, state17);
          continue;

        case 18:
          ParseElement state18 = context.transform.valueStateParser;
          Token keyToken13 = context.transform.advance(); // DevDepGS_OP
          if (keyToken13.kind != 531) {
            throw new TransformException("Illegal start token, found [" + keyToken13.toString()
                + "], expected " + "KEY_DevDepGS_OP" + " at position " + keyToken13.position);
          }
          ps.state = 3;
          transition = context.setElementState(379, state18);
          continue;

        case 19:
          ParseElement state19 = context.transform.valueStateParser;
          Token keyToken14 = context.transform.advance(); // DevDepGS_HT
          if (keyToken14.kind != 532) {
            throw new TransformException("Illegal start token, found [" + keyToken14.toString()
                + "], expected " + "KEY_DevDepGS_HT" + " at position " + keyToken14.position);
          }
          ps.state = 3;
          transition = context.setElementState(380, state19);
          continue;

        // The expected kind 533 and the element id 381 follow the same offsets as every other key
        // state.
        case 20:
          ParseElement state20 = context.transform.valueStateParser;
          Token keyToken15 = context.transform.advance(); // DevDevGS_TR
          if (keyToken15.kind != 533) {
            throw new TransformException("Illegal start token, found [" + keyToken15.toString()
                + "], expected " + "KEY_DevDevGS_TR" + " at position " + keyToken15.position);
          }
          ps.state = 3;
          transition = context.setElementState(381, state20);
          continue;

        case 21:
          ParseElement state21 = context.transform.valueStateParser;
          Token keyToken16 = context.transform.advance(); // DevDepGS_UCR
          if (keyToken16.kind != 534) {
            throw new TransformException("Illegal start token, found [" + keyToken16.toString()
                + "], expected " + "KEY_DevDepGS_UCR" + " at position " + keyToken16.position);
          }
          ps.state = 3;
          transition = context.setElementState(382, state21);
          continue;

        case 22:
          ParseElement state22 = context.transform.valueStateParser;
          Token keyToken17 = context.transform.advance(); // DevDepGS_BG
          if (keyToken17.kind != 535) {
            throw new TransformException("Illegal start token, found [" + keyToken17.toString()
                + "], expected " + "KEY_DevDepGS_BG" + " at position " + keyToken17.position);
          }
          ps.state = 3;
          transition = context.setElementState(383, state22);
          continue;

        case 23:
          ParseElement state23 = context.transform.valueStateParser;
          Token keyToken18 = context.transform.advance(); // DevDepG_FL
          if (keyToken18.kind != 536) {
            throw new TransformException("Illegal start token, found [" + keyToken18.toString()
                + "], expected " + "KEY_DevDepG_FL" + " at position " + keyToken18.position);
          }
          ps.state = 3;
          transition = context.setElementState(384, state23);
          continue;

        case 24:
          ParseElement state24 = context.transform.valueStateParser;
          Token keyToken19 = context.transform.advance(); // Annotations
          if (keyToken19.kind != 537) {
            throw new TransformException("Illegal start token, found [" + keyToken19.toString()
                + "], expected " + "KEY_Annotations" + " at position " + keyToken19.position);
          }
          ps.state = 3;
          transition = context.setElementState(385, state24);
          continue;

        case 25:
          ParseElement state25 = context.transform.valueStateParser;
          Token keyToken20 = context.transform.advance(); // OptionalContent
          if (keyToken20.kind != 538) {
            throw new TransformException("Illegal start token, found [" + keyToken20.toString()
                + "], expected " + "KEY_OptionalContent" + " at position " + keyToken20.position);
          }
          ps.state = 3;
          transition = context.setElementState(386, state25);
          continue;

        // Last key state: kind 539, element 387.
        case 26:
          ParseElement state26 = context.transform.valueStateParser;
          Token keyToken21 = context.transform.advance(); // Attestation
          if (keyToken21.kind != 539) {
            throw new TransformException("Illegal start token, found [" + keyToken21.toString()
                + "], expected " + "KEY_Attestation" + " at position " + keyToken21.position);
          }
          ps.state = 3;
          transition = context.setElementState(387, state26);
          continue;

        // Reached when the upcoming input matches a reference rather than a known key; no key
        // token is consumed here, and the value is handed over as element 34.
        case 27:
          ParseElement endState = context.transform.valueStateParser;
          ps.state = 3;
          transition = context.setElementState(34, endState);
          continue;

        // Any state outside 0 to 27 is treated as finished and routed to state 0, which then
        // requires the closing token.
        default:
          context.frames[context.depth].state = 0;
          continue;
      }

      // Runs only after LOOP breaks out: the count so far is kept in lastCount, the running count
      // restarts at 0, and state 4 picks the first key.
      if (transition < 0) {
        ps.lastCount = ps.count;
        ps.count = 0;
        ps.state = 4;
      }
    }

    // Only reached with a transition of 0 or more handed back by setElementState.
    return transition;
  }

  // Picks the next state from the kind of the upcoming key token
  private int nextState(PdfCursor context) throws IOException {
    // Looks at the token at index 1 of the transform without consuming it; e.g. kind 520 returns
    // 7, whose state then consumes the key and parses the value as element 368.
    switch (context.transform.tokenAt(1).kind) {
      case 518: // JavaScriptActions
        return 5;
      case 519: // LaunchActions
        return 6;
      case 520: // URIActions
        return 7;
      case 521: // MovieActions
        return 8;
      case 522: // SoundActions
        return 9;
      case 523: // HideAnnotationActions
        return 10;
      case 524: // GoToRemoteActions
        return 11;
      case 525: // AlternateImages
        return 12;
      case 526: // ExternalStreams
        return 13;
      case 527: // TrueTypeFonts
        return 14;
      case 528: // ExternalRefXobjects
        return 15;
      case 529: // ExternalOPIdicts
        return 16;
      case 530: // NonEmbeddedFonts
        return 17;
      case 531: // DevDepGS_OP
        return 18;
      case 532: // DevDepGS_HT
        return 19;
      case 533: // DevDevGS_TR
        return 20;
      case 534: // DevDepGS_UCR
        return 21;
      case 535: // DevDepGS_BG
        return 22;
      case 536: // DevDepG_FL
        return 23;
      case 537: // Annotations
        return 24;
      case 538: // OptionalContent
        return 25;
      case 539: // Attestation
        return 26;
      // An unknown key kind falls back to checking for a reference at the frame's reader position.
      default:
        if (ReferenceParser2.matches(context.transform,
            context.frames[context.depth].reader) == true) {
          return 27;
        }
        // Neither a known key nor a reference: state 0 must now find END_DICTIONARY or throw.
        return 0;
    }
  }
}
