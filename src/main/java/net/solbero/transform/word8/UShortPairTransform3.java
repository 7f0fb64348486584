/*
 * Reads two consecutive unsigned 16-bit values, four bytes in total, from the current frame's
 * stream and remembers where they began. writeData must follow read: it returns to that offset and
 * writes first16 and then second16 in the same order, replacing the original bytes. register and
 * unregister forward the record to the context's current owner, and process finishes at once.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UShortPairTransform3 implements Cloneable, DataWriter, Word8Record
{
	final Word8Transform transform;
	public int first16;
	public int second16;
	public ParseContext context;
	public RandomAccessReader stream;
	public long position;
	
	public UShortPairTransform3(final Word8Transform transform)
	{
		this.transform = transform;
	}
	public UShortPairTransform3()
	{
		this.transform = null;
	}
	
	@Override
	public final void read(final ParseContext context) throws IOException
	{
		try
		{
			// The frame at the current depth supplies the stream, and its offset is saved for
			// writeData.
			stream = context.frames[context.depth].stream;
			position = stream.getPosition();
			first16 = stream.getUnsignedShort();
			second16 = stream.getUnsignedShort();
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
		((WritableStream) stream).putUnsignedShort(first16);
		((WritableStream) stream).putUnsignedShort(second16);
	}
	
	@Override
	public final Object clone()
	{
		try
		{
			// Shallow copy that shares stream and position; context is cleared.
			final UShortPairTransform3 copy = (UShortPairTransform3)super.clone();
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
		context.currentOwner.visitUShortPairTransform3(context.frames[context.depth].elementIndex, this);
	}
	
	@Override
	public final void unregister(final ParseContext context) throws IOException
	{
		this.context = context;
		context.currentOwner.endUShortPairTransform3(context.frames[context.depth].elementIndex);
	}
	
	@Override
	public final int process(final ParseContext context) throws IOException
	{
		// No further states, so the record finishes immediately.
		return 0;
	}
}
