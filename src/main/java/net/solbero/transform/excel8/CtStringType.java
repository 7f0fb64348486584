/*
 * Decodes four unsigned shorts (eight bytes), passes the second down as the child frame's length,
 * and in handle moves the parent frame's stream past the whole element instead of reading a body.
 * writeData rewrites the eight bytes at the saved offset, so read must run first and the reader
 * must be a WritableStream.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class CtStringType implements Cloneable, DataWriter, RecordHandler
{
	final Excel8Transform transform;

	public int first;
	public int second;
	public int third;
	public int fourth;



	public RecordCursor cursor;
	public RandomAccessReader reader;
	public long position;

	public CtStringType(Excel8Transform transform)
	{
		this.transform = transform;
	}


	public CtStringType()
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

			first = reader.getUnsignedShort();
			second = reader.getUnsignedShort();
			// The second value is the length of the child frame
			cursor.frames[cursor.depth+1].length = second;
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
		reader.setPosition(position);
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
			final CtStringType cloned = (CtStringType)super.clone();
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
		cursor.handler.endCtStringType(cursor.frames[cursor.depth].count);
	}

	@Override
	public final int handle(RecordCursor cursor)
		throws java.io.IOException
	{
		// Skip to end of content element
		cursor.frames[cursor.depth-1].stream.setPosition(cursor.frames[cursor.depth-1].position + (cursor.frames[cursor.depth].length+4));
		return 0;
	}

}
