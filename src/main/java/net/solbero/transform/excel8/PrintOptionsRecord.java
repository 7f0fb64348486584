package net.solbero.transform.excel8;

import java.io.IOException;

/**
 * Reads and rewrites a one-byte mode followed by a 24-bit packed field: level in 7 bits, collapsed
 * in 1 bit, width in 15 bits and hidden in 1 bit.
 */
public final class PrintOptionsRecord
        implements Cloneable, net.solbero.core.DataWriter, RecordHandler {
    final Excel8Transform transform;

    public short mode;
    public int level;
    public boolean collapsed;
    public int width;
    public boolean hidden;

    public RecordCursor currentRecord;
    public net.solbero.core.RandomAccessReader stream;
    public long startPosition;

    public PrintOptionsRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    public PrintOptionsRecord() {
        transform = null;
    }

    @Override
    public final void read(final RecordCursor cursor)
            throws IOException {
        int value = 0, length = 0;
        try {
            stream = cursor.frames[cursor.depth].stream;
            startPosition = stream.getPosition();

            mode = stream.getUnsignedByte();

            // Level takes bits 0 to 6 of the first packed byte, and collapsed takes bit 7.
            while (length<7) {
                value |= stream.getUnsignedByte() << length;
                length += 8;
            }
            level = (value >> 0) & 127;
            value >>= 7;
            length-=7;

            if (length == 0) {
                value = stream.getUnsignedByte();
                length += 8;
            }
            collapsed = ((value >> 0) & 1) != 0;
            value >>= 1;
            length--;

            // Width needs 15 bits, so two new bytes are read and the leftover top bit becomes
            // hidden.
            while (length<15) {
                value |= stream.getUnsignedByte() << length;
                length += 8;
            }
            width = (value >> 0) & 32767;
            value >>= 15;
            length-=15;

            if (length == 0) {
                value = stream.getUnsignedByte();
                length += 8;
            }
            hidden = ((value >> 0) & 1) != 0;
            value >>= 1;
            length--;

        } catch (IOException x) {
            throw new net.solbero.core.TransformException(cursor.toString(), x);
        }
    }

    @Override
    public final void writeData()
            throws IOException {
        int value = 0, length = 0;
        stream.setPosition(startPosition);

        ((net.solbero.core.WritableStream) stream).putUnsignedByte(mode);

        // Values wider than their field spill into the next field, because only the low byte is
        // ever masked before writing.
        value |= (level << length);
        length+=7;
        while (length>=8) {
            ((net.solbero.core.WritableStream) stream).putUnsignedByte((short)(value&255));
            value >>>= 8;
            length-=8;
        }

        value |= ((collapsed?1:0) << length);
        length++;
        while (length>=8) {
            ((net.solbero.core.WritableStream) stream).putUnsignedByte((short)(value&255));
            value >>>= 8;
            length-=8;
        }

        value |= (width << length);
        length+=15;
        while (length>=8) {
            ((net.solbero.core.WritableStream) stream).putUnsignedByte((short)(value&255));
            value >>>= 8;
            length-=8;
        }

        // hidden brings the count to 24 bits, so the last byte goes out here and nothing is left
        // over.
        value |= ((hidden?1:0) << length);
        length++;
        while (length>=8) {
            ((net.solbero.core.WritableStream) stream).putUnsignedByte((short)(value&255));
            value >>>= 8;
            length-=8;
        }

    }

    @Override
    public final Object clone() {
        try {
            PrintOptionsRecord o = (PrintOptionsRecord)super.clone();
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
        cursor.handler.endPrintOptionsRecord(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(final RecordCursor cursor)
            throws IOException {
        int rc = 0;
        return rc;
    }

}
