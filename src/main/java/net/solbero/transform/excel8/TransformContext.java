/*
 * Decodes one unsigned byte and two unsigned shorts, five bytes in all, from the current frame's
 * stream; writeData rewrites them in the same order at the offset read saved, so read must come
 * first and the reader must be a WritableStream. enter and exit report it to cursor.handler with
 * the frame's count, and handle returns 0, so no child follows.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class TransformContext implements Cloneable, DataWriter, RecordHandler
{
	final Excel8Transform transform;

	/**
	 * Short, not byte, since the unsigned byte can reach 255; first and second are int for the 0
	 * to 65535 range.
	 */
	public short flag;
	public int first;
	public int second;



	public RecordCursor cursor;
	public RandomAccessReader reader;
	public long position;

	public TransformContext(Excel8Transform transform)
	{
		this.transform = transform;
	}


	public TransformContext()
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
			// The cursor's description goes into the exception so that a failure shows where in
			// the traversal it happened.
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
			final TransformContext cloned = (TransformContext)super.clone();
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
		cursor.handler.endTransformContext(cursor.frames[cursor.depth].count);
	}

	@Override
	public final int handle(RecordCursor cursor)
		throws java.io.IOException
	{
		return 0;
	}

}
