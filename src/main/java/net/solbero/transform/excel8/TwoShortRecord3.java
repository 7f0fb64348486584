/*
 * Handles a record that is only a 4-byte header (type and body length). Its handle method runs a
 * small state machine held in the current frame. In states 1 or 2 an empty body goes straight to
 * the skip. Otherwise, and in state 3, the state is set to 0 and child record 226 is started
 * through the cursor with the transform's child transform. State 0 moves the parent frame's stream
 * past header and body and returns 0. read and writeData decode and rewrite the two header shorts
 * in place.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class TwoShortRecord3 implements Cloneable, DataWriter, RecordHandler {
    final Excel8Transform transform;
    public int recordType;
    public int length;
    public RecordCursor context;
    public RandomAccessReader stream;
    public long startPosition;
    
    public TwoShortRecord3(final Excel8Transform transform) { // Constructs a new TwoShortRecord3.
        this.transform = transform;
    }
    
    public TwoShortRecord3() {
        this.transform = null;
    }
    
    @Override
    public final void read(final RecordCursor cursor) throws IOException {
        try {
            this.stream = cursor.frames[cursor.depth].stream;
            this.startPosition = this.stream.getPosition();
            this.recordType = this.stream.getUnsignedShort();
            this.length = this.stream.getUnsignedShort();
            // The body length is published in the frame one level deeper. handle reads a frame's
            // length both to test for an empty body and to skip the record.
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
            final TwoShortRecord3 copy = (TwoShortRecord3)super.clone();
            // This is a shallow copy: stream is shared, and context is cleared.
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
        cursor.handler.endTwoShortRecord3(cursor.frames[cursor.depth].count);
    }
    
    @Override
    public final int handle(final RecordCursor cursor) throws IOException {
        // The method loops until status is 0 or more. state and cursor.frames[cursor.depth] are
        // the same object, so writes through either name change what the switch sees next.
        int status = -1;
        final TransformState state = cursor.frames[cursor.depth];
        state.done = false;
        while (status < 0) {
            final int currentState = cursor.frames[cursor.depth].state;
            switch (currentState) {
                case 1:
                case 2: {
                    // Example: with length 0 the state becomes 0 and status stays -1, so the loop
                    // takes case 0 and moves the parent stream 4 bytes past its position.
                    if (cursor.frames[cursor.depth].length == 0) {
                        state.state = 0;
                        break;
                    }
                    // A record with a body falls through and starts the child record.
                }
                case 3: {
                    // The state is reset before beginRecord, so a negative status sends the loop
                    // straight to case 0 rather than starting the child again.
                    state.state = 0;
                    status = cursor.beginRecord(226, cursor.transform.childTransform);
                    break;
                }
                // Example: a parent position of 60 and a length of 12 put the parent stream at 76.
                case 0: {
                    // Move the parent stream past this record (4-byte header plus body).
                    cursor.frames[cursor.depth - 1].stream.setPosition(cursor.frames[cursor.depth - 1].position + (4 + cursor.frames[cursor.depth].length));
                    status = 0;
                    break;
                }
                default: {
                    // Any state outside 0 to 3 becomes 0, so the next iteration skips the record
                    // and returns 0.
                    cursor.frames[cursor.depth].state = 0;
                    break;
                }
            }
        }
        return status;
    }
}
