/*
 * Reads a record of a row index, a data length and a one-byte index. It publishes the length and
 * that byte to the next cursor frame as its length and flagsA. handle() is a small state machine:
 * state 0 skips the record in the parent stream and returns 0, and states 1 to 3 reset to state 0
 * and open a child record of type 225 bounded by flagsA. writeData() rewrites the three fields at
 * the offset saved by read().
 */
package net.solbero.transform.excel8;

import java.io.IOException;

public final class FormatRecord
        implements Cloneable, net.solbero.core.DataWriter, RecordHandler {
    final Excel8Transform transform;

    public int rowIndex;
    public int dataLength;
    public short xfIndex;

    public RecordCursor currentRecord;
    public net.solbero.core.RandomAccessReader stream;
    public long startPosition;

    public FormatRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    public FormatRecord() {
        transform = null;
    }

    @Override
    public final void read(final RecordCursor cursor)
            throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            startPosition = stream.getPosition();

            rowIndex = stream.getUnsignedShort();
            dataLength = stream.getUnsignedShort();
            cursor.frames[cursor.depth+1].length = dataLength;

            xfIndex = stream.getUnsignedByte();
            // The byte becomes the child frame's flagsA, which handle() later passes as the limit
            // for the type 225 child.
            cursor.frames[cursor.depth+1].flagsA = xfIndex;

        } catch (IOException x) {
            throw new net.solbero.core.TransformException(cursor.toString(), x);
        }
    }

    @Override
    public final void writeData()
            throws IOException {
        stream.setPosition(startPosition);

        ((net.solbero.core.WritableStream) stream).putUnsignedShort(rowIndex);
        ((net.solbero.core.WritableStream) stream).putUnsignedShort(dataLength);
        ((net.solbero.core.WritableStream) stream).putUnsignedByte(xfIndex);

    }

    @Override
    public final Object clone() {
        try {
            FormatRecord o = (FormatRecord)super.clone();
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
        cursor.handler.endFormatRecord(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(final RecordCursor cursor)
            throws IOException {
        int rc = -1;
        TransformState frame = cursor.frames[cursor.depth];
        frame.done = false;
        // The loop repeats until a case yields a non-negative code. State 0 always yields 0, so an
        // unknown state is reset to 0 by the default case and ends the loop on the next pass.
        while (rc<0) {
            switch (frame.state) {

                case 0:
                    cursor.frames[cursor.depth-1].stream.setPosition(
                        cursor.frames[cursor.depth-1].position+(4+cursor.frames[cursor.depth].length));
                    rc = 0;
                    break;

                case 1:case 2:case 3:
                    // The state is cleared to 0 before the type 225 child is opened. The child's
                    // return code becomes this call's result once it is non-negative.
                    frame.state  = 0;
                    rc = cursor.beginRecordWithLimit(225, cursor.transform.record225Prototype, cursor.frames[cursor.depth].flagsA);
                    break;

                default:
                    cursor.frames[cursor.depth].state  = 0;
                    break;
            }
        }
        return rc;
    }

}
