package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Bean for two unsigned shorts.
 */
public final class ShortPairNode2 implements Cloneable,DataWriter,Word8Record
{
	
	// Constructor
	public ShortPairNode2(Word8Transform transform)
	{
		this.transform=transform;
	}
	
	public ShortPairNode2()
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
	
	
	public int size;
	
	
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
		
			// Read property field (UShort)
			size = stream.getUnsignedShort();
		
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
		// Rewrites both shorts, 4 bytes, in read order.
		stream.setPosition(startPosition);
		// Write Field
		((WritableStream) stream).putUnsignedShort(code);
		// Write Field
		((WritableStream) stream).putUnsignedShort(size);
	}
	
	@Override
	public final Object clone()
	{
		try
		{
			ShortPairNode2 copy = (ShortPairNode2) super.clone();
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
		context.currentOwner.visitShortPairNode2(context.frames[context.depth].elementIndex, this);
	}
	
	@Override
	public final void unregister(ParseContext context)
	throws IOException
	{
		this.context = context;
		context.currentOwner.endShortPairNode2(context.frames[context.depth].elementIndex);
	}
	
	
	
	@Override
	public final int process(ParseContext context) throws IOException
	{
		// This node has no child frames, so it reports the end of its structure at once.
		return 0;
	}
	
}
