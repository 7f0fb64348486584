/*
 * Reads a 14-byte record: two unsigned 16-bit values, an unsigned 32-bit value, another 16-bit
 * value and two single bytes. The second 16-bit value becomes the length of the frame one level
 * deeper. handle uses the current frame's length to move the parent frame's stream past the
 * record's data. writeData seeks to the offset captured by read and rewrites the same fields in
 * the same order and widths.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class SizedBytesRecord
	implements Cloneable, DataWriter, RecordHandler
{

	final Excel8Transform	transform;

	public int	firstShort;
	public int	secondShort;
	public long	longValue;
	public int	thirdShort;
	public int[]	values;

	public RecordCursor	context;
	public RandomAccessReader	stream;
	public long	offset;

	public SizedBytesRecord	(Excel8Transform transform)
	{
		this.transform = transform;
	}

	public SizedBytesRecord()
	{
		transform = null;
	}

	@Override
	final public void read(RecordCursor cursor) throws IOException
	{
		try {

			// Read fields

			TransformState top = cursor.frames[cursor.depth];
			stream = top.stream;
			offset = stream.getPosition();
			firstShort = stream.getUnsignedShort();
			secondShort = stream.getUnsignedShort();
			top = cursor.frames[cursor.depth + 1];
			top.length = secondShort;
			longValue = stream.getUnsignedInt();
			thirdShort = stream.getUnsignedShort();
			// The array always has two entries here, but writeData writes back values.length
			// bytes, so resizing it changes the size of the record.
			values = new int[2];
			for (int i=0; i<values.length; i++)
				values[i] = stream.getUnsignedByte();

		} catch (IOException ex) {

			throw new TransformException(cursor.toString(), ex);
		}
	}


	@Override
	final public void writeData() throws IOException
	{
		stream.setPosition(offset);

		((WritableStream)stream).putUnsignedShort(firstShort);
		((WritableStream)stream).putUnsignedShort(secondShort);
		((WritableStream)stream).putUnsignedInt(longValue);
		((WritableStream)stream).putUnsignedShort(thirdShort);
		for (int i=0; i<values.length; i++)
			((WritableStream)stream).putUnsignedByte((short)values[i]);
	}

	@Override
	final public Object clone()
	{
		try {

			SizedBytesRecord copy = (SizedBytesRecord)super.clone();
			copy.context = null;
			// The array is copied so that edits to the copy's values leave the original untouched;
			// the stream reference is still shared.
			copy.values = (values == null ? null : values.clone());
			return copy;

		} catch (CloneNotSupportedException ex) {

			throw new Error("Can't happen???");
		}
	}

	@Override
	public void finish(RecordCursor cursor) throws IOException { }

	@Override
	final public void enter(RecordCursor cursor) throws IOException
	{
		context = cursor;
		cursor.handler.handle(
			cursor.frames[cursor.depth].count, this
		);
	}

	@Override
	final public void exit(RecordCursor cursor) throws IOException
	{
		context = cursor;
		cursor.handler.endSizedBytesRecord(
			cursor.frames[cursor.depth].count
		);
	}

	/**
	 * Example: a parent position of 100 and a frame length of 30 set the parent stream to 100 + 30
	 * + 4 = 134, and then 0 is returned.
	 */
	@Override
	final public int handle(RecordCursor cursor) throws IOException
	{
		// Skip the parent stream past this record's data
		cursor.frames[cursor.depth - 1].stream.setPosition(
			cursor.frames[cursor.depth - 1].position +
			(
			cursor.frames[cursor.depth].length +
			4
			)
		);
		return 0;
	}

}
