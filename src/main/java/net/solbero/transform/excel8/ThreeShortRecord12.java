/*
 * Handles a six-byte structure: a 4-byte header of record type and body length, then an unsigned
 * 16-bit index. read decodes these and passes the body length to the next-deeper frame. writeData
 * seeks back and rewrites the three shorts in place. handle positions the parent frame's stream
 * past header and body and returns 0. enter and exit report the frame's count to the cursor's
 * handler.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ThreeShortRecord12 implements Cloneable, DataWriter, RecordHandler {
    final Excel8Transform transform;
    public int recordType;
    public int length;
    public int index;
    public RecordCursor context;
    public RandomAccessReader stream;
    public long startPosition;
    
    public ThreeShortRecord12(final Excel8Transform transform) { // Constructs a new ThreeShortRecord12.
        this.transform = transform;
    }
    
    public ThreeShortRecord12() {
        this.transform = null;
    }
    
    @Override
    public final void read(final RecordCursor cursor) throws IOException {
        try {
            this.stream = cursor.frames[cursor.depth].stream;
            this.startPosition = this.stream.getPosition();
            this.recordType = this.stream.getUnsignedShort();
            this.length = this.stream.getUnsignedShort();
            // The body length goes into the frame one level deeper. handle adds a frame's length
            // to skip the record in the frame above it.
            cursor.frames[cursor.depth + 1].length = this.length;
            this.index = this.stream.getUnsignedShort();
        }
        catch (IOException ioe) {
            throw new TransformException(cursor.toString(), ioe);
        }
    }
    
    @Override
    public final void writeData() throws IOException {
        // Requires read to have run and the stream to be a WritableStream. length is written as
        // stored.
        this.stream.setPosition(this.startPosition);
        ((WritableStream)this.stream).putUnsignedShort(this.recordType);
        ((WritableStream)this.stream).putUnsignedShort(this.length);
        ((WritableStream)this.stream).putUnsignedShort(this.index);
    }
    
    @Override
    public final Object clone() {
        try {
            final ThreeShortRecord12 copy = (ThreeShortRecord12)super.clone();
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
        cursor.handler.endThreeShortRecord12(cursor.frames[cursor.depth].count);
    }
    
    /**
     * Worked example: a parent position of 300 and a length of 2 put the parent stream at 306. The
     * method always returns 0.
     */
    @Override
    public final int handle(final RecordCursor cursor) throws IOException {
        // Move the parent stream past this record (4-byte header plus body).
        cursor.frames[cursor.depth - 1].stream.setPosition(cursor.frames[cursor.depth - 1].position + (cursor.frames[cursor.depth].length + 4));
        return 0;
    }
}
