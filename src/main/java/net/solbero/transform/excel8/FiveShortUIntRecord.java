/*
 * Handles a record of a 4-byte header (type and body length), three unsigned 16-bit fields and one
 * unsigned 32-bit value, 14 bytes read in all. read decodes them in order and passes the body
 * length to the next-deeper frame. writeData seeks back to startPosition and writes the same six
 * values in the same order. handle sets the parent frame's stream to its position plus 4 plus this
 * frame's length, stepping over the whole record. enter and exit report the frame's count to the
 * cursor's handler.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class FiveShortUIntRecord implements Cloneable, DataWriter, RecordHandler {
    final Excel8Transform transform;
    public int recordType;
    public int length;
    public int fieldA;
    public int fieldB;
    public int fieldC;
    /**
     * A long holds the unsigned 32-bit value, so inputs up to 4294967295 stay positive.
     */
    public long offset;
    public RecordCursor context;
    public RandomAccessReader stream;
    public long startPosition;
    
    public FiveShortUIntRecord(final Excel8Transform transform) { // Constructs a new FiveShortUIntRecord.
        this.transform = transform;
    }
    
    public FiveShortUIntRecord() {
        this.transform = null;
    }
    
    @Override
    public final void read(final RecordCursor cursor) throws IOException {
        try {
            this.stream = cursor.frames[cursor.depth].stream;
            this.startPosition = this.stream.getPosition();
            this.recordType = this.stream.getUnsignedShort();
            this.length = this.stream.getUnsignedShort();
            // The body length goes into the frame one level deeper. handle later adds a frame's
            // length to skip the record in the frame above.
            cursor.frames[cursor.depth + 1].length = this.length;
            this.fieldA = this.stream.getUnsignedShort();
            this.fieldB = this.stream.getUnsignedShort();
            this.fieldC = this.stream.getUnsignedShort();
            this.offset = this.stream.getUnsignedInt();
        }
        catch (IOException ioe) {
            throw new TransformException(cursor.toString(), ioe);
        }
    }
    
    @Override
    public final void writeData() throws IOException {
        // Requires read to have run. The stream must be a WritableStream, and length is written as
        // stored, not recomputed.
        this.stream.setPosition(this.startPosition);
        ((WritableStream)this.stream).putUnsignedShort(this.recordType);
        ((WritableStream)this.stream).putUnsignedShort(this.length);
        ((WritableStream)this.stream).putUnsignedShort(this.fieldA);
        ((WritableStream)this.stream).putUnsignedShort(this.fieldB);
        ((WritableStream)this.stream).putUnsignedShort(this.fieldC);
        ((WritableStream)this.stream).putUnsignedInt(this.offset);
    }
    
    @Override
    public final Object clone() {
        try {
            final FiveShortUIntRecord copy = (FiveShortUIntRecord)super.clone();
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
        cursor.handler.endFiveShortUIntRecord(cursor.frames[cursor.depth].count);
    }
    
    /**
     * Worked example: a parent position of 40 and a length of 10 put the parent stream at 54. The
     * method always returns 0.
     */
    @Override
    public final int handle(final RecordCursor cursor) throws IOException {
        // Move the parent stream past this record (4-byte header plus body).
        cursor.frames[cursor.depth - 1].stream.setPosition(cursor.frames[cursor.depth - 1].position + (cursor.frames[cursor.depth].length + 4));
        return 0;
    }
}
