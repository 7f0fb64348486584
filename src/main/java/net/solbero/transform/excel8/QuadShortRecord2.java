/*
 * Reads an 8-byte record of four unsigned 16-bit values from the current frame's stream and
 * rewrites them in place on demand. lastRow also becomes the next deeper frame's length. handle
 * skips the parent stream past the record, or from states 1 to 3 first begins child record 402.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Parses and rewrites in place a record of four 16-bit values.
 */
public final class QuadShortRecord2 implements java.lang.Cloneable, DataWriter, RecordHandler {

	/* transform state available to this parser */
	final net.solbero.transform.excel8.Excel8Transform transform;

	/* parsed attributes */
	public int firstRow;

	public int lastRow;

	public int firstCol;

	public int lastCol;

	/* parse context and data stream references */
	public RecordCursor context;
	public RandomAccessReader dataStream;
	/**
	 * Start of the 8 bytes that read consumed; writeData seeks back here.
	 */
	public long dataPosition;

	public QuadShortRecord2(net.solbero.transform.excel8.Excel8Transform transform) {
		this.transform = transform;
	}

	public QuadShortRecord2() { this.transform = null; }

	@Override
	public final void read(final RecordCursor context) throws IOException {
		try {
			dataStream = context.frames[context.depth].stream;
			dataPosition = dataStream.getPosition();
			firstRow = dataStream.getUnsignedShort();
			lastRow = dataStream.getUnsignedShort();
			// Seeds the deeper frame's length, which handle uses to compute where a record ends.
			context.frames[context.depth + 1].length = lastRow;
			firstCol = dataStream.getUnsignedShort();
			lastCol = dataStream.getUnsignedShort();
		} catch (IOException ex) {
			throw new TransformException(context.toString(), ex);
		}
	}

	/**
	 * Valid only after read; dataStream must also be a WritableStream for the casts to succeed.
	 */
	@Override
	public final void writeData() throws IOException {
		dataStream.setPosition(dataPosition);
		((WritableStream)dataStream).putUnsignedShort(firstRow);
		((WritableStream)dataStream).putUnsignedShort(lastRow);
		((WritableStream)dataStream).putUnsignedShort(firstCol);
		((WritableStream)dataStream).putUnsignedShort(lastCol);
	}

	@Override
	public final Object clone() {
		try {
			QuadShortRecord2 retval = (QuadShortRecord2)super.clone();
			// Clearing the cursor leaves the copy unbound until enter or exit runs on it.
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
		context.handler.endQuadShortRecord2(context.frames[context.depth].count);
	}

	/**
	 * In state 0, a parent position of 40 and a frame length of 8 give a new position of 40 + 8 +
	 * 4 = 52 and a result of 0.
	 */
	@Override
	public final int handle(final RecordCursor context) throws IOException {
		int retval = -1;
		TransformState s = context.frames[context.depth];
		// done is cleared on entry, and nothing in this method sets it.
		s.done = false;
		while (retval < 0) {
			switch (s.state) {
				case 0:
					// skip past this record in the enclosing stream
					context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].position + (context.frames[context.depth].length + 4));
					retval = 0;
					break;
				case 1:
				case 2:
				case 3:
					s.state = 0;
					// A negative result loops into state 0, so the skip happens in the same call.
					retval = context.beginRecord(402, context.transform.childRecords);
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
