/*
 * Reads a record of two unsigned shorts, a first index and a data length, and passes the length on
 * as the length of the next frame down in the cursor. writeData() seeks back to the start saved by
 * read() and writes both shorts again. handle() skips the record in the parent stream, and enter()
 * and exit() report the frame count to the cursor's handler.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

public final class DimensionRecord
        implements Cloneable, net.solbero.core.DataWriter, RecordHandler {
    final Excel8Transform transform;

    public int firstIndex;
    public int dataLength;

    public RecordCursor currentRecord;
    public net.solbero.core.RandomAccessReader stream;
    public long startPosition;

    public DimensionRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    public DimensionRecord() {
        transform = null;
    }

    @Override
    public final void read(final RecordCursor cursor)
            throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            startPosition = stream.getPosition();

            firstIndex = stream.getUnsignedShort();
            dataLength = stream.getUnsignedShort();
            // Storing the length in frame depth+1 is what lets the skip in handle() find where
            // this record's data ends.
            cursor.frames[cursor.depth+1].length = dataLength;

        } catch (IOException x) {
            throw new net.solbero.core.TransformException(cursor.toString(), x);
        }
    }

    @Override
    public final void writeData()
            throws IOException {
        stream.setPosition(startPosition);

        ((net.solbero.core.WritableStream) stream).putUnsignedShort(firstIndex);
        ((net.solbero.core.WritableStream) stream).putUnsignedShort(dataLength);

    }

    @Override
    public final Object clone() {
        try {
            DimensionRecord o = (DimensionRecord)super.clone();
            o.currentRecord = null;
            return o;
        } catch (CloneNotSupportedException x) {
            throw new Error("Can't happen???");
        }
    }


    @Override
    public void finish(final RecordCursor cursor)
            throws IOException {
    }


    @Override
    public final void enter(final RecordCursor cursor)
            throws IOException {
        currentRecord = cursor;
        cursor.handler.handle(cursor.frames[cursor.depth].count,this);
    }

    @Override
    public final void exit(final RecordCursor cursor)
            throws IOException {
        currentRecord = cursor;
        cursor.handler.endDimensionRecord(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(final RecordCursor cursor)
            throws IOException {
        // Moves the parent stream past a 4-byte header plus the frame length, counted from the
        // parent frame's saved position. For a position of 100 and a length of 20 the stream lands
        // at 124.
        cursor.frames[cursor.depth-1].stream.setPosition(
            cursor.frames[cursor.depth-1].position+
            (4+cursor.frames[cursor.depth].length));
        return 0;
    }

}
