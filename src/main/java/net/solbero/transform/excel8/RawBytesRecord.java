/*
 * Covers an opaque run of bytes whose size comes from the current frame's offset field. read
 * records the run as a StreamRange over the stream and skips it without decoding anything.
 * writeData only seeks back to the start position and writes nothing, so the bytes stay as they
 * are in the stream. enter and exit report the frame's count to the cursor's handler.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;

public final class RawBytesRecord implements Cloneable, DataWriter, RecordHandler {
    final Excel8Transform transform;
    public StreamRange payload;
    public RecordCursor context;
    public RandomAccessReader stream;
    public long startPosition;
    
    public RawBytesRecord(final Excel8Transform transform) { // Constructs a new RawBytesRecord.
        this.transform = transform;
    }
    
    public RawBytesRecord() {
        this.transform = null;
    }
    
    @Override
    public final void read(final RecordCursor cursor) throws IOException {
        try {
            this.stream = cursor.frames[cursor.depth].stream;
            this.startPosition = this.stream.getPosition();
            // Example: with the frame's offset at 12 and the stream at 200, payload covers 12
            // bytes from 200, and the skip leaves the stream at 212.
            this.payload = new StreamRange(this.stream, this.stream.getPosition(), cursor.frames[cursor.depth].offset);
            this.stream.skip(cursor.frames[cursor.depth].offset);
        }
        catch (IOException ioe) {
            throw new TransformException(cursor.toString(), ioe);
        }
    }
    
    @Override
    public final void writeData() throws IOException {
        // Nothing follows the seek, so this leaves the stream positioned at the record's start
        // with its bytes unchanged.
        this.stream.setPosition(this.startPosition);
    }
    
    @Override
    public final Object clone() {
        try {
            final RawBytesRecord copy = (RawBytesRecord)super.clone();
            // This is a shallow copy: payload and stream stay shared with the original.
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
        cursor.handler.endRawBytesRecord(cursor.frames[cursor.depth].count);
    }
    
    @Override
    public final int handle(final RecordCursor cursor) throws IOException {
        return 0;
    }
}
