package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * A byte array of known length.
 */
public final class CountedByteArrayRecord implements Cloneable, DataWriter, RecordHandler {
    final Excel8Transform transform;

    /**
     * Leading byte.
     */
    public short kind;

    /**
     * Unsigned 32-bit field.
     */
    public long flags;

    /**
     * Entry count
     */
    public int count;

    /**
     * Array items, one byte each.
     */
    public int[] items;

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
    public CountedByteArrayRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    /**
     * Creates an instance without a parent transform.
     */
    public CountedByteArrayRecord() {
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
            // The stream and start offset are kept so writeData can rewrite the same bytes.
            stream = cursor.frames[cursor.depth].stream;
            position = stream.getPosition();
            kind = stream.getUnsignedByte();
            flags = stream.getUnsignedInt();
            count = stream.getUnsignedShort();
            // Caps the allocation at 100000 entries; a larger count fails before any array is
            // built.
            if (count > 100_000) {
                throw new TransformException("Attempted to allocate an array of " + count
                        + " items. The limit is 100000 items");
            }
            // A count of zero gives an empty array and no further bytes are read.
            items = new int[count];
            for (int i = 0; i < items.length; i++) {
                items[i] = stream.getUnsignedByte();
            }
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
        // Writes back kind, the 32-bit flags, count and items in read order; count is written as
        // stored, so it must match items.length to keep the layout.
        stream.setPosition(position);
        ((WritableStream) stream).putUnsignedByte(kind);
        ((WritableStream) stream).putUnsignedInt(flags);
        ((WritableStream) stream).putUnsignedShort(count);
        for (int i = 0; i < items.length; i++) {
            ((WritableStream) stream).putUnsignedByte((short) items[i]);
        }
    }

    /**
     * Make a copy of this object.
     *
     * @return the object copy
     */
    @Override
    public final Object clone() {
        try {
            CountedByteArrayRecord ho = (CountedByteArrayRecord) super.clone();
            ho.context = null;
            // The items array is copied so changes to the clone do not alter this record; context
            // is cleared.
            ho.items = items == null ? null : items.clone();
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
        context.handler.endCountedByteArrayRecord(context.frames[context.depth].count);
    }

    /**
     * No nested content to read.
     *
     * @param cursor the cursor
     * @return always 0
     * @throws IOException if there was an error reading the data
     */
    @Override
    public final int handle(RecordCursor cursor) throws IOException {
        // Nothing nested follows, so the record is complete at once.
        return 0;
    }
}
