/*
 * Reads one unsigned byte and hands it to the next-deeper parse frame as its pending count.
 * process can then start a coded child frame that is sized by a count. writeData seeks back to the
 * offset read saw and rewrites value8, and register and unregister notify the context's current
 * owner. process runs a small state loop on the current frame: state 0 finishes, states 1 to 3
 * begin the child frame, and any other state falls back to 0.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UByteLinkTransform implements Cloneable, DataWriter, Word8Record
{
	final Word8Transform transform;
	public short value8;
	public ParseContext context;
	public RandomAccessReader stream;
	public long position;
	
	public UByteLinkTransform(final Word8Transform transform)
	{
		this.transform = transform;
	}
	public UByteLinkTransform()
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
			value8 = stream.getUnsignedByte();
			// The frame one level deeper receives the byte, so the frames array must have a slot
			// at depth + 1.
			context.frames[context.depth + 1].pendingCount = value8;
}
		catch(final IOException e)
		{
			throw new TransformException(context.toString(), e);
		}
	}
	
	@Override
	public final void writeData() throws IOException
	{
		stream.setPosition(position);
		((WritableStream) stream).putUnsignedByte(value8);
	}
	
	@Override
	public final Object clone()
	{
		try
		{
			final UByteLinkTransform copy = (UByteLinkTransform)super.clone();
			// Shallow copy that shares stream and position; context is cleared until the next
			// register or unregister.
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
		context.currentOwner.visitUByteLinkTransform(context.frames[context.depth].elementIndex, this);
	}
	
	@Override
	public final void unregister(final ParseContext context) throws IOException
	{
		this.context = context;
		context.currentOwner.endUByteLinkTransform(context.frames[context.depth].elementIndex);
	}
	
	@Override
	public final int process(final ParseContext context) throws IOException
	{
		// A negative result means no state has finished yet
		int result = -1;
		ParseFrame frame = context.frames[context.depth];
		frame.resumed = false;
		while(result < 0)
		{
			switch(frame.state)
			{
				case 0:
				{
					result = 0;
					break;
				}
				case 1:
				case 2:
				case 3:
				{
					frame.state = 0;
					// The state is reset before the call, so a later call of process returns 0 at
					// once; if beginCodedFrame returns a negative value, the loop runs again and
					// ends in state 0 with result 0.
					result = context.beginCodedFrame(95, context.transform.word8Checkpoint, context.frames[context.depth].pendingCount);
					break;
				}
				default:
				{
					// An unknown state drops to 0, and the next pass of the loop returns 0.
					context.frames[context.depth].state = 0;
				}
			}
		}
		return result;
	}
}
