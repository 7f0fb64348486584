/*
 * Reads a four-byte header, a two-byte flags value and a two-byte size, from the current frame's
 * stream. It passes the size down as the next-deeper frame's length and can rewrite both fields in
 * place. handle begins no nested records; it moves the parent frame's stream past this record and
 * returns 0.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class SizedRecord2 implements Cloneable, DataWriter, RecordHandler {
	final Excel8Transform transform;
	public SizedRecord2(final Excel8Transform transform) {
		this.transform = transform;
	}
	public SizedRecord2() {
		this.transform = null;
	}

	public RecordCursor cursor;
	public RandomAccessReader stream;
	public long savedPosition;
	public int flags;
	public int size;

	@Override
	public final void read(final RecordCursor cursor) throws IOException {
		try {
			this.stream = cursor.frames[cursor.depth].stream;
			// Kept so writeData can seek back and overwrite the header.
			this.savedPosition = this.stream.getPosition();
			this.flags = this.stream.getUnsignedShort();
			this.size = this.stream.getUnsignedShort();
			// Set on the next-deeper frame, so frames must hold an entry at depth plus one.
			cursor.frames[(cursor.depth + 1)].length = this.size;
		} catch (final IOException e) {
			throw new TransformException(cursor.toString(), e);
		}
	}

	@Override
	public final void writeData() throws IOException {
		this.stream.setPosition(this.savedPosition);
		((WritableStream) this.stream).putUnsignedShort(this.flags);
		((WritableStream) this.stream).putUnsignedShort(this.size);
	}

	@Override
	public final Object clone() {
		try {
			final SizedRecord2 copy = (SizedRecord2) super.clone();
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
		cursor.handler.endSizedRecord2(cursor.frames[cursor.depth].count);
	}
	@Override
	public final int handle(final RecordCursor cursor) throws IOException {
		// Seeks the parent stream to its frame position plus this frame's length plus 4, the
		// header size; for example, position 200 and length 30 give 234.
		cursor.frames[(cursor.depth - 1)].stream.setPosition(cursor.frames[(cursor.depth - 1)].position + (cursor.frames[cursor.depth].length + 4));
		return 0;
	}
}
