/*
 * Reads a record header of two unsigned shorts, a type and a data length. It notes the data that
 * follows as a StreamRange and skips the stream past it. finish then passes that range to the
 * parent frame's altBlock. writeData rewrites only the four header bytes at the saved start
 * position. isChartRecord peeks at a record's type and leaves the reader where it found it.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class RawDataTransform implements Cloneable, DataWriter, RecordHandler {
	final Excel8Transform transform;
	public int recordType;
	public int dataLength;
	public StreamRange data;
	public RecordCursor parentState;
	public RawDataTransform(Excel8Transform transform) {
		super();
		this.transform = transform;
	}
	public RawDataTransform() {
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
			// The length goes to the next frame, where handle adds 4 to it to move the parent
			// stream past the record.
			parserState.frames[parserState.depth+1].length = dataLength;
			data = new StreamRange(stream, stream.getPosition(), dataLength);
			// Skipping keeps the stream aligned on the next record; the data itself is reached
			// only through the range.
			stream.skip(dataLength);
		}
		catch(IOException ioe) {
			throw new TransformException(parserState.toString(), ioe);
		}
	}
	@Override
	public final void writeData() throws IOException {
		stream.setPosition(startPosition);
		((WritableStream)stream).putUnsignedShort(recordType);
		((WritableStream)stream).putUnsignedShort(dataLength);
	}
	@Override
	public final Object clone() {
		try {
			RawDataTransform result = (RawDataTransform)super.clone();
			result.parentState = null;
			return result;
		}
		catch(CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}
	@Override
	public void finish(RecordCursor parserState) throws IOException {
		// hands the data on to the enclosing record
		parserState.frames[parserState.depth-1].altBlock.addRange(data);
		// Marks the parent frame after adding the range. data is set only by read, so read must
		// run before finish.
		parserState.frames[parserState.depth-1].active = true;
	}
	@Override
	public final void enter(RecordCursor parserState) throws IOException {
		this.parentState = parserState;
		parserState.handler.handle(parserState.frames[parserState.depth].count, this);
	}
	@Override
	public final void exit(RecordCursor parserState) throws IOException {
		this.parentState = parserState;
		parserState.handler.endRawDataTransform(parserState.frames[parserState.depth].count);
	}
	@Override
	public final int handle(RecordCursor parserState) throws IOException {
		parserState.frames[parserState.depth-1].stream.setPosition(parserState.frames[parserState.depth-1].position + (parserState.frames[parserState.depth].length+4));
		return(0);
	}
	public static boolean isChartRecord(ParentedTransform parent, RandomAccessReader reader) throws IOException {
		long startPosition = reader.getPosition();
		boolean result = true;
		try {
			int type = 0;
			// read record type
			reader.setPosition(startPosition+0);
			type = reader.getUnsignedShort();
			// Only a type of 0x003c counts as a match; the length and data are not examined.
			result &= type==0x003c;
		}
		catch(IOException ioe) {
			return(false);
		}
		finally {
			// The finally block restores the start position on every path, including the false
			// return after an IOException, so callers can peek without losing their place.
			reader.setPosition(startPosition);
		}
		return(result);
	}
}
