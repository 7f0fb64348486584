/*
 * Reads a record header of id and length, three unsigned 16-bit words and a 32-bit value that
 * Helper.excelRkToDouble turns into numberValue, and in handle moves the parent stream past the
 * record. read stores the length in the deeper frame, which handle reads as c.frames[c.depth]
 * against the parent at c.depth - 1. stream and startPos are kept so writeData can seek back and
 * rewrite the header and words in place.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

final
public 
class CellNumberRecord 
implements Cloneable, DataWriter, RecordHandler
{

final Excel8Transform transform;

public CellNumberRecord(Excel8Transform t) { transform = t; }

public CellNumberRecord() { transform = null; }

public int recordId;
public int recordLength;
public int firstWord;
public int secondWord;
public int thirdWord;
/**
 * Holds the converted value, not the raw 32-bit field from the stream.
 */
public double numberValue;


public RecordCursor context;

public RandomAccessReader stream;

public long startPos;

@Override
public final void read(RecordCursor c) throws IOException {

	try {
		int idx = c.depth;
		stream = c.frames[idx].stream;
		startPos = stream.getPosition();

		recordId = stream.getUnsignedShort();
		recordLength = stream.getUnsignedShort();
		// handle uses this length to find where the record ends in the parent stream.
		c.frames[idx + 1].length = recordLength;
		firstWord = stream.getUnsignedShort();
		secondWord = stream.getUnsignedShort();
		thirdWord = stream.getUnsignedShort();
		numberValue = Helper.excelRkToDouble(stream.getInt());
	} catch(IOException e) {
		 throw new TransformException(c.toString(),e);
	}
}

@Override
public final void writeData() throws IOException {
	stream.setPosition(startPos);
	((WritableStream) stream).putUnsignedShort(recordId);
	((WritableStream) stream).putUnsignedShort(recordLength);
	((WritableStream) stream).putUnsignedShort(firstWord);
	((WritableStream) stream).putUnsignedShort(secondWord);
	((WritableStream) stream).putUnsignedShort(thirdWord);
}

@Override
public final Object clone() {
	try {
		CellNumberRecord obj = (CellNumberRecord) super.clone();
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
	c.handler.endCellNumberRecord(c.frames[c.depth].count);
}

/**
 * Handle data: skips past this record's header and body in the parent stream.
 */
@Override
public final int handle(RecordCursor c) throws IOException {
	// Adds 4 for the id and length words, so parent position 40 with length 14 moves the parent
	// stream to 58.
	c.frames[c.depth - 1].stream.setPosition(c.frames[c.depth - 1].position + (c.frames[c.depth].length + 4));
	return 0;
}

}
