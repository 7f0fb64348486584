/*
 * Reads one value with getUnsignedInt, keeps it in a long, and reports it through visitLong and
 * endLong with the frame offset. Both calls are skipped when the cursor has no listener, and
 * advance returns 0 at once because nothing follows.
 */
package net.solbero.transform.officecrypto;

import java.io.IOException;

public final class UnsignedIntRecord implements RecordHandler {
	long value;

	@Override
	public void read(final RecordCursor cursor) throws IOException {
		this.value = cursor.frames[cursor.depth].stream.getUnsignedInt();
	}

	@Override
	public void begin(final RecordCursor cursor) throws IOException {
		if (cursor.listener != null)
			cursor.listener.visitLong(cursor.frames[cursor.depth].offset, this.value);
	}

	@Override
	public void end(final RecordCursor cursor) throws IOException {
		if (cursor.listener != null)
			cursor.listener.endLong(cursor.frames[cursor.depth].offset);
	}

	@Override
	public void complete(final RecordCursor cursor) {
	}

	@Override
	public int advance(final RecordCursor cursor) throws IOException {
		return 0;
	}
}
