/*
 * Reads the fixed head of one record (type, size and handle, each an unsigned 32-bit value) and
 * passes the probe itself to the cursor's sink. read saves the size as the next frame's start, and
 * step uses it to move the parent stream to the end of the record regardless of how far reading
 * got. matches decides by the first value alone.
 */
package net.solbero.transform.emf;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ColorProbe implements Cloneable, EmfElement {
	final EmfTransform transform;
	public long recordType;
	public long recordSize;
	public long objectHandle;
	public EmfCursor cursor;
	public RandomAccessReader stream;
	public long startPosition;

	public ColorProbe(final EmfTransform transform) {
		this.transform = transform;
	}

	public ColorProbe() {
		this.transform = null;
	}

	@Override
	public final void read(final EmfCursor cursor) throws IOException {
		try {
			this.stream = cursor.frames[cursor.depth].stream;
			this.startPosition = stream.getPosition();
			this.recordType = stream.getUnsignedInt();
			this.recordSize = stream.getUnsignedInt();
			// If step runs one level deeper, it reads this value back as frames[depth].start, e.g.
			// parent offset 64 plus size 12 leaves the parent stream at 76.
			cursor.frames[cursor.depth + 1].start = recordSize;
			this.objectHandle = stream.getUnsignedInt();
		} catch (final IOException ex) {
			throw new TransformException(cursor.toString(), ex);
		}
	}

	@Override
	public final Object clone() {
		try {
			final ColorProbe copy = (ColorProbe)super.clone();
			// Only the cursor is cleared; the stream reference and the numeric fields are shared
			// or copied as they stand.
			copy.cursor = null;
			return copy;
		} catch (final CloneNotSupportedException ex) {
			// This shouldn't happen, since this class and its superclasses do implement Cloneable.
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void skip(final EmfCursor cursor) throws IOException {
	}

	@Override
	public final void visit(EmfCursor cursor) throws IOException {
		this.cursor = cursor;
		// There is no null check on currentSink here, so a sink is required before visit or emit.
		cursor.currentSink.visitColorProbe(cursor.frames[cursor.depth].kind, this);
	}

	@Override
	public final void emit(EmfCursor cursor) throws IOException {
		this.cursor = cursor;
		cursor.currentSink.endColorProbe(cursor.frames[cursor.depth].kind);
	}

	@Override
	public final int step(final EmfCursor cursor) throws IOException {
		// Move the parent stream to the end of this record.
		cursor.frames[cursor.depth - 1].stream.setPosition(cursor.frames[cursor.depth - 1].offset + cursor.frames[cursor.depth].start);
		return 0;
	}

	/**
	 * Matches when the first unsigned 32-bit value is 40 (EMR_DELETEOBJECT); the position is always
	 * restored and a read failure gives false.
	 */
	public static boolean matches(final ParentedTransform transform, final RandomAccessReader stream) throws IOException {
		// The position is taken before the try block so that the finally block can restore it on
		// both the success path and the failure path.
		final long startPosition = stream.getPosition();
		boolean rdc = true;
		int min;
		int max;
		try {
			min = 0;
			max = 0;
			stream.setPosition(startPosition + min);
			rdc &= (stream.getUnsignedInt() == 40L);
			return rdc;
		} catch (final IOException ex) {
			return false;
		} finally {
			stream.setPosition(startPosition);
		}
	}
}
