/*
 * Reads a 6-byte record of three unsigned 16-bit values, and the second value becomes the length
 * of the frame one level deeper. handle uses the current frame's length to set the parent frame's
 * stream position past the record's data, then returns 0. writeData seeks to the offset captured
 * by read and rewrites the three values in order.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ThreeShortOffsetRecord
	implements Cloneable, DataWriter, RecordHandler
{

	final Excel8Transform	transform;

	public int	firstShort;
	public int	secondShort;
	public int	thirdShort;

	public RecordCursor	context;
	public RandomAccessReader	stream;
	public long	offset;

	public ThreeShortOffsetRecord	(Excel8Transform transform)
	{
		this.transform = transform;
	}

	public ThreeShortOffsetRecord()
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
			// Taken before the first value, so writeData starts at the record's first byte.
			offset = stream.getPosition();
			firstShort = stream.getUnsignedShort();
			secondShort = stream.getUnsignedShort();
			top = cursor.frames[cursor.depth + 1];
			// Stored in the child frame before the third value is read; the frame at depth + 1
			// must already exist.
			top.length = secondShort;
			thirdShort = stream.getUnsignedShort();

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
		((WritableStream)stream).putUnsignedShort(thirdShort);
	}

	@Override
	final public Object clone()
	{
		try {

			ThreeShortOffsetRecord copy = (ThreeShortOffsetRecord)super.clone();
			// Only context is reset; stream and offset stay shared with the original.
			copy.context = null;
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
		cursor.handler.endThreeShortOffsetRecord(
			cursor.frames[cursor.depth].count
		);
	}

	/**
	 * Example: a parent position of 500 and a frame length of 20 set the parent stream to 500 + 20
	 * + 4 = 524.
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
