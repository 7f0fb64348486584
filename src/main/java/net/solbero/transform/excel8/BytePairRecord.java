/*
 * Decodes two unsigned bytes, hands the second down as the bound for one child record of type 403
 * begun through opaqueRecord, and can rewrite both bytes at the offset read saved. handle is a
 * small state machine on the frame's state.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class BytePairRecord implements Cloneable, DataWriter, RecordHandler
{
	final Excel8Transform transform;

	public short first;
	public short second;



	public RecordCursor cursor;
	public RandomAccessReader reader;
	public long position;

	public BytePairRecord(Excel8Transform transform)
	{
		this.transform = transform;
	}


	public BytePairRecord()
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

			first = reader.getUnsignedByte();
			second = reader.getUnsignedByte();
			// The second value is the limit for the child frame
			cursor.frames[cursor.depth+1].flagsA = second;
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
		((WritableStream) reader).putUnsignedByte(first);
		((WritableStream) reader).putUnsignedByte(second);
	}

	@Override
	public final Object clone()
	{
		try
		{
			final BytePairRecord cloned = (BytePairRecord)super.clone();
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
		cursor.handler.endBytePairRecord(cursor.frames[cursor.depth].count);
	}

	@Override
	public final int handle(RecordCursor cursor)
		throws java.io.IOException
	{
		// -1 means no result yet, and the loop runs until a case sets r to 0 or more. Example:
		// state 2 with flagsA 12 sets state to 0 and begins record 403 limited by 12, returning
		// its result; if that result is negative, the next pass meets state 0 and returns 0, and
		// any later call also returns 0.
		int r=-1;
		TransformState frame = cursor.frames[cursor.depth];
		frame.done = false;
		while (r<0)
		{
			switch(frame.state)
			{
				case 0:
					r = 0; // END
					break;
				case 1:
				case 2:
				case 3:
					frame.state=0; // END

					// Begin child record 403 limited by the stored value
					r = cursor.beginRecordWithLimit(403, cursor.transform.opaqueRecord, cursor.frames[cursor.depth].flagsA);
					break;
				default:
					cursor.frames[cursor.depth].state=0;
			} // ~switch
		} // while
		return r;
	}

}
