/*
 * Reads and rewrites one fixed record of 11 bytes from the stream of the cursor's current frame:
 * an unsigned byte, then five unsigned 16-bit values. read must run before writeData, because read
 * captures the stream and the start position. writeData seeks back to that position and overwrites
 * the same bytes in the same order. enter and exit report the record to the cursor's handler with
 * the current frame's count, and handle returns 0 without starting any child record.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ByteShortsRecord
	implements Cloneable, DataWriter, RecordHandler
{

	/**
	 * Null when the object is made with the no-argument constructor.
	 */
	final Excel8Transform	transform;

	public short	byteValue;
	public int	firstShort;
	public int	secondShort;
	public int	thirdShort;
	public int	fourthShort;
	public int	fifthShort;

	public RecordCursor	context;
	public RandomAccessReader	stream;
	public long	offset;

	public ByteShortsRecord	(Excel8Transform transform)
	{
		this.transform = transform;
	}

	public ByteShortsRecord()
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
			// Captured before any field is read, so writeData overwrites exactly these 11 bytes.
			offset = stream.getPosition();
			byteValue = stream.getUnsignedByte();
			firstShort = stream.getUnsignedShort();
			secondShort = stream.getUnsignedShort();
			thirdShort = stream.getUnsignedShort();
			fourthShort = stream.getUnsignedShort();
			fifthShort = stream.getUnsignedShort();

		} catch (IOException ex) {

			throw new TransformException(cursor.toString(), ex);
		}
	}


	@Override
	final public void writeData() throws IOException
	{
		// The reader must also be a WritableStream, or the casts below throw ClassCastException.
		stream.setPosition(offset);

		((WritableStream)stream).putUnsignedByte(byteValue);
		((WritableStream)stream).putUnsignedShort(firstShort);
		((WritableStream)stream).putUnsignedShort(secondShort);
		((WritableStream)stream).putUnsignedShort(thirdShort);
		((WritableStream)stream).putUnsignedShort(fourthShort);
		((WritableStream)stream).putUnsignedShort(fifthShort);
	}

	@Override
	final public Object clone()
	{
		try {

			ByteShortsRecord copy = (ByteShortsRecord)super.clone();
			// The copy still shares stream and offset with the original, but it is detached from
			// any cursor.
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
		cursor.handler.endByteShortsRecord(
			cursor.frames[cursor.depth].count
		);
	}

	@Override
	final public int handle(RecordCursor cursor) throws IOException
	{
		return 0;
	}

}
