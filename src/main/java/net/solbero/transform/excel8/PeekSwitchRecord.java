/*
 * Looks at the next byte of the current frame's stream without consuming it and, from its value,
 * begins one nested record of a matching id using the transform's opaqueRecord handler. read and
 * writeData only remember and restore the start position, so the record has no fields of its own.
 * In handle, states 1 and 2 peek, states 3 to 9 each begin one record and reset to state 0, and
 * state 0 ends the call with 0.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PeekSwitchRecord implements Cloneable, DataWriter, RecordHandler {
	final Excel8Transform transform;
	public PeekSwitchRecord(final Excel8Transform transform) {
		this.transform = transform;
	}
	public PeekSwitchRecord() {
		this.transform = null;
	}

	public RecordCursor cursor;
	public RandomAccessReader reader;
	public long savedPosition;

	@Override
	public final void read(final RecordCursor cursor) throws IOException {
		try {
			this.reader = cursor.frames[cursor.depth].stream;
			this.savedPosition = this.reader.getPosition();
		} catch (final IOException e) {
			throw new TransformException(cursor.toString(), e);
		}
	}

	@Override
	public final void writeData() throws IOException {
		// Nothing is written; the stream is only moved back to the start position.
		this.reader.setPosition(this.savedPosition);
	}

	@Override
	public final Object clone() {
		try {
			final PeekSwitchRecord copy = (PeekSwitchRecord) super.clone();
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
		cursor.handler.endPeekSwitchRecord(cursor.frames[cursor.depth].count);
	}
	@Override
	public final int handle(final RecordCursor cursor) throws IOException {
		int chunk = -1;
		final TransformState frame = cursor.frames[cursor.depth];
		frame.done = false;
		// Loops until a state yields a non-negative chunk; a chunk of -1 means the state only
		// changed.
		while (chunk < 0) {
			switch (frame.state){
			case 0:
				chunk = 0;
				continue;
			case 1:
			case 2:
				// For example, a peeked byte of 4 maps to state 5, which begins record 195 on the
				// next pass of the loop.
				frame.state = peekType(cursor);
				continue;
			case 3:
				frame.state = 0;
				chunk = cursor.beginRecord(194, cursor.transform.opaqueRecord);
				continue;
			case 4:
				frame.state = 0;
				chunk = cursor.beginRecord(103, cursor.transform.opaqueRecord);
				continue;
			case 5:
				frame.state = 0;
				chunk = cursor.beginRecord(195, cursor.transform.opaqueRecord);
				continue;
			case 6:
				frame.state = 0;
				chunk = cursor.beginRecord(120, cursor.transform.opaqueRecord);
				continue;
			case 7:
				frame.state = 0;
				chunk = cursor.beginRecord(196, cursor.transform.opaqueRecord);
				continue;
			case 8:
				frame.state = 0;
				chunk = cursor.beginRecord(197, cursor.transform.opaqueRecord);
				continue;
			case 9:
				frame.state = 0;
				chunk = cursor.beginRecord(198, cursor.transform.opaqueRecord);
				continue;
			default:
				// An unexpected state is reset to 0, so the next pass returns 0.
				cursor.frames[cursor.depth].state = 0;
			}
		}
		return chunk;
	}

	private int peekType(final RecordCursor cursor) throws IOException {
		int offset = 0;
		int flags = 0;
		// The position is restored after the type byte is read, so the nested record starts at
		// that same byte.
		final long savedPosition = cursor.frames[cursor.depth].stream.getPosition();
		cursor.frames[cursor.depth].stream.setPosition(savedPosition + offset);
		final short type = cursor.frames[cursor.depth].stream.getUnsignedByte();
		cursor.frames[cursor.depth].stream.setPosition(savedPosition);
		switch (type) {
		case 0:
			return 3;
		case 2:
			return 4;
		case 4:
			return 5;
		case 6:
			return 6;
		case 8:
			return 7;
		case 12:
			return 8;
		case 14:
			return 9;
		}
		// A byte with no case, such as 10 or any odd value, maps to state 0, so no record is
		// begun.
		return 0;
	}
}
