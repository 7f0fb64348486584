package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Bean for an unsigned short value followed by a length byte.
 */
public final class LengthByteNode implements Cloneable,DataWriter,Word8Record
{
	
	// Constructor
	public LengthByteNode(Word8Transform transform)
	{
		this.transform=transform;
	}
	
	public LengthByteNode()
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
	
	public int value;
	
	
	public short flags;
	
	
	// Reset the bean to its pre-read state
	@Override
	public void reset(ParseContext context)
	throws IOException
	{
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
			value = stream.getUnsignedShort();
		
			// Read property field (Length)
				flags = stream.getUnsignedByte();
				// Bind variable byteLength
				context.frames[context.depth + 1].byteLength = flags;
		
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
		// Rewrites the 3 bytes in read order.
		stream.setPosition(startPosition);
		// Write Field
		((WritableStream) stream).putUnsignedShort(value);
		// Write Field
		((WritableStream) stream).putUnsignedByte(flags);
	}
	
	@Override
	public final Object clone()
	{
		try
		{
			LengthByteNode copy = (LengthByteNode) super.clone();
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
		context.currentOwner.visitLengthByteNode(context.frames[context.depth].elementIndex, this);
	}
	
	@Override
	public final void unregister(ParseContext context)
	throws IOException
	{
		this.context = context;
		context.currentOwner.endLengthByteNode(context.frames[context.depth].elementIndex);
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
			// Hand over to the coded set transform
			case 2:
			case 1:
			
			case 3:  
				
				frame.state = 0;
				// The coded frame size is the byte read, used as it stands without an offset.
				event = context.beginCodedFrame(95,context.transform.word8Checkpoint, frame.byteLength);
				continue;
			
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
	
}
