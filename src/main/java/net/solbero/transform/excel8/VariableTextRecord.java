package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Record handler with a header followed by a run of text chunks and then a run of markup chunks,
 * each repeated while its counter stays positive.
 */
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


    final public int getCchText(RecordCursor frame, int count)
	throws IOException {

	// The count flag is set false on every read, so reading the count before the header sets it
	// throws.
	if (!frame.frames[count].flagB) {
	    throw new TransformException("Access to uninitialized bf:variable named cchText.");
	}

	return frame.frames[count].width;
    }

    final public int getCbRuns(RecordCursor frame, int count)
	throws IOException {

	if (!frame.frames[count].flagH) {
	    throw new TransformException("Access to uninitialized bf:variable named cbRuns.");
	}

	return frame.frames[count].marker;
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

	    // Clears both presence flags so a reused frame cannot expose counts from an earlier
	    // record.
	    frame.frames[frame.depth].flagB = false;
	    frame.frames[frame.depth].flagH = false;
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
    final public void enter(RecordCursor frame)
	throws IOException {

	this.frame = frame;
	frame.handler.handle(frame.frames[frame.depth].count, this);
    }

    @Override
    final public void exit(RecordCursor frame)
	throws IOException {

	this.frame = frame;
	frame.handler.endVariableTextRecord(frame.frames[frame.depth].count);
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
		    state.state = 4;
		    result = frame.beginRecord(396, frame.transform.textHeaderBody);
		    continue;
		}

		case 4: {
		    // Saves the nesting level while the text loop runs; it is restored once the loop
		    // exits.
		    state.savedBase = state.pending;
		    state.pending = 0;
		    state.state = 6;
		    continue;
		}

		case 5: {
		    state.pending++;
		}
		case 6: {
		    // A text count of zero or less skips straight to the markup loop, so an empty text
		    // section produces no chunks.
		    if (((VariableTextRecord)frame.frames[frame.depth - 0 - 1].handler).getCchText(frame, frame.depth - 0 - 1) <= 0) {
		        state.pending = state.savedBase;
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
		    // Same guard for markup; a zero count ends the record without any run chunks.
		    if (((VariableTextRecord)frame.frames[frame.depth - 0 - 1].handler).getCbRuns(frame, frame.depth - 0 - 1) <= 0) {
		        state.pending = state.savedBase;
		        state.state = 0;
		        continue;
		    }
		}
		// Rechecked on each pass because the count can change after a chunk is handled.
		case 11: {
		    if (((VariableTextRecord)frame.frames[frame.depth - 0 - 1].handler).getCbRuns(frame, frame.depth - 0 - 1) <= 0) {
		        // A non-positive count here returns to state 9, whose next check at state 10
		        // leaves the loop.
		        state.state = 9;
		        continue;
		    }

		    state.state = 9;
		    result = frame.beginRecord(398, frame.transform.runsChunkBody);
		    continue;
		}

		default: {
		    // Unknown states restart at 0, which ends handling.
		    frame.frames[frame.depth].state = 0;
		    continue;
		}

	    }

	    // Text loop body, reached from states 6 and 7.
	    if (((VariableTextRecord)frame.frames[frame.depth - 0 - 1].handler).getCchText(frame, frame.depth - 0 - 1) <= 0) {
	        state.state = 5;
	        continue;
	    }

	    // State 5 bumps the level and rechecks the count before starting another text chunk.
	    state.state = 5;
	    result = frame.beginRecord(397, frame.transform.textChunkBody);
	}

	return result;
    }
}
