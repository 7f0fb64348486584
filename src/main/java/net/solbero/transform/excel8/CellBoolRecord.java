/*
 * Reads seven bytes from the current frame stream, an unsigned lead byte followed by three
 * unsigned 16-bit words, and writes them back in the same order and widths starting at startPos.
 * Because writeData relies on the stream and position saved by read, read has to come first, and
 * the stream must be castable to WritableStream. enter and exit notify the cursor handler with the
 * frame count; handle returns 0 without starting any nested record.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

final
public 
class CellBoolRecord 
implements Cloneable, DataWriter, RecordHandler
{

final Excel8Transform transform;

public CellBoolRecord(Excel8Transform t) { transform = t; }

public CellBoolRecord() { transform = null; }

public short leadByte;
public int firstWord;
public int secondWord;
public int thirdWord;


public RecordCursor context;

public RandomAccessReader stream;

public long startPos;

@Override
public final void read(RecordCursor c) throws IOException {

	try {
		int idx = c.depth;
		stream = c.frames[idx].stream;
		// Marks where writeData starts overwriting.
		startPos = stream.getPosition();

		leadByte = stream.getUnsignedByte();
		firstWord = stream.getUnsignedShort();
		secondWord = stream.getUnsignedShort();
		thirdWord = stream.getUnsignedShort();
	} catch(IOException e) {
		 throw new TransformException(c.toString(),e);
	}
}

@Override
public final void writeData() throws IOException {
	stream.setPosition(startPos);
	((WritableStream) stream).putUnsignedByte(leadByte);
	((WritableStream) stream).putUnsignedShort(firstWord);
	((WritableStream) stream).putUnsignedShort(secondWord);
	((WritableStream) stream).putUnsignedShort(thirdWord);
}

@Override
public final Object clone() {
	try {
		CellBoolRecord obj = (CellBoolRecord) super.clone();
		// Only context is cleared; the copy keeps the same stream and startPos.
		obj.context = null;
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
	c.handler.endCellBoolRecord(c.frames[c.depth].count);
}

/**
 * Handle data.
 */
@Override
public final int handle(RecordCursor c) throws IOException {
	return 0;
}

}
