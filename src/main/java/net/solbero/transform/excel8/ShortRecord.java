/*
 * Reads one unsigned 16-bit value from the current frame's stream and can write it back at the
 * same offset. Its handle starts exactly one nested record and then finishes: from states 1 to 3
 * it sets state 0 and begins record 377 with the transform's shortValueBody. Once state 0 is
 * reached, handle returns 0. hasRemaining tells whether the stream still has bytes past its
 * current position.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortRecord
    implements Cloneable, DataWriter, RecordHandler {

    public int value;
    public RecordCursor frame;
    public RandomAccessReader stream;
    public long streamPosition;

    final Excel8Transform transform;

    public ShortRecord(Excel8Transform transformArg) {
	transform = transformArg;
    }
    public ShortRecord() {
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

	    value = stream.getUnsignedShort();
	    return;
	}
	catch (IOException ex) {
	    throw new TransformException(cursor.toString(), ex);
	}
    }

    @Override
    final public void writeData()
	throws IOException {

	// Rewrites the two bytes at the offset read saved. read must come first, and the stream must
	// be a WritableStream.
	stream.setPosition(streamPosition);

	((WritableStream)stream).putUnsignedShort(value);
    }

    @Override
    final public Object clone() {
	try {
	    ShortRecord copy = (ShortRecord)super.clone();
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
	cursor.handler.endShortRecord(cursor.frames[cursor.depth].count);
    }

    @Override
    public void finish(RecordCursor cursor)
        throws IOException {
    }

    @Override
    final public int handle(RecordCursor cursor)
	throws IOException {

	int result = -1;
	final TransformState state =
	    cursor.frames[cursor.depth];
	state.done = false;
	while (result < 0) {
	    switch (state.state) {

		case 0: {
		    result = 0;
		    continue;
		}

		case 1:
		case 2:
		case 3: {
		    state.state = 0;
		    // State is set to 0 before the call. A negative result returns 0 in this same call,
		    // and otherwise the next call returns 0.
		    result = cursor.beginRecord(377, cursor.transform.shortValueBody);
		    break;
		}

		default: {
		    // Unknown states are reset to 0, and the loop then returns 0 at once.
		    cursor.frames[cursor.depth].state = 0;
		    continue;
		}

	    }
	}

	return result;
    }

    static public boolean hasRemaining(ParentedTransform transform, RandomAccessReader stream)
	throws IOException {
        // True while the position is before the size: position 10 in a 12-byte stream leaves two
        // bytes, so the result is true.
        return stream.getPosition() < stream.getSize();
    }
}
