/*
 * Reads a one-byte type from the current frame's stream and records the next four bytes as a
 * StreamRange instead of parsing them. It then skips those bytes, so the stream ends five bytes
 * past the start. writeData seeks back and rewrites only the type byte, leaving the four ranged
 * bytes as they are. handle begins no nested records and returns 0.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class SubStreamRecord implements Cloneable, DataWriter, RecordHandler {
	final Excel8Transform transform;
	public SubStreamRecord(final Excel8Transform transform) {
		this.transform = transform;
	}
	public SubStreamRecord() {
		this.transform = null;
	}

	public RecordCursor cursor;
	public RandomAccessReader stream;
	public long savedPosition;
	public short type;
	public StreamRange subStream;

	@Override
	public final void read(final RecordCursor cursor) throws IOException {
		try {
			this.stream = cursor.frames[cursor.depth].stream;
			this.savedPosition = this.stream.getPosition();
			this.type = this.stream.getUnsignedByte();
			// The range starts right after the type byte and spans 4 bytes; skip then moves the
			// stream past them.
			this.subStream = new StreamRange(this.stream, this.stream.getPosition(), 4);
			this.stream.skip(4);
		} catch (final IOException e) {
			throw new TransformException(cursor.toString(), e);
		}
	}

	@Override
	public final void writeData() throws IOException {
		this.stream.setPosition(this.savedPosition);
		((WritableStream) this.stream).putUnsignedByte(this.type);
	}

	@Override
	public final Object clone() {
		try {
			final SubStreamRecord copy = (SubStreamRecord) super.clone();
			// The clone shares the same StreamRange object, because only the cursor is reset.
			copy.cursor = null;
			return copy;
		} catch (final CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void finish(final RecordCursor cursor) throws IOException {}
	@Override
	public final void enter(final RecordCursor cursor) throws IOException {
		this.cursor = cursor;
		cursor.handler.handle(cursor.frames[cursor.depth].count, this);
	}
	@Override
	public final void exit(final RecordCursor cursor) throws IOException {
		this.cursor = cursor;
		cursor.handler.endSubStreamRecord(cursor.frames[cursor.depth].count);
	}
	@Override
	public final int handle(final RecordCursor cursor) throws IOException {
		return 0;
	}
}
