/*
 * Decodes two unsigned shorts, passes the second down as the length bounding one child record of
 * type 188 begun through handler188, and can rewrite both shorts at the offset read saved. Unlike
 * the other records here, it registers and unregisters itself with cursor.handler on enter and
 * exit. peekIsNotTerminator lets a caller test the next record type without consuming it.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortPairRecord implements Cloneable, DataWriter, RecordHandler
{
	final Excel8Transform transform;

	public int first;
	public int second;



	public RecordCursor cursor;
	public RandomAccessReader reader;
	public long position;

	public ShortPairRecord(Excel8Transform transform)
	{
		this.transform = transform;
	}


	public ShortPairRecord()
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
	}

	@Override
	public final Object clone()
	{
		try
		{
			final ShortPairRecord cloned = (ShortPairRecord)super.clone();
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
		cursor.handler.registerHandler(cursor.frames[cursor.depth].count, this);
	}

	@Override
	public final void exit(RecordCursor cursor)
		throws java.io.IOException
	{
		this.cursor = cursor;
		cursor.handler.unregisterShortPairRecord(cursor.frames[cursor.depth].count);
	}

	@Override
	public final int handle(RecordCursor cursor)
		throws java.io.IOException
	{
		// States 1 to 3 clear state to 0 before starting the child, so a later call returns 0. Any
		// unknown state is reset to 0, and the loop then ends on the next pass with r set to 0.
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

					// Begin child record 188 limited by the stored length
					r = cursor.beginRecordWithLimit(188, cursor.transform.handler188, cursor.frames[cursor.depth].length);
					break;
				default:
					cursor.frames[cursor.depth].state=0;
			} // ~switch
		} // while
		return r;
	}

	// Checks that the record type at the current position is neither 10 nor 47; the reader position is restored
	public static boolean peekIsNotTerminator(ParentedTransform parent, RandomAccessReader reader) throws IOException
	{
		int a = 0;
		int b = 0;
		boolean result = true;
		// Restored in finally whatever happens, so the caller's reader is left where it was.
		// Example: a next short of 47 gives false, 11 gives true, and a read that throws
		// IOException also gives false.
		final long position = reader.getPosition();
		try
		{
			reader.setPosition(position+0);
			a = reader.getUnsignedShort();
			result &= !(a==10 || a==47);
			return result;
		}
		catch (IOException e)
		{
			return false;
		}
		finally
		{
			reader.setPosition(position);
		}
	}

}
