/*
 * Holds a fixed seven-byte body, one unsigned byte then three unsigned 16-bit words, read from the
 * cursor's current frame stream and written back in the same order and widths at the position
 * where reading began. read sets stream and startPos, which writeData depends on, and enter and
 * exit pass the frame's count to the cursor handler. handle returns 0 straight away without
 * starting any nested record.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

final
public 
class CellBlankRecord 
implements Cloneable, DataWriter, RecordHandler
{

final Excel8Transform transform;

public CellBlankRecord(Excel8Transform t) { transform = t; }

public CellBlankRecord() { transform = null; }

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
		// writeData seeks back here, so read must come before it.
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
		CellBlankRecord obj = (CellBlankRecord) super.clone();
		// The copy keeps the same stream and startPos but is detached from the cursor that last
		// entered the original.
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
	// Pairs with the handle call made in enter, keyed by the same frame count.
	c.handler.endCellBlankRecord(c.frames[c.depth].count);
}

/**
 * Handle data.
 */
@Override
public final int handle(RecordCursor c) throws IOException {
	return 0;
}

}
