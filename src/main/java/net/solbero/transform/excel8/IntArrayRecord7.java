/*
 * Reads a run of unsigned bytes into an int array whose length comes from the current frame's
 * cursor, and writes them back one byte each at the noted offset. A cursor above 100000 is refused
 * before any allocation. clone() copies the array so the copy can be changed on its own.
 * hasRemaining() reports whether the stream still has bytes past its position.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class IntArrayRecord7 implements Cloneable, DataWriter, RecordHandler
{
	final Excel8Transform transform;
	public IntArrayRecord7(Excel8Transform transform)
	{
		this.transform = transform;
	}
	public IntArrayRecord7()
	{
		this.transform = null;
	}
	// context-instance fields
	public int[] values;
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

    		// The count is checked before the array is created, so a cursor of 100001 throws while
    		// 100000 is accepted.
    		if (context.frames[context.depth].cursor > 100000)
    		{
    			throw new TransformException("Attempted to allocate an array of " + context.frames[context.depth].cursor + " items. The limit is 100000 items");
    		}
    		// A cursor of 0 gives an empty array and reads nothing.
    		values = new int[context.frames[context.depth].cursor];
    		for (int i=0; i < values.length; ++i)
    		{
    			// Each element is one unsigned byte, so values range from 0 to 255.
    			values[i] = stream.getUnsignedByte();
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
		// Writes exactly values.length bytes from offset; the length itself is not stored, so a
		// reader must again get the count from the cursor.
		stream.setPosition(offset);
		for (int i=0; i < values.length; ++i)
		{
			((WritableStream)stream).putUnsignedByte((short)values[i]);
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
			final IntArrayRecord7 rec = (IntArrayRecord7)super.clone();
			rec.context = null;
            // The array is cloned so edits to the copy's values do not reach the original.
            rec.values        = values == null ? null : values.clone();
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
		context.handler.endIntArrayRecord7(context.frames[context.depth].count);
	}
	@Override
	public final int handle(RecordCursor context) throws IOException
	{
		return 0;
	}

	public static boolean hasRemaining(ParentedTransform parent, RandomAccessReader stream)
		throws IOException
	{
		// Returns false once the position has reached or passed the size, e.g. position 10 in a
		// stream of size 10.
		if (stream.getPosition() >= stream.getSize())
		{
			return false;
		}
		return true;
	}
}
