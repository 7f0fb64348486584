/*
 * Reads a 28-byte record of fourteen unsigned 16-bit values from the current frame's stream and
 * can overwrite it in place. Reading copies seven values into the next deeper frame: lastRow as
 * length, and lastCol, styleA, styleB, styleH, styleI and styleJ as offset, rows, columns, format,
 * style and extra. handle walks those six selectors in turn. It begins a limited child record for
 * each one that is not 65535, and ends in state 0, which skips the parent stream past the record.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Parses and rewrites in place a record of fourteen 16-bit values; six of them
 * select optional child records, 65535 meaning absent.
 */
public final class WideGridRecord implements java.lang.Cloneable, DataWriter, RecordHandler {

	/* transform state available to this parser */
	final net.solbero.transform.excel8.Excel8Transform transform;

	/* parsed attributes */
	public int firstRow;

	public int lastRow;

	public int firstCol;

	public int lastCol;

	public int styleA;

	public int styleB;

	public int styleC;

	public int styleD;

	public int styleE;

	public int styleF;

	public int styleG;

	public int styleH;

	public int styleI;

	public int styleJ;

	/* parse context and data stream references */
	public RecordCursor context;
	public RandomAccessReader dataStream;
	/**
	 * Offset of firstRow; writeData seeks here and writes all fourteen values in read's order.
	 */
	public long dataPosition;

	public WideGridRecord(net.solbero.transform.excel8.Excel8Transform transform) {
		this.transform = transform;
	}

	public WideGridRecord() { this.transform = null; }

	@Override
	public final void read(final RecordCursor context) throws IOException {
		try {
			dataStream = context.frames[context.depth].stream;
			dataPosition = dataStream.getPosition();
			firstRow = dataStream.getUnsignedShort();
			lastRow = dataStream.getUnsignedShort();
			context.frames[context.depth + 1].length = lastRow;
			firstCol = dataStream.getUnsignedShort();
			lastCol = dataStream.getUnsignedShort();
			// From here on, the values copied down are the six child selectors that handle tests
			// against 65535.
			context.frames[context.depth + 1].offset = lastCol;
			styleA = dataStream.getUnsignedShort();
			context.frames[context.depth + 1].rows = styleA;
			styleB = dataStream.getUnsignedShort();
			context.frames[context.depth + 1].columns = styleB;
			// styleC through styleG are kept only on this object and written back; nothing else
			// uses them here.
			styleC = dataStream.getUnsignedShort();
			styleD = dataStream.getUnsignedShort();
			styleE = dataStream.getUnsignedShort();
			styleF = dataStream.getUnsignedShort();
			styleG = dataStream.getUnsignedShort();
			styleH = dataStream.getUnsignedShort();
			context.frames[context.depth + 1].format = styleH;
			styleI = dataStream.getUnsignedShort();
			context.frames[context.depth + 1].style = styleI;
			styleJ = dataStream.getUnsignedShort();
			context.frames[context.depth + 1].extra = styleJ;
		} catch (IOException ex) {
			throw new TransformException(context.toString(), ex);
		}
	}

	@Override
	public final void writeData() throws IOException {
		dataStream.setPosition(dataPosition);
		((WritableStream)dataStream).putUnsignedShort(firstRow);
		((WritableStream)dataStream).putUnsignedShort(lastRow);
		((WritableStream)dataStream).putUnsignedShort(firstCol);
		((WritableStream)dataStream).putUnsignedShort(lastCol);
		((WritableStream)dataStream).putUnsignedShort(styleA);
		((WritableStream)dataStream).putUnsignedShort(styleB);
		((WritableStream)dataStream).putUnsignedShort(styleC);
		((WritableStream)dataStream).putUnsignedShort(styleD);
		((WritableStream)dataStream).putUnsignedShort(styleE);
		((WritableStream)dataStream).putUnsignedShort(styleF);
		((WritableStream)dataStream).putUnsignedShort(styleG);
		((WritableStream)dataStream).putUnsignedShort(styleH);
		((WritableStream)dataStream).putUnsignedShort(styleI);
		((WritableStream)dataStream).putUnsignedShort(styleJ);
	}

	@Override
	public final Object clone() {
		try {
			WideGridRecord retval = (WideGridRecord)super.clone();
			// The copy shares dataStream and dataPosition; only the cursor is cleared.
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

	/**
	 * Re-binds the cursor and tells the handler this record ended, under the frame's count.
	 */
	@Override
	public final void exit(final RecordCursor context) throws IOException {
		this.context = context;
		context.handler.endWideGridRecord(context.frames[context.depth].count);
	}

	/**
	 * States advance 1-3, 4, 5, 6, 7, 8 and back to 0. Each case stores the next state before
	 * beginning its child, so a later call resumes after the child just begun. A selector of 65535
	 * advances the state with retval still negative, so the loop moves on within the same call.
	 */
	@Override
	public final int handle(final RecordCursor context) throws IOException {
		int retval = -1;
		TransformState s = context.frames[context.depth];
		s.done = false;
		while (retval < 0) {
			// In state 0 the parent stream goes to its frame position plus this frame's length
			// plus 4; position 10 and length 28 give 42.
			switch (s.state) {
				case 0:
					// skip past this record in the enclosing stream
					context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].position + (context.frames[context.depth].length + 4));
					retval = 0;
					break;
				case 1:
				case 2:
				case 3:
					// Example: an offset of 65535 and rows of 3 move straight to state 4, which
					// stores 5 and begins child 379 limited to 3.
					if (context.frames[context.depth].offset == 65535) {
						s.state = 4;
						break;
					}
					s.state = 4;
					// A negative result also keeps the loop running in state 4, so the next
					// selector is tried at once.
					retval = context.beginRecordWithLimit(196, context.transform.limitedChildRecords, context.frames[context.depth].offset);
					break;
				case 4:
					if (context.frames[context.depth].rows == 65535) {
						s.state = 5;
						break;
					}
					s.state = 5;
					retval = context.beginRecordWithLimit(379, context.transform.limitedChildRecords, context.frames[context.depth].rows);
					break;
				case 5:
					if (context.frames[context.depth].columns == 65535) {
						s.state = 6;
						break;
					}
					s.state = 6;
					retval = context.beginRecordWithLimit(380, context.transform.limitedChildRecords, context.frames[context.depth].columns);
					break;
				case 6:
					if (context.frames[context.depth].format == 65535) {
						s.state = 7;
						break;
					}
					s.state = 7;
					retval = context.beginRecordWithLimit(381, context.transform.limitedChildRecords, context.frames[context.depth].format);
					break;
				case 7:
					if (context.frames[context.depth].style == 65535) {
						s.state = 8;
						break;
					}
					s.state = 8;
					retval = context.beginRecordWithLimit(382, context.transform.limitedChildRecords, context.frames[context.depth].style);
					break;
				case 8:
					if (context.frames[context.depth].extra == 65535) {
						// Last selector; both paths return to state 0, which performs the skip
						// past the record.
						s.state = 0;
						break;
					}
					s.state = 0;
					retval = context.beginRecordWithLimit(383, context.transform.limitedChildRecords, context.frames[context.depth].extra);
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
