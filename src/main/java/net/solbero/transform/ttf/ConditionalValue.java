/*
 * Reads one coordinate value whose width is chosen by a flag in the enclosing GlyphVariationHeader
 * frame: one byte when flag bit 0x02 is set, otherwise a two-byte short. The flag used is the one
 * at the header's xCoordBytes index, and assignVariable moves that index on by one, so successive
 * values test successive flags.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

// Variables in ConditionalValue referenced:
// xCoordBytes in GlyphVariationHeader
// varFlagArray in GlyphVariationHeader
public final class ConditionalValue implements TtfStep, Cloneable, DataWriter
{

	public ConditionalValue(TtfTransform p)
	{
		parent = p;
	}

	// Constructor without a parent transform
	public ConditionalValue()
	{
		parent = null;
	}

	public byte byteValue;

	public boolean hasByte;

	public short shortValue;

	public boolean hasShort;

	public ParseContext state;

	public RandomAccessReader stream;

	public long offset;

	@Override
	public final void read(ParseContext ctx) throws IOException
	{
		try
		{
			int depth = ctx.depth;
			stream = ctx.frames[depth].stream;
			offset = stream.getPosition();
			// For example a flag of 0x03 has bit 0x02 set and gives a one-byte read, while 0x01
			// gives a short.
			if ((((GlyphVariationHeader) ctx.frames[depth - 1].step).getVarFlagArray(ctx, depth - 1)[((GlyphVariationHeader) ctx.frames[depth - 1].step).getXCoordBytes(ctx, depth - 1)] & 2) > 0)
			{
				byteValue = stream.getByte();
				hasByte = true;
			}
			else
			{
				hasByte = false;
			}
			// Takes the opposite branch from the test above, so one of hasByte and hasShort is
			// true and the other false.
			if ((((GlyphVariationHeader) ctx.frames[depth - 1].step).getVarFlagArray(ctx, depth - 1)[((GlyphVariationHeader) ctx.frames[depth - 1].step).getXCoordBytes(ctx, depth - 1)] & 2) == 0)
			{
				shortValue = stream.getShort();
				hasShort = true;
			}
			else
			{
				hasShort = false;
			}
		}
		catch (IOException ioe)
		{
			throw new TransformException(ctx.toString(), ioe);
		}
	}

	@Override
	public final void writeData() throws IOException
	{
		// Uses stream and offset recorded by read, so read must run first; only the width that was
		// read is written back.
		stream.setPosition(offset);
		if (hasByte)
		{
			((WritableStream) stream).putByte(byteValue);
		}
		if (hasShort)
		{
			((WritableStream) stream).putShort(shortValue);
		}
	}


	@Override
	public final Object clone()
	{
		try
		{
			ConditionalValue copy = (ConditionalValue) super.clone();
			copy.state = null;
			return copy;
		}
		catch(CloneNotSupportedException e)
		{
			throw new Error("Can't happen???");
		}
	}

	final TtfTransform parent;

	@Override
	public void assignVariable(ParseContext ctx) throws IOException
	{
		// xCoordReady marks the advanced index as set in the header's frame.
		ctx.frames[ctx.depth - 1].xCoordBytes = ((GlyphVariationHeader) ctx.frames[ctx.depth - 1].step).getXCoordBytes(ctx, ctx.depth - 1) + 1;
		ctx.frames[ctx.depth - 1].xCoordReady = true;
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
		ctx.visitor.leaveConditionalValue(ctx.frames[ctx.depth].stepIndex);
	}

	@Override
	final public int step(ParseContext ctx) throws IOException
	{
		// Nothing nests under this value, so the step ends at once with 0.
		return 0;
	}

}
