package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Element marking the position of an array operand; it records where the operand starts.
 */
public final class ArrayOperand implements Cloneable, ParseElement
{
	final PdfTransform transform;
	public PdfCursor context;
	public RandomAccessReader objectRef;
	public long offset;
	public int generation;

	public ArrayOperand(PdfTransform transform)
	{
		this.transform = transform;
	}

	public ArrayOperand()
	{
		transform = null;
	}

	@Override
	public ParseElement withChildren(ParseElement[] children)
	{
		return this;
	}

	@Override
	public final void begin(PdfCursor context) throws IOException
	{
		try
		{
			this.objectRef = context.frames[context.depth].reader;
			// Only the offset and depth are recorded; begin consumes no token.
			this.offset = context.transform.tokenEnd(this.objectRef);
			this.generation = context.transform.getDepth();
		}
		catch (IOException e)
		{
			throw new TransformException(context.toString(), e);
		}
	}

	@Override
	public final Object clone()
	{
		try
		{
			final ArrayOperand clone = (ArrayOperand) super.clone();
			// The copy drops the cursor link, so it must be attached or skipped before its context
			// is used.
			clone.context = null;
			return clone;
		}
		catch (CloneNotSupportedException e) { throw new Error("Can't happen???"); }
	}

	@Override
	public void end(PdfCursor context) throws IOException
	{
	}

	@Override
	public final void attach(PdfCursor context) throws IOException
	{
		this.context = context;
		// The handler is dereferenced without a null check, so the cursor must carry one when this
		// is attached.
		context.handler.startArrayOperand(context.frames[context.depth].generation, this);
	}

	@Override
	public final void skip(PdfCursor context) throws IOException
	{
		this.context = context;
		context.handler.endArrayOperand(context.frames[context.depth].generation);
	}

	/**
	 * Nothing is read beyond the position recorded in begin; zero ends the element at once.
	 */
	@Override
	public final int parse(PdfCursor cursor) throws IOException
	{
		return 0;
	}
}
