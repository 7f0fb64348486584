/*
 * Parses a single close-path operator: begin records where the element starts and then consumes
 * one token, rejecting any kind other than OP_s, while parse has nothing left to read and returns
 * 0 at once. attach and skip both bind the element to a cursor and notify the cursor's handler.
 * attach passes the frame generation and this element to the start callback, and skip passes only
 * the generation to the end callback.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PdfClosePathOperator implements Cloneable, ParseElement {

    final PdfTransform transform;
    
    public PdfClosePathOperator()
    { transform = null; }

    public PdfClosePathOperator(PdfTransform transform)
    { this.transform = transform; }

    public PdfCursor context;

	public int depth;

    public RandomAccessReader token;

	public long offset;

    @Override
	public ParseElement withChildren(ParseElement[] children)
    { return this; }



    @Override
    public final void begin(PdfCursor p_Context) throws IOException {
        try
        {
            // The frame's reader, the end offset of its token and the transform depth are captured
            // before advance() moves the stream on; begin reads the transform through the cursor,
            // not through the transform field.
            this.token = p_Context.frames[p_Context.depth].reader;
            this.offset = p_Context.transform.tokenEnd(this.token);
            this.depth = p_Context.transform.getDepth();

            Token token = null; 
            if((token = p_Context.transform.advance()).kind != 590) throw new TransformException("Illegal start token, found [" + token.toString() + "], expected OP_s at position " + token.position);

        }
        catch(IOException e)
        { throw new TransformException(p_Context.toString(), e); }
    }


    @Override
	public final Object clone()
    {
        try {
            // Object.clone makes a shallow copy, and clearing context leaves the copy unbound
            // until attach or skip is called on it.
            PdfClosePathOperator res = (PdfClosePathOperator)super.clone();
            res.context = null;
            return res;
        }
        catch(CloneNotSupportedException e) { throw new Error("Can't happen???"); }
    }

    @Override
	public void end(PdfCursor context) throws IOException
    {}

    @Override
	public final void attach(PdfCursor p_Context)
            throws IOException
    {
        this.context = p_Context;
        p_Context.handler.startPdfClosePathOperator(p_Context.frames[p_Context.depth].generation, this);
    }

    @Override
	public final void skip(PdfCursor p_Context)
            throws IOException
    {
        this.context = p_Context;
        p_Context.handler.endPdfClosePathOperator(p_Context.frames[p_Context.depth].generation);
    }


    @Override
	public final int parse(PdfCursor context) throws IOException {
        return 0;
	}
}
