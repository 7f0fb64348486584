/*
 * Reads a dictionary of catalog keys such as Type, Pages, Outlines and AcroForm one key at a time,
 * as a state machine whose position lives in the cursor's current ParserState frame rather than in
 * this object. begin consumes the opening START_DICTIONARY token, attach and skip report this
 * element to cursor.handler, and parse is re-entered with frame.state naming where to go on. For
 * each key, parse checks the key token and hands the value to a child parser through
 * cursor.setElementState. For most keys it then resumes in a follow-up state that copies slots of
 * transform.nodeList into frame.values. nextState looks at the next token to choose a key state,
 * and the dictionary closes when neither a key nor a reference matches and END_DICTIONARY is read.
 */
package net.solbero.transform.pdf;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class CatalogHandler implements Cloneable, ParseElement {

  final PdfTransform transform; // Context.

  /**
   * Cursor last passed to attach or skip; clone resets it to null so a copy does not carry it
   * over.
   */
  public PdfCursor context;
  /**
   * Reader of the cursor's current frame, captured in begin.
   */
  public RandomAccessReader objectId;
  /**
   * Result of transform.tokenEnd for objectId, taken in begin.
   */
  public long offset;
  /**
   * transform.getDepth() at begin time; attach and skip pass the frame's generation to the
   * handler, not this field.
   */
  public int generation;

  public CatalogHandler(PdfTransform transform) {
    this.transform = transform;
  }

  public CatalogHandler() {
    this.transform = null;
  }

  /**
   * Ignores the children and returns this same instance, so no child elements are stored.
   */
  @Override
  public ParseElement withChildren(ParseElement[] children) {
    return this;
  }

  /**
   * Records where the element starts, then requires the next token to be START_DICTIONARY; any
   * other token raises TransformException naming the token and its position. The key-value entries
   * are not read here but by parse.
   */
  @Override
  public final void begin(PdfCursor cursor) throws java.io.IOException {
    try {
      objectId = cursor.frames[cursor.depth].reader;
      // Read before the advance() below moves past the opening token.
      offset = cursor.transform.tokenEnd(objectId);
      generation = cursor.transform.getDepth();
      Token t;
      if ((t = cursor.transform.advance()).kind != net.solbero.transform.pdf.PdfTransformConstants.START_DICTIONARY) { throw new TransformException("Illegal start token, found [" 
         + t.toString() + "], expected START_DICTIONARY"
        + " at position " + t.position); } 
    }
    catch (java.io.IOException e)
    {
      // An IOException from the reader is rethrown as a TransformException built from
      // cursor.toString() with the original as cause.
      throw new TransformException(cursor.toString(), e);
    }
  }

  /**
   * Shallow copy: transform, objectId, offset and generation are carried over by Object.clone,
   * while context is cleared so the copy starts unattached until attach or skip sets it again.
   */
  @Override
  public final Object clone()  {
    try {
      CatalogHandler copy = (CatalogHandler) super.clone();
      copy.context = null;
      return copy;
    }  catch (CloneNotSupportedException e) {
      // This should never be reached.
      throw new Error("Can't happen???");
    }
  }

  /**
   * Nothing to close here: the END_DICTIONARY token is consumed in parse state 0.
   */
  @Override
  public void end(PdfCursor cursor) throws java.io.IOException {
  }

  /**
   * Remembers the cursor and reports the start of this element to cursor.handler, passing the
   * current frame's generation and this instance.
   */
  @Override
  public final void attach(PdfCursor context) throws java.io.IOException {
    this.context = context;
    context.handler.startCatalogHandler(context.frames[context.depth].generation, this);
  }

  /**
   * Remembers the cursor and reports the element only through endCatalogHandler with the current
   * frame's generation; startCatalogHandler is not called on this path.
   */
  @Override
  public final void skip(PdfCursor context) throws java.io.IOException {
    this.context = context;
    context.handler.endCatalogHandler(context.frames[context.depth].generation);
  }

  /**
   * Runs the frame's state machine until a state yields a result: 0 once the closing
   * END_DICTIONARY is read, or whatever cursor.setElementState returns after a key has been
   * matched and its value handed to a child parser. A non-negative result ends this call with
   * frame.state already set to where the next call resumes; a negative one keeps looping in the
   * same call.
   */
  @Override
  public final int parse(PdfCursor cursor) throws java.io.IOException
  {
    // Negative means no result yet; the loop runs until some state stores a value of 0 or more.
    int result = -1;
    ParserState frame = cursor.frames[cursor.depth];
    // Cleared on each call before any state runs.
    frame.matched = false;
    // Each pass either changes frame.state or sets result. A state that does neither would loop
    // forever.
    while (result < 0) {
      switch (frame.state) {
        // Reached when nextState finds neither a key nor a reference, or from an unknown state.
        // The next token must close the dictionary, and the error text adds the token's hex form
        // from Helper.getHexString next to its plain text.
        case 0 : {
          Token t;
          if ((t = cursor.transform.advance()).kind != net.solbero.transform.pdf.PdfTransformConstants.END_DICTIONARY) { throw new TransformException("Illegal end token, found [" 
              + t.toString() + " (" + Helper.getHexString(t.toString()) + ")], expected END_DICTIONARY"
              + " at position " + t.position); }
          result = 0;
          continue;
        }
        // Entry state: after the snapshot, the break leads to the code below the switch, which
        // resets count and moves to state 4.
        case 1 : {
            // Snapshots the transform's current values into this frame, then points values at the
            // snapshot. Later writes to frame.values therefore land in savedValues.
            for (int i = 0; i < cursor.frames[cursor.depth].savedValues.length; i++) {
            cursor.frames[cursor.depth].savedValues[i] = cursor.transform.nodeList[i];
          }
          cursor.frames[cursor.depth].values = cursor.frames[cursor.depth].savedValues;
          break;
        }
        // Also leaves through the break, resetting count to 0 and continuing at state 4, but
        // without taking the snapshot.
        case 2 : {
          break;
        }
        // Reached after each key's value is done, so count equals the keys read since the last
        // reset. Example: entering in state 1 and reading Type then Pages gives count 2 when state
        // 0 returns.
        case 3 : {
          frame.count++;
        }
        // State 3 has no break, so it falls into here after counting. nextState only reads
        // tokenAt(1); the key itself is consumed by advance() in the state it picks.
        case 4 : {
          frame.state = nextState(cursor);
          continue;
        }
        // Simple key: after the Type token is checked, its value goes to nameState with element id
        // 33 and the frame resumes at state 3 with nothing to copy back. Version, Extensions,
        // PageLayout, PageMode, Lang and NeedsRendering follow the same shape, using
        // valueStateParser.
        case 5 : {
          Token t;
          if ((t = cursor.transform.advance()).kind != net.solbero.transform.pdf.PdfTransformConstants.KEY_Type) { throw new TransformException("Illegal start token, found [" 
              + t.toString() + "], expected KEY_Type"
              + " at position " + t.position); }
          // Set before setElementState, so if that call yields a result the next parse call
          // resumes at state 3.
          frame.state = 3;
          result = cursor.setElementState(33, cursor.transform.nameState);
          continue;
        }
        // Element ids run from 41 for Version to 69 for FDF, in the same order as the keys in
        // nextState; Type uses 33 and the reference branch uses 34.
        case 6 : {
          Token t;
          if ((t = cursor.transform.advance()).kind != net.solbero.transform.pdf.PdfTransformConstants.KEY_Version) { throw new TransformException("Illegal start token, found [" 
              + t.toString() + "], expected KEY_Version"
              + " at position " + t.position); }
          frame.state = 3;
          result = cursor.setElementState(41, cursor.transform.valueStateParser);
          continue;
        }
        case 7 : {
          Token t;
          if ((t = cursor.transform.advance()).kind != net.solbero.transform.pdf.PdfTransformConstants.KEY_Extensions) { throw new TransformException("Illegal start token, found [" 
              + t.toString() + "], expected KEY_Extensions"
              + " at position " + t.position); }
          frame.state = 3;
          result = cursor.setElementState(42, cursor.transform.valueStateParser);
          continue;
        }
        // Pages puts transform.pdfDictionaryParser4 into values[0] before delegating to
        // indirectRefParser with id 43, where the other keys copy nodeList[0]; state 9 then
        // replaces that slot with nodeList[0].
        case 8 : {
          Token t;
          if ((t = cursor.transform.advance()).kind != net.solbero.transform.pdf.PdfTransformConstants.KEY_Pages) { throw new TransformException("Illegal start token, found [" 
              + t.toString() + "], expected KEY_Pages"
              + " at position " + t.position); }
          frame.state = 9;
          frame.values[0] = cursor.transform.pdfDictionaryParser4;
          result = cursor.setElementState(43, cursor.transform.indirectRefParser);
          continue;
        }
        // Follow-up for Pages: takes nodeList[0] as the child left it, then counts the key through
        // state 3.
        case 9 : {
          frame.values[0] = cursor.transform.nodeList[0];
          frame.state = 3;
          continue;
        }
        // PageLabels carries three slots, 0, 3 and 8. They are copied from nodeList before the
        // child parser runs and copied again in state 11, so frame.values ends up with the values
        // the child left in those slots.
        case 10 : {
          Token t;
          if ((t = cursor.transform.advance()).kind != net.solbero.transform.pdf.PdfTransformConstants.KEY_PageLabels) { throw new TransformException("Illegal start token, found [" 
              + t.toString() + "], expected KEY_PageLabels"
              + " at position " + t.position); }
          frame.state = 11;
          frame.values[0] = cursor.transform.nodeList[0];
          frame.values[3] = cursor.transform.nodeList[3];
          frame.values[8] = cursor.transform.nodeList[8];
          result = cursor.setElementState(44, cursor.transform.valueStateParser);
          continue;
        }
        case 11 : {
          frame.values[0] = cursor.transform.nodeList[0];
          frame.values[3] = cursor.transform.nodeList[3];
          frame.values[8] = cursor.transform.nodeList[8];
          frame.state = 3;
          continue;
        }
        // Names and each later key with a follow-up state, up to FDF at 56 and 57, save values[0]
        // from nodeList before the child and read it back in the follow-up state. PageLabels,
        // OpenAction and Metadata differ only in which slots they carry.
        case 12 : {
          Token t;
          if ((t = cursor.transform.advance()).kind != net.solbero.transform.pdf.PdfTransformConstants.KEY_Names) { throw new TransformException("Illegal start token, found [" 
              + t.toString() + "], expected KEY_Names"
              + " at position " + t.position); }
          frame.state = 13;
          frame.values[0] = cursor.transform.nodeList[0];
          result = cursor.setElementState(45, cursor.transform.valueStateParser);
          continue;
        }
        case 13 : {
          frame.values[0] = cursor.transform.nodeList[0];
          frame.state = 3;
          continue;
        }
        case 14 : {
          Token t;
          if ((t = cursor.transform.advance()).kind != net.solbero.transform.pdf.PdfTransformConstants.KEY_Dests) { throw new TransformException("Illegal start token, found [" 
              + t.toString() + "], expected KEY_Dests"
              + " at position " + t.position); }
          frame.state = 15;
          frame.values[0] = cursor.transform.nodeList[0];
          result = cursor.setElementState(46, cursor.transform.valueStateParser);
          continue;
        }
        case 15 : {
          frame.values[0] = cursor.transform.nodeList[0];
          frame.state = 3;
          continue;
        }
        case 16 : {
          Token t;
          if ((t = cursor.transform.advance()).kind != net.solbero.transform.pdf.PdfTransformConstants.KEY_ViewerPreferences) { throw new TransformException("Illegal start token, found [" 
              + t.toString() + "], expected KEY_ViewerPreferences"
              + " at position " + t.position); }
          frame.state = 17;
          frame.values[0] = cursor.transform.nodeList[0];
          result = cursor.setElementState(47, cursor.transform.valueStateParser);
          continue;
        }
        case 17 : {
          frame.values[0] = cursor.transform.nodeList[0];
          frame.state = 3;
          continue;
        }
        case 18 : {
          Token t;
          if ((t = cursor.transform.advance()).kind != net.solbero.transform.pdf.PdfTransformConstants.KEY_PageLayout) { throw new TransformException("Illegal start token, found [" 
              + t.toString() + "], expected KEY_PageLayout"
              + " at position " + t.position); }
          frame.state = 3;
          result = cursor.setElementState(48, cursor.transform.valueStateParser);
          continue;
        }
        case 19 : {
          Token t;
          if ((t = cursor.transform.advance()).kind != net.solbero.transform.pdf.PdfTransformConstants.KEY_PageMode) { throw new TransformException("Illegal start token, found [" 
              + t.toString() + "], expected KEY_PageMode"
              + " at position " + t.position); }
          frame.state = 3;
          result = cursor.setElementState(49, cursor.transform.valueStateParser);
          continue;
        }
        case 20 : {
          Token t;
          if ((t = cursor.transform.advance()).kind != net.solbero.transform.pdf.PdfTransformConstants.KEY_Outlines) { throw new TransformException("Illegal start token, found [" 
              + t.toString() + "], expected KEY_Outlines"
              + " at position " + t.position); }
          frame.state = 21;
          frame.values[0] = cursor.transform.nodeList[0];
          result = cursor.setElementState(50, cursor.transform.valueStateParser);
          continue;
        }
        case 21 : {
          frame.values[0] = cursor.transform.nodeList[0];
          frame.state = 3;
          continue;
        }
        case 22 : {
          Token t;
          if ((t = cursor.transform.advance()).kind != net.solbero.transform.pdf.PdfTransformConstants.KEY_Threads) { throw new TransformException("Illegal start token, found [" 
              + t.toString() + "], expected KEY_Threads"
              + " at position " + t.position); }
          frame.state = 23;
          frame.values[0] = cursor.transform.nodeList[0];
          result = cursor.setElementState(51, cursor.transform.valueStateParser);
          continue;
        }
        case 23 : {
          frame.values[0] = cursor.transform.nodeList[0];
          frame.state = 3;
          continue;
        }
        // OpenAction carries slots 0 and 3 across its child parser; state 25 copies both back.
        case 24 : {
          Token t;
          if ((t = cursor.transform.advance()).kind != net.solbero.transform.pdf.PdfTransformConstants.KEY_OpenAction) { throw new TransformException("Illegal start token, found [" 
              + t.toString() + "], expected KEY_OpenAction"
              + " at position " + t.position); }
          frame.state = 25;
          frame.values[0] = cursor.transform.nodeList[0];
          frame.values[3] = cursor.transform.nodeList[3];
          result = cursor.setElementState(52, cursor.transform.valueStateParser);
          continue;
        }
        case 25 : {
          frame.values[0] = cursor.transform.nodeList[0];
          frame.values[3] = cursor.transform.nodeList[3];
          frame.state = 3;
          continue;
        }
        case 26 : {
          Token t;
          if ((t = cursor.transform.advance()).kind != net.solbero.transform.pdf.PdfTransformConstants.KEY_AA) { throw new TransformException("Illegal start token, found [" 
              + t.toString() + "], expected KEY_AA"
              + " at position " + t.position); }
          frame.state = 27;
          frame.values[0] = cursor.transform.nodeList[0];
          result = cursor.setElementState(53, cursor.transform.valueStateParser);
          continue;
        }
        case 27 : {
          frame.values[0] = cursor.transform.nodeList[0];
          frame.state = 3;
          continue;
        }
        case 28 : {
          Token t;
          if ((t = cursor.transform.advance()).kind != net.solbero.transform.pdf.PdfTransformConstants.KEY_URI) { throw new TransformException("Illegal start token, found [" 
              + t.toString() + "], expected KEY_URI"
              + " at position " + t.position); }
          frame.state = 29;
          frame.values[0] = cursor.transform.nodeList[0];
          result = cursor.setElementState(54, cursor.transform.valueStateParser);
          continue;
        }
        case 29 : {
          frame.values[0] = cursor.transform.nodeList[0];
          frame.state = 3;
          continue;
        }
        case 30 : {
          Token t;
          if ((t = cursor.transform.advance()).kind != net.solbero.transform.pdf.PdfTransformConstants.KEY_AcroForm) { throw new TransformException("Illegal start token, found [" 
              + t.toString() + "], expected KEY_AcroForm"
              + " at position " + t.position); }
          frame.state = 31;
          frame.values[0] = cursor.transform.nodeList[0];
          result = cursor.setElementState(55, cursor.transform.valueStateParser);
          continue;
        }
        case 31 : {
          frame.values[0] = cursor.transform.nodeList[0];
          frame.state = 3;
          continue;
        }
        // Metadata carries slots 0 and 1 across its child parser; state 33 copies both back.
        case 32 : {
          Token t;
          if ((t = cursor.transform.advance()).kind != net.solbero.transform.pdf.PdfTransformConstants.KEY_Metadata) { throw new TransformException("Illegal start token, found [" 
              + t.toString() + "], expected KEY_Metadata"
              + " at position " + t.position); }
          frame.state = 33;
          frame.values[0] = cursor.transform.nodeList[0];
          frame.values[1] = cursor.transform.nodeList[1];
          result = cursor.setElementState(56, cursor.transform.valueStateParser);
          continue;
        }
        case 33 : {
          frame.values[0] = cursor.transform.nodeList[0];
          frame.values[1] = cursor.transform.nodeList[1];
          frame.state = 3;
          continue;
        }
        case 34 : {
          Token t;
          if ((t = cursor.transform.advance()).kind != net.solbero.transform.pdf.PdfTransformConstants.KEY_StructTreeRoot) { throw new TransformException("Illegal start token, found [" 
              + t.toString() + "], expected KEY_StructTreeRoot"
              + " at position " + t.position); }
          frame.state = 35;
          frame.values[0] = cursor.transform.nodeList[0];
          result = cursor.setElementState(57, cursor.transform.valueStateParser);
          continue;
        }
        case 35 : {
          frame.values[0] = cursor.transform.nodeList[0];
          frame.state = 3;
          continue;
        }
        case 36 : {
          Token t;
          if ((t = cursor.transform.advance()).kind != net.solbero.transform.pdf.PdfTransformConstants.KEY_MarkInfo) { throw new TransformException("Illegal start token, found [" 
              + t.toString() + "], expected KEY_MarkInfo"
              + " at position " + t.position); }
          frame.state = 37;
          frame.values[0] = cursor.transform.nodeList[0];
          result = cursor.setElementState(58, cursor.transform.valueStateParser);
          continue;
        }
        case 37 : {
          frame.values[0] = cursor.transform.nodeList[0];
          frame.state = 3;
          continue;
        }
        case 38 : {
          Token t;
          if ((t = cursor.transform.advance()).kind != net.solbero.transform.pdf.PdfTransformConstants.KEY_Lang) { throw new TransformException("Illegal start token, found [" 
              + t.toString() + "], expected KEY_Lang"
              + " at position " + t.position); }
          frame.state = 3;
          result = cursor.setElementState(59, cursor.transform.valueStateParser);
          continue;
        }
        case 39 : {
          Token t;
          if ((t = cursor.transform.advance()).kind != net.solbero.transform.pdf.PdfTransformConstants.KEY_SpiderInfo) { throw new TransformException("Illegal start token, found [" 
              + t.toString() + "], expected KEY_SpiderInfo"
              + " at position " + t.position); }
          frame.state = 40;
          frame.values[0] = cursor.transform.nodeList[0];
          result = cursor.setElementState(60, cursor.transform.valueStateParser);
          continue;
        }
        case 40 : {
          frame.values[0] = cursor.transform.nodeList[0];
          frame.state = 3;
          continue;
        }
        case 41 : {
          Token t;
          if ((t = cursor.transform.advance()).kind != net.solbero.transform.pdf.PdfTransformConstants.KEY_OutputIntents) { throw new TransformException("Illegal start token, found [" 
              + t.toString() + "], expected KEY_OutputIntents"
              + " at position " + t.position); }
          frame.state = 42;
          frame.values[0] = cursor.transform.nodeList[0];
          result = cursor.setElementState(61, cursor.transform.valueStateParser);
          continue;
        }
        case 42 : {
          frame.values[0] = cursor.transform.nodeList[0];
          frame.state = 3;
          continue;
        }
        case 43 : {
          Token t;
          if ((t = cursor.transform.advance()).kind != net.solbero.transform.pdf.PdfTransformConstants.KEY_PieceInfo) { throw new TransformException("Illegal start token, found [" 
              + t.toString() + "], expected KEY_PieceInfo"
              + " at position " + t.position); }
          frame.state = 44;
          frame.values[0] = cursor.transform.nodeList[0];
          result = cursor.setElementState(62, cursor.transform.valueStateParser);
          continue;
        }
        case 44 : {
          frame.values[0] = cursor.transform.nodeList[0];
          frame.state = 3;
          continue;
        }
        case 45 : {
          Token t;
          if ((t = cursor.transform.advance()).kind != net.solbero.transform.pdf.PdfTransformConstants.KEY_OCProperties) { throw new TransformException("Illegal start token, found [" 
              + t.toString() + "], expected KEY_OCProperties"
              + " at position " + t.position); }
          frame.state = 46;
          frame.values[0] = cursor.transform.nodeList[0];
          result = cursor.setElementState(63, cursor.transform.valueStateParser);
          continue;
        }
        case 46 : {
          frame.values[0] = cursor.transform.nodeList[0];
          frame.state = 3;
          continue;
        }
        case 47 : {
          Token t;
          if ((t = cursor.transform.advance()).kind != net.solbero.transform.pdf.PdfTransformConstants.KEY_Perms) { throw new TransformException("Illegal start token, found [" 
              + t.toString() + "], expected KEY_Perms"
              + " at position " + t.position); }
          frame.state = 48;
          frame.values[0] = cursor.transform.nodeList[0];
          result = cursor.setElementState(64, cursor.transform.valueStateParser);
          continue;
        }
        case 48 : {
          frame.values[0] = cursor.transform.nodeList[0];
          frame.state = 3;
          continue;
        }
        case 49 : {
          Token t;
          if ((t = cursor.transform.advance()).kind != net.solbero.transform.pdf.PdfTransformConstants.KEY_Legal) { throw new TransformException("Illegal start token, found [" 
              + t.toString() + "], expected KEY_Legal"
              + " at position " + t.position); }
          frame.state = 50;
          frame.values[0] = cursor.transform.nodeList[0];
          result = cursor.setElementState(65, cursor.transform.valueStateParser);
          continue;
        }
        case 50 : {
          frame.values[0] = cursor.transform.nodeList[0];
          frame.state = 3;
          continue;
        }
        case 51 : {
          Token t;
          if ((t = cursor.transform.advance()).kind != net.solbero.transform.pdf.PdfTransformConstants.KEY_Requirements) { throw new TransformException("Illegal start token, found [" 
              + t.toString() + "], expected KEY_Requirements"
              + " at position " + t.position); }
          frame.state = 52;
          frame.values[0] = cursor.transform.nodeList[0];
          result = cursor.setElementState(66, cursor.transform.valueStateParser);
          continue;
        }
        case 52 : {
          frame.values[0] = cursor.transform.nodeList[0];
          frame.state = 3;
          continue;
        }
        case 53 : {
          Token t;
          if ((t = cursor.transform.advance()).kind != net.solbero.transform.pdf.PdfTransformConstants.KEY_Collection) { throw new TransformException("Illegal start token, found [" 
              + t.toString() + "], expected KEY_Collection"
              + " at position " + t.position); }
          frame.state = 54;
          frame.values[0] = cursor.transform.nodeList[0];
          result = cursor.setElementState(67, cursor.transform.valueStateParser);
          continue;
        }
        case 54 : {
          frame.values[0] = cursor.transform.nodeList[0];
          frame.state = 3;
          continue;
        }
        case 55 : {
          Token t;
          if ((t = cursor.transform.advance()).kind != net.solbero.transform.pdf.PdfTransformConstants.KEY_NeedsRendering) { throw new TransformException("Illegal start token, found [" 
              + t.toString() + "], expected KEY_NeedsRendering"
              + " at position " + t.position); }
          frame.state = 3;
          result = cursor.setElementState(68, cursor.transform.valueStateParser);
          continue;
        }
        case 56 : {
          Token t;
          if ((t = cursor.transform.advance()).kind != net.solbero.transform.pdf.PdfTransformConstants.KEY_FDF) { throw new TransformException("Illegal start token, found [" 
              + t.toString() + "], expected KEY_FDF"
              + " at position " + t.position); }
          frame.state = 57;
          frame.values[0] = cursor.transform.nodeList[0];
          result = cursor.setElementState(69, cursor.transform.valueStateParser);
          continue;
        }
        case 57 : {
          frame.values[0] = cursor.transform.nodeList[0];
          frame.state = 3;
          continue;
        }
        // Entry that is not a known key but matches ReferenceParser2. No token is checked here, so
        // the entry's tokens are left for referenceParser2 (id 34), and the frame resumes at state
        // 3 like a simple key.
        case 58 : {
          frame.state = 3;
          result = cursor.setElementState(34, cursor.transform.referenceParser2);
          continue;
        }
        // Any state outside 0 to 58 is treated as the end of the dictionary: the next pass runs
        // state 0 and demands END_DICTIONARY.
        default : {
          cursor.frames[cursor.depth].state = 0;
          continue;
        }
      }
      // Only states 1 and 2 break out of the switch to here. lastCount keeps the count before it
      // is zeroed, and state 4 picks the first key on the next pass.
      frame.lastCount = frame.count;
      frame.count = 0;
      frame.state = 4;
    }
    return result;
  }
  
  // Picks the parse state for the key token coming next.
  private int nextState(PdfCursor cursor) throws java.io.IOException
  {
    int scratch = 0; 
    int extra = 0; 
    // No record of keys already seen is kept, so keys may come in any order and a repeated key is
    // simply parsed again.
    switch (cursor.transform.tokenAt(1).kind) {
      case net.solbero.transform.pdf.PdfTransformConstants.KEY_Type : {
        return 5;
      } 
      case net.solbero.transform.pdf.PdfTransformConstants.KEY_Version : {
        return 6;
      } 
      case net.solbero.transform.pdf.PdfTransformConstants.KEY_Extensions : {
        return 7;
      } 
      case net.solbero.transform.pdf.PdfTransformConstants.KEY_Pages : {
        return 8;
      } 
      case net.solbero.transform.pdf.PdfTransformConstants.KEY_PageLabels : {
        return 10;
      } 
      case net.solbero.transform.pdf.PdfTransformConstants.KEY_Names : {
        return 12;
      } 
      case net.solbero.transform.pdf.PdfTransformConstants.KEY_Dests : {
        return 14;
      } 
      case net.solbero.transform.pdf.PdfTransformConstants.KEY_ViewerPreferences : {
        return 16;
      } 
      case net.solbero.transform.pdf.PdfTransformConstants.KEY_PageLayout : {
        return 18;
      } 
      case net.solbero.transform.pdf.PdfTransformConstants.KEY_PageMode : {
        return 19;
      } 
      case net.solbero.transform.pdf.PdfTransformConstants.KEY_Outlines : {
        return 20;
      } 
      case net.solbero.transform.pdf.PdfTransformConstants.KEY_Threads : {
        return 22;
      } 
      case net.solbero.transform.pdf.PdfTransformConstants.KEY_OpenAction : {
        return 24;
      } 
      case net.solbero.transform.pdf.PdfTransformConstants.KEY_AA : {
        return 26;
      } 
      case net.solbero.transform.pdf.PdfTransformConstants.KEY_URI : {
        return 28;
      } 
      case net.solbero.transform.pdf.PdfTransformConstants.KEY_AcroForm : {
        return 30;
      } 
      case net.solbero.transform.pdf.PdfTransformConstants.KEY_Metadata : {
        return 32;
      } 
      case net.solbero.transform.pdf.PdfTransformConstants.KEY_StructTreeRoot : {
        return 34;
      } 
      case net.solbero.transform.pdf.PdfTransformConstants.KEY_MarkInfo : {
        return 36;
      } 
      case net.solbero.transform.pdf.PdfTransformConstants.KEY_Lang : {
        return 38;
      } 
      case net.solbero.transform.pdf.PdfTransformConstants.KEY_SpiderInfo : {
        return 39;
      } 
      case net.solbero.transform.pdf.PdfTransformConstants.KEY_OutputIntents : {
        return 41;
      } 
      case net.solbero.transform.pdf.PdfTransformConstants.KEY_PieceInfo : {
        return 43;
      } 
      case net.solbero.transform.pdf.PdfTransformConstants.KEY_OCProperties : {
        return 45;
      } 
      case net.solbero.transform.pdf.PdfTransformConstants.KEY_Perms : {
        return 47;
      } 
      case net.solbero.transform.pdf.PdfTransformConstants.KEY_Legal : {
        return 49;
      } 
      case net.solbero.transform.pdf.PdfTransformConstants.KEY_Requirements : {
        return 51;
      } 
      case net.solbero.transform.pdf.PdfTransformConstants.KEY_Collection : {
        return 53;
      } 
      case net.solbero.transform.pdf.PdfTransformConstants.KEY_NeedsRendering : {
        return 55;
      } 
      case net.solbero.transform.pdf.PdfTransformConstants.KEY_FDF : {
        return 56;
      } 
      default : {
        // Not a catalog key: 58 if ReferenceParser2.matches accepts the transform and the current
        // frame's reader, otherwise control falls through to 0.
        if (ReferenceParser2.matches(cursor.transform, cursor.frames[cursor.depth].reader))
        {
          return 58;
        } 
      }
    }
    // 0 sends parse to its END_DICTIONARY check, so any other token at this point ends in
    // TransformException.
    return 0;
  }
}
