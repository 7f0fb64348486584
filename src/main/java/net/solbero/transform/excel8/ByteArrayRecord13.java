/*
 * Reads and rewrites a run of unsigned bytes whose count is taken from the current frame's cursor
 * field. read first saves the stream and its start position. It then checks the count against a
 * limit of 100000 and loads one int per byte. writeData later seeks back to that start and writes
 * the same number of bytes in place. enter and exit report the frame's count to the cursor's
 * handler.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Handler for a run of unsigned bytes whose count comes from the frame's cursor.
 */
public final class ByteArrayRecord13 implements Cloneable, DataWriter, RecordHandler {
    final Excel8Transform transform;
    public int[] values;
    public RecordCursor context;
    public RandomAccessReader stream;
    public long startPosition;
    
    public ByteArrayRecord13(final Excel8Transform transform) { // Constructs a new ByteArrayRecord13.
        this.transform = transform;
    }
    
    public ByteArrayRecord13() {
        this.transform = null;
    }
    
    @Override
    public final void read(final RecordCursor cursor) throws IOException {
        try {
            this.stream = cursor.frames[cursor.depth].stream;
            this.startPosition = this.stream.getPosition();
            // Counts above 100000 are refused before any allocation, while exactly 100000 passes.
            // A count of 0 yields an empty array, and no bytes are read.
            if (cursor.frames[cursor.depth].cursor > 100000) {
                throw new TransformException("Attempted to allocate an array of " + cursor.frames[cursor.depth].cursor + " items. The limit is 100000 items");
            }
            this.values = new int[cursor.frames[cursor.depth].cursor];
            for (int ix = 0; ix < this.values.length; ++ix) {
                this.values[ix] = this.stream.getUnsignedByte();
            }
        }
        catch (IOException ioe) {
            // I/O failures are rethrown as TransformException with cursor.toString() as the
            // message, so the error carries the cursor's description.
            throw new TransformException(cursor.toString(), ioe);
        }
    }
    
    @Override
    public final void writeData() throws IOException {
        // Requires read to have run first. Seeking to startPosition makes the loop overwrite
        // exactly the bytes that were read. The cast below fails unless the stream is a
        // WritableStream.
        this.stream.setPosition(this.startPosition);
        for (int ix = 0; ix < this.values.length; ++ix) {
            ((WritableStream)this.stream).putUnsignedByte((short)this.values[ix]);
        }
    }
    
    @Override
    public final Object clone() {
        try {
            final ByteArrayRecord13 copy = (ByteArrayRecord13)super.clone();
            copy.context = null;
            // values gets its own copy, so edits on the clone don't reach the original. stream is
            // still shared, and context is cleared.
            copy.values = ((this.values == null) ? null : (this.values.clone()));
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
        // context is set before the handler call, so it already holds this cursor when the handler
        // receives this object.
        this.context = cursor;
        cursor.handler.handle(cursor.frames[cursor.depth].count, this);
    }
    
    @Override
    public final void exit(final RecordCursor cursor) throws IOException {
        this.context = cursor;
        cursor.handler.endByteArrayRecord13(cursor.frames[cursor.depth].count);
    }
    
    @Override
    public final int handle(final RecordCursor cursor) throws IOException {
        return 0;
    }
}
