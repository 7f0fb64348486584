/*
 * Parses a stream element by checking the START_STREAM token in begin and then handing the rest to
 * one nested value parse. parse, entered in state 1, 2 or 3, restarts the transform at the frame
 * reader's current token end, delegates element 40 to valueStateParser and stores state 0. The
 * following call then returns 0.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class StreamTransform implements Cloneable, ParseElement
{
	final PdfTransform transform;
	public PdfCursor content;
	public RandomAccessReader objectRef;
	public long offset;
	public int generation;

	public StreamTransform(PdfTransform transform)
	{
		this.transform = transform;
	}
	
	public StreamTransform()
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
			this.objectRef = context.frames[context.depth].reader;
			this.offset = context.transform.tokenEnd(this.objectRef);
			// Reader, offset and depth are recorded before advance consumes the kind 10 token.
			this.generation = context.transform.getDepth();
			Token start;
			if((start = context.transform.advance()).kind != 10)
				throw new TransformException("Illegal start token, found [" + start.toString() + "], expected START_STREAM at position " + start.position);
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
    		// Only the cursor is cleared in the copy. Every other field is shared with the
    		// original.
    		final StreamTransform clone = (StreamTransform) super.clone();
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
		context.handler.startStreamTransform(context.frames[context.depth].generation, this);
	}

	@Override
	public final void skip(PdfCursor context) throws IOException 
	{
		this.content = context;
		context.handler.endStreamTransform(context.frames[context.depth].generation);
	}

	@Override
	public final int parse(PdfCursor ctx) throws IOException
	{
		// Parse argument(s)
		int type = -1;
		ParserState state = ctx.frames[ctx.depth];
		state.matched = false;
		
		while(type < 0)
		{
		switch(state.state)
		{
			case 0: type = 0; continue;
			// State 1 makes values the same array as nodeList rather than a copy, so later writes
			// into nodeList show through values.
			case 1: ctx.frames[ctx.depth].values = ctx.transform.nodeList; break;
			case 2:
			case 3: break;
			// Unknown states reset to 0, which returns 0 on the next loop pass.
			default: ctx.frames[ctx.depth].state = 0; continue;
		}
		// The restart uses state.reader and its current tokenEnd, so nested parsing resumes right
		// where this frame's reader stands. The trailing 3 is passed through unchanged.
		ctx.transform.restart(state.reader, ctx.transform.tokenEnd(state.reader), 3);
		state.state = 0;
		// State 0 is stored before delegating, so the resumed call ends the element.
		type = ctx.setElementState(40, ctx.transform.valueStateParser);
		}
		return type;
	}	
}
