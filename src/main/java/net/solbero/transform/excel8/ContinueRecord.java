/*
 * Handles a record whose body is a header followed by zero or more continuation chunks. read only
 * clears three flags on the current frame, and each accessor refuses to return its value until its
 * flag has been set again. handle is a resumable state machine: each call runs until it starts a
 * nested record or finishes, and it stores its place in the frame's state so the next call picks
 * up there.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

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


    final public long getContinueText(RecordCursor cursor, int count)
	throws IOException {

	// Each accessor checks its own flag on the given frame: visible guards endPosition, locked
	// guards lastPosition, and writable guards mark.
	if (!cursor.frames[count].visible) {
	    throw new TransformException("Access to uninitialized bf:variable named continueText.");
	}

	return cursor.frames[count].endPosition;
    }

    final public long getContinueRuns(RecordCursor cursor, int count)
	throws IOException {

	if (!cursor.frames[count].locked) {
	    throw new TransformException("Access to uninitialized bf:variable named continueRuns.");
	}

	return cursor.frames[count].lastPosition;
    }

    final public long getContinueExtRst(RecordCursor cursor, int count)
	throws IOException {

	if (!cursor.frames[count].writable) {
	    throw new TransformException("Access to uninitialized bf:variable named continueExtRst.");
	}

	return cursor.frames[count].mark;
    }


    //
    // Effects
    //

    static public boolean canContinue(ParentedTransform transform, RandomAccessReader stream)
	throws IOException {
        return BlockRecord2.hasEndMarker(transform, stream);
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

	    // Reset here so that values left from an earlier record in this frame cannot be read
	    // through the accessors.
	    cursor.frames[cursor.depth].visible = false;
	    cursor.frames[cursor.depth].locked = false;
	    cursor.frames[cursor.depth].writable = false;
	    return;
	}
	catch (IOException ex) {
	    throw new TransformException(cursor.toString(), ex);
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
    final public void enter(RecordCursor cursor)
	throws IOException {

	this.frame = cursor;
	cursor.handler.handle(cursor.frames[cursor.depth].count, this);
    }

    @Override
    final public void exit(RecordCursor cursor)
	throws IOException {

	this.frame = cursor;
	cursor.handler.endContinueRecord(cursor.frames[cursor.depth].count);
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
	// The loop exits only with a non-negative result. That result is either 0 for done or whatever
	// beginRecord returned, and the next state has already been stored by then.
	while (result < 0) {
	    switch (state.state) {

		case 0: {
		    result = 0;
		    continue;
		}

		case 1:
		case 2:
		case 3: {
		    state.state = 4;
		    result = cursor.beginRecord(366, cursor.transform.continueHeaderBody);
		    continue;
		}

		case 4: {
		    // Saves the outer pending count and starts a fresh chunk count for this loop. The
		    // outer count is put back when the loop stops.
		    state.savedBase = state.pending;
		    state.pending = 0;
		    state.state = 6;
		    continue;
		}

		case 5: {
                    // Reached after a chunk record has finished, so pending counts the chunks
                    // read: after three chunks it holds 3.
                    state.pending++;
		    break;
		}

		case 6: {
		    break;
		}

		default: {
		    cursor.frames[cursor.depth].state = 0;
		    continue;
		}

	    }

	    // Repeat the continuation record while more of it follows.
	    if (!FlaggedStringRecord2.peekIsSixty(cursor.transform, state.stream)) {
	        // The peek failed, so the outer count is restored and state 0 returns 0 on the next
	        // pass.
	        state.pending = state.savedBase;
	        state.state = 0;
	        continue;
	    }

	    // State 5 is stored before the chunk starts, so the next call counts that chunk and peeks
	    // again.
	    state.state = 5;
	    result = cursor.beginRecord(367, cursor.transform.continueChunkBody);
	}

	return result;
    }
}
