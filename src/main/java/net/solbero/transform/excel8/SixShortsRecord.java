package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Transforms one record type that has all 6 fields defined
 * as 2-byte unsigned short integers.
 */

public final class SixShortsRecord implements Cloneable, DataWriter, RecordHandler {

    final Excel8Transform transform;

    /**
     * Creates a new instance bound to the given transform.
     */

    public SixShortsRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    public SixShortsRecord() {
        transform = null;
    }

    // Persistent fields

    public int firstValue;
    public int secondValue;
    public int thirdValue;
    public int fourthValue;
    public int fifthValue;
    public int sixthValue;

    // Transient fields

    public RecordCursor context;
    public RandomAccessReader stream;
    public long startOffset;

    /**
     * Reads and parses the record data from the current frame's stream.
     *
     * @param   context the record cursor
     */

    @Override
    public final void read(RecordCursor context) throws IOException {

        try {
            stream = context.frames[context.depth].stream;
            startOffset = stream.getPosition();
            firstValue = stream.getUnsignedShort();
            secondValue = stream.getUnsignedShort();
            // The second short becomes the child frame's length, which handle uses to skip the
            // whole record.
            context.frames[context.depth+1].length = secondValue;
            thirdValue = stream.getUnsignedShort();
            fourthValue = stream.getUnsignedShort();
            fifthValue = stream.getUnsignedShort();
            sixthValue = stream.getUnsignedShort();
        } catch (IOException ioe) {
            throw new TransformException(context.toString(), ioe);
        }
    }


    /**
     * Writes the fields back at the offset they were read from.
     */

    @Override
    public final void writeData() throws IOException {
        // Rewrites all six shorts (12 bytes) at the offset they were read from.
        stream.setPosition(startOffset);
        ((WritableStream) stream).putUnsignedShort(firstValue);
        ((WritableStream) stream).putUnsignedShort(secondValue);
        ((WritableStream) stream).putUnsignedShort(thirdValue);
        ((WritableStream) stream).putUnsignedShort(fourthValue);
        ((WritableStream) stream).putUnsignedShort(fifthValue);
        ((WritableStream) stream).putUnsignedShort(sixthValue);
    }

    /**
     * Returns a copy of this instance.
     */

    @Override
    public final Object clone() {
        try {
            SixShortsRecord copy = (SixShortsRecord) super.clone();
            // Only the cursor is cleared; every other field is a primitive, so the shallow copy is
            // complete.
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException cnse) {
            throw new Error("Can't happen???");
        }
    }

    /**
     * No finishing work is needed for this record.
     */

    @Override
    public void finish(RecordCursor context) throws IOException {
    }

    @Override
    public final void enter(RecordCursor context) throws IOException {
        this.context = context;
        context.handler.handle(context.frames[context.depth].count, this);
    }

    @Override
    public final void exit(RecordCursor context) throws IOException {
        this.context = context;
        context.handler.endSixShortsRecord(context.frames[context.depth].count);
    }

    /**
     * Moves the parent stream past this record (length plus 4 header bytes).
     * @return  0
     */

    @Override
    public final int handle(RecordCursor context) throws IOException {
        // The new parent position is the frame start plus 4 header bytes plus the body length.
        context.frames[context.depth-1].stream.setPosition(
            context.frames[context.depth-1].position
            + (context.frames[context.depth].length
                + 4));
        return 0;
    }

}
