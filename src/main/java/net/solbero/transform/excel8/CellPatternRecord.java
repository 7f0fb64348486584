/*
 * Holds a fixed eight-byte body, a lead byte plus seven more unsigned bytes, read from the current
 * frame stream and written back over the same bytes starting at startPos. read must run before
 * writeData, which seeks back and needs a writable stream; enter and exit report the record to the
 * cursor handler, and handle returns 0 without starting any nested record.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

final
public 
class CellPatternRecord 
implements Cloneable, DataWriter, RecordHandler
{

final Excel8Transform transform;

public CellPatternRecord(Excel8Transform t) { transform = t; }

public CellPatternRecord() { transform = null; }

public short leadByte;
public int[] bytes;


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
		// Always seven entries, whatever the surrounding record length.
		bytes = new int[7];
		for(int i = 0; i < bytes.length; i++) {
			bytes[i] = stream.getUnsignedByte();
		}
	} catch(IOException e) {
		 throw new TransformException(c.toString(),e);
	}
}

@Override
public final void writeData() throws IOException {
	stream.setPosition(startPos);
	((WritableStream) stream).putUnsignedByte(leadByte);
	for(int i = 0; i < bytes.length; i++) {
		((WritableStream) stream).putUnsignedByte((short) bytes[i]);
	}
}

@Override
public final Object clone() {
	try {
		CellPatternRecord obj = (CellPatternRecord) super.clone();
		obj.context = null;
		// The array is copied so changing bytes on a clone leaves the original untouched.
		obj.bytes = bytes == null ? null : bytes.clone();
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
	c.handler.endCellPatternRecord(c.frames[c.depth].count);
}

/**
 * Handle data.
 */
@Override
public final int handle(RecordCursor c) throws IOException {
	return 0;
}

}
