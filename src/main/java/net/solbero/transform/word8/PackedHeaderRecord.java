/*
 * Parses and rewrites a 40-byte fixed header followed by UTF-16 text. read decodes the fields from
 * the current frame's stream and keeps that stream and the start offset, and writeData re-encodes
 * the same layout at that offset. The leading type byte sets the text lengths and is stored as the
 * next frame's skip, and process moves the parent stream forward by a frame's skip plus one. Six
 * small fields share a single byte, packed from the lowest bit upward. register and unregister
 * hand the record to the context's current owner.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;
import net.solbero.core.charmap.CharMaps;

/**
 * Record with packed bit fields, two byte tables and UTF-16 text.
 */
public final class PackedHeaderRecord implements Cloneable, DataWriter, Word8Record {
    final Word8Transform owner;
    public short typeCode;
    public int bitsA;
    public boolean flagA;
    public boolean flagB;
    public int bitsB;
    public boolean flagC;
    public short rawValue;
    public short countA;
    public short extraCount;
    public int[] tableA;
    public int[] tableB;
    public EncodedString textA;
    public EncodedString textB;
    // Conditional field gating.
    public boolean hasTextB;
    /**
     * Absolute position of text B, saved so writeData can seek back to it.
     */
    public long textBOffset;
    // Context reference for parsing.
    public ParseContext context;
    // Stream the record was read from.
    public RandomAccessReader stream;
    // Position of the record in the stream.
    public long offset;

    public PackedHeaderRecord(Word8Transform owner) {
        this.owner = owner;
    }

    public PackedHeaderRecord() {
        this.owner = null;
    }
    @Override
    public final void read(ParseContext context) throws IOException {
        // bitAccum buffers bits not yet consumed, lowest first, and bitPos counts how many are
        // valid.
        int bitAccum = 0;
        int bitPos = 0;
        try {
        stream = context.frames[context.depth].stream;
        offset = stream.getPosition();
        this.typeCode = stream.getUnsignedByte();
        // The type byte becomes the skip of the frame one level deeper.
        context.frames[context.depth+1].skip = this.typeCode;
        for (; bitPos < 2; bitPos += 8) {
           bitAccum |= (stream.getUnsignedByte() << bitPos);
        }
        // Takes the low 2 bits. For example, the byte 0b10110110 gives bitsA 2, flagA true, flagB
        // false, bitsB 0b011 = 3 and flagC true.
        int bAVal = bitAccum & ((0xFFFFFFFF >>> (32 - 2)));
        this.bitsA = bAVal;
        bitAccum >>= 2;
        bitPos -= 2;
        // A refill happens only when the buffer is empty. With these widths the first byte lasts
        // through flagC, so no refill or second load ever reads.
        if (bitPos == 0) {
           bitAccum = stream.getUnsignedByte();
           bitPos += 8;
        }
        this.flagA = (bitAccum & 1) != 0;
        bitAccum >>= 1;
        bitPos--;
        if (bitPos == 0) {
           bitAccum = stream.getUnsignedByte();
           bitPos += 8;
        }
        this.flagB = (bitAccum & 1) != 0;
        bitAccum >>= 1;
        bitPos--;
        for (; bitPos < 3; bitPos += 8) {
           bitAccum |= (stream.getUnsignedByte() << bitPos);
        }
        int bBVal = bitAccum & ((0xFFFFFFFF >>> (32 - 3)));
        this.bitsB = bBVal;
        bitAccum >>= 3;
        bitPos -= 3;
        if (bitPos == 0) {
           bitAccum = stream.getUnsignedByte();
           bitPos += 8;
        }
        this.flagC = (bitAccum & 1) != 0;
        bitAccum >>= 1;
        bitPos--;
        this.rawValue = stream.getShort();
        this.countA = stream.getUnsignedByte();
        this.extraCount = stream.getUnsignedByte();
        // The fixed tables hold 10 and 24 bytes, bringing the fixed part to 40 bytes.
        this.tableA = new int[10];
        for (int tableAIndex = 0; tableAIndex < this.tableA.length; tableAIndex++) {
            this.tableA[tableAIndex] = stream.getUnsignedByte();
        }
        this.tableB = new int[24];
        for (int tableBIndex = 0; tableBIndex < this.tableB.length; tableBIndex++) {
            this.tableB[tableBIndex] = stream.getUnsignedByte();
        }
        // Text length in 2-byte units is (typeCode - 39) / 2. For typeCode 59 that is 10 units, or
        // 20 bytes, making the entry 60 = typeCode + 1 bytes.
        this.textA = new EncodedString(stream, stream.getPosition(), ((this.typeCode - 39) / 2), 2, CharMaps.UNICODE_UTF16);
        if (this.extraCount != 0) {
            // Text B starts extraCount units into the text area, measured from the frame position.
            // With extraCount 3 it begins at byte 46 and holds 10 - 3 = 7 units, ending where text
            // A ends.
            textBOffset = context.frames[context.depth].position + (40 + ((this.extraCount) * 2));
            stream.setPosition(textBOffset);
            this.textB = new EncodedString(stream, stream.getPosition(), ((this.typeCode - 39) / 2) - this.extraCount, 2, CharMaps.UNICODE_UTF16);
            hasTextB = true;
        } else {
            hasTextB = false;
        }
        }
        catch (IOException e) {
            // Any read failure is rethrown with the context's description attached.
            throw new TransformException(context.toString(), e);
        }
    }
    /**
     * Write the field values back to the stream at the record's offset.
     */

    @Override
    public final void writeData() throws IOException {
        int bitAccum = 0;
        int bitPos = 0;
        // Needs read to have set stream and offset, and the stream must be a WritableStream.
        stream.setPosition(offset);
        ((WritableStream) stream).putUnsignedByte(this.typeCode);
        // Bits are packed back lowest first, as read takes them. Each flush loop emits a byte once
        // 8 bits are gathered, which first happens after flagC.
        bitAccum |= (this.bitsA << bitPos);
        bitPos += 2;
        for (; bitPos >= 8; bitPos -= 8) {
           ((WritableStream) stream).putUnsignedByte((short)(bitAccum & 0xFF));
           bitAccum >>>= 8;
        }
        bitAccum |= ((this.flagA ? 1 : 0) << bitPos);
        bitPos++;
        for (; bitPos >= 8; bitPos -= 8) {
           ((WritableStream) stream).putUnsignedByte((short)(bitAccum & 0xFF));
           bitAccum >>>= 8;
        }
        bitAccum |= ((this.flagB ? 1 : 0) << bitPos);
        bitPos++;
        for (; bitPos >= 8; bitPos -= 8) {
           ((WritableStream) stream).putUnsignedByte((short)(bitAccum & 0xFF));
           bitAccum >>>= 8;
        }
        bitAccum |= (this.bitsB << bitPos);
        bitPos += 3;
        for (; bitPos >= 8; bitPos -= 8) {
           ((WritableStream) stream).putUnsignedByte((short)(bitAccum & 0xFF));
           bitAccum >>>= 8;
        }
        bitAccum |= ((this.flagC ? 1 : 0) << bitPos);
        bitPos++;
        for (; bitPos >= 8; bitPos -= 8) {
           ((WritableStream) stream).putUnsignedByte((short)(bitAccum & 0xFF));
           bitAccum >>>= 8;
        }
        ((WritableStream) stream).putShort(this.rawValue);
        ((WritableStream) stream).putUnsignedByte(this.countA);
        ((WritableStream) stream).putUnsignedByte(this.extraCount);
        for (int tableAIndex = 0; tableAIndex < this.tableA.length; tableAIndex++) {
            ((WritableStream) stream).putUnsignedByte((short)this.tableA[tableAIndex]);
        }
        for (int tableBIndex = 0; tableBIndex < this.tableB.length; tableBIndex++) {
            ((WritableStream) stream).putUnsignedByte((short)this.tableB[tableBIndex]);
        }
        // Text A follows the 40 bytes just written in order, matching read's layout.
        this.textA.write((WritableStream) stream);
        if (hasTextB) {
            // Text B is written at its saved absolute position, over the tail of text A's area.
            stream.setPosition(textBOffset);
            this.textB.write((WritableStream) stream);
        }
    }

    @Override
    public final Object clone() {
        try {
        PackedHeaderRecord copy = (PackedHeaderRecord) super.clone();
        // The copy shares stream and strings with the original but gets its own tables and no
        // context.
        copy.context = null;
        copy.tableA = this.tableA== null ? null : this.tableA.clone();
        copy.tableB = this.tableB== null ? null : this.tableB.clone();
        return copy;
        }
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void reset(ParseContext context) throws IOException {
    }
    /**
     * Add this record to the current owner at the frame's index.
     */

    @Override
    final public void register(ParseContext context) throws IOException {
        // There is no null check here, so currentOwner must be set.
        this.context = context;
        context.currentOwner.visitPackedHeaderRecord(context.frames[context.depth].elementIndex, this);
    }
    /**
     * Remove this record from the current owner at the frame's index.
     */

    @Override
    final public void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endPackedHeaderRecord(context.frames[context.depth].elementIndex);
    }
    /**
     * Moves the parent frame's stream just past this entry.
     */

    @Override
    final public int process(ParseContext context) throws IOException {
        // With a skip of 59, the parent stream lands 60 bytes past the parent frame's position.
        context.frames[context.depth-1].stream.setPosition(context.frames[context.depth-1].position + (context.frames[context.depth].skip+1));
        return(0);
    }
}
