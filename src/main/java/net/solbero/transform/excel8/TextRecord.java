/*
 * Decodes a single unsigned byte from the current frame's stream and can write it back at the
 * offset read saved, so read must run before writeData and the reader must be a WritableStream.
 * enter and exit report the record to cursor.handler with the frame's count, and handle returns 0,
 * so it has no children.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class TextRecord implements Cloneable, DataWriter, RecordHandler
{
	final Excel8Transform transform;

	/**
	 * A short because an unsigned byte ranges 0 to 255, past a Java byte's maximum of 127.
	 */
	public short value;



	public RecordCursor cursor;
	public RandomAccessReader reader;
	public long position;

	public TextRecord(Excel8Transform transform)
	{
		this.transform = transform;
	}


	public TextRecord()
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

			value = reader.getUnsignedByte();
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
		((WritableStream) reader).putUnsignedByte(value);
	}

	@Override
	public final Object clone()
	{
		try
		{
			final TextRecord cloned = (TextRecord)super.clone();
			// The copy keeps reader and position but drops the cursor.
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
		cursor.handler.endTextRecord(cursor.frames[cursor.depth].count);
	}

	@Override
	public final int handle(RecordCursor cursor)
		throws java.io.IOException
	{
		return 0;
	}

}
