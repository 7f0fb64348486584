package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Transforms one record type that has all fields defined
 * as 1-byte or 2-byte unsigned integers.
 */

public final class ShortsAndBytesRecord implements Cloneable, DataWriter, RecordHandler {

    final Excel8Transform transform;

    /**
     * Creates a new instance bound to the given transform.
     */

    public ShortsAndBytesRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    public ShortsAndBytesRecord() {
        transform = null;
    }

    // Persistent fields

    public int firstValue;
    public int secondValue;
    public int thirdValue;
    public int fourthValue;
    public int fifthValue;
    public int sixthValue;
    public int[] byteValues;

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
            // The second short is the body length, which handle uses to skip the record.
            context.frames[context.depth+1].length = secondValue;
            thirdValue = stream.getUnsignedShort();
            fourthValue = stream.getUnsignedShort();
            fifthValue = stream.getUnsignedShort();
            sixthValue = stream.getUnsignedShort();
            // A fresh two-byte array is allocated on every read, so clones keep their own copy.
            byteValues = new int[2];
            for (int i = 0; i < byteValues.length; i++) {
                byteValues[i] = stream.getUnsignedByte();
            }
        } catch (IOException ioe) {
            throw new TransformException(context.toString(), ioe);
        }
    }


    /**
     * Writes the fields back at the offset they were read from.
     */

    @Override
    public final void writeData() throws IOException {
        // Writes the 14 bytes back in read order (six shorts, then two bytes); each byteValues
        // entry must be 0-255.
        stream.setPosition(startOffset);
        ((WritableStream) stream).putUnsignedShort(firstValue);
        ((WritableStream) stream).putUnsignedShort(secondValue);
        ((WritableStream) stream).putUnsignedShort(thirdValue);
        ((WritableStream) stream).putUnsignedShort(fourthValue);
        ((WritableStream) stream).putUnsignedShort(fifthValue);
        ((WritableStream) stream).putUnsignedShort(sixthValue);
        for (int i = 0; i < byteValues.length; i++) {
            ((WritableStream) stream).putUnsignedByte((short) byteValues[i]);
        }
    }

    /**
     * Returns a copy of this instance.
     */

    @Override
    public final Object clone() {
        try {
            ShortsAndBytesRecord copy = (ShortsAndBytesRecord) super.clone();
            copy.context = null;
            // The byte array is copied so that the clone can be changed independently.
            copy.byteValues = (byteValues == null ? null : byteValues.clone());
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
        context.handler.endShortsAndBytesRecord(context.frames[context.depth].count);
    }

    /**
     * Moves the parent stream past this record (length plus 4 header bytes).
     * @return  0
     */

    @Override
    public final int handle(RecordCursor context) throws IOException {
        // Skips the parent by 4 plus the stored length; for a length of 14 the skip is 18 bytes.
        context.frames[context.depth-1].stream.setPosition(
            context.frames[context.depth-1].position
            + (context.frames[context.depth].length
                + 4));
        return 0;
    }

}
