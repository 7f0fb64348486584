package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Bean for a count, a length and a check value, all unsigned shorts.
 */
public final class TripleShortNode implements Cloneable,DataWriter,Word8Record
{
	
	// Constructor
	public TripleShortNode(Word8Transform transform)
	{
		this.transform=transform;
	}
	
	public TripleShortNode()
	{
		this.transform=null;
	}
	
	// Reference to parent transform object
	final Word8Transform transform;
	
	// Parser context and handles
	public ParseContext context;
	public RandomAccessReader stream;
	public long startPosition;

	// Fields
	
	public int count;
	
	
	public int length;
	
	
	public int checksum;
	
	
	// Reset the bean to its pre-read state
	@Override
	public void reset(ParseContext context)
	throws IOException
	{
		int frameIndex= context.depth - 0;
		// Save value to replay
		context.frames[frameIndex].extraCount = checksum;
		context.frames[frameIndex].pending = true;
	}
	
	@Override
	public void read(ParseContext context)
	throws IOException
	{
		try {
		stream = context.frames[context.depth].stream;
		// Remember the position to write back to later on
		startPosition = stream.getPosition();
		
			// Read property field
			count = stream.getUnsignedShort();
		
			// Read property field (Length)
				length = stream.getUnsignedShort();
				// Bind variable length
				context.frames[context.depth + 1].length = length;
		
			// Read property field (Check)
				checksum = stream.getUnsignedShort();
				// pending is cleared only after the checksum is read. If a read fails earlier,
				// pending stays set from reset.
				context.frames[context.depth].pending = false;
		
		}
		catch (IOException e)
		{
			throw new TransformException(context.toString(),e);
		}
	}
	
	@Override
	public final void writeData()
	throws IOException
	{
		// Rewrites all three shorts in read order. The checksum is written as stored, not
		// recomputed.
		stream.setPosition(startPosition);
		// Write Field
		((WritableStream) stream).putUnsignedShort(count);
		// Write Field
		((WritableStream) stream).putUnsignedShort(length);
		// Write Field
		((WritableStream) stream).putUnsignedShort(checksum);
	}
	
	@Override
	public final Object clone()
	{
		try
		{
			TripleShortNode copy = (TripleShortNode) super.clone();
			// The clone drops its context but shares the stream and startPosition with the
			// original.
			copy.context=null;
				
			return copy;
		}
		catch (CloneNotSupportedException e)
		{
			throw new Error("Can't happen???");
		}
	}
	
	@Override
	public final void register(ParseContext context)
	throws IOException
	{
		this.context = context;
		context.currentOwner.visitTripleShortNode(context.frames[context.depth].elementIndex, this);
	}
	
	@Override
	public final void unregister(ParseContext context)
	throws IOException
	{
		this.context = context;
		context.currentOwner.endTripleShortNode(context.frames[context.depth].elementIndex);
	}
	
	
	
	@Override
	public final int process(ParseContext context) throws IOException
	{
		int event = -1;
		ParseFrame frame = context.frames[context.depth];
		frame.advanced = false;
		while (event < 0)
		{
			switch (frame.state)
			{
			// Start counting the items of the sequence
			case 1:
			case 2:
			case 3:  
				
				
				// Push state
				frame.pushedIndex = frame.index;
				frame.index = 0;
				frame.state = 5;
				continue;
			
			// Count the last read item and loop back
			case 4:  
				
				frame.index++;
				// FALL THROUGH (by design)
			
			case 5: 
				// Check for end of multiset
				if (frame.index == context.frames[context.depth].length)
				{
					// Restore state
					frame.index = frame.pushedIndex;
					frame.state = 0;
					continue;
				}
				else
				{
					// Hand over to the item transform
					frame.state = 4;
					event = context.beginFrame(81,context.transform.byteArrayRecord2);
					continue;
				}
				
			// End of structure reached
			case 0:
				event = 0;
				continue;
			
			// Impossible state (should never happen)
			default:
				context.frames[context.depth].state = 0;
				continue;
			}
		}
		return event;
	}
	
	public static boolean isEndMarker(ParentedTransform parent, RandomAccessReader stream) throws IOException
	{
		long offset = stream.getPosition();
		boolean match = true;
		
		int flag0=0;
		int flag1=0;
		
		try
		{
			stream.setPosition(offset + 0 );
			// The end marker is the value 65535, that is 0xFFFF. A read failure counts as no
			// match.
			match &= stream.getUnsignedShort() == 65535;
		}
		catch (IOException e)
		{
			match = false;
		}
		finally
		{
			// The position is always restored, so this check only peeks and does not consume
			// bytes.
			stream.setPosition(offset);
		}
		return match;
	}
	
}
