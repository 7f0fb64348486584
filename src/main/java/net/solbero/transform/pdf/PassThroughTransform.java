/*
 * Marks an element that is recorded and reported to the handler but whose parse consumes nothing:
 * parse returns 0 at once. begin records the frame's reader, position and depth, and attach and
 * skip pass the frame's generation to the handler's start and end callbacks.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PassThroughTransform implements Cloneable, ParseElement
{
	final PdfTransform transform;
	public PdfCursor content;
	public RandomAccessReader objectRef;
	public long offset;
	public int generation;

	public PassThroughTransform(PdfTransform transform)
	{
		this.transform = transform;
	}
	
	public PassThroughTransform()
	{
		transform = null;
	}
	
	@Override
	public ParseElement withChildren(ParseElement[] children)
	{
		return this;
	}	

	@Override
	public final void begin(PdfCursor context)throws IOException 
	{
		try
		{
			// No token is read or checked, so begin leaves the token stream where it was.
			this.objectRef = context.frames[context.depth].reader;
			this.offset = context.transform.tokenEnd(this.objectRef);
			this.generation = context.transform.getDepth();
		}
		catch (IOException e)
		{
			throw new TransformException(context.toString(),e);
		}
	}

	@Override
	public final Object clone()
	{
    	try 
    	{
    		// The shallow copy keeps the reader, offset and generation, and clears only the
    		// cursor.
    		final PassThroughTransform clone = (PassThroughTransform) super.clone();
    		clone.content = null;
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
		this.content = context;
		context.handler.startPassThroughTransform(context.frames[context.depth].generation, this);
	}

	@Override
	public final void skip(PdfCursor context) throws IOException 
	{
		this.content = context;
		context.handler.endPassThroughTransform(context.frames[context.depth].generation);
	}

	/**
	 * Returns 0 without reading or changing the frame's state or values.
	 */
	@Override
	public final int parse(PdfCursor ctx) throws IOException
	{
		return 0;
	}	
}
