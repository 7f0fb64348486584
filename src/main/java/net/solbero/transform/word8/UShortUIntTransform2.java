/*
 * Reads an unsigned 16-bit value and an unsigned 32-bit value, and passes the 32-bit value to the
 * next frame as pendingLong. process can then use that value as an offset into a data stream
 * obtained from the record at frame 0, starting a child frame there and afterwards restoring the
 * original stream and position. writeData rewrites the six bytes in place, and register and
 * unregister notify the context's current owner.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UShortUIntTransform2 implements Cloneable, DataWriter, Word8Record
{
	final Word8Transform transform;
	public int value16;
	public long value32;
	public ParseContext context;
	public RandomAccessReader stream;
	public long position;
	
	public UShortUIntTransform2(final Word8Transform transform)
	{
		this.transform = transform;
	}
	public UShortUIntTransform2()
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
			// A long holds the whole unsigned 32-bit range, which would overflow an int.
			value32 = stream.getUnsignedInt();
			// The offset goes to the frame one level deeper, so the frames array must have a slot
			// at depth + 1.
			context.frames[context.depth + 1].pendingLong = value32;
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
		((WritableStream) stream).putUnsignedShort(value16);
		((WritableStream) stream).putUnsignedInt(value32);
	}
	
	@Override
	public final Object clone()
	{
		try
		{
			final UShortUIntTransform2 copy = (UShortUIntTransform2)super.clone();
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
		context.currentOwner.visitUShortUIntTransform2(context.frames[context.depth].elementIndex, this);
	}
	
	@Override
	public final void unregister(final ParseContext context) throws IOException
	{
		this.context = context;
		context.currentOwner.endUShortUIntTransform2(context.frames[context.depth].elementIndex);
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
					// With no data stream there is nothing to follow; state 0 makes the next pass
					// of the loop return 0.
					if(((StreamSource2)(context.frames[0].record)).getDataStream(context, 0) == null)
					{
						frame.state = 0;
						break;
					}
					// Parse the record at the stored offset in the other stream, then come back
					frame.savedStream = frame.stream;
					// The saved stream and position let state 4 return the frame to exactly where
					// it was before the jump.
					frame.savedPosition = frame.stream.getPosition();
					frame.stream = ((StreamSource2)(context.frames[0].record)).getDataStream(context, 0);
					frame.stream.setPosition(context.frames[context.depth].pendingLong);
					// State 4 is set before beginFrame runs, so the next call of process restores
					// the stream; if beginFrame returns a negative value, the loop reaches state 4
					// immediately and restores it within this call.
					frame.state = 4;
					result = context.beginFrame(146, context.transform.uShortValueRecord);
					break;
				}
				case 4:
				{
					// Restores the saved stream and offset, and then state 0 ends the loop with
					// result 0.
					frame.stream = frame.savedStream;
					frame.stream.setPosition(frame.savedPosition);
					frame.state = 0;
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
