/*
 * Reads a four-byte record: a mode byte, then three bytes of packed fields unpacked from the least
 * significant bit upward. The packed fields are a 7-bit level, a collapsed flag, a 15-bit width
 * and a hidden flag. writeData() packs the same fields in the same order from the offset read()
 * saved. enter() and exit() notify the cursor's handler with the frame count, and handle() returns
 * 0 without reading.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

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
        int bits = 0, bitCount = 0;
        try {
            stream = cursor.frames[cursor.depth].stream;
            startPosition = stream.getPosition();

            mode = stream.getUnsignedByte();

            // bitCount is 0 here, so one byte is read; level takes its low seven bits and
            // collapsed takes bit 7.
            while (bitCount<7) {
                bits |= stream.getUnsignedByte() << bitCount;
                bitCount += 8;
            }
            level = (bits >> 0) & 127;
            bits >>= 7;
            bitCount-=7;

            if (bitCount == 0) {
                bits = stream.getUnsignedByte();
                bitCount += 8;
            }
            collapsed = ((bits >> 0) & 1) != 0;
            bits >>= 1;
            bitCount--;

            // After collapsed the buffer is empty, so two bytes are read and width is their low 15
            // bits. The top bit of the second byte is left for hidden. For bytes 0x40 0x81, width
            // is 0x0140 (320) and hidden is true.
            while (bitCount<15) {
                bits |= stream.getUnsignedByte() << bitCount;
                bitCount += 8;
            }
            width = (bits >> 0) & 32767;
            bits >>= 15;
            bitCount-=15;

            if (bitCount == 0) {
                bits = stream.getUnsignedByte();
                bitCount += 8;
            }
            hidden = ((bits >> 0) & 1) != 0;
            bits >>= 1;
            bitCount--;

        } catch (IOException x) {
            throw new net.solbero.core.TransformException(cursor.toString(), x);
        }
    }

    @Override
    public final void writeData()
            throws IOException {
        // bits collects pending output bits and bitCount counts them; a full byte is written as
        // soon as eight are pending.
        int bits = 0, bitCount = 0;
        stream.setPosition(startPosition);

        ((net.solbero.core.WritableStream) stream).putUnsignedByte(mode);

        // level is ORed in unmasked, as is width below, so they must fit in 7 and 15 bits or they
        // would overwrite the fields after them.
        bits |= (level << bitCount);
        bitCount+=7;
        while (bitCount>=8) {
            ((net.solbero.core.WritableStream) stream).putUnsignedByte((short)(bits&255));
            bits >>>= 8;
            bitCount-=8;
        }

        // This bit makes eight pending bits, so the first packed byte (level plus collapsed) is
        // written here.
        bits |= ((collapsed?1:0) << bitCount);
        bitCount++;
        while (bitCount>=8) {
            ((net.solbero.core.WritableStream) stream).putUnsignedByte((short)(bits&255));
            bits >>>= 8;
            bitCount-=8;
        }

        // Adding width brings the count to 15. One byte is written, and seven bits stay pending
        // until hidden completes the third byte.
        bits |= (width << bitCount);
        bitCount+=15;
        while (bitCount>=8) {
            ((net.solbero.core.WritableStream) stream).putUnsignedByte((short)(bits&255));
            bits >>>= 8;
            bitCount-=8;
        }

        bits |= ((hidden?1:0) << bitCount);
        bitCount++;
        while (bitCount>=8) {
            ((net.solbero.core.WritableStream) stream).putUnsignedByte((short)(bits&255));
            bits >>>= 8;
            bitCount-=8;
        }

    }

    @Override
    public final Object clone() {
        try {
            PrintOptionsRecord o = (PrintOptionsRecord)super.clone();
            // The shallow copy shares the stream with the original; only the cursor link is
            // cleared.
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
