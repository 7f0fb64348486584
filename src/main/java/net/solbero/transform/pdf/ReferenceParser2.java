/*
 * Parses one dictionary entry made of a name followed by at most one value. begin reads the name
 * through NameState.readName into token. parse then picks the value's parser from up to three
 * lookahead tokens, requests it as a child, and returns 0 on the next call. Most value kinds use
 * parsers held by the transform, but three cases take parsers from the parent frame's values
 * slots, so the enclosing parser supplies those. When no value shape is recognised, the entry
 * completes with the name alone.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ReferenceParser2 implements Cloneable, ParseElement
{
    // Owning transform
    final PdfTransform transform;


    // Instance data
    public Token token;
    public PdfCursor context;
    /**
     * Captured in begin before the name is read, so they mark where the entry starts.
     */
    public RandomAccessReader startNode;
    public long startOffset;
    public int startLine;


    /**
     * Create parser with transform reference
     *
     * @param transform owning transform
     */
    public ReferenceParser2(PdfTransform transform)
    {
        this.transform = transform;
    }


    /**
     * Create parser without a transform.
     */
    public ReferenceParser2()
    {
        this.transform = null;
    }


    /**
     * Does not allow optimization; returns this parser.
     */
    @Override
    public ParseElement withChildren(ParseElement[] children)
    {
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
            // Fields are copied shallowly; only the cursor reference is cleared on the copy.
            ReferenceParser2 copy = (ReferenceParser2)super.clone();
            copy.context = null;
            return(copy);
        }
        catch (CloneNotSupportedException cns)
        {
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
        // Passes this parser and the frame's generation to the handler's start callback.
        context.handler.startReferenceParser2(context.frames[context.depth].generation, this);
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
        // Sends only the end callback; the name is not read on this path.
        context.handler.endReferenceParser2(context.frames[context.depth].generation);
    }


    /**
     * Record where this element starts and read its name token.
     */
    @Override
    public final void begin(PdfCursor context)
        throws IOException
    {
        try
        {
            this.startNode = context.frames[context.depth].reader;
            this.startOffset = context.transform.tokenEnd(this.startNode);
            this.startLine = context.transform.getDepth();
            // The name is consumed here, so a parent that hands an entry to this class, such as
            // DocumentDictionaryParser in its state 17, must not consume the name first.
            this.token = NameState.readName(context);
            return;
        }
        catch (IOException ie)
        {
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
        // State persists in the cursor frame, which lets parse resume after the value child
        // returns.
        ParserState state = context.frames[context.depth];
        state.matched = false;

        while (matchState < 0)
        {
            switch (state.state)
            {
                case 0:
                    matchState = 0;
                    continue;

                // Entry state: this needs a frame at depth minus one whose values array is at
                // least as long as savedValues, or the copy fails with an index error.
                case 1:
                    // Start from a copy of the parent's values
                    for(int i = 0; i < context.frames[context.depth].savedValues.length; i++)
                        context.frames[context.depth].savedValues[i] = context.frames[context.depth - 1].values[i];

                    context.frames[context.depth].values = context.frames[context.depth].savedValues;
                    break;

                case 2:
                    break;

                case 3:
                    // Every value state sets 0 before requesting its child, so once the single
                    // value is done the next call returns 0.
                    state.state = 0;
                    matchState = context.setElementState(19, context.transform.realValueTransform);
                    continue;

                case 4:
                    state.state = 0;
                    matchState = context.setElementState(20, context.transform.literalStringOperand);
                    continue;

                case 5:
                    state.state = 0;
                    matchState = context.setElementState(21, context.transform.hexStringState);
                    continue;

                case 6:
                    state.state = 0;
                    matchState = context.setElementState(22, context.transform.nameState);
                    continue;

                case 7:
                    state.state = 0;
                    matchState = context.setElementState(23, context.transform.booleanTypeTransform);
                    continue;

                case 8:
                    state.state = 0;
                    matchState = context.setElementState(24, context.transform.nullObject);
                    continue;

                case 9:
                    state.state = 0;
                    // Kinds 6 and 8, and the integer pattern ending in kind 12, use parsers from
                    // the parent frame's slots 3, 0 and 4, read straight from the parent rather
                    // than from the copy made in state 1.
                    matchState = context.setElementState(25, context.frames[context.depth - 1].values[3]);
                    continue;

                case 10:
                    state.state = 0;
                    matchState = context.setElementState(26, context.frames[context.depth - 1].values[0]);
                    continue;

                case 11:
                    state.state = 0;
                    matchState = context.setElementState(8, context.frames[context.depth - 1].values[4]);
                    continue;

                case 12:
                    state.state = 0;
                    matchState = context.setElementState(27, context.transform.indirectRefParser);
                    continue;

                case 13:
                    state.state = 0;
                    matchState = context.setElementState(28, context.transform.integerTypeParser);
                    continue;

                default:
                    // Unknown state - finish on the next pass
                    context.frames[context.depth].state = 0;
                    continue;
            }

            // States 1 and 2 arrive here; nextState may return 0, which ends the entry on the next
            // pass with no value.
            state.state = nextState(context);
        }

        return(matchState);
    }


    /**
     * Lets enclosing dictionaries apply the same test that begin depends on: the entry must open
     * with a name.
     */
    public static boolean matches(PdfTransform transform, RandomAccessReader reader)
        throws IOException
    {
        int matched = 1;
        return(NameState.startsName(transform, reader));
    }


    /**
     * Choose the next state from the upcoming tokens.
     */
    private int nextState(PdfCursor configuration)
        throws IOException
    {
        int state = 0;
        int index = 0;
        // Kinds 15, 807 and 808 are tested first; after that the name test comes before the
        // remaining kinds, so any other token that starts a name is taken as a name value.
        switch (configuration.transform.tokenAt(1).kind)
        {
            case 15:
                return(4);

            case 807:
                return(3);

            case 808:
                return(5);

            default:
                if (NameState.startsName(configuration.transform, configuration.frames[configuration.depth].reader))
                    return(6);

                switch (configuration.transform.tokenAt(1).kind)
                {
                    case 5:
                        return(8);

                    case 6:
                        return(9);

                    case 8:
                        return(10);

                    case 806:
                        // Two integers followed by a keyword
                        if (configuration.transform.tokenAt(2).kind == 806 && configuration.transform.tokenAt(3).kind == 12)
                            return(11);

                        if (configuration.transform.tokenAt(2).kind == 806 && configuration.transform.tokenAt(3).kind == 14)
                            return(12);

                        return(13);

                    case 809:
                        return(7);

                    default:
                        // Unrecognised lookahead: the entry ends after its name.
                        return(0);
                }
        }
    }
}
