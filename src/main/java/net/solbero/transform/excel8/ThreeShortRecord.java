package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Three short integers.
 */
public final class ThreeShortRecord implements Cloneable, DataWriter, RecordHandler {
    final Excel8Transform transform;

    /**
     * First field.
     */
    public int first;

    /**
     * Length of the nested record.
     */
    public int second;

    /**
     * Third field.
     */
    public int third;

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
    public ThreeShortRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    /**
     * Creates an instance without a parent transform.
     */
    public ThreeShortRecord() {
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
            stream = cursor.frames[cursor.depth].stream;
            // The stream and start offset are kept so writeData can rewrite the same six bytes.
            position = stream.getPosition();
            first = stream.getUnsignedShort();
            second = stream.getUnsignedShort();
            // The second short sizes the nested frame one level down.
            cursor.frames[cursor.depth + 1].length = second;
            third = stream.getUnsignedShort();
        } catch (IOException ioe) {
            // Read failures are rethrown with the cursor's description attached.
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
        // Rewinds to the saved start and writes the three shorts in read order.
        stream.setPosition(position);
        ((WritableStream) stream).putUnsignedShort(first);
        ((WritableStream) stream).putUnsignedShort(second);
        ((WritableStream) stream).putUnsignedShort(third);
    }

    /**
     * Make a copy of this object.
     *
     * @return the object copy
     */
    @Override
    public final Object clone() {
        try {
            ThreeShortRecord ho = (ThreeShortRecord) super.clone();
            // Context is cleared on the copy; stream and transform stay shared.
            ho.context = null;
            return ho;
        } catch (CloneNotSupportedException e) {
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
        context.handler.endThreeShortRecord(context.frames[context.depth].count);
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
        // Jumps the parent stream to its position plus nested length plus 4, e.g. 50 and 10 give
        // 64.
        cursor.frames[cursor.depth - 1].stream
                .setPosition(cursor.frames[cursor.depth - 1].position
                        + cursor.frames[cursor.depth].length + 4);
        // Zero tells the cursor this record is complete.
        return 0;
    }
}
