/*
 * Reads one unsigned byte and three unsigned 16-bit values from the current frame's stream, and
 * keeps the offset where they start so that writeData can write possibly edited values back over
 * the same seven bytes. The cursor drives it: read fills the fields, enter and exit report this
 * object and the group's end to the cursor's handler, and handle returns 0 at once.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ByteAndThreeShortsAltRecord
    implements Cloneable, DataWriter, RecordHandler {

    public short flags;
    public int firstIndex;
    public int lastIndex;
    public int extra;
    public RecordCursor frame;
    public RandomAccessReader stream;
    /**
     * Start offset saved by read, and writeData seeks back to it: a group read at offset 40 is
     * rewritten over bytes 40 to 46.
     */
    public long streamPosition;

    final Excel8Transform transform;

    public ByteAndThreeShortsAltRecord(Excel8Transform transformArg) {
	transform = transformArg;
    }
    public ByteAndThreeShortsAltRecord() {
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
	    throw new TransformException(cursor.toString(), ex);
	}
    }

    @Override
    final public void writeData()
	throws IOException {

	// read must run first, since it sets stream and streamPosition. The stream must also be a
	// WritableStream, or the casts below throw ClassCastException.
	stream.setPosition(streamPosition);

	((WritableStream)stream).putUnsignedByte(flags);
	((WritableStream)stream).putUnsignedShort(firstIndex);
	((WritableStream)stream).putUnsignedShort(lastIndex);
	((WritableStream)stream).putUnsignedShort(extra);
    }

    @Override
    final public Object clone() {
	try {
	    ByteAndThreeShortsAltRecord copy = (ByteAndThreeShortsAltRecord)super.clone();
	    // The copy keeps the read values and the stream but not the cursor link, which enter or
	    // exit sets again.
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
	cursor.handler.endByteAndThreeShortsAltRecord(cursor.frames[cursor.depth].count);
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
