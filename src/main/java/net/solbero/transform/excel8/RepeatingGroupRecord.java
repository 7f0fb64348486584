package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * A record whose nested record is read repeatCount times.
 */
public final class RepeatingGroupRecord implements Cloneable, DataWriter, RecordHandler {
    final Excel8Transform transform;

    /**
     * First field.
     */
    public int row;

    /**
     * Length of the nested record.
     */
    public int column;

    public short kind;

    public int widthA;

    public int widthB;

    public int lastRow;

    /**
     * The number of times to repeat.
     */
    public int repeatCount;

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
    public RepeatingGroupRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    /**
     * Creates an instance without a parent transform.
     */
    public RepeatingGroupRecord() {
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
            position = stream.getPosition();
            row = stream.getUnsignedShort();
            column = stream.getUnsignedShort();
            // The second short sizes the nested frame one level down.
            cursor.frames[cursor.depth + 1].length = column;
            kind = stream.getUnsignedByte();
            widthA = stream.getUnsignedShort();
            widthB = stream.getUnsignedShort();
            lastRow = stream.getUnsignedShort();
            repeatCount = stream.getUnsignedShort();
            // The repeat count is stored in the nested frame's offset, where handle compares
            // against it.
            cursor.frames[cursor.depth + 1].offset = repeatCount;
        } catch (IOException ioe) {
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
        stream.setPosition(position);
        ((WritableStream) stream).putUnsignedShort(row);
        ((WritableStream) stream).putUnsignedShort(column);
        ((WritableStream) stream).putUnsignedByte(kind);
        ((WritableStream) stream).putUnsignedShort(widthA);
        ((WritableStream) stream).putUnsignedShort(widthB);
        ((WritableStream) stream).putUnsignedShort(lastRow);
        ((WritableStream) stream).putUnsignedShort(repeatCount);
    }

    /**
     * Make a copy of this object.
     *
     * @return the object copy
     */
    @Override
    public final Object clone() {
        try {
            RepeatingGroupRecord ho = (RepeatingGroupRecord) super.clone();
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
        context.handler.endRepeatingGroupRecord(context.frames[context.depth].count);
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
                    cursor.frames[cursor.depth - 1].stream
                            .setPosition(cursor.frames[cursor.depth - 1].position
                                    + cursor.frames[cursor.depth].length + 4);
                    index = 0;
                    break;
                case 1:
                case 2:
                case 3:
                    // Saves the current pending value and restarts it at zero for this record's
                    // repeats, restoring it when done.
                    frame.savedBase = frame.pending;
                    frame.pending = 0;
                    frame.state = 5;
                    break;
                case 4:
                    // Counts the repeat just finished, then falls into the limit check.
                    frame.pending++;
                    // falls through to the repeat check
                case 5:
                    // Stops after offset repeats; a count of zero reads no nested records.
                    if (frame.pending == cursor.frames[cursor.depth].offset) {
                        frame.pending = frame.savedBase;
                        frame.state = 0;
                        break;
                    }
                    frame.state = 4;
                    // State 4 makes the next call count this repeat before checking again.
                    index = cursor.beginRecord(365, cursor.transform.repeatHandler);
                    break;
                default:
                    cursor.frames[cursor.depth].state = 0;
            }
        }
        return index;
    }
}
