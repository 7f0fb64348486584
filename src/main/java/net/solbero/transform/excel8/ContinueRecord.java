package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Record handler for a header followed by any number of continuation chunks.
 */
public final class ContinueRecord
    implements Cloneable, DataWriter, RecordHandler {

    public RecordCursor frame;
    public RandomAccessReader stream;
    public long streamPosition;

    final Excel8Transform transform;

    public ContinueRecord(Excel8Transform transformArg) {
	transform = transformArg;
    }
    public ContinueRecord() {
	transform = null;
    }

    //
    // Accessors
    //


    final public long getContinueText(RecordCursor frame, int count)
	throws IOException {

	// Each getter throws until its presence flag is set, and read clears all three.
	if (!frame.frames[count].visible) {
	    throw new TransformException("Access to uninitialized bf:variable named continueText.");
	}

	return frame.frames[count].endPosition;
    }

    final public long getContinueRuns(RecordCursor frame, int count)
	throws IOException {

	if (!frame.frames[count].locked) {
	    throw new TransformException("Access to uninitialized bf:variable named continueRuns.");
	}

	return frame.frames[count].lastPosition;
    }

    final public long getContinueExtRst(RecordCursor frame, int count)
	throws IOException {

	if (!frame.frames[count].writable) {
	    throw new TransformException("Access to uninitialized bf:variable named continueExtRst.");
	}

	return frame.frames[count].mark;
    }


    //
    // Effects
    //

    static public boolean canContinue(ParentedTransform transform, RandomAccessReader stream)
	throws IOException {
        // Continuation is possible only when the end marker test passes.
        return BlockRecord2.hasEndMarker(transform, stream);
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

	    // Resets the presence flags so values from an earlier record cannot leak.
	    frame.frames[frame.depth].visible = false;
	    frame.frames[frame.depth].locked = false;
	    frame.frames[frame.depth].writable = false;
	    return;
	}
	catch (IOException ex) {
	    throw new TransformException(frame.toString(), ex);
	}
    }

    @Override
    final public void writeData()
	throws IOException {

	stream.setPosition(streamPosition);

    }

    @Override
    final public Object clone() {
	try {
	    ContinueRecord copy = (ContinueRecord)super.clone();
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
	frame.handler.endContinueRecord(frame.frames[frame.depth].count);
    }

    @Override
    public void finish(RecordCursor frame)
        throws IOException {
    }

    @Override
    final public int handle(RecordCursor frame)
	throws IOException {

	int result = -1;
	final TransformState state =
	    frame.frames[frame.depth];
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
		    // The header child is started first; the chunk loop begins only after it returns.
		    state.state = 4;
		    result = frame.beginRecord(366, frame.transform.continueHeaderBody);
		    continue;
		}

		case 4: {
		    // Keeps the outer level so the loop can count passes from zero and restore it
		    // afterward.
		    state.savedBase = state.pending;
		    state.pending = 0;
		    state.state = 6;
		    continue;
		}

		case 5: {
                    // Each pass raises the level before the peek decides whether another chunk
                    // follows.
                    state.pending++;
		    break;
		}

		case 6: {
		    break;
		}

		default: {
		    frame.frames[frame.depth].state = 0;
		    continue;
		}

	    }

	    // Repeat the continuation record while more of it follows.
	    if (!FlaggedStringRecord2.peekIsSixty(frame.transform, state.stream)) {
	        state.pending = state.savedBase;
	        state.state = 0;
	        continue;
	    }

	    state.state = 5;
	    result = frame.beginRecord(367, frame.transform.continueChunkBody);
	}

	return result;
    }
}
