/*
 * Reads a 5-byte record: one unsigned byte, kept as kind, then four bytes exposed as a StreamRange
 * over the same stream and stepped over with skip. writeData seeks back and rewrites only kind,
 * leaving the four bytes as the stream already holds them. handle returns 0 without moving any
 * stream, and no frame values are seeded for a deeper level.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Parses a record of one byte followed by a 4-byte range; only the byte is rewritten.
 */
public final class RefByteRecord implements java.lang.Cloneable, DataWriter, RecordHandler {

	/* transform state available to this parser */
	final net.solbero.transform.excel8.Excel8Transform transform;

	/* parsed attributes */
	public short kind;

	public StreamRange payload;

	/* parse context and data stream references */
	public RecordCursor context;
	public RandomAccessReader dataStream;
	public long dataPosition;

	public RefByteRecord(net.solbero.transform.excel8.Excel8Transform transform) {
		this.transform = transform;
	}

	public RefByteRecord() { this.transform = null; }

	@Override
	public final void read(final RecordCursor context) throws IOException {
		try {
			dataStream = context.frames[context.depth].stream;
			dataPosition = dataStream.getPosition();
			kind = dataStream.getUnsignedByte();
			// The range starts just after kind, at the current position, and covers exactly four
			// bytes; skip then moves past them so the stream ends at the record's end.
			payload = new StreamRange(dataStream, dataStream.getPosition(), 4);
			dataStream.skip(4);
		} catch (IOException ex) {
			throw new TransformException(context.toString(), ex);
		}
	}

	@Override
	public final void writeData() throws IOException {
		dataStream.setPosition(dataPosition);
		((WritableStream)dataStream).putUnsignedByte(kind);
	}

	@Override
	public final Object clone() {
		try {
			RefByteRecord retval = (RefByteRecord)super.clone();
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
		context.handler.endRefByteRecord(context.frames[context.depth].count);
	}

	/**
	 * No skip is done here, unlike the other handlers; the stream stays where read left it.
	 */
	@Override
	public final int handle(final RecordCursor context) throws IOException {
		return 0;
	}
}
