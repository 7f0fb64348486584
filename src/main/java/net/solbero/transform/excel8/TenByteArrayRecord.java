/*
 * Reads a 16-byte record: two unsigned 16-bit values, ten single bytes and a final 16-bit value.
 * Two of these go to the frame one level deeper: the first as its length and the last as its
 * offset. handle starts one bounded child record when that offset is positive, and on finishing it
 * moves the parent frame's stream past the record's data. writeData seeks to the offset captured
 * by read and writes the same fields back in order.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class TenByteArrayRecord
	implements Cloneable, DataWriter, RecordHandler
{

	final Excel8Transform	transform;

	public int	firstShort;
	public int	secondShort;
	public int[]	byteArray;
	public int	lastShort;

	public RecordCursor	context;
	public RandomAccessReader	stream;
	public long	offset;

	public TenByteArrayRecord	(Excel8Transform transform)
	{
		this.transform = transform;
	}

	public TenByteArrayRecord()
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
			top = cursor.frames[cursor.depth + 1];
			top.length = firstShort;
			secondShort = stream.getUnsignedShort();
			byteArray = new int[10];
			for (int i=0; i<byteArray.length; i++)
				byteArray[i] = stream.getUnsignedByte();
			lastShort = stream.getUnsignedShort();
			top = cursor.frames[cursor.depth + 1];
			// handle later uses this frame offset both as the test for a child and as the limit
			// passed to beginRecordWithLimit.
			top.offset = lastShort;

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
		for (int i=0; i<byteArray.length; i++)
			((WritableStream)stream).putUnsignedByte((short)byteArray[i]);
		((WritableStream)stream).putUnsignedShort(lastShort);
	}

	@Override
	final public Object clone()
	{
		try {

			TenByteArrayRecord copy = (TenByteArrayRecord)super.clone();
			copy.context = null;
			// The array is copied so the clone's bytes can change independently of the original.
			copy.byteArray = (byteArray == null ? null : byteArray.clone());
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
		cursor.handler.endTenByteArrayRecord(
			cursor.frames[cursor.depth].count
		);
	}

	@Override
	final public int handle(RecordCursor cursor) throws IOException
	{
		int	flag = -1;

		TransformState		top = cursor.frames[cursor.depth];
		top.done = false;

		while (flag < 0) {

			// Example: in state 1 with offset 0, the state drops to 0 and the parent is skipped in
			// the same call. With offset 12, the state is set to 0 before the child starts, so the
			// next call does the skip. A negative result from beginRecordWithLimit also goes
			// straight to the skip in the same call.
			switch (top.state) {

		case 1:
		case 2:
		case 3:

				// Descend into a child record only when a limit was read
				if (cursor.frames[cursor.depth].offset <= 0) {

					top.state = 0;
					break;
				}

				top.state = 0;
				flag = cursor.beginRecordWithLimit(350, 
					cursor.transform.limitHandler,
					cursor.frames[cursor.depth].offset
				);
				break;

		case 0:

				// Skip the parent stream past this record's data
				cursor.frames[cursor.depth - 1].stream.setPosition(
					cursor.frames[cursor.depth - 1].position +
					(
					cursor.frames[cursor.depth].length +
					2
					)
				);
				// Example: a parent position of 200 and a length of 40 set the parent stream to
				// 242; this record adds 2 rather than 4.
				flag = 0;
				break;

		default:

				top.state = 0;
				break;
			}
		}

		return flag;
	}

}
