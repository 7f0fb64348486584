/*
 * Parses a single marked-point operator: begin notes the frame's reader, the end offset of its
 * token and the transform depth, then consumes one token and throws unless it is OP_MP. parse
 * returns 0 because the operator has no body. attach hands the frame generation and this element
 * to the handler's start callback, and skip hands only the generation to the end callback, with
 * both binding context first.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PdfMarkedPointOperator implements Cloneable, ParseElement {

    final PdfTransform transform;
    
    public PdfMarkedPointOperator()
    { transform = null; }

    public PdfMarkedPointOperator(PdfTransform transform)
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
            // These values are captured before advance() consumes the operator token, and they
            // come from the cursor's transform rather than from the transform field.
            this.token = p_Context.frames[p_Context.depth].reader;
            this.offset = p_Context.transform.tokenEnd(this.token);
            this.depth = p_Context.transform.getDepth();

            Token token = null; 
            if((token = p_Context.transform.advance()).kind != 582) throw new TransformException("Illegal start token, found [" + token.toString() + "], expected OP_MP at position " + token.position);

        }
        catch(IOException e)
        { throw new TransformException(p_Context.toString(), e); }
    }


    @Override
	public final Object clone()
    {
        try {
            // Object.clone makes a shallow copy, and clearing context detaches the copy from any
            // cursor until attach or skip rebinds it.
            PdfMarkedPointOperator res = (PdfMarkedPointOperator)super.clone();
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
        p_Context.handler.startPdfMarkedPointOperator(p_Context.frames[p_Context.depth].generation, this);
    }

    @Override
	public final void skip(PdfCursor p_Context)
            throws IOException
    {
        this.context = p_Context;
        p_Context.handler.endPdfMarkedPointOperator(p_Context.frames[p_Context.depth].generation);
    }


    @Override
	public final int parse(PdfCursor context) throws IOException {
        return 0;
	}
}
