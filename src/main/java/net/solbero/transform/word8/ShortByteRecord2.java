/*
 * Reads a 16-bit index and one unsigned byte flag from the current frame's stream. writeData()
 * rewrites them at the recorded start position. There are no child frames, so process() returns 0
 * at once.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Defines the record transform for ShortByteRecord2.
 */
public final class ShortByteRecord2
	implements Word8Record, DataWriter, Cloneable
{
	final Word8Transform transform;

	public int index;
	public short flag;

	public ParseContext context;
	public RandomAccessReader input;
	public long startPosition;

	public ShortByteRecord2(Word8Transform transform)
	{
		this.transform = transform;
	}

	public ShortByteRecord2()
	{
		this.transform = null;
	}

	@Override
	public final void read(ParseContext context)
		throws IOException
	{
		try
		{
			// Captured for writeData(), which seeks back to startPosition.
			input = context.frames[context.depth].stream;
			startPosition = input.getPosition();

			index = input.getUnsignedShort();

			// A short holds the unsigned byte's full range, 0 to 255.
			flag = input.getUnsignedByte();
		}
		catch (IOException ioe)
		{
			throw new TransformException(context.toString(), ioe);
		}
	}

	@Override
	public final void writeData()
		throws IOException
	{

		// Requires read() to have run and the stream to be a WritableStream. The fields are
		// rewritten in the order read.
		input.setPosition(startPosition);
		((WritableStream)input).putUnsignedShort(index);

		((WritableStream)input).putUnsignedByte(flag);
	}

	@Override
	public final Object clone()
	{
		try
		{
			// Shallow copy with the context cleared.
			ShortByteRecord2 ftrans = (ShortByteRecord2)super.clone();
			ftrans.context = null;
			return ftrans;
		}
		catch (CloneNotSupportedException cnse)
		{
		}
		throw new Error("Can't happen???");
	}

	@Override
	public void reset(ParseContext context)
		throws IOException
	{
	}

	@Override
	public final void register(ParseContext context)
		throws IOException
	{
		this.context = context;
		context.currentOwner.visitShortByteRecord2(context.frames[context.depth].elementIndex, this);
	}

	@Override
	public final void unregister(ParseContext context)
		throws IOException
	{
		this.context = context;
		context.currentOwner.endShortByteRecord2(context.frames[context.depth].elementIndex);
	}

	@Override
	public final int process(ParseContext context)
		throws IOException
	{
		// No child frames to start.
		return 0;
	}
}
