package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Bean for a table of unsigned 32-bit offsets.
 */
public final class OffsetTableNode implements Cloneable,DataWriter,Word8Record
{
	
	// Constructor
	public OffsetTableNode(Word8Transform transform)
	{
		this.transform=transform;
	}
	
	public OffsetTableNode()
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
	
	public long[] offsets;
	
	
	public long maxIndex;
	
	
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
		// 4 header bytes, then 26 bytes per item
		maxIndex = ((context.frames[context.depth].codedValue -(long)4)/(long)26 );
		// The child frame counts its items against this same maxIndex, while the offsets array
		// below holds maxIndex+1 entries.
		context.frames[context.depth + 1].itemCount = (int) maxIndex;
		// This check runs before allocation, so a corrupt frame size cannot force a huge array. It
		// tests maxIndex+1, which is the real array length.
		if ((maxIndex+(long)1 ) > 100000L) throw new TransformException("Attempted to allocate an array of "+(maxIndex+(long)1 )+" items. The limit is 100000 items");
		// The array length is maxIndex+1. For a 134-byte frame that is 6 offsets of 4 bytes each,
		// read in stream order.
		offsets = new long[(int)(maxIndex+(long)1 )];
		for (int i = 0; i < offsets.length; i++)
		{
			// Read property field
			offsets[i] = stream.getUnsignedInt();
		}
		
		
		}
		catch (IOException e)
		{
			// An I/O failure is rethrown with the parse context text, so the caller sees where in
			// the structure the read stopped.
			throw new TransformException(context.toString(),e);
		}
	}
	
	@Override
	public final void writeData()
	throws IOException
	{
		// The offsets are rewritten over the bytes they were read from, in the same order, and the
		// array length is unchanged. Resizing offsets after read would write past or short of the
		// original table.
		stream.setPosition(startPosition);
		for (int i = 0; i < offsets.length; i++)
		{
			// Write Field
			((WritableStream) stream).putUnsignedInt(offsets[i]);
		}
	}
	
	@Override
	public final Object clone()
	{
		try
		{
			OffsetTableNode copy = (OffsetTableNode) super.clone();
			// The clone drops the context but keeps stream and startPosition. It gets its own
			// offsets array, so edits to the copy do not reach the original.
			copy.context=null;
				copy.offsets = offsets==null?null: 	offsets.clone() ;
			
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
		context.currentOwner.visitOffsetTableNode(context.frames[context.depth].elementIndex, this);
	}
	
	@Override
	public final void unregister(ParseContext context)
	throws IOException
	{
		this.context = context;
		context.currentOwner.endOffsetTableNode(context.frames[context.depth].elementIndex);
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
				
				
				// Push state
				frame.savedIndex = frame.index;
				frame.index = 0;
				// The frame's index is saved and reset to 0 on entry, then restored when counting
				// ends, so the outer sequence position survives the nested loop.
				frame.state = 4;
				continue;
			
			// Count the last read item and loop back
			case 3:  
				
				// Falls through to case 4 so the end test sees the incremented count.
				frame.index++;
				// FALL THROUGH (by design)
			
			case 4: 
				// Check for end of multiset
				if (frame.index == context.frames[context.depth].itemCount)
				{
					// Restore state
					frame.index = frame.savedIndex;
					frame.state = 0;
					continue;
				}
				else
				{
					// Resolve next multiset state variant
					frame.state = this.resolveNextState(context);
				}
				continue;
			
			// Hand over to the block transform
			case 5:
				frame.state = 3;
				// State is set to 3 before the child frame begins, so control returns here to
				// count this item.
				event = context.beginFrame(115,context.transform.blockRecord);
				continue;
			
			// Hand over to the terminal transform
			case 6:
				frame.state = 3;
				event = context.beginFrame(116,context.transform.intBlockRecord2);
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
	
	// Resolve next state to parse
	private int resolveNextState(ParseContext context)
	throws IOException
	{
		int flag0 = 0;
		int flag1 = 0;
		// Check for alternative
		
		if (BlockRecord.isValid(context.transform,context.frames[context.depth].stream))
		{
			// The block alternative is tested first and wins when both tests would match.
			return 5;
		}
		
		// Check for alternative
		
		if (IntBlockRecord2.checkFlag(context.transform,context.frames[context.depth].stream))
		{
			return 6;
		}
		
		// No alternative matched
		return 0;
		}
}
