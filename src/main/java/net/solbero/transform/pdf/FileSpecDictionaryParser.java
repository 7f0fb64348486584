/*
 * Parses a file specification dictionary one key at a time, driven by a frame-based cursor. begin
 * consumes the token that opens the dictionary, and parse then runs a state machine over the
 * frame's state field. Each pass peeks at the next token, consumes a recognised key and hands its
 * value to a child parser through setElementState. When parse is called again, state 3 counts the
 * finished entry and selects the next key. A lookahead that matches no key either hands off to the
 * reference parser or ends at the closing token; attach and skip report the dictionary to the
 * handler by frame generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * State machine parser for a file specification dictionary.
 * 
 */
public final class FileSpecDictionaryParser implements Cloneable, ParseElement {
    /** The transform this parser works on. */
    final PdfTransform transform;

    /** The enclosing parsing context. */
    public PdfCursor context;

    /** The object this parser is started for. */
    public RandomAccessReader objectRef;

    /** The starting offset of this object. */
    public long startOffset;

    /** The starting mark. */
    public int startMark;



    /**
     * Creates an instance of a file spec dictionary parser.
     * 
     * @param transform the transform to use
     */
    public FileSpecDictionaryParser(net.solbero.transform.pdf.PdfTransform transform) {
        this.transform = transform;
    }

    /** Creates an empty uninitialized file spec dictionary parser. */
    public FileSpecDictionaryParser() {
        // transform stays null here; the parsing methods read the transform only through
        // context.transform and never through this field.
        this.transform = null;
    }

    /**
     * Ignores the parameter and returns this parser.
     */
    @Override
    public ParseElement withChildren(ParseElement[] children) {
      return this; // nothing to wrap
    }


    /**
     * Stores where the dictionary starts and checks that the next token opens a dictionary; an
     * IOException from the reader is rethrown as a TransformException carrying the cursor's
     * description.
     */
    @Override
    public final void begin(PdfCursor context)
            throws IOException {

        try {
            // The reader of the current frame, at index depth, is the object this dictionary
            // belongs to.
            objectRef = context.frames[context.depth].reader;

            // startOffset is taken before advance is called, so it marks the reader position just
            // ahead of the opening token.
            startOffset = context.transform.tokenEnd(objectRef);
            startMark = context.transform.getDepth();

            Token token;
            // advance consumes the token, so parse starts on the first key after the token the
            // message calls START_DICTIONARY (kind 8); any other kind aborts with its position.
            if ((token = context.transform.advance()).kind != 8)
                throw new TransformException(
                        "Illegal start token, found [" + token.toString() +
                        "], expected START_DICTIONARY at position " + token.position);
        }
        catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }


    /**
     * Object.clone makes a shallow copy, so the clone shares transform and objectRef and keeps
     * startOffset and startMark; only the cursor link is cleared, and attach or skip sets it
     * again.
     */
    @Override
    public final Object clone() {
        try {
            FileSpecDictionaryParser e = (FileSpecDictionaryParser)super.clone();
            e.context = null;
    
            return e;
        }
        catch (CloneNotSupportedException e) {
            // Can't happen since class supports Cloneable interface
            throw new Error("Can't happen???");
        }
    }

    /**
     * Runs the frame's state machine until size is no longer negative and returns that size; it
     * pauses each time a child parser is handed a value and resumes from frame.state on the next
     * call.
     */
    @Override
    public final int parse(PdfCursor context)
            throws IOException {

        // -1 keeps the loop running; only the closing state (0) and setElementState results assign
        // it.
        int size = -1;
        ParserState frame = context.frames[context.depth];

        // matched is cleared on every entry, before any state runs.
        frame.matched = false;

        while (size < 0) {
            switch (frame.state) {
            // Reached when selectState finds no known key and no reference, or from an unknown
            // state; the dictionary must close here, and the hex form of the token text is added
            // to the error to show unprintable bytes.
            case 0:
                {
                    Token token;
                    if ((token = context.transform.advance()).kind != 9)
                      throw new TransformException(
                           "Illegal end token, found [" + token.toString() +
                           " (" + Helper.getHexString(token.toString()) + ")]" +
                           ", expected END_DICTIONARY at position " + token.position);
                    // 0 ends the loop and tells the caller the dictionary is complete.
                    size = 0;
                    continue;
                }
            // Copies nodeList element by element into the frame's own savedValues array; later
            // writes through frame.values then change that copy and leave nodeList alone. nodeList
            // must be at least as long as savedValues.
            case 1:
                for (int i = 0; i < context.frames[context.depth].savedValues.length; i++)
                    context.frames[context.depth].savedValues[i] = context.transform.nodeList[i];
                context.frames[context.depth].values = context.frames[context.depth].savedValues;
                break;

            // Like state 1, this leaves through the restart code below, but without touching
            // values.
            case 2:
                break;

            // Reached on re-entry after a child parser finishes a value, so count grows by one per
            // parsed entry before the next key is chosen.
            case 3:
                frame.count++;
                // $FALL-THROUGH$
            case 4:
                // continue skips the restart code and runs the chosen state in the same call.
                frame.state = selectState(context);
                continue;

            // Consumes the key token named KEY_Type and parses its value with nameState; state 3
            // is stored first so the next call resumes with key selection.
            case 5:

                {
                    Token token;
                    if ((token = context.transform.advance()).kind != 17)
                        throw new TransformException(
                                "Illegal start token, found [" + token.toString() + "]" +
                                ", expected KEY_Type at position " + token.position);
                }
                frame.state = 3;
                // Each key state returns from the loop only when setElementState yields a
                // non-negative size; a negative result continues in state 3 within the same call.
                size = context.setElementState(33, context.transform.nameState);
                continue;
            // States 6 to 12 and 16 follow the same steps: check the key token, resume in state 3,
            // and hand the value to valueStateParser, each with its own element number.
            case 6:

                {
                    Token token;
                    if ((token = context.transform.advance()).kind != 146)
                        throw new TransformException(
                                "Illegal start token, found [" + token.toString() + "]" +
                                ", expected KEY_FS at position " + token.position);
                }
                frame.state = 3;
                size = context.setElementState(158, context.transform.valueStateParser);
                continue;
            case 7:

                {
                    Token token;
                    if ((token = context.transform.advance()).kind != 123)
                        throw new TransformException(
                                "Illegal start token, found [" + token.toString() + "]" +
                                ", expected KEY_F at position " + token.position);
                }
                frame.state = 3;
                size = context.setElementState(116, context.transform.valueStateParser);
                continue;
            case 8:

                {
                    Token token;
                    if ((token = context.transform.advance()).kind != 358)
                        throw new TransformException(
                                "Illegal start token, found [" + token.toString() + "]" +
                                ", expected KEY_DOS at position " + token.position);
                }
                frame.state = 3;
                size = context.setElementState(488, context.transform.valueStateParser);
                continue;
            case 9:

                {
                    Token token;
                    if ((token = context.transform.advance()).kind != 124)
                        throw new TransformException(
                                "Illegal start token, found [" + token.toString() + "]" +
                                ", expected KEY_UF at position " + token.position);
                }
                frame.state = 3;
                size = context.setElementState(489, context.transform.valueStateParser);
                continue;
            case 10:

                {
                    Token token;
                    if ((token = context.transform.advance()).kind != 359)
                        throw new TransformException(
                                "Illegal start token, found [" + token.toString() + "]" +
                                ", expected KEY_Mac at position " + token.position);
                }
                frame.state = 3;
                size = context.setElementState(447, context.transform.valueStateParser);
                continue;
            case 11:

                {
                    Token token;
                    if ((token = context.transform.advance()).kind != 360)
                        throw new TransformException(
                                "Illegal start token, found [" + token.toString() + "]" +
                                ", expected KEY_Unix at position " + token.position);
                }
                frame.state = 3;
                size = context.setElementState(490, context.transform.valueStateParser);
                continue;
            case 12:

                {
                    Token token;
                    if ((token = context.transform.advance()).kind != 71)
                        throw new TransformException(
                                "Illegal start token, found [" + token.toString() + "]" +
                                ", expected KEY_ID at position " + token.position);
                }
                frame.state = 3;
                size = context.setElementState(301, context.transform.valueStateParser);
                continue;
            case 13:

                {
                    Token token;
                    if ((token = context.transform.advance()).kind != 101)
                        throw new TransformException(
                                "Illegal start token, found [" + token.toString() + "]" +
                                ", expected KEY_V at position " + token.position);
                }
                frame.state = 3;
                // Same steps as the other key states, but the value for KEY_V goes to valueState
                // instead of valueStateParser.
                size = context.setElementState(119, context.transform.valueState);
                continue;
            case 14:

                {
                    Token token;
                    if ((token = context.transform.advance()).kind != 361)
                        throw new TransformException(
                                "Illegal start token, found [" + token.toString() + "]" +
                                ", expected KEY_EF at position " + token.position);
                }
                // KEY_EF resumes in state 15 rather than 3, so values[0] is refreshed from
                // nodeList[0] once the child returns.
                frame.state = 15;
                // values[0] is set from nodeList[0] before the hand-off as well, so the slot holds
                // the nodeList entry while the value is parsed.
                frame.values[0] = context.transform.nodeList[0];
                size = context.setElementState(491, context.transform.valueStateParser);
                continue;
            // Follow-up to KEY_EF: copies nodeList[0] into values[0] again and goes to key
            // selection without consuming a token.
            case 15:

                frame.values[0] = context.transform.nodeList[0];
                frame.state = 3;
                continue;
            case 16:

                {
                    Token token;
                    if ((token = context.transform.advance()).kind != 362)
                        throw new TransformException(
                                "Illegal start token, found [" + token.toString() + "]" +
                                ", expected KEY_RF at position " + token.position);
                }
                frame.state = 3;
                size = context.setElementState(492, context.transform.valueStateParser);
                continue;
            case 17:

                {
                    Token token;
                    if ((token = context.transform.advance()).kind != 59)
                        throw new TransformException(
                                "Illegal start token, found [" + token.toString() + "]" +
                                ", expected KEY_Thumb at position " + token.position);
                }
                // KEY_Thumb uses the same two-step pattern as KEY_EF, but for slots 0, 1 and 6,
                // which state 18 refreshes after the value is parsed.
                frame.state = 18;
                frame.values[0] = context.transform.nodeList[0];
                frame.values[1] = context.transform.nodeList[1];
                frame.values[6] = context.transform.nodeList[6];
                size = context.setElementState(85, context.transform.valueStateParser);
                continue;
            case 18:

                frame.values[0] = context.transform.nodeList[0];
                frame.values[1] = context.transform.nodeList[1];
                frame.values[6] = context.transform.nodeList[6];
                frame.state = 3;
                continue;
            // No key token is consumed here; selectState chose this state because ReferenceParser2
            // matched at the current reader, so referenceParser2 reads the input itself.
            case 19:

                frame.state = 3;
                size = context.setElementState(34, context.transform.referenceParser2);
                continue;
            default:
                // Unknown states fall back to the closing state, so the next pass requires the
                // end-of-dictionary token or throws.
                context.frames[context.depth].state = 0;
                continue; // illegal state!
            }
            // restart key selection
            frame.lastCount = frame.count;
            // Reached only from states 1 and 2, the only cases that break out of the switch; the
            // finished count is kept in lastCount and selection restarts in state 4 with a zero
            // count.
            frame.count = 0;
            frame.state = 4;
        }

        // Non-negative here: 0 after the closing token, otherwise the result of the last
        // setElementState call.
        return size;
    }


    /**
     * Maps the kind of tokenAt(1) to the state that handles that key, the same kind the state then
     * demands from advance. For example, kind 146 selects state 6, which expects KEY_FS.
     */
    private int selectState(PdfCursor context)
            throws IOException {

        int status = 0;
        int level = 0;

        switch (context.transform.tokenAt(1).kind) {

        case 17:
        {
            return 5;
        }

        case 146:
        {
            return 6;
        }

        case 123:
        {
            return 7;
        }

        case 358:
        {
            return 8;
        }

        case 124:
        {
            return 9;
        }

        case 359:
        {
            return 10;
        }

        case 360:
        {
            return 11;
        }

        case 71:
        {
            return 12;
        }

        case 101:
        {
            return 13;
        }

        case 361:
        {
            return 14;
        }

        case 362:
        {
            return 16;
        }

        case 59:
        {
            return 17;
        }

        default:
            // Any other token is first offered to ReferenceParser2 at the frame's reader; a match
            // selects state 19.
            if (ReferenceParser2.matches(context.transform, context.frames[context.depth].reader))
                return 19;
            // 0 leads to the closing state, so an unrecognised key that is not a reference fails
            // there unless it is the end token.
            return 0;
        }
    }

    /**
     * Nothing is undone at the end; begin's fields keep their values.
     */
    @Override
    public void end(PdfCursor context)
            throws IOException {

    }

    /**
     * Links this parser to the cursor and reports it, with the current frame's generation, to the
     * handler's start callback.
     */
    @Override
    public final void attach(PdfCursor context)
            throws IOException {

        this.context = context;
        context.handler.startFileSpecDictionaryParser(context.frames[context.depth].generation, this);
    }

    /**
     * Links the cursor and calls only the handler's end callback for the frame's generation;
     * unlike attach, this parser is not passed to it.
     */
    @Override
    public final void skip(PdfCursor context)
            throws IOException {

        this.context = context;
        context.handler.endFileSpecDictionaryParser(context.frames[context.depth].generation);
    }

}
