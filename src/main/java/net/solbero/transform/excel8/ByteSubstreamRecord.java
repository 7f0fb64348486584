/*
 * Handles a five-byte structure: one unsigned flag byte, then a four-byte block. The block is not
 * decoded; it is kept only as a StreamRange over the source stream and skipped. writeData seeks
 * back to the start and rewrites just the flag byte, leaving the four block bytes as they stand in
 * the stream. enter and exit report the frame's count to the cursor's handler.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ByteSubstreamRecord implements Cloneable, DataWriter, RecordHandler {
    final Excel8Transform transform;
    public short flags;
    public StreamRange payload;
    public RecordCursor context;
    public RandomAccessReader stream;
    public long startPosition;
    
    public ByteSubstreamRecord(final Excel8Transform transform) { // Constructs a new ByteSubstreamRecord.
        this.transform = transform;
    }
    
    public ByteSubstreamRecord() {
        this.transform = null;
    }
    
    @Override
    public final void read(final RecordCursor cursor) throws IOException {
        try {
            this.stream = cursor.frames[cursor.depth].stream;
            this.startPosition = this.stream.getPosition();
            this.flags = this.stream.getUnsignedByte();
            // payload records where the block lies instead of copying its bytes. skip(4) then
            // leaves the stream 5 bytes past startPosition, for example at 105 when the record
            // began at 100.
            this.payload = new StreamRange(this.stream, this.stream.getPosition(), 4);
            this.stream.skip(4);
        }
        catch (IOException ioe) {
            throw new TransformException(cursor.toString(), ioe);
        }
    }
    
    @Override
    public final void writeData() throws IOException {
        // Only the flag byte is written, so nothing behind payload is part of this write.
        this.stream.setPosition(this.startPosition);
        ((WritableStream)this.stream).putUnsignedByte(this.flags);
    }
    
    @Override
    public final Object clone() {
        try {
            final ByteSubstreamRecord copy = (ByteSubstreamRecord)super.clone();
            // This is a shallow copy: payload and stream stay shared with the original, and only
            // context is cleared.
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
        cursor.handler.endByteSubstreamRecord(cursor.frames[cursor.depth].count);
    }
    
    @Override
    public final int handle(final RecordCursor cursor) throws IOException {
        return 0;
    }
}
