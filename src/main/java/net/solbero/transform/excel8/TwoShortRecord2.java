/*
 * Reads two unsigned 16-bit values, passes the second to the next frame as its length, and can
 * rewrite both values at the offset where reading began. Its handle does no nested work: it moves
 * the parent frame's stream to the end of the record and returns 0.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class TwoShortRecord2
    implements Cloneable, DataWriter, RecordHandler {

    public int firstValue;
    public int secondValue;
    public RecordCursor frame;
    public RandomAccessReader stream;
    public long streamPosition;

    final Excel8Transform transform;

    public TwoShortRecord2(Excel8Transform transformArg) {
	transform = transformArg;
    }
    public TwoShortRecord2() {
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

	    firstValue = stream.getUnsignedShort();
	    secondValue = stream.getUnsignedShort();
	    // Only the second value is passed down, and handle relies on that length to find where the
	    // record ends.
	    cursor.frames[cursor.depth+1].length = secondValue;
	    return;
	}
	catch (IOException ex) {
	    throw new TransformException(cursor.toString(), ex);
	}
    }

    @Override
    final public void writeData()
	throws IOException {

	// read must have run first to set stream and streamPosition, and the stream must be a
	// WritableStream.
	stream.setPosition(streamPosition);

	((WritableStream)stream).putUnsignedShort(firstValue);
	((WritableStream)stream).putUnsignedShort(secondValue);
    }

    @Override
    final public Object clone() {
	try {
	    TwoShortRecord2 copy = (TwoShortRecord2)super.clone();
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
	cursor.handler.endTwoShortRecord2(cursor.frames[cursor.depth].count);
    }

    @Override
    public void finish(RecordCursor cursor)
        throws IOException {
    }

    /**
     * The target is the parent's position plus this frame's length plus 4, however much of the
     * body was read: 200 + (30 + 4) = 234.
     */
    @Override
    final public int handle(RecordCursor cursor)
	throws IOException {
	// Position the parent stream after this record.
	cursor.frames[cursor.depth-1].stream.setPosition(cursor.frames[cursor.depth-1].position+(cursor.frames[cursor.depth].length+4));
        return 0;
    }
}
