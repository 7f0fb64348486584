package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Element marking the position of a nested value; it records where the value starts.
 */
public final class NestedValueState implements Cloneable, ParseElement
{
	/**
	 * Methods read the transform through the cursor, so this may stay null with the no-argument
	 * constructor.
	 */
	final PdfTransform transform;
	public PdfCursor context;
	public RandomAccessReader objectRef;
	public long startOffset;
	public int generation;

	public NestedValueState(PdfTransform transform)
	{
		this.transform = transform;
	}

	public NestedValueState()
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
			this.startOffset = context.transform.tokenEnd(this.objectRef);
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
			final NestedValueState clone = (NestedValueState) super.clone();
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
		// The handler is dereferenced without a null check, so the cursor must carry one.
		context.handler.startNestedValueState(context.frames[context.depth].generation, this);
	}

	@Override
	public final void skip(PdfCursor context) throws IOException
	{
		this.context = context;
		context.handler.endNestedValueState(context.frames[context.depth].generation);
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
