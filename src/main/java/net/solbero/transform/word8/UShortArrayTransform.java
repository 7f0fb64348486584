/*
 * Decodes a record made of a 16-bit count, a length byte, two flag bytes and two 16-bit values,
 * followed by (length8 - 6) / 2 unsigned 16-bit values. read stores the length byte as the next
 * frame's pending count and fills the fields, and writeData seeks back and writes them in the same
 * order. process uses the pending count to move the parent frame's stream past the whole record,
 * so parsing continues after it by length rather than by the bytes read.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UShortArrayTransform implements Cloneable, DataWriter, Word8Record
{
	final Word8Transform transform;
	public int count16;
	public short length8;
	public short flags8a;
	public short flags8b;
	public int value16a;
	public int value16b;
	public int values[];
	public ParseContext context;
	public RandomAccessReader stream;
	public long position;
	
	public UShortArrayTransform(final Word8Transform transform)
	{
		this.transform = transform;
	}
	public UShortArrayTransform()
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
			count16 = stream.getUnsignedShort();
			length8 = stream.getUnsignedByte();
			// The length byte is handed to the frame one level deeper before the remaining fields
			// are read.
			context.frames[context.depth + 1].pendingCount = length8;
			flags8a = stream.getUnsignedByte();
			flags8b = stream.getUnsignedByte();
			value16a = stream.getUnsignedShort();
			value16b = stream.getUnsignedShort();
			if((length8 - 6) / 2 > 100000)
			{
				throw new TransformException("Attempted to allocate an array of " + (length8 - 6) / 2 + " items. The limit is " + 100000 + " items");
			}
			// Integer division truncates toward zero, so a length8 of 4 or less gives a negative
			// count and throws, while 5 or 6 gives an empty array. Example: length8 = 10 yields
			// (10 - 6) / 2 = 2 values.
			if((length8 - 6) / 2 < 0)
			{
				throw new TransformException("Attempted to allocate an array of " + (length8 - 6) / 2 + " items");
			}
			values = new int[(length8 - 6) / 2];
			for(int i = 0; i < values.length; i += 1)
			{
				values[i] = stream.getUnsignedShort();
			}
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
		((WritableStream) stream).putUnsignedShort(count16);
		((WritableStream) stream).putUnsignedByte(length8);
		((WritableStream) stream).putUnsignedByte(flags8a);
		((WritableStream) stream).putUnsignedByte(flags8b);
		((WritableStream) stream).putUnsignedShort(value16a);
		((WritableStream) stream).putUnsignedShort(value16b);
		// Writes values.length entries, so the number of bytes written follows the array rather
		// than length8.
		for(int j = 0; j < values.length; j += 1)
		{
			((WritableStream) stream).putUnsignedShort(values[j]);
		}
	}
	
	@Override
	public final Object clone()
	{
		try
		{
			final UShortArrayTransform copy = (UShortArrayTransform)super.clone();
			copy.context = null;
			// The array is copied so that edits to one instance's values do not show in the other;
			// the stream is still shared.
			copy.values = values == null ? null: values.clone();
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
		context.currentOwner.visitUShortArrayTransform(context.frames[context.depth].elementIndex, this);
	}
	
	@Override
	public final void unregister(final ParseContext context) throws IOException
	{
		this.context = context;
		context.currentOwner.endUShortArrayTransform(context.frames[context.depth].elementIndex);
	}
	
	@Override
	public final int process(final ParseContext context) throws IOException
	{
		// Move the parent stream past this record using its length byte
		context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].position + (context.frames[context.depth].pendingCount + 3));
		return 0;
	}
}
