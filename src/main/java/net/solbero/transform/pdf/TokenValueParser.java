/*
 * Parses a run of values. On entry it first requests valueStateParser as a child. It then keeps
 * requesting one parser for each following token, chosen through tokenAt(1), and counts each
 * finished value, until a token of no listed kind ends the run with 0. begin consumes nothing, so
 * the first token belongs to that leading child. Progress is held in the cursor's current frame
 * and resumed across calls. Names and kinds 6 and 8 use parsers from the parent frame's values
 * slots 2, 3 and 0.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class TokenValueParser implements Cloneable, ParseElement
{
    // Owning transform
    final PdfTransform transform;


    // Instance data
    public PdfCursor context;
    /**
     * Set in begin from the current frame's reader and the transform; no token is consumed at that
     * point.
     */
    public RandomAccessReader node;
    public long startOffset;
    public int startLine;


    /**
     * Create parser with transform reference
     *
     * @param transform owning transform
     */
    public TokenValueParser(PdfTransform transform)
    {
        this.transform = transform;
    }


    /**
     * Create parser without a transform.
     */
    public TokenValueParser()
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
            // The copy keeps the positions but has no cursor until attach or skip runs.
            TokenValueParser copy = (TokenValueParser)super.clone();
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
        context.handler.startTokenValueParser(context.frames[context.depth].generation, this);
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
        // Sends only the end callback, without reading any value.
        context.handler.endTokenValueParser(context.frames[context.depth].generation);
    }


    /**
     * Record where this element starts.
     */
    @Override
    public final void begin(PdfCursor context)
        throws IOException
    {
        try
        {
            // Only positions are recorded; unlike the dictionary parsers, no opening token is
            // checked here.
            this.node = context.frames[context.depth].reader;
            this.startOffset = context.transform.tokenEnd(this.node);
            this.startLine = context.transform.getDepth();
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
        ParserState state = context.frames[context.depth];
        // The frame carries state and count between calls, so each call continues the run after a
        // child returns.
        state.matched = false;

        while (matchState < 0)
        {
            switch (state.state)
            {
                case 0:
                    matchState = 0;
                    continue;

                case 1:
                    // Binds nodeList to this frame, then, like states 2 and 3, drops out of the
                    // switch to request the leading valueStateParser child.
                    context.frames[context.depth].values = context.transform.nodeList;
                    break;

                case 2:
                case 3:
                    break;

                case 4:
                    // Resumed after the leading child: the old count moves to lastCount and count
                    // restarts, so it tallies only the values that follow.
                    state.lastCount = state.count;
                    state.count = 0;
                    state.state = 6;
                    continue;

                case 5:
                    // Resumed after a following value; count grows by one, then control falls
                    // through to examine the next token.
                    state.count++;

                case 6:
                    state.state = nextState(context);
                    continue;

                case 7:
                    // Every value state returns to 5, so the run continues until nextState gives
                    // 0.
                    state.state = 5;
                    matchState = context.setElementState(28, context.transform.integerTypeParser);
                    continue;

                case 8:
                    state.state = 5;
                    matchState = context.setElementState(19, context.transform.realValueTransform);
                    continue;

                case 9:
                    state.state = 5;
                    matchState = context.setElementState(20, context.transform.literalStringOperand);
                    continue;

                case 10:
                    state.state = 5;
                    matchState = context.setElementState(21, context.transform.hexStringState);
                    continue;

                case 11:
                    state.state = 5;
                    // Names, and kinds 6 and 8 in the cases below, use parsers taken from slots 2,
                    // 3 and 0 of the parent frame, not from this frame's nodeList.
                    matchState = context.setElementState(22, context.frames[context.depth - 1].values[2]);
                    continue;

                case 12:
                    state.state = 5;
                    matchState = context.setElementState(23, context.transform.booleanTypeTransform);
                    continue;

                case 13:
                    state.state = 5;
                    matchState = context.setElementState(24, context.transform.nullObject);
                    continue;

                case 14:
                    state.state = 5;
                    matchState = context.setElementState(25, context.frames[context.depth - 1].values[3]);
                    continue;

                case 15:
                    state.state = 5;
                    matchState = context.setElementState(26, context.frames[context.depth - 1].values[0]);
                    continue;

                default:
                    // Unknown state - finish on the next pass
                    context.frames[context.depth].state = 0;
                    continue;
            }

            // States 1 to 3 end here; state 4 is set before the leading child is requested, so its
            // completion resumes at 4.
            state.state = 4;
            matchState = context.setElementState(739, context.transform.valueStateParser);
        }

        // Returns 0 when the run ends, or otherwise the child element state from setElementState.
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
        // Unlike ReferenceParser2, kind 806 always means one integer here, with no lookahead for
        // longer patterns. Example: lookahead kinds 806, 806, 14 give two integer children,
        // counted 1 then 2, and if the kind-14 token does not start a name, nextState returns 0
        // and parse ends with count 2.
        switch (configuration.transform.tokenAt(1).kind)
        {
            case 15:
                return(9);

            case 806:
                return(7);

            case 807:
                return(8);

            case 808:
                return(10);

            default:
                if (NameState.startsName(configuration.transform, configuration.frames[configuration.depth].reader))
                    return(11);

                switch (configuration.transform.tokenAt(1).kind)
                {
                    case 5:
                        return(13);

                    case 6:
                        return(14);

                    case 8:
                        return(15);

                    case 809:
                        return(12);

                    default:
                        // No listed kind: the run ends, and since state 0 does not advance, the
                        // token stays unread for the enclosing parser.
                        return(0);
                }
        }
    }
}
