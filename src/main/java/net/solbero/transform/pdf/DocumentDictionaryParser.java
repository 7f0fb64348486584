/*
 * Parses a dictionary that opens with a kind-8 token and closes with a kind-9 token, as a state
 * machine that can be resumed. begin consumes the opening token. Each parse call then loops until
 * it either hands one entry's value to a child parser through setElementState, or consumes the
 * closing token and returns 0. Keys are chosen by looking at tokenAt(1). A listed key token is
 * consumed here and a parser for its value is requested; any other entry that starts with a name
 * is handed whole to referenceParser2. Progress is kept in the cursor's current ParserState frame
 * (state, count, lastCount) rather than in this object, so each call picks up where the last child
 * finished.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Keys may arrive in any order and any number of times: nextState keeps no memory of earlier keys,
 * so a repeated key is parsed again rather than rejected.
 */
public final class DocumentDictionaryParser implements Cloneable, ParseElement
{
    // Owning transform
    final PdfTransform transform;


    // Instance data
    public PdfCursor context;
    /**
     * node, startOffset and startLine are set together in begin from the current frame's reader,
     * transform.tokenEnd and transform.getDepth, before the opening token is consumed.
     */
    public RandomAccessReader node;
    public long startOffset;
    public int startLine;


    /**
     * Create parser with transform reference
     *
     * @param transform owning transform
     */
    public DocumentDictionaryParser(PdfTransform transform)
    {
        this.transform = transform;
    }


    /**
     * Create parser without a transform.
     */
    public DocumentDictionaryParser()
    {
        // With a null transform, the shown parsing steps still run, because they reach the
        // transform through the cursor passed in, not through this field.
        this.transform = null;
    }


    /**
     * Does not allow optimization; returns this parser.
     */
    @Override
    public ParseElement withChildren(ParseElement[] children)
    {
        // Ignores the given children and returns the same instance, so rebuilding a tree leaves
        // this parser as it is.
        return this;
    }


    /**
     * The clone drops its reference to the cursor.
     */
    @Override
    public final Object clone()
    {
        try
        {
            // super.clone copies every field shallowly, including node and the offsets; only
            // context is cleared, so the copy holds no cursor until attach or skip stores one.
            DocumentDictionaryParser copy = (DocumentDictionaryParser)super.clone();
            copy.context = null;
            return(copy);
        }
        catch (CloneNotSupportedException cns)
        {
            // The class implements Cloneable, so Object.clone cannot throw here; the Error only
            // satisfies the checked catch.
            throw new Error("Can't happen???");
        }
    }


    /**
     * Store context.
     * Attach instance to handler.
     *
     * @throws IOException
     */
    @Override
    public final void attach(PdfCursor context)
        throws IOException
    {
        this.context = context;
        // The handler receives this parser together with the current frame's generation; skip
        // sends the matching end callback instead.
        context.handler.startDocumentDictionaryParser(context.frames[context.depth].generation, this);
    }


    /**
     * Store context and tell the handler this element is skipped.
     *
     * @throws IOException
     */
    @Override
    public final void skip(PdfCursor context)
        throws IOException
    {
        this.context = context;
        // Only the end callback is sent; no token is read or checked on this path.
        context.handler.endDocumentDictionaryParser(context.frames[context.depth].generation);
    }


    /**
     * Record where this element starts and read the opening token.
     */
    @Override
    public final void begin(PdfCursor context)
        throws IOException
    {
        try
        {
            // Position data is captured before advance consumes the opening token.
            this.node = context.frames[context.depth].reader;
            this.startOffset = context.transform.tokenEnd(this.node);
            this.startLine = context.transform.getDepth();
            Token token;
            // Any opening token whose kind is not 8 aborts the element with a TransformException
            // that names the token found and its position.
            if ((token = context.transform.advance()).kind != 8)
                throw new TransformException("Illegal start token, found [" + token.toString() + "], expected START_DICTIONARY at position " + token.position);
            return;
        }
        catch (IOException ie)
        {
            // Reader failures are rewrapped with the cursor's description, so the error shows
            // where in the parse they happened.
            throw new TransformException(context.toString(), ie);
        }
    }


    /**
     * Nothing to do at the end of this element.
     */
    @Override
    public void end(PdfCursor context) throws IOException
    {
    }


    /**
     * Advance the state machine until a child element is requested
     * or this element is complete.
     */
    @Override
    public final int parse(PdfCursor context)
        throws IOException
    {
        // Initialize locals
        int matchState = -1; // stays negative while looping, otherwise returned
        // All progress lives in the current frame, so a call after a child finishes resumes
        // exactly where the previous call returned.
        ParserState state = context.frames[context.depth];
        state.matched = false;

        // The loop ends on the 0 at close or on a non-negative setElementState result; a negative
        // result keeps looping in the state that was set just before it.
        while (matchState < 0)
        {
            switch (state.state)
            {
                case 0:
                {
                    Token token;
                    // State 0 is reached when nextState finds no further entry, or after an
                    // unknown state. The next token must then be kind 9, or the dictionary is
                    // rejected, with the token's text also given in hex.
                    if ((token = context.transform.advance()).kind != 9)
                        throw new TransformException("Illegal end token, found [" + token.toString() + " (" + Helper.getHexString(token.toString()) + ")], expected END_DICTIONARY at position " + token.position);

                    matchState = 0;
                    continue;
                }

                case 1:
                    // Entry state: binds the frame's values to the transform's nodeList, then
                    // drops out of the switch to reset the counter and choose the first key.
                    context.frames[context.depth].values = context.transform.nodeList;
                    break;

                case 2:
                    break;

                case 3:
                    // Resumed here after a child parsed one entry's value; count tallies the
                    // entries, then control falls through to choose the next key.
                    state.count++;

                case 4:
                    state.state = nextState(context);
                    continue;

                case 5:
                {
                    // advance re-reads the key that nextState saw through tokenAt(1) and checks
                    // its kind, so the lookahead and the consumed token must agree.
                    Token token;
                    if ((token = context.transform.advance()).kind != 17)
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Type at position " + token.position);

                    // Example: for an entry whose key token has kind 17, nextState returns 5, the
                    // key is consumed, state becomes 3 and nameState is requested as element 33;
                    // when that finishes, parse resumes at 3, count goes from 0 to 1, and the next
                    // key is chosen.
                    state.state = 3;
                    matchState = context.setElementState(33, context.transform.nameState);
                    continue;
                }

                case 6:
                {
                    Token token;
                    if ((token = context.transform.advance()).kind != 22)
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Version at position " + token.position);

                    state.state = 3;
                    matchState = context.setElementState(41, context.transform.valueStateParser);
                    continue;
                }

                case 7:
                {
                    Token token;
                    if ((token = context.transform.advance()).kind != 123)
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_F at position " + token.position);

                    state.state = 3;
                    matchState = context.setElementState(116, context.transform.valueStateParser);
                    continue;
                }

                case 8:
                {
                    Token token;
                    if ((token = context.transform.advance()).kind != 71)
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_ID at position " + token.position);

                    state.state = 3;
                    matchState = context.setElementState(301, context.transform.valueStateParser);
                    continue;
                }

                case 9:
                {
                    Token token;
                    if ((token = context.transform.advance()).kind != 380)
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_MainImage at position " + token.position);

                    state.state = 3;
                    matchState = context.setElementState(508, context.transform.valueStateParser);
                    continue;
                }

                case 10:
                {
                    Token token;
                    if ((token = context.transform.advance()).kind != 378)
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Tags at position " + token.position);

                    state.state = 3;
                    // The Tags value, and likewise the Inks value, goes to arrayValueParser
                    // instead of valueStateParser.
                    matchState = context.setElementState(507, context.transform.arrayValueParser);
                    continue;
                }

                case 11:
                {
                    Token token;
                    if ((token = context.transform.advance()).kind != 366)
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Size at position " + token.position);

                    state.state = 3;
                    matchState = context.setElementState(397, context.transform.valueStateParser);
                    continue;
                }

                case 12:
                {
                    Token token;
                    if ((token = context.transform.advance()).kind != 367)
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_CropRect at position " + token.position);

                    state.state = 3;
                    matchState = context.setElementState(496, context.transform.valueStateParser);
                    continue;
                }

                case 13:
                {
                    Token token;
                    if ((token = context.transform.advance()).kind != 374)
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Overprint at position " + token.position);

                    state.state = 3;
                    matchState = context.setElementState(503, context.transform.valueStateParser);
                    continue;
                }

                case 14:
                {
                    Token token;
                    if ((token = context.transform.advance()).kind != 381)
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Inks at position " + token.position);

                    state.state = 3;
                    matchState = context.setElementState(509, context.transform.arrayValueParser);
                    continue;
                }

                case 15:
                {
                    Token token;
                    if ((token = context.transform.advance()).kind != 382)
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_IncludedImageDimensions at position " + token.position);

                    state.state = 3;
                    matchState = context.setElementState(510, context.transform.valueStateParser);
                    continue;
                }

                case 16:
                {
                    Token token;
                    if ((token = context.transform.advance()).kind != 383)
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_IncludedImageQuality at position " + token.position);

                    state.state = 3;
                    matchState = context.setElementState(511, context.transform.valueStateParser);
                    continue;
                }

                case 17:
                    state.state = 3;
                    // No token is consumed here: ReferenceParser2.begin reads the entry's name
                    // itself, so the whole entry becomes the single child element 34.
                    matchState = context.setElementState(34, context.transform.referenceParser2);
                    continue;

                default:
                    // Unknown state - finish on the next pass
                    context.frames[context.depth].state = 0;
                    // State 0 still expects the closing token, so an unknown state ends the
                    // dictionary instead of skipping ahead.
                    continue;
            }

            // Reached only from states 1 and 2: the old count is kept in lastCount, and counting
            // restarts at zero before state 4 chooses a key.
            state.lastCount = state.count;
            state.count = 0;
            state.state = 4;
        }

        // Returns 0 after the closing token, or otherwise the element state that setElementState
        // returned for the child.
        return(matchState);
    }


    /**
     * Choose the next state from the upcoming token.
     */
    private int nextState(PdfCursor configuration)
        throws IOException
    {
        int state = 0;
        int index = 0;
        // Looks one token ahead with tokenAt(1); the chosen state then consumes that same token,
        // so each case here must stay paired with its kind check in parse.
        switch (configuration.transform.tokenAt(1).kind)
        {
            case 17: // KEY_Type
                return(5);

            case 22: // KEY_Version
                return(6);

            // Kinds map to states by key, not in numeric order: KEY_ID goes to 8 and KEY_F goes to
            // 7.
            case 71: // KEY_ID
                return(8);

            case 123: // KEY_F
                return(7);

            case 366: // KEY_Size
                return(11);

            case 367: // KEY_CropRect
                return(12);

            case 374: // KEY_Overprint
                return(13);

            case 378: // KEY_Tags
                return(10);

            case 380: // KEY_MainImage
                return(9);

            case 381: // KEY_Inks
                return(14);

            case 382: // KEY_IncludedImageDimensions
                return(15);

            case 383: // KEY_IncludedImageQuality
                return(16);

            default:
                // Any other token that starts a name becomes a generic entry. Otherwise 0 sends
                // parse to expect the closing token, which raises an error for anything but kind
                // 9.
                if (ReferenceParser2.matches(configuration.transform, configuration.frames[configuration.depth].reader))
                    return(17);

                return(0);
        }
    }
}
