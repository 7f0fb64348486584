/*
 * Reads a 16-bit index and one unsigned byte from the current frame's stream, and writeData()
 * rewrites both in place at the recorded start. It starts no child frames, so process() returns 0
 * at once. register() and unregister() report the record to the owner under the frame's element
 * index.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Defines the record transform for ByteKindRecord.
 */
public final class ByteKindRecord
	implements Word8Record, DataWriter, Cloneable
{
	final Word8Transform transform;

	public int index;
	public short kind;

	public ParseContext context;
	public RandomAccessReader input;
	public long startPosition;

	public ByteKindRecord(Word8Transform transform)
	{
		this.transform = transform;
	}

	public ByteKindRecord()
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

			// Held in a short so the full unsigned range 0 to 255 fits.
			kind = input.getUnsignedByte();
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

		// Requires read() to have run first and the stream to be a WritableStream. Fields are
		// written in the order they were read.
		input.setPosition(startPosition);
		((WritableStream)input).putUnsignedShort(index);

		((WritableStream)input).putUnsignedByte(kind);
	}

	@Override
	public final Object clone()
	{
		try
		{
			// Shallow copy with the context cleared.
			ByteKindRecord ftrans = (ByteKindRecord)super.clone();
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
		context.currentOwner.visitByteKindRecord(context.frames[context.depth].elementIndex, this);
	}

	@Override
	public final void unregister(ParseContext context)
		throws IOException
	{
		this.context = context;
		context.currentOwner.endByteKindRecord(context.frames[context.depth].elementIndex);
	}

	@Override
	public final int process(ParseContext context)
		throws IOException
	{
		// No child frames, so parsing of this record is complete at once.
		return 0;
	}
}
