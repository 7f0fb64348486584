package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Transforms one record type that holds a one-byte count followed
 * by that many one-byte values.
 */

public final class ByteArrayRecord9 implements Cloneable, DataWriter, RecordHandler {

    final Excel8Transform transform;

    /**
     * Creates a new instance bound to the given transform.
     */

    public ByteArrayRecord9(Excel8Transform transform) {
        this.transform = transform;
    }

    public ByteArrayRecord9() {
        transform = null;
    }

    // Persistent fields

    public short count;
    public int[] values;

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
            // The count is a single unsigned byte, so it is at most 255 and the 100000 check never
            // fires here; a count of 0 yields an empty array.
            count = stream.getUnsignedByte();
            if (count > 100000) {
                throw new TransformException("Attempted to allocate an array of " + count + " items. The limit is 100000 items");
            }
            // The array length equals count, so writeData writes back exactly count bytes after
            // the count byte.
            values = new int[count];
            for (int i = 0; i < values.length; i++) {
                values[i] = stream.getUnsignedByte();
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
        // Writes the count first and then one byte per value; if values is resized without
        // updating count, the record no longer matches itself.
        stream.setPosition(startOffset);
        ((WritableStream) stream).putUnsignedByte(count);
        for (int i = 0; i < values.length; i++) {
            ((WritableStream) stream).putUnsignedByte((short) values[i]);
        }
    }

    /**
     * Returns a copy of this instance.
     */

    @Override
    public final Object clone() {
        try {
            ByteArrayRecord9 copy = (ByteArrayRecord9) super.clone();
            copy.context = null;
            // The array is copied so that edits to the clone's values leave this instance
            // unchanged.
            copy.values = (values == null ? null : values.clone());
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
        context.handler.endByteArrayRecord9(context.frames[context.depth].count);
    }

    /**
     * Handles the record after parsing; nothing to do here.
     * @return  0
     */

    @Override
    public final int handle(RecordCursor context) throws IOException {

        // This record has no children and does not move the parent stream, so the cursor continues
        // from where read stopped.
        int numberOfLevelsToExit = 0;

        return numberOfLevelsToExit;

    }

}
