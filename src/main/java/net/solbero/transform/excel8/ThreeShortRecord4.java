/*
 * Reads a 6-byte record of three unsigned 16-bit values from the current frame's stream and can
 * rewrite them in place. read must come before writeData, which seeks to the offset read captured
 * and writes the values back in the same order; writing needs a WritableStream. enter and exit
 * notify the cursor's handler with the frame's count, and handle returns 0 without touching any
 * stream.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ThreeShortRecord4
	implements Cloneable, DataWriter, RecordHandler
{

	final Excel8Transform	transform;

	public int	firstShort;
	public int	secondShort;
	public int	thirdShort;

	public RecordCursor	context;
	public RandomAccessReader	stream;
	public long	offset;

	public ThreeShortRecord4	(Excel8Transform transform)
	{
		this.transform = transform;
	}

	public ThreeShortRecord4()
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
			// Start of the record; writeData overwrites six bytes from here.
			offset = stream.getPosition();
			firstShort = stream.getUnsignedShort();
			secondShort = stream.getUnsignedShort();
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

			ThreeShortRecord4 copy = (ThreeShortRecord4)super.clone();
			// Clearing context keeps a copy from pointing at the cursor that last visited the
			// original.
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
		cursor.handler.endThreeShortRecord4(
			cursor.frames[cursor.depth].count
		);
	}

	/**
	 * Leaves the stream and frames as they are; 0 is also the value the looping handlers here
	 * return when done.
	 */
	@Override
	final public int handle(RecordCursor cursor) throws IOException
	{
		return 0;
	}

}
