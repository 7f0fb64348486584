/*
 * Parses a dictionary that only knows the Type key, using the same frame-driven state machine as
 * the other dictionary parsers. begin consumes the opening dictionary token, and parse then loops
 * over frame.state: a Type key goes to nameState and a reference goes to referenceParser2. Any
 * other lookahead leads to the closing state. Key selection happens in selectState on the next
 * token's kind, and attach and skip report the parser to the handler by frame generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * State machine parser for a dictionary with a Type entry.
 * 
 */
public final class PlainDictionaryParser implements Cloneable, ParseElement {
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
     * Creates an instance of a dictionary parser.
     * 
     * @param transform the transform to use
     */
    public PlainDictionaryParser(net.solbero.transform.pdf.PdfTransform transform) {
        this.transform = transform;
    }

    /** Creates an empty uninitialized dictionary parser. */
    public PlainDictionaryParser() {
        // transform stays null; parsing reads the transform only through context.transform.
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
     * Records the reader, its position and the transform depth, then requires the token the
     * message calls START_DICTIONARY (kind 8); IOExceptions are rethrown as TransformException
     * with the cursor's description.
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
            PlainDictionaryParser e = (PlainDictionaryParser)super.clone();
            // The shallow clone keeps the other fields but drops the cursor, so it is not tied to
            // the frame stack until attach or skip runs.
            e.context = null;
    
            return e;
        }
        catch (CloneNotSupportedException e) {
            // Can't happen since class supports Cloneable interface
            throw new Error("Can't happen???");
        }
    }

    /**
     * Returns 0 once the closing token is read, or the first non-negative setElementState result
     * after a hand-off to a child parser; a later call resumes from frame.state.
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
                    if ((token = context.transform.advance()).kind != 9)
                      throw new TransformException(
                           "Illegal end token, found [" + token.toString() +
                           " (" + Helper.getHexString(token.toString()) + ")]" +
                           ", expected END_DICTIONARY at position " + token.position);
                    // Kind 9 is the only token accepted here; anything else throws with the token
                    // text in hex.
                    size = 0;
                    continue;
                }
            case 1:
                // Unlike the savedValues copy used by other parsers, values now refers to the same
                // array as nodeList, so writes through frame.values would change nodeList itself.
                context.frames[context.depth].values = context.transform.nodeList;
                break;

            case 2:
                break;

            case 3:
                // Counts the entry just finished, then falls into key selection.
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
                // frame.state is set to 3 before the hand-off, so the next call counts this entry
                // and selects the next key.
                size = context.setElementState(33, context.transform.nameState);
                continue;
            case 6:

                // Chosen only when ReferenceParser2 matched; no key token is consumed before
                // referenceParser2 takes over.
                frame.state = 3;
                size = context.setElementState(34, context.transform.referenceParser2);
                continue;
            default:
                // An unknown state is turned into the closing state, which then requires the end
                // token.
                context.frames[context.depth].state = 0;
                continue; // illegal state!
            }
            // restart key selection
            frame.lastCount = frame.count;
            // Only states 1 and 2 reach here: lastCount keeps the finished count, and selection
            // restarts in state 4 with a zero count.
            frame.count = 0;
            frame.state = 4;
        }

        return size;
    }


    private int selectState(PdfCursor context)
            throws IOException {

        int status = 0;
        int level = 0;

        // Kind 17 selects state 5, which then consumes the token as KEY_Type; every other kind is
        // tested as a reference.
        switch (context.transform.tokenAt(1).kind) {

        case 17:
        {
            return 5;
        }

        default:
            if (ReferenceParser2.matches(context.transform, context.frames[context.depth].reader))
                return 6;
            // 0 sends parsing to the closing state.
            return 0;
        }
    }

    @Override
    public void end(PdfCursor context)
            throws IOException {

    }

    @Override
    public final void attach(PdfCursor context)
            throws IOException {

        this.context = context;
        // Passes the current frame's generation and this parser to the handler's start callback.
        context.handler.startPlainDictionaryParser(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor context)
            throws IOException {

        this.context = context;
        // Only the generation goes to the end callback.
        context.handler.endPlainDictionaryParser(context.frames[context.depth].generation);
    }

}
