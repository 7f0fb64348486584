/*
 * Reads five unsigned shorts (first row, data length, last row, first column and last column) and
 * passes the data length to the next cursor frame as its length. handle() runs a small state
 * machine: state 0 skips the record in the parent stream and returns 0, and states 1 to 3 clear
 * the state and open a child record of type 120 from the transform's prototype. writeData()
 * rewrites the five shorts in the same order from the offset read() saved. enter() and exit()
 * notify the cursor's handler with the frame count.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

public final class WindowRecord
        implements Cloneable, net.solbero.core.DataWriter, RecordHandler {
    final Excel8Transform transform;

    public int firstRow;
    public int dataLength;
    public int lastRow;
    public int firstColumn;
    public int lastColumn;

    public RecordCursor currentRecord;
    public net.solbero.core.RandomAccessReader stream;
    public long startPosition;

    public WindowRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    public WindowRecord() {
        transform = null;
    }

    @Override
    public final void read(final RecordCursor cursor)
            throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            startPosition = stream.getPosition();

            firstRow = stream.getUnsignedShort();
            dataLength = stream.getUnsignedShort();
            // Only the second short is published to frame depth+1. handle() adds 4 to that length
            // to find the end of the record in the parent stream.
            cursor.frames[cursor.depth+1].length = dataLength;

            lastRow = stream.getUnsignedShort();
            firstColumn = stream.getUnsignedShort();
            lastColumn = stream.getUnsignedShort();

        } catch (IOException x) {
            throw new net.solbero.core.TransformException(cursor.toString(), x);
        }
    }

    @Override
    public final void writeData()
            throws IOException {
        stream.setPosition(startPosition);

        ((net.solbero.core.WritableStream) stream).putUnsignedShort(firstRow);
        ((net.solbero.core.WritableStream) stream).putUnsignedShort(dataLength);
        ((net.solbero.core.WritableStream) stream).putUnsignedShort(lastRow);
        ((net.solbero.core.WritableStream) stream).putUnsignedShort(firstColumn);
        ((net.solbero.core.WritableStream) stream).putUnsignedShort(lastColumn);

    }

    @Override
    public final Object clone() {
        try {
            WindowRecord o = (WindowRecord)super.clone();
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
        cursor.handler.endWindowRecord(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(final RecordCursor cursor)
            throws IOException {
        int rc = -1;
        TransformState frame = cursor.frames[cursor.depth];
        frame.done = false;
        // rc starts at -1, so the switch runs at least once and keeps running until a case
        // produces a non-negative code.
        while (rc<0) {
            switch (frame.state) {

                case 0:
                    // For a parent position of 40 and a length of 10, the parent stream moves to
                    // 54.
                    cursor.frames[cursor.depth-1].stream.setPosition(
                        cursor.frames[cursor.depth-1].position+(4+cursor.frames[cursor.depth].length));
                    rc = 0;
                    break;

                case 1:case 2:case 3:
                    frame.state  = 0;
                    // The type 120 child is opened with beginRecord, which takes no limit. Its
                    // return code becomes this call's result once it is non-negative.
                    rc = cursor.beginRecord(120, cursor.transform.record120Prototype);
                    break;

                // An unrecognised state is reset to 0, so the next pass takes the skip case and
                // the loop ends.
                default:
                    cursor.frames[cursor.depth].state  = 0;
                    break;
            }
        }
        return rc;
    }

}
