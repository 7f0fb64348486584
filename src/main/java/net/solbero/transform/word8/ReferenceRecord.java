/*
 * Reads one unsigned 16-bit value and hands it to the next frame down as that frame's count. When
 * process() runs, it moves the parent frame's stream to the parent's position plus the current
 * frame's count, which skips over that many bytes. writeData() seeks back to where the value was
 * read and rewrites the same 2 bytes.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Reads a 16-bit value and hands it to the next frame as its count.
 */
public final class ReferenceRecord implements Cloneable, DataWriter, Word8Record
{
	/** The parent transform. */
	final Word8Transform transform;

	public ReferenceRecord(Word8Transform parent)
	{
		this.transform = parent;
	}
	
	public ReferenceRecord()
	{
		this.transform = null;
	}

	// implementation
	public ParseContext state;
	
	public RandomAccessReader stream;
	/**
	 * Where the 16-bit value was read; writeData() rewrites it here, so read() must run first.
	 */
	public long streamPosition;
	public int value;

	@Override
	public final void read(ParseContext context) throws IOException
	{
        try
        {
        	this.stream = context.frames[context.depth].stream;
        	streamPosition = this.stream.getPosition();
            // frames[depth + 1] must already exist, and any count it held is replaced by this
            // value.
            value = this.stream.getUnsignedShort();
            
            // update state for next frame
            context.frames[context.depth+1].count = value;
	    }
		catch(IOException e)
	    {
			throw new TransformException(context.toString(), e);
		}		
	}
	@Override
	public final void writeData() throws IOException 
	{
		// stream must also be a WritableStream for the cast below to succeed.
		this.stream.setPosition(streamPosition);
		((WritableStream) this.stream).putUnsignedShort(value);
	}
	@Override
	public final Object clone()
	{
		try
		{
			// The copy shares stream and streamPosition with the original; only state is cleared.
			final ReferenceRecord result = (ReferenceRecord)super.clone();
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
		context.currentOwner.visitReferenceRecord(context.frames[context.depth].elementIndex, this);
	}
	@Override
	public final void unregister(ParseContext context) throws IOException
	{
		this.state = context;
		context.currentOwner.endReferenceRecord(context.frames[context.depth].elementIndex);
	}
	@Override
	public final int process(ParseContext context) throws IOException
	{
        // Example: a parent frame at position 100 whose child frame has count 24 leaves the parent
        // stream at 124, past the child's bytes.
        context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].position + context.frames[context.depth].count);
	    return 0;
	}
}
