/*
 * Decodes a five-byte record, one unsigned byte then two unsigned shorts, from the current frame's
 * stream, reports itself to cursor.handler on enter and exit, and has no children because handle
 * returns 0. writeData seeks back to the offset read saved and rewrites the same five bytes, so
 * read must run first and the reader must be a WritableStream.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ByteTwoShortRecord implements Cloneable, DataWriter, RecordHandler
{
	final Excel8Transform transform;

	/**
	 * Kept in a short because an unsigned byte runs to 255; the two shorts need int for values up
	 * to 65535.
	 */
	public short flag;
	public int first;
	public int second;



	public RecordCursor cursor;
	public RandomAccessReader reader;
	public long position;

	public ByteTwoShortRecord(Excel8Transform transform)
	{
		this.transform = transform;
	}


	public ByteTwoShortRecord()
	{
		transform = null;
	}

	@Override
	public final void read(RecordCursor cursor)
		throws java.io.IOException
	{
		try
		{
			reader = cursor.frames[cursor.depth].stream;
			position = reader.getPosition();

			flag = reader.getUnsignedByte();
			first = reader.getUnsignedShort();
			second = reader.getUnsignedShort();
			return;
		}
		catch (IOException e)
		{
			throw new TransformException(cursor.toString(), e);
		}
	}

	@Override
	public final void writeData()
		throws java.io.IOException
	{
		reader.setPosition(position);
		((WritableStream) reader).putUnsignedByte(flag);
		((WritableStream) reader).putUnsignedShort(first);
		((WritableStream) reader).putUnsignedShort(second);
	}

	@Override
	public final Object clone()
	{
		try
		{
			final ByteTwoShortRecord cloned = (ByteTwoShortRecord)super.clone();
			// Clearing cursor leaves the copy's reader and position shared but unbound to any
			// traversal.
			cloned.cursor = null;
			return cloned;
		}
		catch (CloneNotSupportedException e)
		{
			throw new Error("Can't happen???");
		}
	}


	@Override
	public void finish(RecordCursor cursor)
		throws java.io.IOException
	{
	}

	@Override
	public final void enter(RecordCursor cursor)
		throws java.io.IOException
	{
		this.cursor = cursor;
		cursor.handler.handle(cursor.frames[cursor.depth].count, this);
	}

	@Override
	public final void exit(RecordCursor cursor)
		throws java.io.IOException
	{
		this.cursor = cursor;
		cursor.handler.endByteTwoShortRecord(cursor.frames[cursor.depth].count);
	}

	@Override
	public final int handle(RecordCursor cursor)
		throws java.io.IOException
	{
		return 0;
	}

}
