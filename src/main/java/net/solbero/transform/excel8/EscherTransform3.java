/*
 * Reads a record made of two unsigned shorts, a type and a data length, followed by that many data
 * bytes, and keeps the data bytes as a range that a separate cursor can parse. The enclosing
 * RecordCursor calls read, which leaves the stream just past the data. enter and exit report the
 * record to the cursor's handler. createEscherCursor and writeData both depend on read having run
 * first.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.StreamFactory;
import net.solbero.core.TransformException;
import net.solbero.core.TransformType;
import net.solbero.core.WritableStream;

public final class EscherTransform3 implements Cloneable, DataWriter, RecordHandler {
	final Excel8Transform transform;
	public int recordType;
	public int dataLength;
	public RandomAccessReader escherRange;
	public RecordCursor parentState;
	public EscherTransform3(Excel8Transform transform) {
		super();
		this.transform = transform;
	}
	/**
	 * Builds a new ESCHER_TRANSFORM whose source is escherRange. Call it only after read has set
	 * that range. Each call creates a fresh transform over the same range.
	 */
	public final CursorProducingTransform createEscherCursor() throws IOException {
		ParentedTransform result = TransformType.newTransform(TransformType.ESCHER_TRANSFORM);
		((StreamConsumingTransform)result).setSource(escherRange);
		return((CursorProducingTransform)result);
	}
	public EscherTransform3() {
		this.transform = null;
	}
	public RandomAccessReader stream;
	public long startPosition;
	@Override
	public final void read(RecordCursor parserState) throws IOException {
		try {
			stream = parserState.frames[parserState.depth].stream;
			startPosition = stream.getPosition();
			recordType = stream.getUnsignedShort();
			dataLength = stream.getUnsignedShort();
			// The range starts right after the header and spans dataLength bytes. For a header at
			// position 100 with length 10, it covers 104 to 113, and the next line moves the
			// stream to 114.
			escherRange = StreamFactory.createRange(stream, stream.getPosition(), dataLength);
			stream.setPosition(stream.getPosition()+dataLength);
		}
		catch(IOException ioe) {
			throw new TransformException(parserState.toString(), ioe);
		}
	}
	@Override
	public final void writeData() throws IOException {
		// Only the four header bytes are rewritten; the data bytes stay as they are in the stream.
		stream.setPosition(startPosition);
		((WritableStream)stream).putUnsignedShort(recordType);
		((WritableStream)stream).putUnsignedShort(dataLength);
	}
	@Override
	public final Object clone() {
		try {
			EscherTransform3 result = (EscherTransform3)super.clone();
			// super.clone is shallow, so the copy shares stream and escherRange; only the parent
			// link is dropped.
			result.parentState = null;
			return result;
		}
		catch(CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}
	@Override
	public void finish(RecordCursor parserState) throws IOException {
	}
	@Override
	public final void enter(RecordCursor parserState) throws IOException {
		this.parentState = parserState;
		parserState.handler.handle(parserState.frames[parserState.depth].count, this);
	}
	@Override
	public final void exit(RecordCursor parserState) throws IOException {
		this.parentState = parserState;
		parserState.handler.endEscherTransform3(parserState.frames[parserState.depth].count);
	}
	@Override
	public final int handle(RecordCursor parserState) throws IOException {
		return(0);
	}
}
