/*
 * Reads and rewrites a 2-byte record of two unsigned bytes from the current frame's stream. read
 * captures the stream and the start position, and writeData seeks back there to overwrite both
 * bytes in order. writeData therefore needs a prior read and a writable stream. enter and exit
 * pass the frame's count to the cursor's handler, and handle returns 0.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class TwoByteRecord
	implements Cloneable, DataWriter, RecordHandler
{

	final Excel8Transform	transform;

	/**
	 * Held in a short so that the whole unsigned byte range, 0 to 255, fits.
	 */
	public short	firstByte;
	public short	secondByte;

	public RecordCursor	context;
	public RandomAccessReader	stream;
	public long	offset;

	public TwoByteRecord	(Excel8Transform transform)
	{
		this.transform = transform;
	}

	public TwoByteRecord()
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
			firstByte = stream.getUnsignedByte();
			secondByte = stream.getUnsignedByte();

		} catch (IOException ex) {

			throw new TransformException(cursor.toString(), ex);
		}
	}


	@Override
	final public void writeData() throws IOException
	{
		stream.setPosition(offset);

		((WritableStream)stream).putUnsignedByte(firstByte);
		((WritableStream)stream).putUnsignedByte(secondByte);
	}

	@Override
	final public Object clone()
	{
		try {

			TwoByteRecord copy = (TwoByteRecord)super.clone();
			// The copy shares the stream and offset but drops the cursor link.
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
		// Records the cursor that last visited this record before the handler sees it.
		context = cursor;
		cursor.handler.handle(
			cursor.frames[cursor.depth].count, this
		);
	}

	@Override
	final public void exit(RecordCursor cursor) throws IOException
	{
		context = cursor;
		cursor.handler.endTwoByteRecord(
			cursor.frames[cursor.depth].count
		);
	}

	@Override
	final public int handle(RecordCursor cursor) throws IOException
	{
		return 0;
	}

}
