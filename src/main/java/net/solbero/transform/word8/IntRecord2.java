/*
 * Holds one 6-byte record from the current frame's stream: an unsigned 16-bit count followed by a
 * signed 32-bit offset. read() remembers the stream and start position, and writeData() seeks back
 * there to overwrite both values in the same order. register() and unregister() notify the
 * context's current owner under the frame's element index, and process() returns 0.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * A record holding a 16-bit count and a 32-bit offset.
 */
public final class IntRecord2 implements Cloneable, DataWriter, Word8Record
{
	/** The parent transform. */
	final Word8Transform transform;

	public IntRecord2(Word8Transform parent)
	{
		this.transform = parent;
	}
	
	public IntRecord2()
	{
		this.transform = null;
	}

	// implementation
	public ParseContext state;
	public RandomAccessReader stream;
	/**
	 * Start of the record; writeData() needs read() to have set it and stream first.
	 */
	public long position;
	public int count;
	public int offset;
	
	@Override
	public final void read(ParseContext context) throws IOException
	{
        try
        {
        	this.stream = context.frames[context.depth].stream;
        	position = stream.getPosition();
        	count = stream.getUnsignedShort();
        	// getInt is signed, so an offset with its top bit set arrives negative, and putInt in
        	// writeData() writes the same 32 bits back.
        	offset = stream.getInt();
	    }
		catch(IOException e)
	    {
			throw new TransformException(context.toString(), e);
		}
	}
	@Override
	public final void writeData() throws IOException
	{
		// The stream must also be a WritableStream, or the casts below throw ClassCastException.
		stream.setPosition(position);
		((WritableStream) stream).putUnsignedShort(count);
		((WritableStream) stream).putInt(offset);
	}
	@Override
	public final Object clone()
	{
		try
		{
			// The copy shares stream and position with the original; only state is cleared.
			final IntRecord2 result = (IntRecord2)super.clone();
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
		context.currentOwner.visitIntRecord2(context.frames[context.depth].elementIndex, this);
	}
	@Override
	public final void unregister(ParseContext context) throws IOException
	{
		this.state = context;
		context.currentOwner.endIntRecord2(context.frames[context.depth].elementIndex);
	}
	@Override
	public final int process(ParseContext context) throws IOException
	{
	    return 0;
	}
}
