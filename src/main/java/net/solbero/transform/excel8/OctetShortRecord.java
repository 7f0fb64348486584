/*
 * Reads a 16-byte record of eight unsigned 16-bit values from the current frame's stream and can
 * write them back over the same bytes. Reading stores lastRow as the next deeper frame's length.
 * handle either skips the parent stream past the record or begins child record 79. It uses
 * beginRecord for this, which takes no limit value, unlike the limited call in the other handlers.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Parses and rewrites in place a record of eight 16-bit values.
 */
public final class OctetShortRecord implements java.lang.Cloneable, DataWriter, RecordHandler {

	/* transform state available to this parser */
	final net.solbero.transform.excel8.Excel8Transform transform;

	/* parsed attributes */
	public int firstRow;

	public int lastRow;

	public int firstCol;

	public int lastCol;

	public int widthA;

	public int widthB;

	public int heightA;

	public int heightB;

	/* parse context and data stream references */
	public RecordCursor context;
	public RandomAccessReader dataStream;
	/**
	 * Offset of firstRow; writeData seeks here before overwriting all 16 bytes.
	 */
	public long dataPosition;

	public OctetShortRecord(net.solbero.transform.excel8.Excel8Transform transform) {
		this.transform = transform;
	}

	public OctetShortRecord() { this.transform = null; }

	@Override
	public final void read(final RecordCursor context) throws IOException {
		try {
			dataStream = context.frames[context.depth].stream;
			dataPosition = dataStream.getPosition();
			firstRow = dataStream.getUnsignedShort();
			lastRow = dataStream.getUnsignedShort();
			// Only lastRow is passed down; the remaining fields stay on this object.
			context.frames[context.depth + 1].length = lastRow;
			firstCol = dataStream.getUnsignedShort();
			lastCol = dataStream.getUnsignedShort();
			widthA = dataStream.getUnsignedShort();
			widthB = dataStream.getUnsignedShort();
			heightA = dataStream.getUnsignedShort();
			heightB = dataStream.getUnsignedShort();
		} catch (IOException ex) {
			throw new TransformException(context.toString(), ex);
		}
	}

	/**
	 * Requires a prior read and a WritableStream; the write order must match read's order byte for
	 * byte.
	 */
	@Override
	public final void writeData() throws IOException {
		dataStream.setPosition(dataPosition);
		((WritableStream)dataStream).putUnsignedShort(firstRow);
		((WritableStream)dataStream).putUnsignedShort(lastRow);
		((WritableStream)dataStream).putUnsignedShort(firstCol);
		((WritableStream)dataStream).putUnsignedShort(lastCol);
		((WritableStream)dataStream).putUnsignedShort(widthA);
		((WritableStream)dataStream).putUnsignedShort(widthB);
		((WritableStream)dataStream).putUnsignedShort(heightA);
		((WritableStream)dataStream).putUnsignedShort(heightB);
	}

	@Override
	public final Object clone() {
		try {
			OctetShortRecord retval = (OctetShortRecord)super.clone();
			// Copies keep the same stream and offset, so writeData on a copy overwrites the same
			// bytes.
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
		context.handler.endOctetShortRecord(context.frames[context.depth].count);
	}

	/**
	 * Each call clears done and loops until some state gives a non-negative value. State 0 sets
	 * the parent stream to its frame position plus this frame's length plus 4 and returns 0; for
	 * example, 200 + 16 + 4 = 220.
	 */
	@Override
	public final int handle(final RecordCursor context) throws IOException {
		int retval = -1;
		TransformState s = context.frames[context.depth];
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
					// The state is reset before beginning child 79, so a negative result falls
					// into the skip on the next pass, and a later call also resumes with the skip.
					retval = context.beginRecord(79, context.transform.childRecords);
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
