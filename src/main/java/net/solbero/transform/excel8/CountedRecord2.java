package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * A record followed by one nested record of the given length.
 */
public final class CountedRecord2 implements Cloneable, DataWriter, RecordHandler {
    final Excel8Transform transform;

    /**
     * Length of the nested record.
     */
    public int count;

    /**
     * Second field.
     */
    public int second;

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
    public CountedRecord2(Excel8Transform transform) {
        this.transform = transform;
    }

    /**
     * Creates an instance without a parent transform.
     */
    public CountedRecord2() {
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
            // The stream and start offset are kept so writeData can rewrite the same four bytes.
            position = stream.getPosition();
            count = stream.getUnsignedShort();
            // Here the first short, not the second, sizes the nested frame.
            cursor.frames[cursor.depth + 1].length = count;
            second = stream.getUnsignedShort();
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
        // Rewinds to the saved start and writes both shorts in read order.
        stream.setPosition(position);
        ((WritableStream) stream).putUnsignedShort(count);
        ((WritableStream) stream).putUnsignedShort(second);
    }

    /**
     * Make a copy of this object.
     *
     * @return the object copy
     */
    @Override
    public final Object clone() {
        try {
            CountedRecord2 ho = (CountedRecord2) super.clone();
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
        context.handler.endCountedRecord2(context.frames[context.depth].count);
    }

    /**
     * Receiver implementation for record content.
     *
     * @param cursor the cursor
     * @return the status of the nested read, or 0 when the record is complete
     * @throws IOException if there was an error reading the data
     */
    @Override
    public final int handle(RecordCursor cursor) throws IOException {
        // Loops until a case sets index; unknown states reset to 0.
        int index = -1;
        TransformState frame = cursor.frames[cursor.depth];
        frame.done = false;
        while (index < 0) {
            int state = frame.state;
            switch (state) {
                case 0:
                    // Unlike the skipping records, state 0 only ends the record and leaves the
                    // parent stream where the nested read left it.
                    index = 0;
                    break;
                case 1:
                case 2:
                case 3:
                    frame.state = 0;
                    // Reads one nested record limited to the frame's length; state is set to 0
                    // first so the next call ends the record.
                    index = cursor.beginRecordWithLimit(51, cursor.transform.countHandler, cursor.frames[cursor.depth].length);
                    break;
                default:
                    cursor.frames[cursor.depth].state = 0;
            }
        }
        return index;
    }
}
