package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Bean for an unsigned short followed by an unsigned byte.
 */
public final class ShortByteNode implements Cloneable,DataWriter,Word8Record
{
	
	// Constructor
	public ShortByteNode(Word8Transform transform)
	{
		this.transform=transform;
	}
	
	public ShortByteNode()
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
	
	
	public short tag;
	
	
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
		
			// Read property field (UByte)
			tag = stream.getUnsignedByte();
		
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
		// Rewrites the 3 bytes, 2+1, in read order.
		stream.setPosition(startPosition);
		// Write Field
		((WritableStream) stream).putUnsignedShort(value);
		// Write Field
		((WritableStream) stream).putUnsignedByte(tag);
	}
	
	@Override
	public final Object clone()
	{
		try
		{
			ShortByteNode copy = (ShortByteNode) super.clone();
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
		context.currentOwner.visitShortByteNode(context.frames[context.depth].elementIndex, this);
	}
	
	@Override
	public final void unregister(ParseContext context)
	throws IOException
	{
		this.context = context;
		context.currentOwner.endShortByteNode(context.frames[context.depth].elementIndex);
	}
	
	
	
	@Override
	public final int process(ParseContext context) throws IOException
	{
		// This node has no child frames, so it reports the end of its structure at once.
		return 0;
	}
	
}
