package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Record with a two-byte array between short fields, followed by two bytes.
 */
public final class PairRecord implements Cloneable, DataWriter, RecordHandler {
    final Excel8Transform transform;

    /**
     * First field.
     */
    public int firstIndex;

    /**
     * Length of the nested record.
     */
    public int size;

    /**
     * Two byte values.
     */
    public int[] pair;

    /**
     * Fourth field.
     */
    public int secondIndex;

    /**
     * Fifth field.
     */
    public int thirdIndex;

    /**
     * First trailing byte.
     */
    public short flagA;

    /**
     * Second trailing byte.
     */
    public short flagB;

    /**
     * Context for handler callback.
     */
    public RecordCursor context;

    /**
     * Stream for write-back.
     */
    public RandomAccessReader stream;

    /**
     * Position for write-back.
     */
    public long position;

    /**
     * Creates a new record handler.
     *
     * @param transform parent transform
     */
    public PairRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    /**
     * Creates an instance without a parent transform.
     */
    public PairRecord() {
        this.transform = null;
    }

    /**
     * Read the record data and extract fields.
     *
     * @param cursor the record cursor
     * @throws IOException if there was an error extracting the data
     */
    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {
            // The stream and start offset are kept so writeData can rewrite these same bytes in
            // place later.
            stream = cursor.frames[cursor.depth].stream;
            position = stream.getPosition();
            firstIndex = stream.getUnsignedShort();
            size = stream.getUnsignedShort();
            // The second field sizes the nested frame one level down; handle later skips the
            // parent stream past it.
            cursor.frames[cursor.depth + 1].length = size;
            // Always exactly two entries, so writeData writes back the same ten-byte layout it
            // read.
            pair = new int[2];
            for (int i = 0; i < pair.length; i++) {
                pair[i] = stream.getUnsignedByte();
            }
            secondIndex = stream.getUnsignedShort();
            thirdIndex = stream.getUnsignedShort();
            flagA = stream.getUnsignedByte();
            flagB = stream.getUnsignedByte();
        } catch (IOException ioe) {
            // Read failures are rethrown with the cursor's description so the failing record can
            // be located.
            throw new TransformException(cursor.toString(), ioe);
        }
    }

    /**
     * Write the data back a saved stream.
     *
     * @throws IOException if there was an error writing the data
     */
    @Override
    public final void writeData() throws IOException {
        // Rewinds to the saved start; fields go back in read order, so the byte count never
        // changes.
        stream.setPosition(position);
        ((WritableStream) stream).putUnsignedShort(firstIndex);
        ((WritableStream) stream).putUnsignedShort(size);
        for (int i = 0; i < pair.length; i++) {
            ((WritableStream) stream).putUnsignedByte((short) pair[i]);
        }
        ((WritableStream) stream).putUnsignedShort(secondIndex);
        ((WritableStream) stream).putUnsignedShort(thirdIndex);
        ((WritableStream) stream).putUnsignedByte(flagA);
        ((WritableStream) stream).putUnsignedByte(flagB);
    }

    /**
     * Make a copy of this object.
     *
     * @return the object copy
     */
    @Override
    public final Object clone() {
        try {
            // The shallow copy shares stream and transform; context is cleared and the array
            // copied so edits to the clone do not reach this record.
            PairRecord ho = (PairRecord) super.clone();
            ho.context = null;
            ho.pair = pair == null ? null : pair.clone();
            return ho;
        } catch (CloneNotSupportedException e) {
            // Cannot occur, since this class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Nothing to do for this record.
     *
     * @param cursor the record cursor
     * @throws IOException to propagate an error
     */
    @Override
    public void finish(RecordCursor cursor) throws IOException {
    }

    /**
     * Sets up context for the callback.
     *
     * @param context cursor
     * @throws IOException if there was an error initializing the context
     */
    @Override
    public final void enter(RecordCursor context) throws IOException {
        this.context = context;
        context.handler.handle(context.frames[context.depth].count, this);
    }

    /**
     * Handles the callback at the end of the record.
     *
     * @param context cursor
     * @throws IOException if there was an error in the callback
     */
    @Override
    public final void exit(RecordCursor context) throws IOException {
        this.context = context;
        context.handler.endPairRecord(context.frames[context.depth].count);
    }

    /**
     * Moves the parent stream past the nested record.
     *
     * @param cursor the cursor
     * @return always 0
     * @throws IOException if there was an error reading the data
     */
    @Override
    public final int handle(RecordCursor cursor) throws IOException {
        // Jumps the parent stream to its saved position plus nested length plus 4, e.g. position
        // 100 and length 20 give 124.
        cursor.frames[cursor.depth - 1].stream
                .setPosition(cursor.frames[cursor.depth - 1].position
                        + cursor.frames[cursor.depth].length + 4);
        // Zero tells the cursor this record is complete.
        return 0;
    }
}
