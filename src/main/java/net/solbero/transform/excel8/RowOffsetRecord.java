/*
 * Reads a record header of id and length followed by one unsigned 16-bit word, and in handle moves
 * the parent stream past the whole record without visiting anything inside it. The length is
 * stored in the deeper frame during read, and handle reads it there as c.frames[c.depth] while
 * seeking the parent frame at c.depth - 1. writeData seeks back to startPos and rewrites the three
 * words in order.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

final
public 
class RowOffsetRecord 
implements Cloneable, DataWriter, RecordHandler
{

final Excel8Transform transform;

public RowOffsetRecord(Excel8Transform t) { transform = t; }

public RowOffsetRecord() { transform = null; }

public int recordId;
public int recordLength;
public int firstWord;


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
		// Only this length decides where handle moves the parent; any bytes after firstWord are
		// skipped, not read.
		c.frames[idx + 1].length = recordLength;
		firstWord = stream.getUnsignedShort();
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
}

@Override
public final Object clone() {
	try {
		RowOffsetRecord obj = (RowOffsetRecord) super.clone();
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
	c.handler.endRowOffsetRecord(c.frames[c.depth].count);
}

/**
 * Handle data: skips past this record's header and body in the parent stream.
 */
@Override
public final int handle(RecordCursor c) throws IOException {
	// The 4 accounts for the two header words, so position 0 with length 2 moves the parent to 6.
	c.frames[c.depth - 1].stream.setPosition(c.frames[c.depth - 1].position + (c.frames[c.depth].length + 4));
	return 0;
}

}
