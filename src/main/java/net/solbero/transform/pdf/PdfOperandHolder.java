/*
 * Wraps one hex-string operand: begin records the frame's reader, the end offset of its token and
 * the transform depth, then reads the string through HexStringState.readHexString and keeps the
 * result in operand. begin checks no token kind itself, and parse returns 0 with nothing further
 * to read. attach reports this element to the handler's start callback, and skip calls the end
 * callback with only the frame generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PdfOperandHolder implements Cloneable, ParseElement {

    final PdfTransform transform;
    
    public PdfOperandHolder()
    { transform = null; }

    public PdfOperandHolder(PdfTransform transform)
    { this.transform = transform; }

    public PdfCursor context;

	public int depth;

    public RandomAccessReader token;

	public long offset;

    @Override
	public ParseElement withChildren(ParseElement[] children)
    { return this; }

	/**
	 * Holds whatever readHexString returned, and stays null until begin has run.
	 */
	public EncodedString operand;


    @Override
    public final void begin(PdfCursor p_Context) throws IOException {
        try
        {
            this.token = p_Context.frames[p_Context.depth].reader;
            this.offset = p_Context.transform.tokenEnd(this.token);
            this.depth = p_Context.transform.getDepth();

        this.operand=HexStringState.readHexString(p_Context);
        }
        catch(IOException e)
        { throw new TransformException(p_Context.toString(), e); }
    }


    @Override
	public final Object clone()
    {
        try {
            PdfOperandHolder res = (PdfOperandHolder)super.clone();
            // The shallow copy shares operand with its source and loses its cursor binding.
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
        p_Context.handler.startPdfOperandHolder(p_Context.frames[p_Context.depth].generation, this);
    }

    @Override
	public final void skip(PdfCursor p_Context)
            throws IOException
    {
        this.context = p_Context;
        p_Context.handler.endPdfOperandHolder(p_Context.frames[p_Context.depth].generation);
    }


    @Override
	public final int parse(PdfCursor context) throws IOException {
        return 0;
	}
}
