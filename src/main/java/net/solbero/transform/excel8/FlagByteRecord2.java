/*
 * Reads and rewrites a one-byte record: a single unsigned flag byte from the stream of the
 * cursor's current frame. Its start position is kept so that writeData can seek back and overwrite
 * it in place, which needs a writable stream. enter and exit pass the record and the frame's count
 * to the cursor's handler, and handle returns 0 since no child records follow.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class FlagByteRecord2
	implements Cloneable, DataWriter, RecordHandler
{

	final Excel8Transform	transform;

	public short	flagByte;

	public RecordCursor	context;
	public RandomAccessReader	stream;
	public long	offset;

	public FlagByteRecord2	(Excel8Transform transform)
	{
		this.transform = transform;
	}

	public FlagByteRecord2()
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
			// Taken before the byte is read, so writeData targets the flag byte itself.
			offset = stream.getPosition();
			flagByte = stream.getUnsignedByte();

		} catch (IOException ex) {

			throw new TransformException(cursor.toString(), ex);
		}
	}


	@Override
	final public void writeData() throws IOException
	{
		stream.setPosition(offset);

		((WritableStream)stream).putUnsignedByte(flagByte);
	}

	@Override
	final public Object clone()
	{
		try {

			FlagByteRecord2 copy = (FlagByteRecord2)super.clone();
			// The copy keeps the stream and offset but not the cursor link.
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
		cursor.handler.endFlagByteRecord2(
			cursor.frames[cursor.depth].count
		);
	}

	@Override
	final public int handle(RecordCursor cursor) throws IOException
	{
		return 0;
	}

}
