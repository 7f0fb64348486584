/*
 * Holds one 6-byte record from the current frame's stream: an unsigned 16-bit count, a signed
 * 16-bit delta and an unsigned 16-bit limit, in that order. read() remembers the stream and start
 * position, and writeData() seeks back there to overwrite all three values in the same order.
 * register() and unregister() report the record to the context's current owner under the frame's
 * element index, and process() returns 0.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * A record holding a 16-bit count, a signed 16-bit delta and a 16-bit limit.
 */
public final class ShortPairRecord9 implements Cloneable, DataWriter, Word8Record
{
	/** The parent transform. */
	final Word8Transform transform;

	public ShortPairRecord9(Word8Transform parent)
	{
		this.transform = parent;
	}
	
	public ShortPairRecord9()
	{
		this.transform = null;
	}

	// implementation
	public ParseContext state;
	public RandomAccessReader stream;
	/**
	 * Start of the record; read() must run before writeData() so this and stream are set.
	 */
	public long position;
	public int count;
	public short delta;
	public int limit;
	
	@Override
	public final void read(ParseContext context) throws IOException
	{
        try
        {
        	this.stream = context.frames[context.depth].stream;
        	position = stream.getPosition();
        	count = stream.getUnsignedShort();
        	// delta is signed, so the bytes 0xFFFE read as -2, while count and limit read as
        	// unsigned values from 0 to 65535.
        	delta = stream.getShort();
        	limit = stream.getUnsignedShort();
	    }
		catch(IOException e)
	    {
			throw new TransformException(context.toString(), e);
		}
	}
	@Override
	public final void writeData() throws IOException
	{
		// The casts below throw ClassCastException unless stream can also be written.
		stream.setPosition(position);
		((WritableStream) stream).putUnsignedShort(count);
		((WritableStream) stream).putShort(delta);
		((WritableStream) stream).putUnsignedShort(limit);
	}
	@Override
	public final Object clone()
	{
		try
		{
			// The shallow copy shares stream and position with the original; only state is
			// cleared.
			final ShortPairRecord9 result = (ShortPairRecord9)super.clone();
			result.state = null;
			return result;
		}
		catch(CloneNotSupportedException impossible)
        {
            throw new Error("Can't happen???");
        }
	}
	// Word8Record implementation
	@Override
	public void reset(ParseContext context) throws IOException
	{
		// nothing to do here
	}
	@Override
	public final void register(ParseContext context) throws IOException
	{
		this.state = context;
		context.currentOwner.visitShortPairRecord9(context.frames[context.depth].elementIndex, this);
	}
	@Override
	public final void unregister(ParseContext context) throws IOException
	{
		this.state = context;
		context.currentOwner.endShortPairRecord9(context.frames[context.depth].elementIndex);
	}
	@Override
	public final int process(ParseContext context) throws IOException
	{
	    return 0;
	}
}
