/*
 * Reads a two-byte first value and a two-byte size. Through handle, it begins one nested record of
 * id 202 for every four bytes of that size, then moves the parent stream past the block. handle is
 * a resumable state machine over the frame's state and pending fields, and it returns as soon as a
 * record is begun.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class LoopRecord implements Cloneable, DataWriter, RecordHandler {
	final Excel8Transform transform;
	public LoopRecord(final Excel8Transform transform) {
		this.transform = transform;
	}
	public LoopRecord() {
		this.transform = null;
	}

	public RecordCursor cursor;
	public RandomAccessReader stream;
	public long savedPosition;
	public int first;
	public int size;

	@Override
	public final void read(final RecordCursor cursor) throws IOException {
		try {
			this.stream = cursor.frames[cursor.depth].stream;
			this.savedPosition = this.stream.getPosition();
			this.first = this.stream.getUnsignedShort();
			this.size = this.stream.getUnsignedShort();
			// This is the length that handle later divides by 4 and skips past. frames must hold
			// an entry at depth plus one.
			cursor.frames[(cursor.depth + 1)].length = this.size;
		} catch (final IOException e) {
			throw new TransformException(cursor.toString(), e);
		}
	}

	@Override
	public final void writeData() throws IOException {
		this.stream.setPosition(this.savedPosition);
		((WritableStream) this.stream).putUnsignedShort(this.first);
		((WritableStream) this.stream).putUnsignedShort(this.size);
	}

	@Override
	public final Object clone() {
		try {
			final LoopRecord copy = (LoopRecord) super.clone();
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
		cursor.handler.endLoopRecord(cursor.frames[cursor.depth].count);
	}
	@Override
	public final int handle(final RecordCursor cursor) throws IOException {
		int chunk = -1;
		final TransformState frame = cursor.frames[cursor.depth];
		frame.done = false;
		// States that only change the frame leave chunk at -1 and loop again. The first
		// non-negative chunk ends the call, and frame.state tells a later call where to resume.
		while (chunk < 0) {
			switch (frame.state){
			case 0:
				// Seeks the parent stream to its frame position plus this length plus 4; for
				// example, position 100 and length 12 give 116.
				cursor.frames[(cursor.depth - 1)].stream.setPosition(cursor.frames[(cursor.depth - 1)].position + (cursor.frames[cursor.depth].length + 4));
				chunk = 0;
				continue;
			case 1:
			case 2:
			case 3:
				// The outer pending value is parked in savedBase so pending can count nested
				// records from 0. It is put back when the loop ends.
				frame.savedBase = frame.pending;
				frame.pending = 0;
				frame.state = 5;
				continue;
			case 4:
				// Falls through into case 5 after counting the record just begun.
				frame.pending++;

			case 5:
				// Integer division: a length of 12 or 14 gives three records of id 202, and a
				// length below 4 begins none.
				if (frame.pending == cursor.frames[cursor.depth].length / 4) {
					frame.pending = frame.savedBase;
					frame.state = 0;
				} else {
					frame.state = 4;
					chunk = cursor.beginRecord(202, cursor.transform.opaqueRecord);
				}
				continue;
			default:
				cursor.frames[cursor.depth].state = 0;
			}
		}
		return chunk;
	}
}
