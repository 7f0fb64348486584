/*
 * Decodes a fixed nine-byte record, one unsigned byte then four unsigned shorts, from the current
 * frame's stream and can write it back in place. read must come before writeData, because it
 * captures the reader and start offset that writeData seeks back to. handle returns 0 at once, so
 * this record starts no child.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class AtomRecord implements Cloneable, DataWriter, RecordHandler
{
	final Excel8Transform transform;

	/**
	 * Holds an unsigned byte, 0 to 255, which a Java byte cannot hold; the four shorts likewise
	 * sit in int for 0 to 65535.
	 */
	public short flag;
	public int first;
	public int second;
	public int third;
	public int fourth;



	public RecordCursor cursor;
	public RandomAccessReader reader;
	public long position;

	public AtomRecord(Excel8Transform transform)
	{
		this.transform = transform;
	}


	public AtomRecord()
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
			third = reader.getUnsignedShort();
			fourth = reader.getUnsignedShort();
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
		// Rewrites the same nine bytes that read consumed; the reader must also be a
		// WritableStream or the cast fails.
		reader.setPosition(position);
		((WritableStream) reader).putUnsignedByte(flag);
		((WritableStream) reader).putUnsignedShort(first);
		((WritableStream) reader).putUnsignedShort(second);
		((WritableStream) reader).putUnsignedShort(third);
		((WritableStream) reader).putUnsignedShort(fourth);
	}

	@Override
	public final Object clone()
	{
		try
		{
			final AtomRecord cloned = (AtomRecord)super.clone();
			// The copy shares reader and position with the original but is detached from any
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
		cursor.handler.endAtomRecord(cursor.frames[cursor.depth].count);
	}

	@Override
	public final int handle(RecordCursor cursor)
		throws java.io.IOException
	{
		return 0;
	}

}
