package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Parses a single array item, chosen from a name, a string or an integer; any other token ends it
 * without being consumed.
 */
public final class ArrayParser2 implements Cloneable, ParseElement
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
    public ArrayParser2(PdfTransform transform)
    {
        this.transform = transform;
    }


    /**
     * Create parser without a transform.
     */
    public ArrayParser2()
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
            ArrayParser2 copy = (ArrayParser2)super.clone();
            // The clone does not keep the cursor.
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
        context.handler.startArrayParser2(context.frames[context.depth].generation, this);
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
        context.handler.endArrayParser2(context.frames[context.depth].generation);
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
        state.matched = false;

        while (matchState < 0)
        {
            switch (state.state)
            {
                case 0:
                    matchState = 0;
                    continue;

                // The parent's values are copied into this frame's own array, so changes made by
                // children stay local. The parent's values must be at least as long as
                // savedValues.
                case 1:
                    // Start from a copy of the parent's values
                    for(int i = 0; i < context.frames[context.depth].savedValues.length; i++)
                        context.frames[context.depth].savedValues[i] = context.frames[context.depth - 1].values[i];

                    context.frames[context.depth].values = context.frames[context.depth].savedValues;
                    break;

                case 2:
                    break;

                case 3:
                    // Each item state returns to 0, so one call parses at most one item.
                    state.state = 0;
                    matchState = context.setElementState(22, context.transform.nameState);
                    continue;

                case 4:
                    state.state = 0;
                    matchState = context.setElementState(24, context.transform.nullObject);
                    continue;

                case 5:
                    state.state = 0;
                    matchState = context.setElementState(823, context.transform.valueStateParser);
                    continue;

                default:
                    // Unknown state - finish on the next pass
                    context.frames[context.depth].state = 0;
                    continue;
            }

            state.state = nextState(context);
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
        // The name check runs before the peek, so a name start takes priority over the token kinds
        // below.
        if (NameState.startsName(configuration.transform, configuration.frames[configuration.depth].reader))
            return(3);

        switch (configuration.transform.tokenAt(1).kind)
        {
            case 5:
                return(4);

            case 806:
                return(5);

            default:
                return(0);
        }
    }
}
