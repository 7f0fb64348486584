/*
 * Reads a record of one flag byte followed by a four-byte data block, and keeps the block as a
 * range over the stream rather than as separate fields. read() must run before writeData(), which
 * seeks back to the saved start and rewrites only the flag byte, leaving the four data bytes as
 * they stand. enter() and exit() pass the frame count to the cursor's handler, and handle()
 * returns 0 without reading.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

public final class ByteRecord3
        implements Cloneable, net.solbero.core.DataWriter, RecordHandler {
    final Excel8Transform transform;

    public short flags;
    public net.solbero.core.StreamRange data;

    public RecordCursor currentRecord;
    public net.solbero.core.RandomAccessReader stream;
    public long startPosition;

    public ByteRecord3(Excel8Transform transform) {
        this.transform = transform;
    }

    public ByteRecord3() {
        transform = null;
    }

    @Override
    public final void read(final RecordCursor cursor)
            throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            startPosition = stream.getPosition();

            flags = stream.getUnsignedByte();

            // The range is built at the current offset, then skip(4) moves the stream past it so
            // the stream ends just after this record.
            data = new net.solbero.core.StreamRange(stream,stream.getPosition(),4);
            stream.skip(4);

        } catch (IOException x) {
            throw new net.solbero.core.TransformException(cursor.toString(), x);
        }
    }

    @Override
    public final void writeData()
            throws IOException {
        stream.setPosition(startPosition);

        ((net.solbero.core.WritableStream) stream).putUnsignedByte(flags);

    }

    @Override
    public final Object clone() {
        try {
            ByteRecord3 o = (ByteRecord3)super.clone();
            // The shallow copy shares the stream and the data range with the original; only the
            // cursor link is cleared.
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
        cursor.handler.endByteRecord3(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(final RecordCursor cursor)
            throws IOException {
        int rc = 0;
        return rc;
    }

}
