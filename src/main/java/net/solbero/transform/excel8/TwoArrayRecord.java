/*
 * Reads a record of two unsigned shorts followed by two byte-counted lists of unsigned bytes, and
 * writes it back in the same layout at the offset noted by read(). The column value is handed to
 * the next cursor frame as its length. handle() uses it to skip the parent stream past 4 header
 * bytes plus that length. clone() copies both arrays so a clone can be changed without affecting
 * the original.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class TwoArrayRecord implements Cloneable, DataWriter, RecordHandler
{
	final Excel8Transform transform;
	public TwoArrayRecord(Excel8Transform transform)
	{
		this.transform = transform;
	}
	public TwoArrayRecord()
	{
		this.transform = null;
	}
	// context-instance fields
	public int row;
	public int column;
	public short count1;
	public int[] values1;
	public short count2;
	public int[] values2;
	public RecordCursor context;
	public RandomAccessReader stream;
	public long offset;
	@Override
	public final void read(final RecordCursor context) throws IOException
	{
		try
		{
			stream = context.frames[context.depth].stream;
			offset = stream.getPosition();
			row = stream.getUnsignedShort();
			column = stream.getUnsignedShort();
			// column becomes the next frame's length, the figure handle() adds to 4 when skipping
			// the parent.
			context.frames[context.depth+1].length = column;
    		// Each count is a single unsigned byte, so each list holds from 0 to 255 entries.
    		count1 = stream.getUnsignedByte();
    		
    		if (count1 > 100000)
    		{
    			throw new TransformException("Attempted to allocate an array of " + count1 + " items. The limit is 100000 items");
    		}
    		// A count of 0 gives an empty array, and the next read goes straight to the second
    		// count.
    		values1 = new int[count1];
    		for (int i=0; i < values1.length; ++i)
    		{
    			values1[i] = stream.getUnsignedByte();
    		}
		    // The second count follows directly after the last byte of the first list; e.g. bytes
		    // 02 07 09 01 05 give values1 {7, 9} and values2 {5}.
		    count2 = stream.getUnsignedByte();
		    
		    if (count2 > 100000)
		    {
			    throw new TransformException("Attempted to allocate an array of " + count2 + " items. The limit is 100000 items");
		    }
		    values2 = new int[count2];
		    for (int i=0; i < values2.length; ++i)
		    {
			    values2[i] = stream.getUnsignedByte();
		    }
		}
		catch (final IOException e)
		{
			throw new TransformException(context.toString(),e);
		}
		return;
	}
	@Override
	public final void writeData() throws IOException
	{
		stream.setPosition(offset);
		((WritableStream)stream).putUnsignedShort(row);
		((WritableStream)stream).putUnsignedShort(column);
		((WritableStream)stream).putUnsignedByte(count1);
		// The stored count1 has just been written, then values1.length bytes follow; the two must
		// agree or the written record will not read back the same way.
		for (int i=0; i < values1.length; ++i)
		{
			((WritableStream)stream).putUnsignedByte((short)values1[i]);
		}
		((WritableStream)stream).putUnsignedByte(count2);
		// The same rule holds for count2 and values2.
		for (int i=0; i < values2.length; ++i)
		{
			((WritableStream)stream).putUnsignedByte((short)values2[i]);
		}
	}
	/**
	 * @see java.lang.Object#clone()
	 */
	@Override
	public final Object clone()
	{
		try
		{
			final TwoArrayRecord rec = (TwoArrayRecord)super.clone();
			rec.context = null;
            // Both arrays are copied so the clone's lists are independent.
            rec.values1        = values1 == null ? null : values1.clone();
            rec.values2        = values2 == null ? null : values2.clone();
			return rec;
		}
		catch (final CloneNotSupportedException wontHappen)
		{
			throw new Error("Can't happen???");
		}
	}
	@Override
	public void finish(RecordCursor context) throws IOException {
	}
	@Override
	public final void enter(RecordCursor context) throws IOException {
		this.context = context;
		context.handler.handle(context.frames[context.depth].count, this);
	}
	@Override
	public final void exit(RecordCursor context) throws IOException {
		this.context = context;
		context.handler.endTwoArrayRecord(context.frames[context.depth].count);
	}
	@Override
	public final int handle(RecordCursor context) throws IOException
	{
		// skip the parent stream past this record: 4 header bytes plus the record length
		context.frames[context.depth-1].stream.setPosition(context.frames[context.depth-1].position + (context.frames[context.depth].length + 4));
		// Returns 0 after the skip.
		return 0;
	}
}
