/*
 * Handles a record that is just a 4-byte header (type and body length). Its handle method drives a
 * small state machine held in the current frame. In states 1, 2 or 3 it resets the state to 0 and
 * starts child record 214 through the cursor, using the transform's child transform. In state 0 it
 * moves the parent frame's stream past header and body and finishes with status 0. read and
 * writeData decode and rewrite the two header shorts in place.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class TwoShortJumpRecord implements Cloneable, DataWriter, RecordHandler {
    final Excel8Transform transform;
    public int recordType;
    public int length;
    public RecordCursor context;
    public RandomAccessReader stream;
    public long startPosition;
    
    public TwoShortJumpRecord(final Excel8Transform transform) { // Constructs a new TwoShortJumpRecord.
        this.transform = transform;
    }
    
    public TwoShortJumpRecord() {
        this.transform = null;
    }
    
    @Override
    public final void read(final RecordCursor cursor) throws IOException {
        try {
            this.stream = cursor.frames[cursor.depth].stream;
            this.startPosition = this.stream.getPosition();
            this.recordType = this.stream.getUnsignedShort();
            this.length = this.stream.getUnsignedShort();
            // The body length is published in the frame one level deeper. The state-0 branch of
            // handle adds a frame's length to skip the record.
            cursor.frames[cursor.depth + 1].length = this.length;
        }
        catch (IOException ioe) {
            throw new TransformException(cursor.toString(), ioe);
        }
    }
    
    @Override
    public final void writeData() throws IOException {
        // Requires read to have run and the stream to be a WritableStream. Both shorts are written
        // as stored.
        this.stream.setPosition(this.startPosition);
        ((WritableStream)this.stream).putUnsignedShort(this.recordType);
        ((WritableStream)this.stream).putUnsignedShort(this.length);
    }
    
    @Override
    public final Object clone() {
        try {
            final TwoShortJumpRecord copy = (TwoShortJumpRecord)super.clone();
            copy.context = null;
            return copy;
        }
        catch (CloneNotSupportedException cnse) {
            throw new Error("Can't happen???");
        }
    }
    
    @Override
    public void finish(final RecordCursor cursor) throws IOException {
    }

    @Override
    public final void enter(final RecordCursor cursor) throws IOException {
        this.context = cursor;
        cursor.handler.handle(cursor.frames[cursor.depth].count, this);
    }
    
    @Override
    public final void exit(final RecordCursor cursor) throws IOException {
        this.context = cursor;
        cursor.handler.endTwoShortJumpRecord(cursor.frames[cursor.depth].count);
    }
    
    /**
     * The method loops until status is 0 or more. state and cursor.frames[cursor.depth] are the
     * same object, so writes to state.state change the value the switch reads.
     */
    @Override
    public final int handle(final RecordCursor cursor) throws IOException {
        int status = -1;
        final TransformState state = cursor.frames[cursor.depth];
        // The frame's done flag is cleared on each call before dispatching.
        state.done = false;
        while (status < 0) {
            final int currentState = cursor.frames[cursor.depth].state;
            switch (currentState) {
                case 1:
                case 2:
                case 3: {
                    // Setting state 0 before beginRecord means a later pass through this switch
                    // skips the record instead of starting the child again. If beginRecord returns
                    // a negative status, the loop runs again at once and takes case 0.
                    state.state = 0;
                    status = cursor.beginRecord(214, cursor.transform.childTransform);
                    break;
                }
                // Example: a parent position of 500 and a length of 8 put the parent stream at
                // 512, and the method returns 0.
                case 0: {
                    // Move the parent stream past this record (4-byte header plus body).
                    cursor.frames[cursor.depth - 1].stream.setPosition(cursor.frames[cursor.depth - 1].position + (4 + cursor.frames[cursor.depth].length));
                    status = 0;
                    break;
                }
                default: {
                    // Any other state value is reset to 0, so the next iteration takes case 0. For
                    // example, state 7 ends with the skip and status 0.
                    cursor.frames[cursor.depth].state = 0;
                    break;
                }
            }
        }
        return status;
    }
}
