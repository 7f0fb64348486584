/*
 * Reads and rewrites a record of two compressed header integers and one unsigned 32-bit attribute.
 * readRecord records the frame's stream and start offset. enterChild and skipChild hand the record
 * to the parse handler as visitNode35 and endNode35. writeData returns to the saved offset and
 * writes the three fields back in the same order.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class IdRecord implements Cloneable,DataWriter,RecordHandler {
	final Excelbin12Transform transform;
	public int xfIndex;
	public long formatId;
	public long attrA;
	public ParseStack context;
	public RandomAccessReader stream;
	public long startPosition;

	public IdRecord(final Excelbin12Transform transform) {
		this.transform=transform;
	}
	public IdRecord() {
		this.transform=null;
	}
	@Override
	public final void readRecord(ParseStack context) throws IOException {
		// The fields are read as xfIndex, formatId, attrA. A failing read is rethrown as a
		// TransformException labelled with context.toString().
		try {
			RecordState state=context.frames[context.depth];
			stream=state.stream;
			startPosition=stream.getPosition();
			xfIndex=Helper.readCompressedIntU2(stream);
			formatId=Helper.readCompressedIntU4(stream);
			attrA=stream.getUnsignedInt();
		} catch (IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}
	@Override
	public final void writeData() throws IOException {
		// writeData requires a prior readRecord, since stream and startPosition come from it, and
		// stream must be a WritableStream.
		stream.setPosition(startPosition);
		Helper.writeCompressedIntU2((WritableStream)stream,xfIndex);
		Helper.writeCompressedIntU4((WritableStream)stream,formatId);
		((WritableStream)stream).putUnsignedInt(attrA);
	}
	@Override
	public final Object clone() {
		try {
			// The copy shares stream with this record because the clone is shallow. context is
			// nulled so it does not refer to the parse stack.
			final IdRecord result=(IdRecord)super.clone();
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
		// context.handler must be non-null, because it is called without a check.
		this.context=context;
		RecordState state=context.frames[context.depth];
		context.handler.visitNode35(state.type,this);
	}
	@Override
	public final void skipChild(ParseStack context) throws IOException {
		this.context=context;
		RecordState state=context.frames[context.depth];
		context.handler.endNode35(state.type);
	}
	@Override
	public final int processNext(ParseStack context) throws IOException {
		// There are no children to step through, so the result is always 0.
		return 0;

	}
}
