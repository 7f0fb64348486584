/*
 * Holds three signed 16-bit values read from the current frame stream and written back with
 * putShort at the position where reading began, six bytes in all. read must run first because
 * writeData uses the stream and startPos it saved, and the stream must also be a WritableStream.
 * enter and exit report the record to the cursor handler by frame count, and handle returns 0
 * without starting any nested record.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

final
public 
class WindowRecord2 
implements Cloneable, DataWriter, RecordHandler
{

final Excel8Transform transform;

public WindowRecord2(Excel8Transform t) { transform = t; }

public WindowRecord2() { transform = null; }

public short firstShort;
public short secondShort;
public short thirdShort;


public RecordCursor context;

public RandomAccessReader stream;

public long startPos;

@Override
public final void read(RecordCursor c) throws IOException {

	try {
		int idx = c.depth;
		stream = c.frames[idx].stream;
		startPos = stream.getPosition();

		// getShort keeps the sign, unlike the unsigned readers in the other records, so stored
		// values above 32767 come back negative.
		firstShort = stream.getShort();
		secondShort = stream.getShort();
		thirdShort = stream.getShort();
	} catch(IOException e) {
		 throw new TransformException(c.toString(),e);
	}
}

@Override
public final void writeData() throws IOException {
	stream.setPosition(startPos);
	((WritableStream) stream).putShort(firstShort);
	((WritableStream) stream).putShort(secondShort);
	((WritableStream) stream).putShort(thirdShort);
}

@Override
public final Object clone() {
	try {
		WindowRecord2 obj = (WindowRecord2) super.clone();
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
	c.handler.endWindowRecord2(c.frames[c.depth].count);
}

/**
 * Handle data.
 */
@Override
public final int handle(RecordCursor c) throws IOException {
	return 0;
}

}
