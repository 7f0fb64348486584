/*
 * Reads and rewrites a record made of two compressed header integers followed by three unsigned
 * 32-bit attributes. readRecord takes the stream from the current parse frame and saves the start
 * offset. enterChild and skipChild report the record to the parse handler as visitNode23 and
 * endNode23. writeData seeks back to the saved offset and rewrites the fields in the order they
 * were read, so readRecord must run before writeData because it sets stream and startPosition.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class CellXfRecord implements Cloneable,DataWriter,RecordHandler {
	final Excelbin12Transform transform;
	public int xfIndex;
	public long formatId;
	public long attrA;
	public long attrB;
	public long attrC;
	public ParseStack context;
	public RandomAccessReader stream;
	public long startPosition;

	public CellXfRecord(final Excelbin12Transform transform) {
		this.transform=transform;
	}
	public CellXfRecord() {
		this.transform=null;
	}
	@Override
	public final void readRecord(ParseStack context) throws IOException {
		// Fields are read in the order xfIndex, formatId, attrA, attrB, attrC. Any IOException is
		// rethrown as a TransformException carrying context.toString().
		try {
			RecordState state=context.frames[context.depth];
			stream=state.stream;
			startPosition=stream.getPosition();
			xfIndex=Helper.readCompressedIntU2(stream);
			formatId=Helper.readCompressedIntU4(stream);
			attrA=stream.getUnsignedInt();
			attrB=stream.getUnsignedInt();
			attrC=stream.getUnsignedInt();
		} catch (IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}
	@Override
	public final void writeData() throws IOException {
		// The record is overwritten in place, so stream must also be a WritableStream or the casts
		// below throw ClassCastException.
		stream.setPosition(startPosition);
		Helper.writeCompressedIntU2((WritableStream)stream,xfIndex);
		Helper.writeCompressedIntU4((WritableStream)stream,formatId);
		((WritableStream)stream).putUnsignedInt(attrA);
		((WritableStream)stream).putUnsignedInt(attrB);
		((WritableStream)stream).putUnsignedInt(attrC);
	}
	@Override
	public final Object clone() {
		try {
			// super.clone copies the fields shallowly, so the copy shares stream and startPosition
			// and its writeData targets the same bytes; context is cleared so the copy does not
			// hold the live parse stack.
			final CellXfRecord result=(CellXfRecord)super.clone();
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
		// context.handler is not null-checked here, so a handler must be set before a child is
		// entered or skipped.
		this.context=context;
		RecordState state=context.frames[context.depth];
		context.handler.visitNode23(state.type,this);
	}
	@Override
	public final void skipChild(ParseStack context) throws IOException {
		this.context=context;
		RecordState state=context.frames[context.depth];
		context.handler.endNode23(state.type);
	}
	@Override
	public final int processNext(ParseStack context) throws IOException {
		// This record has no child records to step through, so it reports 0 at once.
		return 0;

	}
}
