/*
 * Passes over a run of bytes without decoding them: read notes a stream range for the frame's
 * limit and then advances the stream past those bytes. writeData only seeks back to the start, so
 * the skipped bytes are left as they are. handle finishes with 0, and hasRemaining reports whether
 * bytes remain.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;

public final class SkipRecord
    implements Cloneable, DataWriter, RecordHandler {

    public StreamRange skippedRange;
    public RecordCursor frame;
    public RandomAccessReader stream;
    public long streamPosition;

    final Excel8Transform transform;

    public SkipRecord(Excel8Transform transformArg) {
	transform = transformArg;
    }
    public SkipRecord() {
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

	    // Built before the skip, so the range begins at the first skipped byte. The same frame
	    // limit serves as both the range's last argument and the skip count.
	    skippedRange =
		new StreamRange(stream,
                    stream.getPosition(),
                    cursor.frames[cursor.depth].limit);

	    stream.skip(cursor.frames[cursor.depth].limit);
	    return;
	}
	catch (IOException ex) {
	    throw new TransformException(cursor.toString(), ex);
	}
    }

    @Override
    final public void writeData()
	throws IOException {

	// Nothing is written back, because the record holds no decoded fields, only the range.
	stream.setPosition(streamPosition);

    }

    @Override
    final public Object clone() {
	try {
	    SkipRecord copy = (SkipRecord)super.clone();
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
	cursor.handler.endSkipRecord(cursor.frames[cursor.depth].count);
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

    static public boolean hasRemaining(ParentedTransform transform, RandomAccessReader stream)
	throws IOException {
        // Same test as ShortRecord.hasRemaining: the position must be strictly below the size.
        return stream.getPosition() < stream.getSize();
    }
}
