/*
 * Reads a record of two compressed header integers, an unsigned 32-bit attribute and a 32-bit
 * number that it turns into a double. readRecord saves the frame's stream and start offset before
 * reading. enterChild and skipChild report the record as visitNode30 and endNode30. writeData
 * seeks back to the saved offset and rewrites the header fields and attrA.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class RkNumberRecord implements Cloneable,DataWriter,RecordHandler {
	final Excelbin12Transform transform;
	public int xfIndex;
	public long formatId;
	public long attrA;
	public double value;
	public ParseStack context;
	public RandomAccessReader stream;
	public long startPosition;

	public RkNumberRecord(final Excelbin12Transform transform) {
		this.transform=transform;
	}
	public RkNumberRecord() {
		this.transform=null;
	}
	@Override
	public final void readRecord(ParseStack context) throws IOException {
		try {
			RecordState state=context.frames[context.depth];
			stream=state.stream;
			startPosition=stream.getPosition();
			xfIndex=Helper.readCompressedIntU2(stream);
			formatId=Helper.readCompressedIntU4(stream);
			attrA=stream.getUnsignedInt();
			// value is not kept raw: the signed 32-bit int is converted once here by
			// Helper.excelRkToDouble.
			value=Helper.excelRkToDouble(stream.getInt());
		} catch (IOException e) {
			// A failed read is rethrown as a TransformException carrying the parse stack's text.
			throw new TransformException(context.toString(), e);
		}
	}
	@Override
	public final void writeData() throws IOException {
		// The rewrite happens in place, so readRecord must run first and stream must be a
		// WritableStream.
		stream.setPosition(startPosition);
		Helper.writeCompressedIntU2((WritableStream)stream,xfIndex);
		Helper.writeCompressedIntU4((WritableStream)stream,formatId);
		((WritableStream)stream).putUnsignedInt(attrA);
	}
	@Override
	public final Object clone() {
		try {
			// The copy is shallow and shares stream and startPosition; context is cleared.
			final RkNumberRecord result=(RkNumberRecord)super.clone();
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
		// There is no null check on context.handler, so a handler must be set.
		this.context=context;
		RecordState state=context.frames[context.depth];
		context.handler.visitNode30(state.type,this);
	}
	@Override
	public final void skipChild(ParseStack context) throws IOException {
		this.context=context;
		RecordState state=context.frames[context.depth];
		context.handler.endNode30(state.type);
	}
	@Override
	public final int processNext(ParseStack context) throws IOException {
		// The record has no child records.
		return 0;

	}
}
