/*
 * Decodes a record header followed by one extra 32-bit value from the stream of the cursor's
 * current frame, and can write all of these fields back in place. The header has the layout
 * BaseWriter reads: a 4-bit version and a 12-bit instance packed into two bytes, then a 16-bit
 * type and a 32-bit length. read must run before writeData. process never visits child records; it
 * only moves the parent stream past this record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class TwoIntAtom implements Cloneable, DataWriter, RecordHandler {
    final Ppt8Transform transform;
    // header values ...
    public int version;
    public int instance;
    public int recordType;
    /**
     * Body length as read; read also stores it in the frame one level deeper, where process reads
     * it to skip the record.
     */
    public int length;
    /**
     * The four bytes directly after the 8-byte header.
     */
    public int extraInt;

    public RecordCursor owner;
    public RandomAccessReader stream;
    /**
     * Where read started; writeData seeks back here before writing.
     */
    public long startPos;

    public TwoIntAtom(Ppt8Transform transform) {
        this.transform = transform;
    }

    public TwoIntAtom() {
        transform = null;
    }

    @Override
    public final void read(RecordCursor rp) throws IOException {
        try {
            // These things assume the stream is positioned at the start of the
            // record data we are concerned with...
            stream = rp.records[rp.depth].stream;
            startPos = stream.getPosition();
            int tagBits = 0;
            int bitPosition = 0;
            // Same unpacking as BaseWriter: bytes 0x0F 0x00 give version 0xF and instance 0.
            for ( ; bitPosition < 4; bitPosition += 8) {
                tagBits |= ((int)stream.getUnsignedByte()) << bitPosition;
            }
            version = tagBits & 0xf;
            tagBits >>= 4;
            bitPosition -= 4;

            for ( ; bitPosition < 12; bitPosition += 8) {
                tagBits |= ((int)stream.getUnsignedByte()) << bitPosition;
            }
            instance = tagBits & 0xfff;
            tagBits >>= 12;
            bitPosition -= 12;

            recordType = stream.getUnsignedShort();
            length = stream.getInt();
            rp.records[rp.depth + 1].length = length;
            // Read after the length, so read leaves the stream 12 bytes past startPos. Unlike
            // BaseWriter, read sets no mode in the next frame.
            extraInt = stream.getInt();
        } catch (IOException e) {
            throw new TransformException(rp.toString(), e);
        }
    }

    /**
     * Writes the 12 bytes back in the order read consumed them; stream must also be a
     * WritableStream, or the casts throw ClassCastException.
     */
    @Override
    public final void writeData() throws IOException {
        stream.setPosition(startPos);
        int tagBits = 0;
        int bitPosition = 0;

        tagBits |= version << bitPosition;
        bitPosition += 4;
        while (bitPosition >= 8) {
            ((WritableStream)stream).putUnsignedByte(
                (short)(tagBits & 0xff));
            tagBits >>>= 8;
            bitPosition -= 8;
        }
        tagBits |= instance << bitPosition;
        bitPosition += 12;
        while (bitPosition >= 8) {
            ((WritableStream)stream).putUnsignedByte(
                (short)(tagBits & 0xff));
            tagBits >>>= 8;
            bitPosition -= 8;
        }

        ((WritableStream)stream).putUnsignedShort(recordType);
        ((WritableStream)stream).putInt(length);
        ((WritableStream)stream).putInt(extraInt);
    }

    /**
     * Shallow copy sharing transform and stream; owner is cleared so the copy is not tied to the
     * original's cursor.
     */
    @Override
    public final Object clone() {
        try {
            final TwoIntAtom result = (TwoIntAtom)super.clone();
            result.owner = null;
            return result;
        } catch (CloneNotSupportedException e) {
            // can't happen...
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void postRead(RecordCursor rp) throws IOException {
    }

    @Override
    public final void attach(RecordCursor rp) throws IOException {
        owner = rp;
        rp.handler.visitTwoIntAtom(rp.records[rp.depth].index, this);
    }

    @Override
    public final void detach(RecordCursor rp) throws IOException {
        owner = rp;
        rp.handler.endTwoIntAtom(rp.records[rp.depth].index);
    }

    /**
     * Never descends: the parent's stream moves straight to its startOffset plus the 8-byte header
     * plus this record's length (200 + 8 + 4 = 212), and 0 is returned.
     */
    @Override
    public final int process(RecordCursor rp) throws IOException {
        rp.records[rp.depth - 1].stream.setPosition(
               rp.records[rp.depth - 1].startOffset +
               (rp.records[rp.depth].length + 8));
        return 0;
    }
}
