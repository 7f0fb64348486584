/*
 * Reads a fixed six-byte record of two unsigned shorts and two unsigned bytes from the cursor's
 * current frame stream. It remembers the stream and start offset so writeData can later seek back
 * and overwrite the same bytes in the same order. enter and exit record the cursor as owner and
 * report the frame count to the cursor's handler, while handle does not move any stream.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

public final class IndexPairRecord implements Cloneable, DataWriter, RecordHandler {

	final Excel8Transform transform;

	public IndexPairRecord(Excel8Transform transform) {
		this.transform = transform;
	}

	public IndexPairRecord() {
		transform = null;
	}

	public int firstIndex;

	public int secondIndex;

	public short firstByte;

	public short secondByte;

	@Override
	public final void read(RecordCursor cursor) throws IOException {
		try {
			// The stream and position are captured before any field is read, so writeData rewrites
			// from the record's first byte. writeData therefore needs read to have run first, and
			// needs the stream to be a WritableStream or the cast fails.
			dataStream = cursor.frames[cursor.depth].stream;
			dataPosition = dataStream.getPosition();
			firstIndex = dataStream.getUnsignedShort();
			secondIndex = dataStream.getUnsignedShort();
			firstByte = dataStream.getUnsignedByte();
			secondByte = dataStream.getUnsignedByte();
		} catch (IOException e) {
			throw new TransformException(cursor.toString(), e);
		}
	}

	public RandomAccessReader dataStream;

	public long dataPosition;

	@Override
	public final void writeData() throws IOException {
		dataStream.setPosition(dataPosition);
		((WritableStream) dataStream).putUnsignedShort(firstIndex);
		((WritableStream) dataStream).putUnsignedShort(secondIndex);
		((WritableStream) dataStream).putUnsignedByte(firstByte);
		((WritableStream) dataStream).putUnsignedByte(secondByte);
	}

	@Override
	public final Object clone() {
		try {
			IndexPairRecord result = (IndexPairRecord) super.clone();
			// super.clone copies fields shallowly, so the clone shares dataStream and rewrites the
			// same bytes; clearing owner detaches it from the cursor until it is entered again.
			result.owner = null;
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
		cursor.handler.endIndexPairRecord(cursor.frames[cursor.depth].count);
	}

	@Override
	public final int handle(RecordCursor cursor) throws IOException {
		return 0;
	}
}
