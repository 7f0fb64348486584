package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Bean for a single unsigned short.
 */
public final class ShortValueNode implements Cloneable,DataWriter,Word8Record
{
	
	// Constructor
	public ShortValueNode(Word8Transform transform)
	{
		this.transform=transform;
	}
	
	public ShortValueNode()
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
	
	public int code;
	
	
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
			code = stream.getUnsignedShort();
		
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
		// Rewrites the single 2-byte field at its original position.
		stream.setPosition(startPosition);
		// Write Field
		((WritableStream) stream).putUnsignedShort(code);
	}
	
	@Override
	public final Object clone()
	{
		try
		{
			ShortValueNode copy = (ShortValueNode) super.clone();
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
		context.currentOwner.visitShortValueNode(context.frames[context.depth].elementIndex, this);
	}
	
	@Override
	public final void unregister(ParseContext context)
	throws IOException
	{
		this.context = context;
		context.currentOwner.endShortValueNode(context.frames[context.depth].elementIndex);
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
			// Hand over to the value transform
			case 2:
			case 1:
			
			case 3:  
				
				// State goes to 0 before the value frame starts, so the value transform runs
				// exactly once and the next call ends the structure.
				frame.state = 0;
				event = context.beginFrame(172,context.transform.word8Entry11);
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
