/*
 * Captures a record body as a StreamRange without parsing it: read notes the current position and
 * frame length, then skips that many bytes; enter passes the range to the cursor's handler and
 * exit signals its end, both only when a handler is set.
 */
package net.solbero.transform.excel8;

import net.solbero.core.StreamRange;

public final
class SliceRecord
implements RecordHandler {

	StreamRange	slice;


	/**
	* Keeps a reference to the record's bytes and skips over them.
	*/
	@Override
	public void read(RecordCursor cursor)
	throws java.io.IOException {

		slice = new StreamRange(cursor.frames[cursor.depth].stream, cursor.frames[cursor.depth].stream.getPosition(), cursor.frames[cursor.depth].length);
		// Skipping keeps the stream positioned after the body for the next record.
		cursor.frames[cursor.depth].stream.skip(cursor.frames[cursor.depth].length);
	}


	@Override
	public void enter(RecordCursor cursor)
	throws java.io.IOException {

		if(cursor.handler != null) {
			cursor.handler.handle(cursor.frames[cursor.depth].count, slice);
		}
	}


	@Override
	public void exit(RecordCursor cursor)
	throws java.io.IOException {

		if(cursor.handler != null) {
			cursor.handler.endStreamRange(cursor.frames[cursor.depth].count);
		}
	}


	@Override
	public int handle(RecordCursor cursor)
	throws java.io.IOException {
		return 0;
	}


	@Override
	public void finish(RecordCursor cursor) {
	}

}
