/*
 * Handles a record made of a 4-byte header (type and body length) followed by three unsigned
 * 16-bit values, ten bytes read in all. read decodes the fields in order and hands the body length
 * to the next-deeper frame. writeData seeks back and writes the five shorts in the same order.
 * handle sets the parent frame's stream to that frame's position plus 4 plus this frame's length,
 * so the whole record is stepped over. enter and exit report the frame's count to the cursor's
 * handler.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class FiveShortRecord4 implements Cloneable, DataWriter, RecordHandler {
    final Excel8Transform transform;
    public int recordType;
    public int length;
    public int valueA;
    public int valueB;
    public int valueC;
    public RecordCursor context;
    public RandomAccessReader stream;
    public long startPosition;
    
    public FiveShortRecord4(final Excel8Transform transform) { // Constructs a new FiveShortRecord4.
        this.transform = transform;
    }
    
    public FiveShortRecord4() {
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
            // length field to skip the record in the frame above it.
            cursor.frames[cursor.depth + 1].length = this.length;
            this.valueA = this.stream.getUnsignedShort();
            this.valueB = this.stream.getUnsignedShort();
            this.valueC = this.stream.getUnsignedShort();
        }
        catch (IOException ioe) {
            throw new TransformException(cursor.toString(), ioe);
        }
    }
    
    @Override
    public final void writeData() throws IOException {
        // Fields go out in read order. length is written as stored and is not recomputed from the
        // other fields.
        this.stream.setPosition(this.startPosition);
        ((WritableStream)this.stream).putUnsignedShort(this.recordType);
        ((WritableStream)this.stream).putUnsignedShort(this.length);
        ((WritableStream)this.stream).putUnsignedShort(this.valueA);
        ((WritableStream)this.stream).putUnsignedShort(this.valueB);
        ((WritableStream)this.stream).putUnsignedShort(this.valueC);
    }
    
    @Override
    public final Object clone() {
        try {
            final FiveShortRecord4 copy = (FiveShortRecord4)super.clone();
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
        cursor.handler.endFiveShortRecord4(cursor.frames[cursor.depth].count);
    }
    
    /**
     * Worked example: if the parent frame's position is 100 and this frame's length is 6, the
     * parent stream is set to 110. The method always returns 0.
     */
    @Override
    public final int handle(final RecordCursor cursor) throws IOException {
        // Move the parent stream past this record (4-byte header plus body).
        cursor.frames[cursor.depth - 1].stream.setPosition(cursor.frames[cursor.depth - 1].position + (cursor.frames[cursor.depth].length + 4));
        return 0;
    }
}
