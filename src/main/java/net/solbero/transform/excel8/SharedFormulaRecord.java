/*
 * Reads a lead byte, an unsigned 32-bit value and an unsigned 16-bit count, then that many single
 * bytes, from the current frame stream, and writes them all back at the position where reading
 * began. writeData depends on the stream and startPos set by read and casts the stream to
 * WritableStream, so read must run first. enter and exit pass the frame count to the cursor
 * handler, and handle returns 0 without starting any nested record.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

final
public 
class SharedFormulaRecord 
implements Cloneable, DataWriter, RecordHandler
{

final Excel8Transform transform;

public SharedFormulaRecord(Excel8Transform t) { transform = t; }

public SharedFormulaRecord() { transform = null; }

public short leadByte;
public long dword; //unsigned
public int dataLength;
public int[] data;


public RecordCursor context;

public RandomAccessReader stream;

public long startPos;

@Override
public final void read(RecordCursor c) throws IOException {

	try {
		int idx = c.depth;
		stream = c.frames[idx].stream;
		startPos = stream.getPosition();

		leadByte = stream.getUnsignedByte();
		dword = stream.getUnsignedInt();
		dataLength = stream.getUnsignedShort();
		if (dataLength > 100000) {
			throw new TransformException("Attempted to allocate an array of " + dataLength +
			 " items. The limit is 100000 items");
		}
		// Sized from the count just read; a count of 0 gives an empty array and a body of 7 bytes.
		data = new int[dataLength];
		for(int i = 0; i < data.length; i++) {
			data[i] = stream.getUnsignedByte();
		}
	} catch(IOException e) {
		 throw new TransformException(c.toString(),e);
	}
}

@Override
public final void writeData() throws IOException {
	stream.setPosition(startPos);
	((WritableStream) stream).putUnsignedByte(leadByte);
	((WritableStream) stream).putUnsignedInt(dword);
	((WritableStream) stream).putUnsignedShort(dataLength);
	for(int i = 0; i < data.length; i++) {
		((WritableStream) stream).putUnsignedByte((short) data[i]);
	}
}

@Override
public final Object clone() {
	try {
		SharedFormulaRecord obj = (SharedFormulaRecord) super.clone();
		obj.context = null;
		// Copying the array keeps a clone's byte edits away from the original.
		obj.data = data == null ? null : data.clone();
		return obj;
	} catch(CloneNotSupportedException e) {
		throw new Error("Can't happen???");
	}
}

@Override
public void finish(RecordCursor c) throws IOException {;}

/**
 * Enter state.
 */
@Override
public final void enter(RecordCursor c) throws IOException {
	context = c;
	c.handler.handle(c.frames[c.depth].count, this);
}

@Override
public final void exit(RecordCursor c) throws IOException {
	context = c;
	c.handler.endSharedFormulaRecord(c.frames[c.depth].count);
}

/**
 * Handle data.
 */
@Override
public final int handle(RecordCursor c) throws IOException {
	return 0;
}

}
