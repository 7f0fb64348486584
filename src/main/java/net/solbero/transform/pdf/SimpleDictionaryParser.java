package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Dictionary with no special keys. Every entry that starts with a name goes to the generic entry
 * parser until the closing delimiter.
 */
public final class SimpleDictionaryParser implements Cloneable, ParseElement
{
    // Owning transform
    final PdfTransform transform;


    // Instance data
    public PdfCursor context;
    public RandomAccessReader node;
    public long startOffset;
    public int startLine;


    /**
     * Create parser with transform reference
     *
     * @param transform owning transform
     */
    public SimpleDictionaryParser(PdfTransform transform)
    {
        this.transform = transform;
    }


    /**
     * Create parser without a transform.
     */
    public SimpleDictionaryParser()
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
            // The clone does not keep the cursor.
            SimpleDictionaryParser copy = (SimpleDictionaryParser)super.clone();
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
        context.handler.startSimpleDictionaryParser(context.frames[context.depth].generation, this);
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
        context.handler.endSimpleDictionaryParser(context.frames[context.depth].generation);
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
            this.node = context.frames[context.depth].reader;
            this.startOffset = context.transform.tokenEnd(this.node);
            this.startLine = context.transform.getDepth();
            Token token;
            // The opening delimiter is required and consumed before any entry is parsed.
            if ((token = context.transform.advance()).kind != 8)
                throw new TransformException("Illegal start token, found [" + token.toString() + "], expected START_DICTIONARY at position " + token.position);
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
        state.matched = false;

        while (matchState < 0)
        {
            switch (state.state)
            {
                case 0:
                {
                    Token token;
                    // Reached once no further key starts a name, so anything other than the
                    // closing delimiter is an error and is reported as hex.
                    if ((token = context.transform.advance()).kind != 9)
                        throw new TransformException("Illegal end token, found [" + token.toString() + " (" + Helper.getHexString(token.toString()) + ")], expected END_DICTIONARY at position " + token.position);

                    matchState = 0;
                    continue;
                }

                case 1:
                    context.frames[context.depth].values = context.transform.nodeList;
                    break;

                case 2:
                    break;

                case 3:
                    // Falls through into case 4 on purpose, so each finished entry is counted
                    // before the next one is looked for.
                    state.count++;

                case 4:
                    state.state = nextState(context);
                    continue;

                case 5:
                    state.state = 3;
                    matchState = context.setElementState(34, context.transform.referenceParser2);
                    continue;

                default:
                    // Unknown state - finish on the next pass
                    context.frames[context.depth].state = 0;
                    continue;
            }

            // The finished pass's entry count is saved and count restarts from zero.
            state.lastCount = state.count;
            state.count = 0;
            state.state = 4;
        }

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
        // Only a name start leads to another entry; everything else goes to state 0, the close
        // check.
        if (ReferenceParser2.matches(configuration.transform, configuration.frames[configuration.depth].reader))
            return(5);

        return(0);
    }
}
