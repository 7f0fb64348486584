package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Operator d. Begin consumes the operator token, and parse has nothing more to read.
 */
public final class OperatorDParser implements Cloneable, ParseElement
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
    public OperatorDParser(PdfTransform transform)
    {
        this.transform = transform;
    }


    /**
     * Create parser without a transform.
     */
    public OperatorDParser()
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
            OperatorDParser copy = (OperatorDParser)super.clone();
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
        context.handler.startOperatorDParser(context.frames[context.depth].generation, this);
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
        context.handler.endOperatorDParser(context.frames[context.depth].generation);
    }


    /**
     * Record where this element starts and read the operator token.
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
            // The operator token must be the next token and is consumed here; any other token is
            // rejected with its position.
            if ((token = context.transform.advance()).kind != 557)
                throw new TransformException("Illegal start token, found [" + token.toString() + "], expected OP_d at position " + token.position);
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
     * The operator has no operands to parse; always complete.
     */
    @Override
    public final int parse(PdfCursor context)
        throws IOException
    {
        // Zero means complete, so no child element is ever requested.
        return(0);
    }
}
