package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Bean for a length followed by an unsigned short value.
 */
public final class LengthPairNode implements Cloneable,DataWriter,Word8Record
{
	
	// Constructor
	public LengthPairNode(Word8Transform transform)
	{
		this.transform=transform;
	}
	
	public LengthPairNode()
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
	
	public int length;
	
	
	public int value;
	
	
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
		
			// Read property field (Length)
				length = stream.getUnsignedShort();
				// Bind variable length
				context.frames[context.depth + 1].length = length;
		
			// Read property field (UShort)
			value = stream.getUnsignedShort();
		
		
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
		// Rewrites both shorts in read order. A changed length is not propagated to the child
		// frame.
		stream.setPosition(startPosition);
		// Write Field
		((WritableStream) stream).putUnsignedShort(length);
		// Write Field
		((WritableStream) stream).putUnsignedShort(value);
	}
	
	@Override
	public final Object clone()
	{
		try
		{
			LengthPairNode copy = (LengthPairNode) super.clone();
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
		context.currentOwner.visitLengthPairNode(context.frames[context.depth].elementIndex, this);
	}
	
	@Override
	public final void unregister(ParseContext context)
	throws IOException
	{
		this.context = context;
		context.currentOwner.endLengthPairNode(context.frames[context.depth].elementIndex);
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
				// The coded frame gets length-2 bytes. With a length of 10 the coded set spans 8
				// bytes. A length below 2 gives a negative size.
				event = context.beginCodedFrame(95,context.transform.word8Checkpoint, frame.length - 2);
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
	
	public static boolean hasMore(ParentedTransform parent, RandomAccessReader stream) throws IOException
	{
		// Check against buffer size
		if (stream.getPosition() >= stream.getSize()) return false;
		return true;
	}
}
