/*
 * Reads and rewrites a record of two compressed header integers, a signed 32-bit flags word, four
 * unsigned 32-bit values and sixteen unsigned bytes. readRecord saves the frame's stream and start
 * offset. writeData seeks back there and writes the fields in the same order. clone gives the copy
 * its own arrays, and enterChild and skipChild report the record as visitNode59 and endNode59.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class PaletteRecord implements Cloneable,DataWriter,RecordHandler {
	final Excelbin12Transform transform;
	public int xfIndex;
	public long formatId;
	public int flags;
	public long[] values;
	public int[] bytes;
	public ParseStack context;
	public RandomAccessReader stream;
	public long startPosition;

	public PaletteRecord(final Excelbin12Transform transform) {
		this.transform=transform;
	}
	public PaletteRecord() {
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
			flags=stream.getInt();
			// Fresh arrays with fixed lengths 4 and 16 are allocated on each read, so a reused
			// instance never keeps entries from an earlier record.
			values=new long[4];
			for(int i=0;i<values.length;i++) values[i]=stream.getUnsignedInt();
			bytes=new int[16];
			for(int i=0;i<bytes.length;i++) bytes[i]=stream.getUnsignedByte();
		} catch (IOException e) {
			// A short read anywhere in the arrays becomes a TransformException labelled with the
			// stack's text.
			throw new TransformException(context.toString(), e);
		}
	}
	@Override
	public final void writeData() throws IOException {
		// writeData needs readRecord to have set stream and startPosition, and stream must be a
		// WritableStream.
		stream.setPosition(startPosition);
		Helper.writeCompressedIntU2((WritableStream)stream,xfIndex);
		Helper.writeCompressedIntU4((WritableStream)stream,formatId);
		((WritableStream)stream).putInt(flags);
			// The loops use the current array lengths, so arrays swapped in with other lengths
			// change how many items are written. Both arrays must be non-null.
			for(int i=0;i<values.length;i++) ((WritableStream)stream).putUnsignedInt(values[i]);
			// An int from 0 to 255 keeps its value through the short cast.
			for(int i=0;i<bytes.length;i++) ((WritableStream)stream).putUnsignedByte((short)(bytes[i]));
	}
	@Override
	public final Object clone() {
		try {
			// Object.clone copies shallowly, so stream is still shared with the copy.
			final PaletteRecord result=(PaletteRecord)super.clone();
			result.context=null;
			// The arrays are copied so that edits to the clone's entries do not reach this record.
			// The null checks let a record be cloned before it has been read.
			result.values=(values==null?(long[])null:values.clone());
			result.bytes=(bytes==null?(int[])null:bytes.clone());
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
		// The handler is called unchecked, so context.handler must be non-null.
		this.context=context;
		RecordState state=context.frames[context.depth];
		context.handler.visitNode59(state.type,this);
	}
	@Override
	public final void skipChild(ParseStack context) throws IOException {
		this.context=context;
		RecordState state=context.frames[context.depth];
		context.handler.endNode59(state.type);
	}
	@Override
	public final int processNext(ParseStack context) throws IOException {
		// This record has no child records.
		return 0;

	}
}
