/*
 * Reads an unsigned 16-bit value followed by an unsigned byte, three bytes in total, from the
 * current frame's stream and keeps the start offset. writeData must follow read: it returns to
 * that offset and writes value16 and then value8, overwriting the original bytes. register and
 * unregister forward the record to the context's current owner, and process reports completion at
 * once.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UShortUByteTransform2 implements Cloneable, DataWriter, Word8Record
{
	final Word8Transform transform;
	public int value16;
	public short value8;
	public ParseContext context;
	public RandomAccessReader stream;
	public long position;
	
	public UShortUByteTransform2(final Word8Transform transform)
	{
		this.transform = transform;
	}
	public UShortUByteTransform2()
	{
		this.transform = null;
	}
	
	@Override
	public final void read(final ParseContext context) throws IOException
	{
		try
		{
			// Stream and position are captured here and reused by writeData.
			stream = context.frames[context.depth].stream;
			position = stream.getPosition();
			value16 = stream.getUnsignedShort();
			value8 = stream.getUnsignedByte();
}
		catch(final IOException e)
		{
			throw new TransformException(context.toString(), e);
		}
	}
	
	@Override
	public final void writeData() throws IOException
	{
		// The stream must be writable; the casts below throw ClassCastException otherwise.
		stream.setPosition(position);
		((WritableStream) stream).putUnsignedShort(value16);
		((WritableStream) stream).putUnsignedByte(value8);
	}
	
	@Override
	public final Object clone()
	{
		try
		{
			// Shallow copy that shares stream and position; context is cleared.
			final UShortUByteTransform2 copy = (UShortUByteTransform2)super.clone();
			copy.context = null;
			return copy;
		}
		catch(final CloneNotSupportedException e)
		{
			throw new Error("Can't happen???");
		}
	}
	
	@Override
	public void reset(final ParseContext context) throws IOException
	{
	}
	
	@Override
	public final void register(final ParseContext context) throws IOException
	{
		this.context = context;
		context.currentOwner.visitUShortUByteTransform2(context.frames[context.depth].elementIndex, this);
	}
	
	@Override
	public final void unregister(final ParseContext context) throws IOException
	{
		this.context = context;
		context.currentOwner.endUShortUByteTransform2(context.frames[context.depth].elementIndex);
	}
	
	@Override
	public final int process(final ParseContext context) throws IOException
	{
		// No further states, so the record finishes immediately.
		return 0;
	}
}
