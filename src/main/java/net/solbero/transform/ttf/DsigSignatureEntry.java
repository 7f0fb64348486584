/*
 * Reads a 12-byte signature record of three unsigned 32-bit fields, kept in longs so the full
 * unsigned range fits, and writeData puts them back at the same start position. assignVariable
 * seeds the current frame with the record's length as a bound and 0 as a count. step compares the
 * length and count held one frame up and pushes a byteArrayTable frame while the length is larger.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class DsigSignatureEntry implements TtfStep, Cloneable, DataWriter
{

	public DsigSignatureEntry(TtfTransform p)
	{
		parent = p;
	}

	// Constructor without a parent transform
	public DsigSignatureEntry()
	{
		parent = null;
	}

	public long format;

	public long length;

	public long offset;

	public ParseContext state;

	public RandomAccessReader stream;

	public long startPosition;

	@Override
	public final void read(ParseContext ctx) throws IOException
	{
		try
		{
			int depth = ctx.depth;
			stream = ctx.frames[depth].stream;
			startPosition = stream.getPosition();
			format = stream.getUnsignedInt();
			length = stream.getUnsignedInt();
			offset = stream.getUnsignedInt();
			// Both flags start false, so getSigLength and getSigCount throw until assignVariable
			// fills this frame.
			ctx.frames[depth].hasLength = false;
			ctx.frames[depth].hasCount = false;
		}
		catch (IOException ioe)
		{
			throw new TransformException(ctx.toString(), ioe);
		}
	}

	@Override
	public final void writeData() throws IOException
	{
		stream.setPosition(startPosition);
		((WritableStream) stream).putUnsignedInt(format);
		((WritableStream) stream).putUnsignedInt(length);
		((WritableStream) stream).putUnsignedInt(offset);
	}


	@Override
	public final Object clone()
	{
		try
		{
			DsigSignatureEntry copy = (DsigSignatureEntry) super.clone();
			copy.state = null;
			return copy;
		}
		catch(CloneNotSupportedException e)
		{
			throw new Error("Can't happen???");
		}
	}

	final public long getSigLength(ParseContext ctx, int pos) throws IOException
	{
		if (! ctx.frames[pos].hasLength)
		{
			throw new TransformException("Access to uninitialized bf:variable named varSigLength.");
		}
		return ctx.frames[pos].sigLengthValue;
	}
	final public long getSigCount(ParseContext ctx, int pos) throws IOException
	{
		if (! ctx.frames[pos].hasCount)
		{
			throw new TransformException("Access to uninitialized bf:variable named varSigCount.");
		}
		return ctx.frames[pos].sigCountValue;
	}
	final TtfTransform parent;

	@Override
	public void assignVariable(ParseContext ctx) throws IOException
	{
		ctx.frames[ctx.depth - 0].sigCountValue = (long) (0);
		ctx.frames[ctx.depth - 0].hasCount = true;
		ctx.frames[ctx.depth - 0].sigLengthValue = length;
		ctx.frames[ctx.depth - 0].hasLength = true;
	}

	@Override
	final public void enter(ParseContext ctx) throws IOException
	{
		this.state = ctx;
		ctx.visitor.visit(ctx.frames[ctx.depth].stepIndex, this);
	}


	@Override
	final public void leave(ParseContext ctx) throws IOException
	{
		this.state = ctx;
		ctx.visitor.leaveDsigSignatureEntry(ctx.frames[ctx.depth].stepIndex);
	}

	@Override
	final public int step(ParseContext ctx) throws IOException
	{
		// result stays -1 while states change; the loop ends when state 0 sets it to 0 or
		// pushFrame returns a non-negative value.
		int result = -1;
		StepState step = ctx.frames[ctx.depth];
		step.matched = false;
		while (result < 0)
		{
			switch (step.state)
			{
			case 0:
				result = 0;
				continue;
			// States 1 and 2 save the outer counter and restart it at 0 before the first bound
			// check.
			case 1:
			case 2:
				step.savedCounter = step.counter;
				step.counter = 0;
				step.state = 4;
				continue;
			// Counts a finished pass and falls through to case 4 to re-check the bound.
			case 3:
				step.counter++;
			case 4:
				// With length 0 and count 0 this is 0 <= 0, so the saved counter is restored and
				// the step ends without pushing a frame.
				if (((DsigSignatureEntry) ctx.frames[ctx.depth - 0 - 1].step).getSigLength(ctx, ctx.depth - 0 - 1) <= ((DsigSignatureEntry) ctx.frames[ctx.depth - 0 - 1].step).getSigCount(ctx, ctx.depth - 0 - 1))
				{
					step.counter = step.savedCounter;
					step.state = 0;
					continue;
				}
				break;
			case 5:
				break;
			default:
				step.state = 0;
				continue;
			}
			// State 5 reaches here without the check above; if the bound is already met it moves
			// to state 3 without pushing.
			if (((DsigSignatureEntry) ctx.frames[ctx.depth - 0 - 1].step).getSigLength(ctx, ctx.depth - 0 - 1) <= ((DsigSignatureEntry) ctx.frames[ctx.depth - 0 - 1].step).getSigCount(ctx, ctx.depth - 0 - 1))
			{
				step.state = 3;
				continue;
			}
			step.state = 3;
			// State 3 is stored before pushing so the next call counts this pass first.
			result = ctx.pushFrame(95, ctx.transform.byteArrayTable);
		}
		return result;
	}

}
