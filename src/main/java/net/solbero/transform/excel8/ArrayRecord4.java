/*
 * Parses and can rewrite a record made of a one-byte type, a two-byte item count and that many
 * one-byte items, taken from the current frame's stream. read remembers where the record starts,
 * so writeData can seek back and overwrite the same bytes; this needs the stream to also be a
 * WritableStream. enter and exit report the record and its end to the cursor's handler. handle
 * begins no nested records and returns 0.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ArrayRecord4 implements Cloneable, DataWriter, RecordHandler {
	final Excel8Transform transform;
	public ArrayRecord4(final Excel8Transform transform) {
		this.transform = transform;
	}
	public ArrayRecord4() {
		this.transform = null;
	}

	public RecordCursor cursor;
	public RandomAccessReader stream;
	public long savedPosition;
	public short type;
	public int count;
	public int[] values;

	@Override
	public final void read(final RecordCursor cursor) throws IOException {
		try {
			this.stream = cursor.frames[cursor.depth].stream;
			// Kept so writeData can rewrite the record over the same bytes.
			this.savedPosition = this.stream.getPosition();
			this.type = this.stream.getUnsignedByte();
			this.count = this.stream.getUnsignedShort();
			if (this.count > 100000) {
				throw new TransformException("Attempted to allocate an array of " + this.count + " items. The limit is 100000 items");
			}
			// Items are widened to int so each unsigned byte keeps its 0 to 255 value; a count of
			// 0 gives an empty array.
			this.values = new int[this.count];
			for (int index1 = 0; index1 < this.values.length; index1++) {
			this.values[index1] = this.stream.getUnsignedByte();
			}
		} catch (final IOException e) {
			throw new TransformException(cursor.toString(), e);
		}
	}

	@Override
	public final void writeData() throws IOException {
		this.stream.setPosition(this.savedPosition);
		((WritableStream) this.stream).putUnsignedByte(this.type);
		((WritableStream) this.stream).putUnsignedShort(this.count);
		// Each item was read as an unsigned byte, so the cast back to short loses nothing unless
		// values was changed in between.
		for (int index1 = 0; index1 < this.values.length; index1++) {
			((WritableStream) this.stream).putUnsignedByte((short) this.values[index1]);
		}
	}

	@Override
	public final Object clone() {
		try {
			final ArrayRecord4 copy = (ArrayRecord4) super.clone();
			copy.cursor = null;
			// The items array is copied so edits to the clone's values leave this record
			// unchanged; the stream reference is still shared.
			copy.values = (this.values == null) ? null : this.values.clone();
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
		cursor.handler.endArrayRecord4(cursor.frames[cursor.depth].count);
	}
	@Override
	public final int handle(final RecordCursor cursor) throws IOException {
		return 0;
	}
}
