/*
 * Reads a 6-byte fixed layout of a 16-bit index, two single bytes and a 16-bit size, and writes it
 * back in place. process() starts exactly one child frame after the fields and then ends.
 * register() and unregister() report the record to the owner.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Defines the record transform for MixedFieldRecord.
 */
public final class MixedFieldRecord
	implements Word8Record, DataWriter, Cloneable
{
	final Word8Transform transform;

	public int index;
	/**
	 * kind and flags are shorts so the unsigned byte range 0 to 255 fits.
	 */
	public short kind;
	public short flags;
	public int size;

	public ParseContext context;
	public RandomAccessReader input;
	public long startPosition;

	public MixedFieldRecord(Word8Transform transform)
	{
		this.transform = transform;
	}

	public MixedFieldRecord()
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

			kind = input.getUnsignedByte();

			flags = input.getUnsignedByte();

			size = input.getUnsignedShort();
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

		// Requires read() to have run first and a WritableStream. The write order must match
		// read() to keep the 6-byte layout.
		input.setPosition(startPosition);
		((WritableStream)input).putUnsignedShort(index);

		((WritableStream)input).putUnsignedByte(kind);

		((WritableStream)input).putUnsignedByte(flags);

		((WritableStream)input).putUnsignedShort(size);
	}

	@Override
	public final Object clone()
	{
		try
		{
			// Shallow copy with the context cleared.
			MixedFieldRecord ftrans = (MixedFieldRecord)super.clone();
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
		context.currentOwner.visitMixedFieldRecord(context.frames[context.depth].elementIndex, this);
	}

	@Override
	public final void unregister(ParseContext context)
		throws IOException
	{
		this.context = context;
		context.currentOwner.endMixedFieldRecord(context.frames[context.depth].elementIndex);
	}

	@Override
	public final int process(ParseContext context)
		throws IOException
	{
		int ret = -1;

		ParseFrame frame = context.frames[context.depth];
		frame.advanced = false;
		while (ret < 0)
		{
			switch (frame.state)
			{
				default:
				{
					// Any unknown state is treated as 0, which finishes the record.
					context.frames[context.depth].state = 0;
					break;
				}
				case 0:
				{
					ret = 0;
					break;
				}
				case 1:
				case 2:
				case 3:
				{
					// State 0 is set before the child frame starts, so the next call returns 0 and
					// the record ends.
					frame.state = 0;
					ret = context.beginFrame(182, context.transform.packedTimestamp);
					break;
				}
			}
		}
		return ret;
	}
}
