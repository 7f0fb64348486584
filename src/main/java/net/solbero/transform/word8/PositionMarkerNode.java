package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Bean that only remembers its stream position.
 */
public final class PositionMarkerNode implements Cloneable,DataWriter,Word8Record
{
	
	// Constructor
	public PositionMarkerNode(Word8Transform transform)
	{
		this.transform=transform;
	}
	
	public PositionMarkerNode()
	{
		this.transform=null;
	}
	
	// Reference to parent transform object
	final Word8Transform transform;
	
	// Parser context and handles
	public ParseContext context;
	public RandomAccessReader stream;
	public long startPosition;
	
	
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
		// There are no fields, so writing only moves the stream back to where this node began.
		stream.setPosition(startPosition);
		
	}
	
	@Override
	public final Object clone()
	{
		try
		{
			PositionMarkerNode copy = (PositionMarkerNode) super.clone();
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
		context.currentOwner.visitPositionMarkerNode(context.frames[context.depth].elementIndex, this);
	}
	
	@Override
	public final void unregister(ParseContext context)
	throws IOException
	{
		this.context = context;
		context.currentOwner.endPositionMarkerNode(context.frames[context.depth].elementIndex);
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
				
				// Falls through so the next item is peeked right after counting.
				frame.index++;
				// FALL THROUGH (by design)
			
			case 5: 
				// Resolve next multiset state variant
				if (MarkedShortRecord.peekFlag(context.transform,frame.stream))
				{
					frame.state = 4;
					event = context.beginFrame(93,context.transform.markedShortRecord);
					continue;
				}
				
				// Restore state
				frame.index = frame.pushedIndex;
				frame.state = 6;
				continue;
			
			// Hand over to the end transform
			case 6:
				frame.state = 0;
				event = context.beginFrame(94,context.transform.tabStopsRecord);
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
