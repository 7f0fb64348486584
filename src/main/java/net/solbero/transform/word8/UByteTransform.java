/*
 * Holds a single unsigned byte read from the current frame's stream and remembers its offset, so
 * writeData can seek back and overwrite it with value8. register and unregister pass the record to
 * the context's current owner, and process has no further states. The static hasMarkerByte looks
 * at the next byte of a stream without consuming it.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UByteTransform implements Cloneable, DataWriter, Word8Record
{
	final Word8Transform transform;
	public short value8;
	public ParseContext context;
	public RandomAccessReader stream;
	public long position;
	
	public UByteTransform(final Word8Transform transform)
	{
		this.transform = transform;
	}
	public UByteTransform()
	{
		this.transform = null;
	}
	
	@Override
	public final void read(final ParseContext context) throws IOException
	{
		try
		{
			// Stream and position are captured so that writeData can return to this byte later.
			stream = context.frames[context.depth].stream;
			position = stream.getPosition();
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
		// The stream must be writable; the cast below throws ClassCastException otherwise.
		stream.setPosition(position);
		((WritableStream) stream).putUnsignedByte(value8);
	}
	
	@Override
	public final Object clone()
	{
		try
		{
			final UByteTransform copy = (UByteTransform)super.clone();
			// Shallow copy that shares stream and position; context stays null until the copy is
			// registered.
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
		context.currentOwner.visitUByteTransform(context.frames[context.depth].elementIndex, this);
	}
	
	@Override
	public final void unregister(final ParseContext context) throws IOException
	{
		this.context = context;
		context.currentOwner.endUByteTransform(context.frames[context.depth].elementIndex);
	}
	
	@Override
	public final int process(final ParseContext context) throws IOException
	{
		return 0;
	}
	
	/**
	 * Returns true only when the byte at the current position is 255. Because the position is
	 * restored in finally, the caller's stream position is unchanged afterwards on every return
	 * path.
	 */
	public static boolean hasMarkerByte(final ParentedTransform parent, final RandomAccessReader stream) throws IOException
	{
		final long basePosition = stream.getPosition();
		try
		{
			stream.setPosition(basePosition + 0);
			if(stream.getUnsignedByte() != 255)
			{
				return false;
			}
		 }
		catch(final IOException e)
		{
			// A failed read, such as reaching the end of the stream, counts as no marker rather
			// than as an error.
			return false;
		}
		finally
		{
			stream.setPosition(basePosition);
		}
		return true;
	}
}
