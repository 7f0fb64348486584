/*
 * Reads and rewrites a record of two compressed header integers, one unsigned 32-bit attribute and
 * a double value. readRecord saves the frame's stream and start offset before reading. enterChild
 * and skipChild report the record as visitNode32 and endNode32. writeData seeks back to that
 * offset and writes the same fields in read order, so it depends on an earlier readRecord.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class DoubleRecord implements Cloneable,DataWriter,RecordHandler {
	final Excelbin12Transform transform;
	public int xfIndex;
	public long formatId;
	public long attrA;
	public double value;
	public ParseStack context;
	public RandomAccessReader stream;
	public long startPosition;

	public DoubleRecord(final Excelbin12Transform transform) {
		this.transform=transform;
	}
	public DoubleRecord() {
		this.transform=null;
	}
	@Override
	public final void readRecord(ParseStack context) throws IOException {
		// The read order is xfIndex, formatId, attrA, value. Any IOException becomes a
		// TransformException carrying the parse stack's text.
		try {
			RecordState state=context.frames[context.depth];
			stream=state.stream;
			startPosition=stream.getPosition();
			xfIndex=Helper.readCompressedIntU2(stream);
			formatId=Helper.readCompressedIntU4(stream);
			attrA=stream.getUnsignedInt();
			value=stream.getDouble();
		} catch (IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}
	@Override
	public final void writeData() throws IOException {
		// stream must be a WritableStream, since every write below casts it.
		stream.setPosition(startPosition);
		Helper.writeCompressedIntU2((WritableStream)stream,xfIndex);
		Helper.writeCompressedIntU4((WritableStream)stream,formatId);
		((WritableStream)stream).putUnsignedInt(attrA);
		((WritableStream)stream).putDouble(value);
	}
	@Override
	public final Object clone() {
		try {
			// This is a shallow copy: the clone writes to the same stream at the same
			// startPosition. Clearing context keeps the copy off the active parse stack.
			final DoubleRecord result=(DoubleRecord)super.clone();
			result.context=null;
			return result;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}
	@Override
	public void exitChild(ParseStack context) throws IOException {
	}
	@Override
	public final void enterChild(ParseStack context) throws IOException {
		// There is no null check on context.handler, so a handler must be present.
		this.context=context;
		RecordState state=context.frames[context.depth];
		context.handler.visitNode32(state.type,this);
	}
	@Override
	public final void skipChild(ParseStack context) throws IOException {
		this.context=context;
		RecordState state=context.frames[context.depth];
		context.handler.endNode32(state.type);
	}
	@Override
	public final int processNext(ParseStack context) throws IOException {
		// Returning 0 means there are no child records.
		return 0;

	}
}
