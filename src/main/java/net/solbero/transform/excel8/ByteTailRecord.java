/*
 * Reads a 9-byte record of four unsigned 16-bit values and one unsigned byte from the current
 * frame's stream. It records the start offset so writeData can seek back and overwrite the same
 * bytes. Reading also seeds the next deeper frame, with lastRow as its length and format as its
 * flagsA. handle either skips the parent stream past the record or begins child record 224,
 * limited by flagsA.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Parses and rewrites in place a record of four 16-bit values and a trailing byte.
 */
public final class ByteTailRecord implements java.lang.Cloneable, DataWriter, RecordHandler {

	/* transform state available to this parser */
	final net.solbero.transform.excel8.Excel8Transform transform;

	/* parsed attributes */
	public int firstRow;

	public int lastRow;

	public int firstCol;

	public int lastCol;

	public short format;

	/* parse context and data stream references */
	public RecordCursor context;
	public RandomAccessReader dataStream;
	public long dataPosition;

	public ByteTailRecord(net.solbero.transform.excel8.Excel8Transform transform) {
		this.transform = transform;
	}

	public ByteTailRecord() { this.transform = null; }

	@Override
	public final void read(final RecordCursor context) throws IOException {
		try {
			dataStream = context.frames[context.depth].stream;
			// Captured before any field is read, so writeData overwrites exactly the bytes that
			// read consumed.
			dataPosition = dataStream.getPosition();
			firstRow = dataStream.getUnsignedShort();
			lastRow = dataStream.getUnsignedShort();
			context.frames[context.depth + 1].length = lastRow;
			firstCol = dataStream.getUnsignedShort();
			lastCol = dataStream.getUnsignedShort();
			format = dataStream.getUnsignedByte();
			context.frames[context.depth + 1].flagsA = format;
		} catch (IOException ex) {
			throw new TransformException(context.toString(), ex);
		}
	}

	/**
	 * Needs read to have run first, and the stream must be a WritableStream or the casts throw
	 * ClassCastException.
	 */
	@Override
	public final void writeData() throws IOException {
		dataStream.setPosition(dataPosition);
		((WritableStream)dataStream).putUnsignedShort(firstRow);
		((WritableStream)dataStream).putUnsignedShort(lastRow);
		((WritableStream)dataStream).putUnsignedShort(firstCol);
		((WritableStream)dataStream).putUnsignedShort(lastCol);
		((WritableStream)dataStream).putUnsignedByte(format);
	}

	@Override
	public final Object clone() {
		try {
			ByteTailRecord retval = (ByteTailRecord)super.clone();
			// The copy still shares dataStream and dataPosition; only the cursor is dropped.
			retval.context = null;
			return retval;
		} catch (CloneNotSupportedException ex) {
			// all objects support clone
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void finish(RecordCursor context) throws IOException {
	}


	@Override
	public final void enter(final RecordCursor context) throws IOException {
		this.context = context;
		context.handler.handle(context.frames[context.depth].count, this);
	}

	@Override
	public final void exit(final RecordCursor context) throws IOException {
		this.context = context;
		context.handler.endByteTailRecord(context.frames[context.depth].count);
	}

	@Override
	public final int handle(final RecordCursor context) throws IOException {
		int retval = -1;
		TransformState s = context.frames[context.depth];
		// done is cleared on each call, and nothing in this method sets it again.
		s.done = false;
		while (retval < 0) {
			switch (s.state) {
				// The target is the parent position plus this frame's length plus 4; position 100
				// and length 9 give 113.
				case 0:
					// skip past this record in the enclosing stream
					context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].position + (context.frames[context.depth].length + 4));
					retval = 0;
					break;
				case 1:
				case 2:
				case 3:
					s.state = 0;
					// A negative result keeps the loop going in state 0, so the skip runs at once;
					// otherwise the next call starts at state 0.
					retval = context.beginRecordWithLimit(224, context.transform.limitedChildRecords, context.frames[context.depth].flagsA);
					break;
				default:
					// unknown state, start over
					context.frames[context.depth].state = 0;
					break;
			}
		}
		return retval;
	}
}
