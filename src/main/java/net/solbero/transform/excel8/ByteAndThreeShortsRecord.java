/*
 * Decodes a seven-byte group from the current frame's stream: an unsigned byte into flags,
 * followed by three unsigned 16-bit values. read records where the group began so that writeData
 * can put the fields back in place. enter hands this object to the cursor's handler, exit signals
 * the group's end, and handle ends processing with 0 because nothing is nested inside.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ByteAndThreeShortsRecord
    implements Cloneable, DataWriter, RecordHandler {

    public short flags;
    public int firstIndex;
    public int lastIndex;
    public int extra;
    public RecordCursor frame;
    public RandomAccessReader stream;
    public long streamPosition;

    final Excel8Transform transform;

    public ByteAndThreeShortsRecord(Excel8Transform transformArg) {
	transform = transformArg;
    }
    public ByteAndThreeShortsRecord() {
	transform = null;
    }

    //
    // General Interface
    //

    @Override
    final public void read(RecordCursor cursor)
	throws IOException {

	try {
	    stream = cursor.frames[cursor.depth].stream;
	    streamPosition = stream.getPosition();

	    flags = stream.getUnsignedByte();
	    firstIndex = stream.getUnsignedShort();
	    lastIndex = stream.getUnsignedShort();
	    extra = stream.getUnsignedShort();
	    return;
	}
	catch (IOException ex) {
	    // A read failure is rethrown with the cursor's description attached, so the error shows
	    // the failing position in the record tree.
	    throw new TransformException(cursor.toString(), ex);
	}
    }

    @Override
    final public void writeData()
	throws IOException {

	// Writes in the same order read used, starting at the saved offset. read must have run first
	// to set stream and streamPosition.
	stream.setPosition(streamPosition);

	((WritableStream)stream).putUnsignedByte(flags);
	((WritableStream)stream).putUnsignedShort(firstIndex);
	((WritableStream)stream).putUnsignedShort(lastIndex);
	((WritableStream)stream).putUnsignedShort(extra);
    }

    @Override
    final public Object clone() {
	try {
	    ByteAndThreeShortsRecord copy = (ByteAndThreeShortsRecord)super.clone();
	    // Clearing frame stops the copy from pointing at the original's cursor until enter or exit
	    // assigns one.
	    copy.frame = null;
	    return copy;
	}
	catch (CloneNotSupportedException ex) { throw new Error("Can't happen???"); }

    }


    //
    // Streaming Interface
    //

    @Override
    final public void enter(RecordCursor cursor)
	throws IOException {

	this.frame = cursor;
	cursor.handler.handle(cursor.frames[cursor.depth].count, this);
    }

    @Override
    final public void exit(RecordCursor cursor)
	throws IOException {

	this.frame = cursor;
	cursor.handler.endByteAndThreeShortsRecord(cursor.frames[cursor.depth].count);
    }

    @Override
    public void finish(RecordCursor cursor)
        throws IOException {
    }

    @Override
    final public int handle(RecordCursor cursor)
	throws IOException {

	return 0;
    }
}
