/*
 * Reads a record holding two counts, two flag bytes, two array lengths and then three byte arrays,
 * and can write every field back over the same bytes. read stores columnCount as the length of the
 * frame one level deeper. handle moves the enclosing stream to that frame's position plus 4 plus
 * the current frame's length. enter and exit notify the cursor's handler with the frame count, and
 * clone gives the copy its own arrays.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

public final class RawArrayRecord implements Cloneable, DataWriter, RecordHandler {

	final Excel8Transform transform;

	public RawArrayRecord(Excel8Transform transform) {
		this.transform = transform;
	}

	public RawArrayRecord() {
		transform = null;
	}

	public int rowCount;

	public int columnCount;

	public short firstFlag;

	public short secondFlag;

	public int leadingLength;

	public int trailingLength;

	public int[] mainValues;

	public int[] leadingValues;

	public int[] trailingValues;

	@Override
	public final void read(RecordCursor cursor) throws IOException {
		try {
			dataStream = cursor.frames[cursor.depth].stream;
			dataPosition = dataStream.getPosition();
			rowCount = dataStream.getUnsignedShort();
			columnCount = dataStream.getUnsignedShort();
			cursor.frames[cursor.depth + 1].length = columnCount;
			firstFlag = dataStream.getUnsignedByte();
			secondFlag = dataStream.getUnsignedByte();
			leadingLength = dataStream.getUnsignedShort();
			trailingLength = dataStream.getUnsignedShort();
			// the main values fill what is left of the record after the two trailing arrays
			if (columnCount + 4
					- (cursor.frames[cursor.depth].stream.getPosition() - cursor.frames[cursor.depth].position)
					- leadingLength - trailingLength > 100000L)
				throw new TransformException(
						"Attempted to allocate an array of "
								+ (columnCount
										+ 4
										- (cursor.frames[cursor.depth].stream
												.getPosition() - cursor.frames[cursor.depth].position)
										- leadingLength - trailingLength)
								+ " items. The limit is " + 100000 + " items");
			// The size is columnCount plus 4, minus the bytes already consumed in this frame
			// (stream position less frame position), minus both trailing lengths. If read began at
			// the frame's position, 10 bytes are consumed, so columnCount 20, leadingLength 3 and
			// trailingLength 2 give 20+4-10-3-2 = 9 main values. The check above rejects sizes
			// over 100000 before allocating.
			mainValues = new int[(int) (columnCount
					+ 4
					- (cursor.frames[cursor.depth].stream.getPosition() - cursor.frames[cursor.depth].position)
					- leadingLength - trailingLength)];
			for (int i = 0; i < mainValues.length; ++i)
				mainValues[i] = dataStream.getUnsignedByte();
			// The leading and trailing arrays follow the main values in the stream, in that order,
			// which is the same byte order writeData reproduces.
			if (leadingLength > 100000)
				throw new TransformException(
						"Attempted to allocate an array of " + leadingLength
								+ " items. The limit is " + 100000 + " items");
			leadingValues = new int[leadingLength];
			for (int i = 0; i < leadingValues.length; ++i)
				leadingValues[i] = dataStream.getUnsignedByte();
			if (trailingLength > 100000)
				throw new TransformException(
						"Attempted to allocate an array of " + trailingLength
								+ " items. The limit is " + 100000 + " items");
			trailingValues = new int[trailingLength];
			for (int i = 0; i < trailingValues.length; ++i)
				trailingValues[i] = dataStream.getUnsignedByte();
		} catch (IOException e) {
			throw new TransformException(cursor.toString(), e);
		}
	}

	public RandomAccessReader dataStream;

	public long dataPosition;

	@Override
	public final void writeData() throws IOException {
		dataStream.setPosition(dataPosition);
		((WritableStream) dataStream).putUnsignedShort(rowCount);
		((WritableStream) dataStream).putUnsignedShort(columnCount);
		((WritableStream) dataStream).putUnsignedByte(firstFlag);
		((WritableStream) dataStream).putUnsignedByte(secondFlag);
		((WritableStream) dataStream).putUnsignedShort(leadingLength);
		((WritableStream) dataStream).putUnsignedShort(trailingLength);
		// The arrays are written in the same order read filled them (main, then leading, then
		// trailing), with each element narrowed and written as one unsigned byte.
		for (int i = 0; i < mainValues.length; ++i)
			((WritableStream) dataStream).putUnsignedByte((short) mainValues[i]);
		for (int i = 0; i < leadingValues.length; ++i)
			((WritableStream) dataStream).putUnsignedByte((short) leadingValues[i]);
		for (int i = 0; i < trailingValues.length; ++i)
			((WritableStream) dataStream).putUnsignedByte((short) trailingValues[i]);
	}

	@Override
	public final Object clone() {
		try {
			RawArrayRecord result = (RawArrayRecord) super.clone();
			result.owner = null;
			// The arrays are copied so edits to the clone's values leave this record unchanged; a
			// null array, as before read runs, stays null.
			result.mainValues = mainValues == null ? null
					: mainValues.clone();
			result.leadingValues = leadingValues == null ? null
					: leadingValues.clone();
			result.trailingValues = trailingValues == null ? null
					: trailingValues.clone();
			return result;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	public RecordCursor owner;

	@Override
	public void finish(RecordCursor cursor) throws IOException {
	}

	@Override
	public final void enter(RecordCursor cursor) throws IOException {
		owner = cursor;
		cursor.handler.handle(cursor.frames[cursor.depth].count, this);
	}

	@Override
	public final void exit(RecordCursor cursor) throws IOException {
		owner = cursor;
		cursor.handler.endRawArrayRecord(cursor.frames[cursor.depth].count);
	}

	@Override
	public final int handle(RecordCursor cursor) throws IOException {
		// move the enclosing stream past the end of this record
		TransformState parent = cursor.frames[cursor.depth - 1];
		// This is an absolute seek, so it lands past the record whatever read consumed: for
		// example, parent position 100 and frame length 20 move the parent stream to 124.
		parent.stream.setPosition(parent.position
				+ (4 + cursor.frames[cursor.depth].length));
		return 0;
	}
}
