/*
 * Begins nested records of id 3 with the transform's handler3. The first is always begun, and
 * further ones are begun while EscherTransform2.checkStream accepts the frame's stream. read and
 * writeData only save and restore the start position. handle is a resumable state machine that
 * returns as soon as a record is begun, using pending to count records in the current run.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class RepeatCheckRecord implements Cloneable, DataWriter, RecordHandler {
	final Excel8Transform transform;
	public RepeatCheckRecord(final Excel8Transform transform) {
		this.transform = transform;
	}
	public RepeatCheckRecord() {
		this.transform = null;
	}

	public RecordCursor cursor;
	public RandomAccessReader stream;
	public long savedPosition;

	@Override
	public final void read(final RecordCursor cursor) throws IOException {
		try {
			this.stream = cursor.frames[cursor.depth].stream;
			this.savedPosition = this.stream.getPosition();
		} catch (final IOException e) {
			throw new TransformException(cursor.toString(), e);
		}
	}

	@Override
	public final void writeData() throws IOException {
		this.stream.setPosition(this.savedPosition);
	}

	@Override
	public final Object clone() {
		try {
			final RepeatCheckRecord copy = (RepeatCheckRecord) super.clone();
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
		cursor.handler.endRepeatCheckRecord(cursor.frames[cursor.depth].count);
	}
	@Override
	public final int handle(final RecordCursor cursor) throws IOException {
		int chunk = -1;
		final TransformState frame = cursor.frames[cursor.depth];
		frame.done = false;
		while (chunk < 0) {
			switch (frame.state){
			case 0:
				chunk = 0;
				continue;
			case 1:
			case 2:
				// The outer pending value is parked in frame.depth while pending counts from 0. It
				// is put back when the run ends.
				frame.depth = frame.pending;
				frame.pending = 0;
				frame.state = 4;
				continue;
			case 3:
				// Falls through into case 4 after counting the record just begun.
				frame.pending++;

			case 4:
				// A pending value below 1 means nothing has been begun yet, so the check is
				// skipped and one record is always begun. For example, if checkStream then returns
				// true, true, false, three records are begun.
				if (frame.pending < 1 || EscherTransform2.checkStream(cursor.transform, frame.stream)) {
					frame.state = 3;
					chunk = cursor.beginRecord(3, cursor.transform.handler3);
				} else {
					frame.pending = frame.depth;
					frame.state = 0;
				}
				continue;
			case 5:
				// State 5 begins a record without running the check.
				frame.state = 3;
				chunk = cursor.beginRecord(3, cursor.transform.handler3);
				continue;
			default:
				cursor.frames[cursor.depth].state = 0;
			}
		}
		return chunk;
	}
}
