package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Transforms one record type that has all 5 fields defined
 * as 2-byte unsigned short integers.
 */

public final class FiveShortsRecord implements Cloneable, DataWriter, RecordHandler {

    final Excel8Transform transform;

    /**
     * Creates a new instance bound to the given transform.
     */

    public FiveShortsRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    public FiveShortsRecord() {
        transform = null;
    }

    // Persistent fields

    public int firstValue;
    public int secondValue;
    public int thirdValue;
    public int fourthValue;
    public int fifthValue;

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
            // Keeps the stream and start offset so writeData can rewrite the same bytes in place
            // later.
            stream = context.frames[context.depth].stream;
            startOffset = stream.getPosition();
            firstValue = stream.getUnsignedShort();
            secondValue = stream.getUnsignedShort();
            // The second short is the record's body length; it is stored in the child frame so
            // handle can skip exactly that many bytes after the 4-byte header.
            context.frames[context.depth+1].length = secondValue;
            thirdValue = stream.getUnsignedShort();
            fourthValue = stream.getUnsignedShort();
            fifthValue = stream.getUnsignedShort();
        } catch (IOException ioe) {
            throw new TransformException(context.toString(), ioe);
        }
    }


    /**
     * Writes the fields back at the offset they were read from.
     */

    @Override
    public final void writeData() throws IOException {
        // Rewrites the ten bytes in the order they were read; changing a field's width here would
        // shift every later field.
        stream.setPosition(startOffset);
        ((WritableStream) stream).putUnsignedShort(firstValue);
        ((WritableStream) stream).putUnsignedShort(secondValue);
        ((WritableStream) stream).putUnsignedShort(thirdValue);
        ((WritableStream) stream).putUnsignedShort(fourthValue);
        ((WritableStream) stream).putUnsignedShort(fifthValue);
    }

    /**
     * Returns a copy of this instance.
     */

    @Override
    public final Object clone() {
        try {
            FiveShortsRecord copy = (FiveShortsRecord) super.clone();
            // The copy drops the cursor; it is set again on the next enter or exit.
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
        // The frame count is passed on so the handler can tell this record's occurrences apart.
        context.handler.handle(context.frames[context.depth].count, this);
    }

    @Override
    public final void exit(RecordCursor context) throws IOException {
        this.context = context;
        context.handler.endFiveShortsRecord(context.frames[context.depth].count);
    }

    /**
     * Moves the parent stream past this record (length plus 4 header bytes).
     * @return  0
     */

    @Override
    public final int handle(RecordCursor context) throws IOException {
        // Skips from the parent's recorded position past the header (4 bytes) and body; for a
        // length of 10 the parent moves to position + 14.
        context.frames[context.depth-1].stream.setPosition(
            context.frames[context.depth-1].position
            + (context.frames[context.depth].length
                + 4));
        return 0;
    }

}
