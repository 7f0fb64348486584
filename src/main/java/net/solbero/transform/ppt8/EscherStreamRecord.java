/*
 * Reads the 8-byte record header and captures the record body as a separate range stream, then
 * moves past the body without reading it. createEscherTransform later gives that range to a new
 * Escher transform as its source, so it must be called after read. writeData rewrites only the
 * header at the saved startOffset. process moves the enclosing stream past the whole record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.StreamFactory;
import net.solbero.core.TransformException;
import net.solbero.core.TransformType;
import net.solbero.core.WritableStream;

public final class EscherStreamRecord extends Object implements Cloneable, DataWriter, RecordHandler {
    final Ppt8Transform parentTransform;
    public int version;
    public int instance;
    public int type;
    public int length;
    /**
     * The body range that read sets; null until then.
     */
    public RandomAccessReader rangeStream;
    public short level;
    public boolean present;

    public RecordCursor parentCursor;

    public RandomAccessReader stream;
    public long startOffset;

    public EscherStreamRecord(Ppt8Transform in_si) {
        super();
        parentTransform = in_si;
    }

    public EscherStreamRecord() {
        super();
        parentTransform = null;
    }

    /**
     * The two casts need the created transform to implement both StreamConsumingTransform and
     * CursorProducingTransform.
     */
    public final CursorProducingTransform createEscherTransform() throws IOException {
        ParentedTransform tempT;

        tempT = TransformType.newTransform(TransformType.ESCHER_TRANSFORM);
        ((StreamConsumingTransform)tempT).setSource(rangeStream);
        return (CursorProducingTransform)tempT;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        int tempVar, i;
        short tempShort;
        try {
            stream = cursor.records[cursor.depth].stream;
            startOffset = stream.getPosition();
            int shiftReg = 0;
            // Runs once, since i goes from 0 to 8, and reads the first byte; its low nibble is the
            // version and its high nibble begins the instance.
            for (i = 0; i < 4; i += 8) {
                tempShort = stream.getUnsignedByte();
                shiftReg |= tempShort << i;
            }
            version = tempVar = shiftReg & 15;
            tempVar = shiftReg >> 4;
            // i restarts at 4, so the second byte supplies instance bits 4 to 11: the bytes 0x2F
            // 0x01 give version 15 and instance 18.
            for (i -= 4; i < 12; i += 8) {
                tempShort = stream.getUnsignedByte();
                tempVar |= tempShort << i;
            }
            instance = tempVar & 4095;
            tempVar >>= 12;
            i -= 12;
            type = stream.getUnsignedShort();
            length = stream.getInt();
            if (length < 0)
                throw new IOException("Invalid record length: " + length);
            cursor.records[cursor.depth+1].length = length;
            // The range begins right after the 8 header bytes and spans length bytes; the next
            // line advances the stream by the same amount, so the next header is read next.
            rangeStream = StreamFactory.createRange(stream, stream.getPosition(), length);
            stream.setPosition(stream.getPosition() + length);
            // present is true only when the version is not 15.
            if (version != 15) {
                level   = 1;
                present = true;
            } else
                present = false;
        } catch (IOException except) {
            throw new TransformException(cursor.toString(), except);
        }
    }

    @Override
    public void postRead(RecordCursor cursor) throws IOException {}

    @Override
    public final void writeData() throws IOException {
        int shiftReg = 0, bitCount = 0;
        // The stream must be a WritableStream; the two loops write version and instance as two
        // bytes, low byte first, matching read.
        stream.setPosition(startOffset);
        // version (4 bits) and instance (12 bits) share the first two bytes
        shiftReg |= version << bitCount;
        for (bitCount += 4; bitCount >= 8; bitCount -= 8, shiftReg >>>= 8)
            ((WritableStream)stream).putUnsignedByte((short)(shiftReg & 255));
        shiftReg |= instance << bitCount;
        for (bitCount += 12; bitCount >= 8; bitCount -= 8, shiftReg >>>= 8)
            ((WritableStream)stream).putUnsignedByte((short)(shiftReg & 255));
        ((WritableStream)stream).putUnsignedShort(type);
        ((WritableStream)stream).putInt(length);
        if (present) {
        }
    }

    @Override
    public final Object clone() {
        try {
            // A shallow copy: stream and rangeStream are shared, and only the cursor link is
            // dropped.
            EscherStreamRecord copy = (EscherStreamRecord) super.clone();
            copy.parentCursor = null;
            return copy;
        } catch (CloneNotSupportedException eerr) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void attach(RecordCursor cursor) throws IOException {
        this.parentCursor = cursor;
        cursor.handler.visitEscherStreamRecord(cursor.records[cursor.depth].index, this);
    }

    @Override
    public final void detach(RecordCursor cursor) throws IOException {
        this.parentCursor = cursor;
        cursor.handler.endEscherStreamRecord(cursor.records[cursor.depth].index);
    }

    @Override
    public final int process(RecordCursor cursor) throws IOException {
        // Sets the enclosing frame's stream to its startOffset plus this record's length plus 8,
        // e.g. 0 + 500 + 8 = 508; the return of 0 ends processing without walking any children.
        cursor.records[cursor.depth-1].stream.setPosition(
                cursor.records[cursor.depth-1].startOffset + (
                        cursor.records[cursor.depth].length + 8L));
        return 0;
    }
}
