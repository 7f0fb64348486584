/*
 * Parses a dictionary of form field entries as a resumable state machine kept in the cursor's
 * current frame. begin consumes the opening token. Each later call to parse loops through states
 * until one sets a control value: stateForToken peeks at the next key, and a key state consumes
 * that key, checks its kind and starts a value parser through setElementState. When parse runs
 * again, state 3 counts the entry and peeks once more. When the next token is neither a known key
 * nor a reference, state 0 requires the closing token and returns 0; attach and skip report this
 * node to the cursor's handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Parses a dictionary whose entries are form field keys (FT, Parent, Kids, T, V, ...) or references.
 */
public final class PdfDictionaryNode implements Cloneable,ParseElement {

  /**
   * Final and copied by clone, so every clone shares the transform of its original; the
   * no-argument constructor leaves it null.
   */
  final PdfTransform transform;

  /**
   * Cursor that last attached or skipped this node; clone resets it to null.
   */
  public PdfCursor parent;
  public RandomAccessReader stream;
  /**
   * Set in begin from the transform's tokenEnd for the frame's reader, before the opening token is
   * consumed.
   */
  public long startOffset;
  /**
   * Transform depth at the moment begin ran.
   */
  public int tokenIndex;

  /**
   * Internal struct...
   */
  public PdfDictionaryNode(PdfTransform trans) {
    transform = trans;
  }

  /**
   * For cloning
   */
  public PdfDictionaryNode() {
    this.transform = null;
  }

  @Override
  public ParseElement withChildren(ParseElement[] children) {
    // Children are ignored and this same instance is returned, because the entries are parsed by
    // the state machine in parse.
    return this;
  }

  // C L O N E   M E
  @Override
  public final Object clone() {
    try {
      // Shallow copy: stream, startOffset and tokenIndex keep the original's values, and only
      // parent is cleared.
      final PdfDictionaryNode copy = (PdfDictionaryNode) super.clone();

      copy.parent = null;
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  // HELPER: read
  @Override
  public final void begin(final PdfCursor c) throws IOException {
    try {
      stream = c.frames[c.depth].reader;
      startOffset = c.transform.tokenEnd(stream);
      tokenIndex = c.transform.getDepth();
      Token t = null;

      {
        // The opening token must be of kind 8, reported as START_DICTIONARY; any other kind aborts
        // the parse with its position.
        if ((t = c.transform.advance()).kind != 8) {
          throw new TransformException("Illegal start token, found [" + t.toString() + "], expected START_DICTIONARY at position " + t.position);
        }
      }

    } catch (IOException e) {
    // Read failures are rethrown as TransformException carrying the cursor's text for context.
    throw new TransformException(c.toString(), e);
    }
  }


  @Override
  public void end(PdfCursor context) throws IOException {

  }

  @Override
  public final void attach(final PdfCursor context) throws IOException {
    this.parent = context;
    // The start callback gets the frame's generation and this node, so the handler can read its
    // fields.
    context.handler.startPdfDictionaryNode(context.frames[context.depth].generation, this);
  }

  @Override
  public final void skip(PdfCursor context) throws IOException {
    parent = context;
    // Unlike attach, only the generation is passed to the end callback.
    context.handler.endPdfDictionaryNode(context.frames[context.depth].generation);
  }

  @Override
  public final int parse(PdfCursor c) throws IOException {
    Token t;
    ParserState frame = c.frames[c.depth];
    // matched is cleared on each call. control stays -1 while states only hand over to one
    // another, and the loop ends once a state sets it, either to 0 at the close or to what
    // setElementState returns.
    frame.matched = false;
    int control = -1;

    while (control < 0) switch (frame.state) {
      case 0: { /* end of dictionary */
        // Reached when stateForToken finds neither a key nor a reference: the token must be of
        // kind 9, reported as END_DICTIONARY, and the error shows the found text in hex as well.
        if ((t = c.transform.advance()).kind != 9) {
         throw new TransformException("Illegal end token, found [" + t.toString() + " (" + Helper.getHexString(t.toString()) + ")], expected END_DICTIONARY at position " + t.position);
        }
        // The frame stays in state 0, so a further call would expect the closing token again.
        control = 0;
        break;
      }

      case 1: { /* save current values */
        // Snapshots the first savedValues.length entries of transform.nodeList, then points values
        // at that same array, so later writes to values[0] also change savedValues[0].
        for (int i = 0; i < frame.savedValues.length; i++) {
          frame.savedValues[i] = c.transform.nodeList[i];
        }
        frame.values = frame.savedValues;
        //noinspection Duplicates
      }

      // State 1 has no break and falls into this state, so the snapshot is followed at once by the
      // first key lookup; lastCount keeps the previous count before it is reset to 0.
      case 2: { /* dictionaryChoice */
        frame.lastCount = frame.count;
        frame.count = 0;
        frame.state = stateForToken(c);
        break;
      }
      // Each key state resumes here: count goes up by one and control falls into state 4 to peek
      // at the next key. Example: a dictionary with FT then T passes through here twice, so count
      // is 2 when state 0 closes it.
      case 3: { /* okPreRepeat */
        (frame.count)++;
      }

      case 4: { /* preRepeat */
        frame.state = stateForToken(c);
        break;
      }

      // Each key state follows one pattern: advance consumes the key and its kind is checked
      // against the one stateForToken matched, the resume state is set, and the value parser is
      // started through setElementState, whose result ends the loop.
      case 5: { /* Ft (PdfDictionary) */
        if ((t = c.transform.advance()).kind != 282) {
          throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_FT at position " + t.position);
        }

        int okPath;
        byte okIndex;

        {

          // The element path is okPath | (okIndex << 16), because the shift binds tighter than the
          // or; with okIndex 0 it is just 328.
          okPath = 328;
          okIndex = 0;

          // FT resumes straight in state 3, so nodeList is not copied for it.
          frame.state = 3;
          control = c.setElementState(okPath | okIndex << 16, c.transform.valueStateParser);
        }

        break;
      }

      case 6: { /* Parent (PdfDictionary) */
        if ((t = c.transform.advance()).kind != 45) {
          throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_Parent at position " + t.position);
        }

        int okPath;
        byte okIndex;

        {

          okPath = 71;
          okIndex = 0;

          // Parent resumes in state 7 rather than 3, so nodeList[0] is copied into values[0] both
          // before the value parser starts and again after it has run.
          frame.state = 7;
          frame.values[0] = c.transform.nodeList[0];
          control = c.setElementState(okPath | okIndex << 16, c.transform.valueStateParser);
        }

        break;
      }

      case 7: { /* postParent */
        // Takes nodeList[0] once more now that the value has been parsed, then rejoins the
        // counting step.
        frame.values[0] = c.transform.nodeList[0];
        frame.state = 3;
        break;
      }

      case 8: { /* Kids (PdfDictionary) */
        if ((t = c.transform.advance()).kind != 46) {
          throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_Kids at position " + t.position);
        }

        int okPath;
        byte okIndex;

        {

          okPath = 72;
          okIndex = 0;

          // Kids uses the same copy before and after its value, through state 9.
          frame.state = 9;
          frame.values[0] = c.transform.nodeList[0];
          control = c.setElementState(okPath | okIndex << 16, c.transform.valueStateParser);
        }

        break;
      }

      case 9: { /* postKids */
        frame.values[0] = c.transform.nodeList[0];
        frame.state = 3;
        break;
      }

      case 10: { /* T (PdfDictionary) */
        if ((t = c.transform.advance()).kind != 97) {
          throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_T at position " + t.position);
        }

        int okPath;
        byte okIndex;

        {

          okPath = 117;
          okIndex = 0;

          // T, TU and TM resume directly in state 3 with valueStateParser, like FT.
          frame.state = 3;
          control = c.setElementState(okPath | okIndex << 16, c.transform.valueStateParser);
        }

        break;
      }

      case 11: { /* TU (PdfDictionary) */
        if ((t = c.transform.advance()).kind != 283) {
          throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_TU at position " + t.position);
        }

        int okPath;
        byte okIndex;

        {

          okPath = 329;
          okIndex = 0;

          frame.state = 3;
          control = c.setElementState(okPath | okIndex << 16, c.transform.valueStateParser);
        }

        break;
      }

      case 12: { /* TM (PdfDictionary) */
        if ((t = c.transform.advance()).kind != 284) {
          throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_TM at position " + t.position);
        }

        int okPath;
        byte okIndex;

        {

          okPath = 330;
          okIndex = 0;

          frame.state = 3;
          control = c.setElementState(okPath | okIndex << 16, c.transform.valueStateParser);
        }

        break;
      }

      case 13: { /* Ff (PdfDictionary) */
        if ((t = c.transform.advance()).kind != 285) {
          throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_Ff at position " + t.position);
        }

        int okPath;
        byte okIndex;

        {

          okPath = 331;
          okIndex = 0;

          frame.state = 3;
          // Ff is parsed with numberState instead of valueStateParser, and so are Q, MaxLen and
          // TI.
          control = c.setElementState(okPath | okIndex << 16, c.transform.numberState);
        }

        break;
      }

      case 14: { /* V (PdfDictionary) */
        if ((t = c.transform.advance()).kind != 101) {
          throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_V at position " + t.position);
        }

        int okPath;
        byte okIndex;

        {

          okPath = 119;
          okIndex = 0;

          // V is parsed with valueState, as are DA, DV and Opt, but only V copies nodeList[0]
          // around its value, through state 15.
          frame.state = 15;
          frame.values[0] = c.transform.nodeList[0];
          control = c.setElementState(okPath | okIndex << 16, c.transform.valueState);
        }

        break;
      }

      case 15: { /* postV */
        frame.values[0] = c.transform.nodeList[0];
        frame.state = 3;
        break;
      }

      case 16: { /* DA (PdfDictionary) */
        if ((t = c.transform.advance()).kind != 139) {
          throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_DA at position " + t.position);
        }

        int okPath;
        byte okIndex;

        {

          okPath = 151;
          okIndex = 0;

          frame.state = 3;
          control = c.setElementState(okPath | okIndex << 16, c.transform.valueState);
        }

        break;
      }

      case 17: { /* DV (PdfDictionary) */
        if ((t = c.transform.advance()).kind != 286) {
          throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_DV at position " + t.position);
        }

        int okPath;
        byte okIndex;

        {

          okPath = 332;
          okIndex = 0;

          frame.state = 3;
          control = c.setElementState(okPath | okIndex << 16, c.transform.valueState);
        }

        break;
      }

      case 18: { /* AA (PdfDictionary) */
        if ((t = c.transform.advance()).kind != 34) {
          throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_AA at position " + t.position);
        }

        int okPath;
        byte okIndex;

        {

          okPath = 53;
          okIndex = 0;

          // AA, DR and A copy nodeList[0] around their value in the same way, resuming in states
          // 19, 21 and 30.
          frame.state = 19;
          frame.values[0] = c.transform.nodeList[0];
          control = c.setElementState(okPath | okIndex << 16, c.transform.valueStateParser);
        }

        break;
      }

      case 19: { /* postAA */
        frame.values[0] = c.transform.nodeList[0];
        frame.state = 3;
        break;
      }

      case 20: { /* DR (PdfDictionary) */
        if ((t = c.transform.advance()).kind != 271) {
          throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_DR at position " + t.position);
        }

        int okPath;
        byte okIndex;

        {

          okPath = 299;
          okIndex = 0;

          frame.state = 21;
          frame.values[0] = c.transform.nodeList[0];
          control = c.setElementState(okPath | okIndex << 16, c.transform.valueStateParser);
        }

        break;
      }

      case 21: { /* postDR */
        frame.values[0] = c.transform.nodeList[0];
        frame.state = 3;
        break;
      }

      case 22: { /* Q (PdfDictionary) */
        if ((t = c.transform.advance()).kind != 140) {
          throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_Q at position " + t.position);
        }

        int okPath;
        byte okIndex;

        {

          okPath = 152;
          okIndex = 0;

          frame.state = 3;
          control = c.setElementState(okPath | okIndex << 16, c.transform.numberState);
        }

        break;
      }

      case 23: { /* DS (PdfDictionary) */
        if ((t = c.transform.advance()).kind != 251) {
          throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_DS at position " + t.position);
        }

        int okPath;
        byte okIndex;

        {

          okPath = 333;
          okIndex = 0;

          frame.state = 3;
          control = c.setElementState(okPath | okIndex << 16, c.transform.valueStateParser);
        }

        break;
      }

      case 24: { /* RV (PdfDictionary) */
        if ((t = c.transform.advance()).kind != 105) {
          throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_RV at position " + t.position);
        }

        int okPath;
        byte okIndex;

        {

          okPath = 334;
          okIndex = 0;

          frame.state = 3;
          control = c.setElementState(okPath | okIndex << 16, c.transform.valueStateParser);
        }

        break;
      }

      case 25: { /* Opt (PdfDictionary) */
        if ((t = c.transform.advance()).kind != 287) {
          throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_Opt at position " + t.position);
        }

        int okPath;
        byte okIndex;

        {

          okPath = 335;
          okIndex = 0;

          frame.state = 3;
          control = c.setElementState(okPath | okIndex << 16, c.transform.valueState);
        }

        break;
      }

      case 26: { /* MaxLen (PdfDictionary) */
        if ((t = c.transform.advance()).kind != 288) {
          throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_MaxLen at position " + t.position);
        }

        int okPath;
        byte okIndex;

        {

          okPath = 336;
          okIndex = 0;

          frame.state = 3;
          control = c.setElementState(okPath | okIndex << 16, c.transform.numberState);
        }

        break;
      }

      case 27: { /* TI (PdfDictionary) */
        if ((t = c.transform.advance()).kind != 289) {
          throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_TI at position " + t.position);
        }

        int okPath;
        byte okIndex;

        {

          okPath = 337;
          okIndex = 0;

          frame.state = 3;
          control = c.setElementState(okPath | okIndex << 16, c.transform.numberState);
        }

        break;
      }

      case 28: { /* I (PdfDictionary) */
        if ((t = c.transform.advance()).kind != 95) {
          throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_I at position " + t.position);
        }

        int okPath;
        byte okIndex;

        {

          okPath = 114;
          okIndex = 0;

          frame.state = 3;
          control = c.setElementState(okPath | okIndex << 16, c.transform.valueStateParser);
        }

        break;
      }

      case 29: { /* A (PdfDictionary) */
        if ((t = c.transform.advance()).kind != 132) {
          throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_A at position " + t.position);
        }

        int okPath;
        byte okIndex;

        {

          okPath = 144;
          okIndex = 0;

          frame.state = 30;
          frame.values[0] = c.transform.nodeList[0];
          control = c.setElementState(okPath | okIndex << 16, c.transform.valueStateParser);
        }

        break;
      }

      case 30: { /* postAfterA */
        frame.values[0] = c.transform.nodeList[0];
        frame.state = 3;
        break;
      }

      // Reached when the next token is no known key but ReferenceParser2.matches accepts the
      // reader. Nothing is consumed here: referenceParser2 is started with path 34 and parsing
      // resumes in state 3, so a reference entry is counted like a key.
      case 31:
        frame.state = 3;
        control = c.setElementState(34, c.transform.referenceParser2);
        break;

      // Any unknown state is reset to 0 and the loop runs again, so it ends at the closing-token
      // check.
      default: { /* externalPathway */
        c.frames[c.depth].state = 0;
        break;
      }

    }

    // This is 0 once the dictionary is closed; otherwise it is whatever setElementState returned
    // for the value just started.
    return control;
  }

  // peeks the next key token and picks the state that parses its entry
  private int stateForToken(PdfCursor c) throws IOException {
    int length = 0;
    int type = 0;

    // The key is only looked at here; the chosen state consumes it with advance and checks its
    // kind again.
    switch (c.transform.tokenAt(1).kind) {

      case 282: // FT
        return 5;

      case 45: // Parent
        return 6;

      case 46: // Kids
        return 8;

      case 97: // T
        return 10;

      case 283: // TU
        return 11;

      case 284: // TM
        return 12;

      case 285: // Ff
        return 13;

      case 101: // V
        return 14;

      case 139: // DA
        return 16;

      case 286: // DV
        return 17;

      case 34: // AA
        return 18;

      case 271: // DR
        return 20;

      case 140: // Q
        return 22;

      case 251: // DS
        return 23;

      case 105: // RV
        return 24;

      case 287: // Opt
        return 25;

      case 288: // MaxLen
        return 26;

      case 289: // TI
        return 27;

      case 95: // I
        return 28;

      case 132: // A
        return 29;

    }

    // A reference is tried only when no key kind matched. Failing that, 0 sends parse to the
    // closing-token check, which throws unless the token is of kind 9.
    if (ReferenceParser2.matches(c.transform, c.frames[c.depth].reader)) return 31;
    return 0;
  }
}
