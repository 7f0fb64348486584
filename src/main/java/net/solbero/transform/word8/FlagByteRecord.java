/*
 * Holds one 3-byte record from the current frame's stream: an unsigned 16-bit count, then an
 * unsigned flag byte. read() records which stream and position the record came from, and
 * writeData() returns there to overwrite those bytes in the same order with the current count and
 * flags. register() and unregister() report the record to the context's current owner under the
 * frame's element index, and process() returns 0 without other work.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * A record holding a 16-bit count and a flag byte.
 */ 
public final class FlagByteRecord implements Cloneable, DataWriter, Word8Record
{
	/** The parent transform. */
	final Word8Transform transform;

	public FlagByteRecord(Word8Transform parent)
	{
		this.transform = parent;
	}
	
	public FlagByteRecord()
	{
		this.transform = null;
	}

	// implementation
	public ParseContext state;
	public RandomAccessReader stream;
	/**
	 * Start of the record; writeData() seeks here, so read() has to run first to set it and
	 * stream.
	 */
	public long position;
	public int count;
	public short flags;
	
	@Override
	public final void read(ParseContext context) throws IOException
	{
        try
        {
        	this.stream = context.frames[context.depth].stream;
        	position = stream.getPosition();
            count = stream.getUnsignedShort();
            // Stored as a short so a flag byte of 200 stays 200 rather than turning negative.
            flags = stream.getUnsignedByte();
	    }
		catch(IOException e)
	    {
			throw new TransformException(context.toString(), e);
		}
	}
	@Override
	public final void writeData() throws IOException 
	{
		// The casts below fail with ClassCastException unless the stream read from can also be
		// written.
		stream.setPosition(position);
		((WritableStream) stream).putUnsignedShort(count);
		((WritableStream) stream).putUnsignedByte(flags);
	}
	@Override
	public final Object clone()
	{
		try
		{
			// The shallow copy keeps stream and position pointing at the original record's bytes;
			// only state is reset.
			final FlagByteRecord result = (FlagByteRecord)super.clone();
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
		context.currentOwner.visitFlagByteRecord(context.frames[context.depth].elementIndex, this);
	}
	@Override
	public final void unregister(ParseContext context) throws IOException
	{
		this.state = context;
		context.currentOwner.endFlagByteRecord(context.frames[context.depth].elementIndex);
	}
	@Override
	public final int process(ParseContext context) throws IOException
	{
	    return 0;
	}
}
