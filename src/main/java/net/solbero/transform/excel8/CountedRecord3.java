/*
 * Reads a record whose single unsigned 16-bit value is the number of child records that follow,
 * then walks those children with a resumable state machine. read stores the value as the length of
 * the frame one level deeper, so that frame must already exist in cursor.frames. handle keeps its
 * progress in the current frame's state, pending and savedBase fields. Each call therefore resumes
 * where the last one stopped, and handle returns 0 once the count is reached.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class CountedRecord3
	implements Cloneable, DataWriter, RecordHandler
{

	final Excel8Transform	transform;

	public int	shortValue;

	public RecordCursor	context;
	public RandomAccessReader	stream;
	public long	offset;

	public CountedRecord3	(Excel8Transform transform)
	{
		this.transform = transform;
	}

	public CountedRecord3()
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
			shortValue = stream.getUnsignedShort();
			top = cursor.frames[cursor.depth + 1];
			top.length = shortValue;

		} catch (IOException ex) {

			throw new TransformException(cursor.toString(), ex);
		}
	}


	@Override
	final public void writeData() throws IOException
	{
		stream.setPosition(offset);

		((WritableStream)stream).putUnsignedShort(shortValue);
	}

	@Override
	final public Object clone()
	{
		try {

			CountedRecord3 copy = (CountedRecord3)super.clone();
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
		cursor.handler.endCountedRecord3(
			cursor.frames[cursor.depth].count
		);
	}

	@Override
	final public int handle(RecordCursor cursor) throws IOException
	{
		int	flag = -1;

		TransformState		top = cursor.frames[cursor.depth];
		top.done = false;

		// Reads "length" child records, then restores the saved counter
		while (flag < 0) {

			// Example with length 2: state 1 saves pending and zeroes it, and state 5 sees 0 of 2
			// and starts a child. Each re-entry in state 4 counts one child. At 2 of 2 the saved
			// pending is restored and 0 is returned. With a length of 0, handle returns 0 without
			// starting any child.
			switch (top.state) {

		// There is no break here: after counting a finished child, this case falls through to the
		// count check.
		case 4:

				top.pending += 1;

		case 5:

				if (top.pending == cursor.frames[cursor.depth].length) {

					top.pending = top.savedBase;
					top.state = 0;
					break;
				}

				top.state = 4;
				// If this returns a negative value, the loop goes on in state 4 and counts the
				// child at once; any other value is returned.
				flag = cursor.beginRecord(200, 
					cursor.transform.recordHandler
				);
				break;

		case 1:
		case 2:
		case 3:

				top.savedBase = top.pending;
				top.pending = 0;
				top.state = 5;
				break;

		case 0:

				flag = 0;
				break;

		default:

				top.state = 0;
				break;
			}
		}

		return flag;
	}

	/**
	 *	Determines if the stream has data left to read.
	 */

	public static boolean hasMore(
		ParentedTransform	parent,
		RandomAccessReader	stream
	)

	throws IOException
	{
		return (stream.getPosition() < stream.getSize()) ? true : false;
	}

}
