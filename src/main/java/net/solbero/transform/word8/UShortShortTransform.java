/*
 * Reads an unsigned 16-bit value followed by a signed 16-bit value from the current frame's stream
 * and remembers their start offset. writeData must follow read: it seeks back there and writes
 * both values in the same order and with the same signedness. register and unregister forward the
 * record to the context's current owner, and process finishes at once.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UShortShortTransform implements Cloneable, DataWriter, Word8Record
{
	final Word8Transform transform;
	public int value16;
	public short signedValue16;
	public ParseContext context;
	public RandomAccessReader stream;
	public long position;
	
	public UShortShortTransform(final Word8Transform transform)
	{
		this.transform = transform;
	}
	public UShortShortTransform()
	{
		this.transform = null;
	}
	
	@Override
	public final void read(final ParseContext context) throws IOException
	{
		try
		{
			stream = context.frames[context.depth].stream;
			position = stream.getPosition();
			value16 = stream.getUnsignedShort();
			// The second field is read as signed, so the bytes 0xFF 0xFF give -1, and putShort
			// writes that value back into the same two bytes.
			signedValue16 = stream.getShort();
}
		catch(final IOException e)
		{
			throw new TransformException(context.toString(), e);
		}
	}
	
	@Override
	public final void writeData() throws IOException
	{
		// The stream must be writable, or the casts below throw ClassCastException.
		stream.setPosition(position);
		((WritableStream) stream).putUnsignedShort(value16);
		((WritableStream) stream).putShort(signedValue16);
	}
	
	@Override
	public final Object clone()
	{
		try
		{
			// Shallow copy that shares stream and position; context is cleared.
			final UShortShortTransform copy = (UShortShortTransform)super.clone();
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
		context.currentOwner.visitUShortShortTransform(context.frames[context.depth].elementIndex, this);
	}
	
	@Override
	public final void unregister(final ParseContext context) throws IOException
	{
		this.context = context;
		context.currentOwner.endUShortShortTransform(context.frames[context.depth].elementIndex);
	}
	
	@Override
	public final int process(final ParseContext context) throws IOException
	{
		// No further states, so the record finishes immediately.
		return 0;
	}
}
