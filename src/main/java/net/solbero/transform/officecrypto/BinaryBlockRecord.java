/*
 * Handles an opaque run of bytes. read notes a range of frame.index bytes from the current
 * position and skips past it, and begin and end pass that range to the listener if one is set.
 */
package net.solbero.transform.officecrypto;

import net.solbero.core.StreamRange;

public final class BinaryBlockRecord implements RecordHandler
{

	StreamRange block;

	public void read(RecordCursor cursor) throws java.io.IOException
	{
		block = new StreamRange( cursor.frames[cursor.depth].stream, cursor.frames[cursor.depth].stream.getPosition(), cursor.frames[cursor.depth].index);
		// The skip keeps the stream aligned for the next record: with index 10 at position 100,
		// the range starts at 100 and the stream ends at 110.
		cursor.frames[cursor.depth].stream.skip(cursor.frames[cursor.depth].index);
	}

	public void begin(RecordCursor cursor)  throws java.io.IOException {

		if (cursor.listener != null) {
			cursor.listener.visitStreamRange(cursor.frames[cursor.depth].offset, block);
		}
	}

	public void end(RecordCursor cursor)  throws java.io.IOException{

		if (cursor.listener != null) {
			cursor.listener.endStreamRange(cursor.frames[cursor.depth].offset);
		}
	}

	public void complete(RecordCursor cursor) {

	}

	public final int advance(RecordCursor cursor) throws java.io.IOException {

		return(0);
	}

}
