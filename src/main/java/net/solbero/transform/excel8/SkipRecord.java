package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;

/**
 * Record handler that records a byte range and jumps over it without parsing.
 */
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
    final public void read(RecordCursor frame)
	throws IOException {

	try {
	    stream = frame.frames[frame.depth].stream;
	    streamPosition = stream.getPosition();

	    // The range is captured before skip so it starts at the unread position.
	    skippedRange =
		new StreamRange(stream,
                    stream.getPosition(),
                    frame.frames[frame.depth].limit);

	    // Advances by the frame limit so the next record starts right after the skipped bytes.
	    stream.skip(frame.frames[frame.depth].limit);
	    return;
	}
	catch (IOException ex) {
	    throw new TransformException(frame.toString(), ex);
	}
    }

    @Override
    final public void writeData()
	throws IOException {

	// Only repositions, since skipped bytes are never rewritten.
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
    final public void enter(RecordCursor frame)
	throws IOException {

	this.frame = frame;
	frame.handler.handle(frame.frames[frame.depth].count, this);
    }

    @Override
    final public void exit(RecordCursor frame)
	throws IOException {

	this.frame = frame;
	frame.handler.endSkipRecord(frame.frames[frame.depth].count);
    }

    @Override
    public void finish(RecordCursor frame)
        throws IOException {
    }

    @Override
    final public int handle(RecordCursor frame)
	throws IOException {

	return 0;
    }

    /**
     * True while bytes remain before the stream size.
     */
    static public boolean hasRemaining(ParentedTransform transform, RandomAccessReader stream)
	throws IOException {
        return stream.getPosition() < stream.getSize();
    }
}
