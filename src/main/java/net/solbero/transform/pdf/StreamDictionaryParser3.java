/*
 * Parses a stream dictionary with a state machine driven by the frame at the cursor's current
 * depth. begin consumes the opening dictionary token; each parse call then reads one recognised
 * key and hands its value to a child parser through setElementState. The filter, decode-parameter
 * and Extends keys take an extra follow-up state that refreshes slots of frame.values after the
 * child returns. selectState chooses the next key from the kind of the lookahead token. An
 * unmatched lookahead goes to referenceParser2 or to the closing token, and attach and skip report
 * the parser to the handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * State machine parser for a stream dictionary.
 * 
 */
public final class StreamDictionaryParser3 implements Cloneable, ParseElement {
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
     * Creates an instance of a stream dictionary parser.
     * 
     * @param transform the transform to use
     */
    public StreamDictionaryParser3(net.solbero.transform.pdf.PdfTransform transform) {
        this.transform = transform;
    }

    /** Creates an empty uninitialized stream dictionary parser. */
    public StreamDictionaryParser3() {
        // transform stays null; parsing uses context.transform instead.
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
     * Keeps the frame's reader, the reader position from tokenEnd and the transform depth, then
     * consumes a token that must be START_DICTIONARY (kind 8); IOExceptions are rethrown as
     * TransformException.
     */
    @Override
    public final void begin(PdfCursor context)
            throws IOException {

        try {
            objectRef = context.frames[context.depth].reader;

            startOffset = context.transform.tokenEnd(objectRef);
            startMark = context.transform.getDepth();

            Token token;
            if ((token = context.transform.advance()).kind != 8)
                throw new TransformException(
                        "Illegal start token, found [" + token.toString() +
                        "], expected START_DICTIONARY at position " + token.position);
        }
        catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }


    @Override
    public final Object clone() {
        try {
            StreamDictionaryParser3 e = (StreamDictionaryParser3)super.clone();
            // A shallow clone: transform, objectRef and the offsets are kept, and only the cursor
            // link is cleared until attach or skip sets it again.
            e.context = null;
    
            return e;
        }
        catch (CloneNotSupportedException e) {
            // Can't happen since class supports Cloneable interface
            throw new Error("Can't happen???");
        }
    }

    /**
     * Loops until size is non-negative. For example, with a Length key next: state 4 selects 7,
     * state 7 consumes KEY_Length, stores state 3 and returns the child's size; the next call
     * counts the entry in state 3 and selects again, until state 0 reads the end token and returns
     * 0.
     */
    @Override
    public final int parse(PdfCursor context)
            throws IOException {

        int size = -1;
        ParserState frame = context.frames[context.depth];

        frame.matched = false;

        while (size < 0) {
            switch (frame.state) {
            case 0:
                {
                    Token token;
                    // Kind 9 is required to close the dictionary; the error shows the token text
                    // and its hex form.
                    if ((token = context.transform.advance()).kind != 9)
                      throw new TransformException(
                           "Illegal end token, found [" + token.toString() +
                           " (" + Helper.getHexString(token.toString()) + ")]" +
                           ", expected END_DICTIONARY at position " + token.position);
                    size = 0;
                    continue;
                }
            case 1:
                // savedValues receives an element-wise copy of nodeList, so the later writes to
                // values[0], [1] and [2] stay in the frame's copy. nodeList must be at least as
                // long as savedValues.
                for (int i = 0; i < context.frames[context.depth].savedValues.length; i++)
                    context.frames[context.depth].savedValues[i] = context.transform.nodeList[i];
                context.frames[context.depth].values = context.frames[context.depth].savedValues;
                break;

            // State 2 also exits to the restart code, without changing values.
            case 2:
                break;

            case 3:
                // Reached after a child parser returns; the increment counts the finished entry.
                frame.count++;
                // $FALL-THROUGH$
            case 4:
                frame.state = selectState(context);
                continue;

            case 5:

                {
                    Token token;
                    if ((token = context.transform.advance()).kind != 17)
                        throw new TransformException(
                                "Illegal start token, found [" + token.toString() + "]" +
                                ", expected KEY_Type at position " + token.position);
                }
                frame.state = 3;
                // KEY_Type and KEY_Subtype both take name values through nameState, with different
                // element numbers.
                size = context.setElementState(33, context.transform.nameState);
                continue;
            case 6:

                {
                    Token token;
                    if ((token = context.transform.advance()).kind != 119)
                        throw new TransformException(
                                "Illegal start token, found [" + token.toString() + "]" +
                                ", expected KEY_Subtype at position " + token.position);
                }
                frame.state = 3;
                size = context.setElementState(286, context.transform.nameState);
                continue;
            case 7:

                {
                    Token token;
                    if ((token = context.transform.advance()).kind != 255)
                        throw new TransformException(
                                "Illegal start token, found [" + token.toString() + "]" +
                                ", expected KEY_Length at position " + token.position);
                }
                frame.state = 3;
                // KEY_Length and the other single-step keys (F, N, First) hand the value to
                // valueStateParser and resume in state 3.
                size = context.setElementState(30, context.transform.valueStateParser);
                continue;
            case 8:

                {
                    Token token;
                    if ((token = context.transform.advance()).kind != 256)
                        throw new TransformException(
                                "Illegal start token, found [" + token.toString() + "]" +
                                ", expected KEY_Filter at position " + token.position);
                }
                // KEY_Filter resumes in state 9, so slot 2 is reset from nodeList after the filter
                // value is parsed.
                frame.state = 9;
                // Before the hand-off, slot 2 holds transform.filterState, the same parser that
                // receives the value.
                frame.values[2] = context.transform.filterState;
                size = context.setElementState(31, context.transform.filterState);
                continue;
            case 9:

                // Follow-up to KEY_Filter: slot 2 goes back to nodeList[2] and selection continues
                // without reading a token.
                frame.values[2] = context.transform.nodeList[2];
                frame.state = 3;
                continue;
            case 10:

                {
                    Token token;
                    if ((token = context.transform.advance()).kind != 258)
                        throw new TransformException(
                                "Illegal start token, found [" + token.toString() + "]" +
                                ", expected KEY_DecodeParms at position " + token.position);
                }
                frame.state = 11;
                // While the DecodeParms value is parsed, slot 0 holds
                // transform.decodeParmsDictionary; state 11 then puts nodeList[0] back.
                frame.values[0] = context.transform.decodeParmsDictionary;
                size = context.setElementState(32, context.transform.valueStateParser);
                continue;
            case 11:

                frame.values[0] = context.transform.nodeList[0];
                frame.state = 3;
                continue;
            case 12:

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
            case 13:

                {
                    Token token;
                    if ((token = context.transform.advance()).kind != 257)
                        throw new TransformException(
                                "Illegal start token, found [" + token.toString() + "]" +
                                ", expected KEY_FFilter at position " + token.position);
                }
                // KEY_FFilter mirrors KEY_Filter: filterState in slot 2 during the hand-off, then
                // state 14 restores nodeList[2].
                frame.state = 14;
                frame.values[2] = context.transform.filterState;
                size = context.setElementState(287, context.transform.filterState);
                continue;
            case 14:

                frame.values[2] = context.transform.nodeList[2];
                frame.state = 3;
                continue;
            case 15:

                {
                    Token token;
                    if ((token = context.transform.advance()).kind != 259)
                        throw new TransformException(
                                "Illegal start token, found [" + token.toString() + "]" +
                                ", expected KEY_FDecodeParms at position " + token.position);
                }
                frame.state = 16;
                // KEY_FDecodeParms mirrors KEY_DecodeParms, using slot 0 and follow-up state 16.
                frame.values[0] = context.transform.decodeParmsDictionary;
                size = context.setElementState(288, context.transform.valueStateParser);
                continue;
            case 16:

                frame.values[0] = context.transform.nodeList[0];
                frame.state = 3;
                continue;
            case 17:

                {
                    Token token;
                    if ((token = context.transform.advance()).kind != 100)
                        throw new TransformException(
                                "Illegal start token, found [" + token.toString() + "]" +
                                ", expected KEY_N at position " + token.position);
                }
                frame.state = 3;
                size = context.setElementState(118, context.transform.valueStateParser);
                continue;
            case 18:

                {
                    Token token;
                    if ((token = context.transform.advance()).kind != 222)
                        throw new TransformException(
                                "Illegal start token, found [" + token.toString() + "]" +
                                ", expected KEY_First at position " + token.position);
                }
                frame.state = 3;
                size = context.setElementState(233, context.transform.valueStateParser);
                continue;
            case 19:

                {
                    Token token;
                    if ((token = context.transform.advance()).kind != 470)
                        throw new TransformException(
                                "Illegal start token, found [" + token.toString() + "]" +
                                ", expected KEY_Extends at position " + token.position);
                }
                // KEY_Extends sets slots 0 and 1 from nodeList both before the hand-off and in
                // state 20 after it.
                frame.state = 20;
                frame.values[0] = context.transform.nodeList[0];
                frame.values[1] = context.transform.nodeList[1];
                size = context.setElementState(578, context.transform.valueStateParser);
                continue;
            case 20:

                frame.values[0] = context.transform.nodeList[0];
                frame.values[1] = context.transform.nodeList[1];
                frame.state = 3;
                continue;
            case 21:

                // No key token is consumed: ReferenceParser2 matched at the frame's reader, and
                // referenceParser2 reads from there.
                frame.state = 3;
                size = context.setElementState(34, context.transform.referenceParser2);
                continue;
            default:
                // Unknown states become the closing state, which demands the end-of-dictionary
                // token.
                context.frames[context.depth].state = 0;
                continue; // illegal state!
            }
            // restart key selection
            frame.lastCount = frame.count;
            // Only states 1 and 2 break out of the switch to reach this; the finished count moves
            // to lastCount and selection restarts in state 4.
            frame.count = 0;
            frame.state = 4;
        }

        // 0 after the closing token, otherwise the non-negative size from the last hand-off.
        return size;
    }


    /**
     * Chooses a key state from tokenAt(1).kind; each chosen state then requires that same kind
     * from advance. Kind 256, for example, gives state 8 (KEY_Filter). The follow-up states 9, 11,
     * 14, 16 and 20 are never returned here.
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

        case 119:
        {
            return 6;
        }

        case 255:
        {
            return 7;
        }

        case 256:
        {
            return 8;
        }

        case 258:
        {
            return 10;
        }

        case 123:
        {
            return 12;
        }

        case 257:
        {
            return 13;
        }

        case 259:
        {
            return 15;
        }

        case 100:
        {
            return 17;
        }

        case 222:
        {
            return 18;
        }

        case 470:
        {
            return 19;
        }

        default:
            // Other kinds are tried as a reference at the current frame's reader; a match gives
            // state 21.
            if (ReferenceParser2.matches(context.transform, context.frames[context.depth].reader))
                return 21;
            // 0 sends parsing to the closing state, which throws unless the token is the end
            // token.
            return 0;
        }
    }

    /**
     * end does nothing, and begin's recorded fields remain as they are.
     */
    @Override
    public void end(PdfCursor context)
            throws IOException {

    }

    @Override
    public final void attach(PdfCursor context)
            throws IOException {

        this.context = context;
        // attach passes the frame's generation and this parser to the handler's start callback.
        context.handler.startStreamDictionaryParser3(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor context)
            throws IOException {

        this.context = context;
        // skip gives the handler's end callback only the generation.
        context.handler.endStreamDictionaryParser3(context.frames[context.depth].generation);
    }

}
