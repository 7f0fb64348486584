/*
 * Reads the fixed head of a record (type, size, four bounds ints, a graphics mode, two float
 * scales and a string count) and passes the probe to the cursor's sink. As in the other probes,
 * read saves the record size in the next frame. step starts child records through
 * cursor.beginRecord with 14 and the transform's extHandler for as long as
 * CodepageStringTable.hasRemaining reports more data, then seeks the parent stream past the whole
 * record. matches checks only that the first value is 96.
 */
package net.solbero.transform.emf;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PathProbe implements Cloneable, EmfElement {
	final EmfTransform transform;
	public long recordType;
	public long recordSize;
	public int[] bounds;
	public long graphicsMode;
	public float exScale;
	public float eyScale;
	public long stringCount;
	public EmfCursor cursor;
	public RandomAccessReader stream;
	public long startPosition;

	public PathProbe(final EmfTransform transform) {
		this.transform = transform;
	}

	public PathProbe() {
		this.transform = null;
	}

	@Override
	public final void read(final EmfCursor cursor) throws IOException {
		try {
			this.stream = cursor.frames[cursor.depth].stream;
			this.startPosition = stream.getPosition();
			this.recordType = stream.getUnsignedInt();
			this.recordSize = stream.getUnsignedInt();
			// With a parent offset of 0 and a size of 100, state 0 of step later leaves the parent
			// stream at 100, past any bytes the children did not read.
			cursor.frames[cursor.depth + 1].start = recordSize;
			this.bounds = new int[4];
			for (int i = 0; i < this.bounds.length; i++) {
				bounds[i] = this.stream.getInt();
			}
			this.graphicsMode = stream.getUnsignedInt();
			this.exScale = stream.getFloat();
			this.eyScale = stream.getFloat();
			this.stringCount = stream.getUnsignedInt();
		} catch (final IOException ex) {
			throw new TransformException(cursor.toString(), ex);
		}
	}

	@Override
	public final Object clone() {
		try {
			final PathProbe copy = (PathProbe)super.clone();
			copy.cursor = null;
			// bounds gets its own array so that changing one probe's corners does not show in the
			// other.
			copy.bounds = (this.bounds == null) ? null : this.bounds.clone();
			return copy;
		} catch (final CloneNotSupportedException ex) {
			// This shouldn't happen, since this class and its superclasses do implement Cloneable.
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void skip(EmfCursor cursor) throws IOException {
	}

	@Override
	public final void visit(EmfCursor cursor) throws IOException {
		this.cursor = cursor;
		cursor.currentSink.visitPathProbe(cursor.frames[cursor.depth].kind, this);
	}

	@Override
	public final void emit(EmfCursor cursor) throws IOException {
		this.cursor = cursor;
		cursor.currentSink.endPathProbe(cursor.frames[cursor.depth].kind);
	}

	@Override
	public final int step(final EmfCursor cursor) throws IOException {
		int reply = -1;
		final EmfSlot slot = cursor.frames[cursor.depth];
		slot.done = false;
		// Reads child records while the probe finds more; state 0 seeks the parent stream past this record.
		while (reply < 0) {
			switch (slot.state) {
				case 0:
					cursor.frames[cursor.depth - 1].stream.setPosition(cursor.frames[cursor.depth - 1].offset + cursor.frames[cursor.depth].start);
					reply = 0;
					continue;
				case 1:
				case 2:
				case 3:
					// States 1 to 3 park the current size in repeat and reset size to zero, to
					// count the children of this pass.
					slot.repeat = slot.size;
					slot.size = 0;
					slot.state = 5;
					continue;
				case 4:
					// Re-entering in state 4 means a child was started on the previous call, so
					// the counter goes up by one.
					slot.size++;
					break;
				case 5:
					break;
				default:
					// Any other state is reset to 0, which ends the record on the next loop pass.
					cursor.frames[cursor.depth].state = 0;
					continue;
			}
			if (!CodepageStringTable.hasRemaining(cursor.transform, slot.stream)) {
				// Trace: state 1 with size 3 sets repeat to 3 and size to 0, then starts a child.
				// The next call in state 4 makes size 1. If nothing remains, size goes back to 3
				// and state 0 seeks and returns 0.
				slot.size = slot.repeat;
				slot.state = 0;
				continue;
			}
			slot.state = 4;
			// A negative reply keeps the loop running in state 4; any other value is returned to
			// the caller.
			reply = cursor.beginRecord(14, cursor.transform.extHandler);
		}
		return reply;
	}

	public static boolean matches(final ParentedTransform transform, final RandomAccessReader stream) throws IOException {
		final long startPosition = stream.getPosition();
		boolean rdc = true;
		int min;
		int max;
		try {
			min = 0;
			max = 0;
			stream.setPosition(startPosition + min);
			// rdc starts true, so the result is whether the first value is 96; the finally block
			// restores the position in every case.
			rdc &= (stream.getUnsignedInt() == 96L);
			return rdc;
		} catch (final IOException ex) {
			return false;
		} finally {
			stream.setPosition(startPosition);
		}
	}
}
