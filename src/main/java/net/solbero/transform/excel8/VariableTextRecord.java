/*
 * Handles a record whose body is a header followed by two repeated parts: text chunks (record
 * 397), then run chunks (record 398). read clears flagB and flagH on its frame, and getCchText and
 * getCbRuns throw until something sets those flags again. handle is a resumable state machine kept
 * in the frame: each call stops after starting one nested record and resumes from the saved state
 * on the next call.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class VariableTextRecord
    implements Cloneable, DataWriter, RecordHandler {

    public RecordCursor frame;
    public RandomAccessReader stream;
    public long streamPosition;

    final Excel8Transform transform;

    public VariableTextRecord(Excel8Transform transformArg) {
	transform = transformArg;
    }
    public VariableTextRecord() {
	transform = null;
    }

    //
    // Accessors
    //


    final public int getCchText(RecordCursor cursor, int count)
	throws IOException {

	if (!cursor.frames[count].flagB) {
	    throw new TransformException("Access to uninitialized bf:variable named cchText.");
	}

	return cursor.frames[count].width;
    }

    final public int getCbRuns(RecordCursor cursor, int count)
	throws IOException {

	if (!cursor.frames[count].flagH) {
	    throw new TransformException("Access to uninitialized bf:variable named cbRuns.");
	}

	return cursor.frames[count].marker;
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

	    cursor.frames[cursor.depth].flagB = false;
	    cursor.frames[cursor.depth].flagH = false;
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
	    VariableTextRecord copy = (VariableTextRecord)super.clone();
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
	cursor.handler.endVariableTextRecord(cursor.frames[cursor.depth].count);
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
		    state.state = 4;
		    result = cursor.beginRecord(396, cursor.transform.textHeaderBody);
		    continue;
		}

		case 4: {
		    // savedBase keeps the outer pending count while pending counts text chunks from zero.
		    // Each loop restores the outer count when it ends.
		    state.savedBase = state.pending;
		    state.pending = 0;
		    state.state = 6;
		    continue;
		}

		case 5: {
		    // A finished text chunk lands here, is counted, and falls through to the test in state
		    // 6.
		    state.pending++;
		}
		case 6: {
		    // The counts come from the handler of the frame above (depth - 1), which must be a
		    // VariableTextRecord or the cast fails.
		    if (((VariableTextRecord)cursor.frames[cursor.depth - 0 - 1].handler).getCchText(cursor, cursor.depth - 0 - 1) <= 0) {
		        state.pending = state.savedBase;
		        // A cchText of zero or below ends the text part and moves on to the runs part in
		        // state 8.
		        state.state = 8;
		        continue;
		    }
		    break;
		}

		case 7: {
		    break;
		}

		case 8: {
		    state.savedBase = state.pending;
		    state.pending = 0;
		    state.state = 10;
		    continue;
		}

		case 9: {
		    state.pending++;
		}
		case 10: {
		    // When cbRuns is positive, this falls through into state 11, which starts a run chunk.
		    // Otherwise the runs part ends and state 0 returns 0.
		    if (((VariableTextRecord)cursor.frames[cursor.depth - 0 - 1].handler).getCbRuns(cursor, cursor.depth - 0 - 1) <= 0) {
		        state.pending = state.savedBase;
		        state.state = 0;
		        continue;
		    }
		}
		case 11: {
		    if (((VariableTextRecord)cursor.frames[cursor.depth - 0 - 1].handler).getCbRuns(cursor, cursor.depth - 0 - 1) <= 0) {
		        state.state = 9;
		        continue;
		    }

		    state.state = 9;
		    result = cursor.beginRecord(398, cursor.transform.runsChunkBody);
		    continue;
		}

		default: {
		    cursor.frames[cursor.depth].state = 0;
		    continue;
		}

	    }

	    // Text loop body, reached from states 6 and 7.
	    if (((VariableTextRecord)cursor.frames[cursor.depth - 0 - 1].handler).getCchText(cursor, cursor.depth - 0 - 1) <= 0) {
	        // State 5 is stored before any chunk starts, so the next call counts it and tests
	        // cchText again. The text loop repeats while cchText stays above zero.
	        state.state = 5;
	        continue;
	    }

	    state.state = 5;
	    result = cursor.beginRecord(397, cursor.transform.textChunkBody);
	}

	return result;
    }
}
