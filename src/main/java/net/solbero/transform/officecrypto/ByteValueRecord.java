/*
 * Reads one signed byte with getByte and reports it through visitByte and endByte with the frame
 * offset; both calls are skipped when the cursor has no listener.
 */
package net.solbero.transform.officecrypto;

import java.io.IOException;

public final class ByteValueRecord implements RecordHandler {
	byte value;

	@Override
	public void read(final RecordCursor cursor) throws IOException {
		this.value = cursor.frames[cursor.depth].stream.getByte();
	}

	@Override
	public void begin(final RecordCursor cursor) throws IOException {
		if (cursor.listener != null)
			cursor.listener.visitByte(cursor.frames[cursor.depth].offset, this.value);
	}

	@Override
	public void end(final RecordCursor cursor) throws IOException {
		if (cursor.listener != null)
			cursor.listener.endByte(cursor.frames[cursor.depth].offset);
	}

	@Override
	public void complete(final RecordCursor cursor) {
	}

	@Override
	public int advance(final RecordCursor cursor) throws IOException {
		return 0;
	}
}
