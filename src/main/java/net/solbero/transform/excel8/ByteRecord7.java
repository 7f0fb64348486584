/*
 * Reads a single unsigned byte from the current frame's stream into value and can write it back at
 * the same offset. Like the other fixed-size records, it reports itself to the cursor's handler on
 * enter, signals its end on exit, and finishes handle at once with 0.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ByteRecord7
    implements Cloneable, DataWriter, RecordHandler {

    /**
     * Held in a short so that the unsigned byte's full range, 0 to 255, fits without turning
     * negative.
     */
    public short value;
    public RecordCursor frame;
    public RandomAccessReader stream;
    public long streamPosition;

    final Excel8Transform transform;

    public ByteRecord7(Excel8Transform transformArg) {
	transform = transformArg;
    }
    public ByteRecord7() {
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

	    value = stream.getUnsignedByte();
	    return;
	}
	catch (IOException ex) {
	    throw new TransformException(cursor.toString(), ex);
	}
    }

    @Override
    final public void writeData()
	throws IOException {

	// Seeks back to where read started, so only that one byte is overwritten. The stream must be a
	// WritableStream.
	stream.setPosition(streamPosition);

	((WritableStream)stream).putUnsignedByte(value);
    }

    @Override
    final public Object clone() {
	try {
	    ByteRecord7 copy = (ByteRecord7)super.clone();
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
	// The end call receives only the frame's count, not this object.
	cursor.handler.endByteRecord7(cursor.frames[cursor.depth].count);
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
