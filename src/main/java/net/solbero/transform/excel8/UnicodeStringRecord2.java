/*
 * Reads a length-prefixed UTF-16 string record: an unsigned 32-bit size, then text wrapped as an
 * EncodedString over the same stream from the next position. writeData seeks back to the captured
 * offset, writes the stored size and then asks the text to write itself. The size is written as
 * held and is not recomputed from the text. enter and exit notify the cursor's handler with the
 * frame's count, and handle returns 0. hasMore tests whether the stream position is still below
 * the stream size.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class UnicodeStringRecord2
	implements Cloneable, DataWriter, RecordHandler
{

	final Excel8Transform	transform;

	public long	size;
	public EncodedString	text;

	public RecordCursor	context;
	public RandomAccessReader	stream;
	public long	offset;

	public UnicodeStringRecord2	(Excel8Transform transform)
	{
		this.transform = transform;
	}

	public UnicodeStringRecord2()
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
			size = stream.getUnsignedInt();
			// Built from the position just after the size field, using the size read above.
			text = new EncodedString(stream, 
				stream.getPosition(), size, 2, CharMaps.UNICODE_UTF16
			);

		} catch (IOException ex) {

			throw new TransformException(cursor.toString(), ex);
		}
	}


	@Override
	final public void writeData() throws IOException
	{
		stream.setPosition(offset);

		((WritableStream)stream).putUnsignedInt(size);
		text.write ((WritableStream) stream);
	}

	@Override
	final public Object clone()
	{
		try {

			UnicodeStringRecord2 copy = (UnicodeStringRecord2)super.clone();
			// The clone is shallow, so the copy shares the same EncodedString object with the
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
		cursor.handler.endUnicodeStringRecord2(
			cursor.frames[cursor.depth].count
		);
	}

	@Override
	final public int handle(RecordCursor cursor) throws IOException
	{
		return 0;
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
		// Example: position 10 in a stream of size 10 returns false, and position 9 returns true.
		return (stream.getPosition() < stream.getSize()) ? true : false;
	}

}
