/*
 * Takes an eight-byte header of four unsigned shorts from the current frame's stream and hands the
 * second one to the next-deeper frame as its length. writeData puts all four back at the saved
 * start position. handle starts no nested records: it jumps the parent frame's stream over the
 * sized block and returns 0, so the bytes inside are never parsed here.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class SkipRecordWide implements Cloneable, DataWriter, RecordHandler {
	final Excel8Transform transform;
	public SkipRecordWide(final Excel8Transform transform) {
		this.transform = transform;
	}
	public SkipRecordWide() {
		this.transform = null;
	}

	public RecordCursor cursor;
	public RandomAccessReader stream;
	public long savedPosition;
	public int value1;
	public int value2;
	public int value3;
	public int value4;

	@Override
	public final void read(final RecordCursor cursor) throws IOException {
		try {
			this.stream = cursor.frames[cursor.depth].stream;
			// Kept so writeData can return to the header and overwrite it.
			this.savedPosition = this.stream.getPosition();
			this.value1 = this.stream.getUnsignedShort();
			this.value2 = this.stream.getUnsignedShort();
			// value2 is the only field that sizes the nested block, so frames needs an entry at
			// depth plus one.
			cursor.frames[cursor.depth + 1].length = this.value2;
			this.value3 = this.stream.getUnsignedShort();
			this.value4 = this.stream.getUnsignedShort();
		} catch (final IOException e) {
			throw new TransformException(cursor.toString(), e);
		}
	}

	@Override
	public final void writeData() throws IOException {
		this.stream.setPosition(this.savedPosition);
		((WritableStream) this.stream).putUnsignedShort(this.value1);
		((WritableStream) this.stream).putUnsignedShort(this.value2);
		((WritableStream) this.stream).putUnsignedShort(this.value3);
		((WritableStream) this.stream).putUnsignedShort(this.value4);
	}

	@Override
	public final Object clone() {
		try {
			final SkipRecordWide copy = (SkipRecordWide) super.clone();
			// The shallow copy keeps the same stream reference and drops only the cursor.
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
		cursor.handler.endSkipRecordWide(cursor.frames[cursor.depth].count);
	}
	@Override
	public final int handle(final RecordCursor cursor) throws IOException {
		// The new parent position is its frame position plus this length plus 4; for example, 40
		// with length 8 gives 52.
		cursor.frames[cursor.depth - 1].stream.setPosition(cursor.frames[cursor.depth - 1].position + (cursor.frames[cursor.depth].length + 4));
		return 0;
	}
}
