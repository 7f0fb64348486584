package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Transforms one record type made of two unsigned shorts, two unsigned
 * ints, two more unsigned shorts and two single bytes.
 */

public final class IntPairRecord implements Cloneable, DataWriter, RecordHandler {

    final Excel8Transform transform;

    /**
     * Creates a new instance bound to the given transform.
     */

    public IntPairRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    public IntPairRecord() {
        transform = null;
    }

    // Persistent fields

    public int firstValue;
    public int secondValue;
    public long firstLong;
    public long secondLong;
    public int thirdValue;
    public int fourthValue;
    public int[] bytePair;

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
            // The second short is the body length that handle uses to skip the record.
            context.frames[context.depth+1].length = secondValue;
            // The two 4-byte fields are held in longs because an unsigned int can exceed
            // Integer.MAX_VALUE.
            firstLong = stream.getUnsignedInt();
            secondLong = stream.getUnsignedInt();
            thirdValue = stream.getUnsignedShort();
            fourthValue = stream.getUnsignedShort();
            // A new two-element array is made on every read, so a clone made earlier keeps its own
            // bytes.
            bytePair = new int[2];
            for (int i = 0; i < bytePair.length; i++) {
                bytePair[i] = stream.getUnsignedByte();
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
        // Writes back 2+2+4+4+2+2+1+1 = 18 bytes at the original offset, in read order.
        stream.setPosition(startOffset);
        ((WritableStream) stream).putUnsignedShort(firstValue);
        ((WritableStream) stream).putUnsignedShort(secondValue);
        ((WritableStream) stream).putUnsignedInt(firstLong);
        ((WritableStream) stream).putUnsignedInt(secondLong);
        ((WritableStream) stream).putUnsignedShort(thirdValue);
        ((WritableStream) stream).putUnsignedShort(fourthValue);
        for (int i = 0; i < bytePair.length; i++) {
            ((WritableStream) stream).putUnsignedByte((short) bytePair[i]);
        }
    }

    /**
     * Returns a copy of this instance.
     */

    @Override
    public final Object clone() {
        try {
            IntPairRecord copy = (IntPairRecord) super.clone();
            copy.context = null;
            // The byte pair array is copied so that the clone and the original do not share it.
            copy.bytePair = (bytePair == null ? null : bytePair.clone());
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
        context.handler.endIntPairRecord(context.frames[context.depth].count);
    }

    /**
     * Moves the parent stream past this record (length plus 4 header bytes).
     * @return  0
     */

    @Override
    public final int handle(RecordCursor context) throws IOException {
        // Moves the parent past the 4-byte header plus the stored length, no matter how many body
        // bytes read consumed.
        context.frames[context.depth-1].stream.setPosition(
            context.frames[context.depth-1].position
            + (context.frames[context.depth].length
                + 4));
        return 0;
    }

}
