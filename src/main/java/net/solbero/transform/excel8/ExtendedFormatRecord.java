/*
 * Parses and rewrites one fixed-layout record: a 4-byte header of two unsigned shorts, twelve
 * single-bit flags and a 4-bit style value packed into two bytes, three fixed fields and up to
 * three optional trailing fields. read takes these from the current frame's stream and remembers
 * where it started, so writeData can seek back and overwrite the same bytes in place after fields
 * are edited. enter and exit report the record to the cursor's handler, and handle moves the
 * enclosing stream past the whole record. clone copies the fields, drops the cursor link and
 * duplicates the color array.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ExtendedFormatRecord implements Cloneable, DataWriter, RecordHandler {
    final Excel8Transform transform;
    /**
     * First unsigned short of the header, read and written back unchanged.
     */
    public int index;
    /**
     * Second header short, the body length in bytes without the 4-byte header; it sizes the deeper
     * frame, bounds the optional trailing fields and drives the skip in handle, and writeData
     * writes it back as stored.
     */
    public int size;
    public boolean flagA;
    public boolean flagB;
    public boolean flagC;
    public boolean flagD;
    public boolean flagE;
    public boolean flagF;
    public boolean flagG;
    public boolean flagH;
    public boolean flagI;
    public boolean flagJ;
    public boolean flagK;
    public boolean flagL;
    /**
     * High nibble of the second packed byte, so read yields 0 to 15; writeData keeps only its low
     * 4 bits.
     */
    public int parentStyle;
    public int fontIndex;
    public int formatIndex;
    /**
     * Unsigned 32-bit value held in a long so values above Integer.MAX_VALUE stay non-negative.
     */
    public long borderData;
    public int extraA;
    /**
     * Each has- flag tells writeData whether its trailing field exists; read decides them in order
     * and an absent field does not advance the stream, so hasExtraB implies hasExtraA and
     * hasColorIndexes implies both.
     */
    public boolean hasExtraA;
    public int extraB;
    public boolean hasExtraB;
    /**
     * Allocated with four slots by read only when the record has room for it; when absent, read
     * does not clear it.
     */
    public int[] colorIndexes;
    public boolean hasColorIndexes;
    /**
     * Cursor from the latest enter or exit call; clone sets it to null on the copy.
     */
    public RecordCursor cursor;
    /**
     * writeData casts this stream to WritableStream, so writing back throws ClassCastException
     * unless the reader is also writable.
     */
    public RandomAccessReader stream;
    /**
     * Offset where read began, before the header; writeData seeks back here to overwrite the
     * record in place.
     */
    public long streamPosition;

    public ExtendedFormatRecord(Excel8Transform tf) {
        this.transform = tf;
    }

    public ExtendedFormatRecord() {
        this.transform = null;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        // A bit reader: firstByte holds unread bits and bitsRem how many remain; since bitsRem
        // starts at 0 the first flag always pulls a byte.
        short firstByte = 0;
        int bitsRem = 0;
        try {
            this.stream = cursor.frames[cursor.depth].stream;
            this.streamPosition = this.stream.getPosition();
            this.index = this.stream.getUnsignedShort();
            this.size = this.stream.getUnsignedShort();
            // The body length is stored in the frame one level deeper than the one read here,
            // which is the frame whose length handle uses.
            cursor.frames[cursor.depth + 1].length = this.size;
            // Flags are packed least significant bit first
            if (bitsRem == 0) {
                firstByte = this.stream.getUnsignedByte();
                bitsRem = 0 + 8;
            }
            boolean bitA = (firstByte & 1) != 0;
            this.flagA = bitA;
            int shifted1 = firstByte >> 1;
            int bitsRem2 = bitsRem - 1;
            if (bitsRem2 == 0) {
                shifted1 = this.stream.getUnsignedByte();
                bitsRem2 += 8;
            }
            boolean bitB = (shifted1 & 1) != 0;
            this.flagB = bitB;
            int shifted2 = shifted1 >> 1;
            int bitsRem3 = bitsRem2 - 1;
            if (bitsRem3 == 0) {
                shifted2 = this.stream.getUnsignedByte();
                bitsRem3 += 8;
            }
            boolean bitC = (shifted2 & 1) != 0;
            this.flagC = bitC;
            int shifted3 = shifted2 >> 1;
            int bitsRem4 = bitsRem3 - 1;
            if (bitsRem4 == 0) {
                shifted3 = this.stream.getUnsignedByte();
                bitsRem4 += 8;
            }
            boolean bitD = (shifted3 & 1) != 0;
            this.flagD = bitD;
            int shifted4 = shifted3 >> 1;
            int bitsRem5 = bitsRem4 - 1;
            if (bitsRem5 == 0) {
                shifted4 = this.stream.getUnsignedByte();
                bitsRem5 += 8;
            }
            boolean bitE = (shifted4 & 1) != 0;
            this.flagE = bitE;
            int shifted5 = shifted4 >> 1;
            int bitsRem6 = bitsRem5 - 1;
            if (bitsRem6 == 0) {
                shifted5 = this.stream.getUnsignedByte();
                bitsRem6 += 8;
            }
            boolean bitF = (shifted5 & 1) != 0;
            this.flagF = bitF;
            int shifted6 = shifted5 >> 1;
            int bitsRem7 = bitsRem6 - 1;
            if (bitsRem7 == 0) {
                shifted6 = this.stream.getUnsignedByte();
                bitsRem7 += 8;
            }
            boolean bitG = (shifted6 & 1) != 0;
            this.flagG = bitG;
            int shifted7 = shifted6 >> 1;
            int bitsRem8 = bitsRem7 - 1;
            if (bitsRem8 == 0) {
                shifted7 = this.stream.getUnsignedByte();
                bitsRem8 += 8;
            }
            boolean bitH = (shifted7 & 1) != 0;
            this.flagH = bitH;
            int shifted8 = shifted7 >> 1;
            int bitsRem9 = bitsRem8 - 1;
            if (bitsRem9 == 0) {
                shifted8 = this.stream.getUnsignedByte();
                bitsRem9 += 8;
            }
            boolean bitI = (shifted8 & 1) != 0;
            this.flagI = bitI;
            int shifted9 = shifted8 >> 1;
            int bitsRem10 = bitsRem9 - 1;
            if (bitsRem10 == 0) {
                shifted9 = this.stream.getUnsignedByte();
                bitsRem10 += 8;
            }
            boolean bitJ = (shifted9 & 1) != 0;
            this.flagJ = bitJ;
            int shifted10 = shifted9 >> 1;
            int bitsRem11 = bitsRem10 - 1;
            if (bitsRem11 == 0) {
                shifted10 = this.stream.getUnsignedByte();
                bitsRem11 += 8;
            }
            boolean bitK = (shifted10 & 1) != 0;
            this.flagK = bitK;
            int shifted11 = shifted10 >> 1;
            int bitsRem12 = bitsRem11 - 1;
            if (bitsRem12 == 0) {
                shifted11 = this.stream.getUnsignedByte();
                bitsRem12 += 8;
            }
            boolean bitL = (shifted11 & 1) != 0;
            this.flagL = bitL;
            int bits = shifted11 >> 1;
            int bitCount = bitsRem12 - 1;
            while (bitCount < 4) {
                bits |= this.stream.getUnsignedByte() << bitCount;
                bitCount += 8;
            }
            int styleBits = bits & 15;
            this.parentStyle = styleBits;
            int rest = bits >> 4;
            int bitsRem14 = bitCount - 4;
            // These fields are byte-aligned and follow the two flag bytes directly; after
            // borderData 14 bytes are consumed, 4 of header and 10 of body.
            this.fontIndex = this.stream.getUnsignedShort();
            this.formatIndex = this.stream.getUnsignedShort();
            this.borderData = this.stream.getUnsignedInt();
            // Trailing fields are present only while the record has bytes left
            if (cursor.frames[cursor.depth].stream.getPosition() - cursor.frames[cursor.depth].position < this.size + 4) {
                this.extraA = this.stream.getUnsignedShort();
                this.hasExtraA = true;
            } else {
                this.hasExtraA = false;
            }
            // Each check reruns after the previous read, so once one field is absent the position
            // is unchanged and every later check fails too.
            if (cursor.frames[cursor.depth].stream.getPosition() - cursor.frames[cursor.depth].position < this.size + 4) {
                this.extraB = this.stream.getUnsignedShort();
                this.hasExtraB = true;
            } else {
                this.hasExtraB = false;
            }
            // Example, with the frame position at the record header: size 10 gives 14 < 14 false
            // and no trailing fields; size 12 reads extraA only; size 14 both shorts; size 18 all
            // three, ending 22 bytes in.
            if (cursor.frames[cursor.depth].stream.getPosition() - cursor.frames[cursor.depth].position < this.size + 4) {
                this.colorIndexes = new int[4];
                for (int slot = 0; slot < this.colorIndexes.length; slot++) {
                    this.colorIndexes[slot] = this.stream.getUnsignedByte();
                }
                this.hasColorIndexes = true;
            } else {
                this.hasColorIndexes = false;
            }
        } catch (IOException e) {
            // Read failures are rethrown as TransformException carrying the cursor's description.
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // A bit writer mirroring read: packed gathers bits from position regBits upward and each
        // loop flushes its low byte once 8 or more bits wait.
        int packed = 0;
        int regBits = 0;
        // Starts where read started, so header and fields land over the original bytes.
        this.stream.setPosition(this.streamPosition);
        ((WritableStream) this.stream).putUnsignedShort(this.index);
        ((WritableStream) this.stream).putUnsignedShort(this.size);
        int regBits2 = regBits + 1;
        // flagA goes to bit 0; after flagH the count reaches 8 and the first byte is written.
        int packed2 = packed | ((this.flagA ? 1 : 0) << regBits);
        while (regBits2 >= 8) {
            ((WritableStream) this.stream).putUnsignedByte((short) (packed2 & 255));
            packed2 >>>= 8;
            regBits2 -= 8;
        }
        int regBits3 = regBits2 + 1;
        int packed3 = packed2 | ((this.flagB ? 1 : 0) << regBits2);
        while (regBits3 >= 8) {
            ((WritableStream) this.stream).putUnsignedByte((short) (packed3 & 255));
            packed3 >>>= 8;
            regBits3 -= 8;
        }
        int regBits4 = regBits3 + 1;
        int packed4 = packed3 | ((this.flagC ? 1 : 0) << regBits3);
        while (regBits4 >= 8) {
            ((WritableStream) this.stream).putUnsignedByte((short) (packed4 & 255));
            packed4 >>>= 8;
            regBits4 -= 8;
        }
        int regBits5 = regBits4 + 1;
        int packed5 = packed4 | ((this.flagD ? 1 : 0) << regBits4);
        while (regBits5 >= 8) {
            ((WritableStream) this.stream).putUnsignedByte((short) (packed5 & 255));
            packed5 >>>= 8;
            regBits5 -= 8;
        }
        int regBits6 = regBits5 + 1;
        int packed6 = packed5 | ((this.flagE ? 1 : 0) << regBits5);
        while (regBits6 >= 8) {
            ((WritableStream) this.stream).putUnsignedByte((short) (packed6 & 255));
            packed6 >>>= 8;
            regBits6 -= 8;
        }
        int regBits7 = regBits6 + 1;
        int packed7 = packed6 | ((this.flagF ? 1 : 0) << regBits6);
        while (regBits7 >= 8) {
            ((WritableStream) this.stream).putUnsignedByte((short) (packed7 & 255));
            packed7 >>>= 8;
            regBits7 -= 8;
        }
        int regBits8 = regBits7 + 1;
        int packed8 = packed7 | ((this.flagG ? 1 : 0) << regBits7);
        while (regBits8 >= 8) {
            ((WritableStream) this.stream).putUnsignedByte((short) (packed8 & 255));
            packed8 >>>= 8;
            regBits8 -= 8;
        }
        int regBits9 = regBits8 + 1;
        int packed9 = packed8 | ((this.flagH ? 1 : 0) << regBits8);
        while (regBits9 >= 8) {
            ((WritableStream) this.stream).putUnsignedByte((short) (packed9 & 255));
            packed9 >>>= 8;
            regBits9 -= 8;
        }
        int regBits10 = regBits9 + 1;
        int packed10 = packed9 | ((this.flagI ? 1 : 0) << regBits9);
        while (regBits10 >= 8) {
            ((WritableStream) this.stream).putUnsignedByte((short) (packed10 & 255));
            packed10 >>>= 8;
            regBits10 -= 8;
        }
        int regBits11 = regBits10 + 1;
        int packed11 = packed10 | ((this.flagJ ? 1 : 0) << regBits10);
        while (regBits11 >= 8) {
            ((WritableStream) this.stream).putUnsignedByte((short) (packed11 & 255));
            packed11 >>>= 8;
            regBits11 -= 8;
        }
        int regBits12 = regBits11 + 1;
        int packed12 = packed11 | ((this.flagK ? 1 : 0) << regBits11);
        while (regBits12 >= 8) {
            ((WritableStream) this.stream).putUnsignedByte((short) (packed12 & 255));
            packed12 >>>= 8;
            regBits12 -= 8;
        }
        int regBits13 = regBits12 + 1;
        int packed13 = packed12 | ((this.flagL ? 1 : 0) << regBits12);
        while (regBits13 >= 8) {
            ((WritableStream) this.stream).putUnsignedByte((short) (packed13 & 255));
            packed13 >>>= 8;
            regBits13 -= 8;
        }
        int regBits14 = regBits13 + 4;
        int packed14 = packed13 | (this.parentStyle << regBits13);
        while (regBits14 >= 8) {
            ((WritableStream) this.stream).putUnsignedByte((short) (packed14 & 255));
            packed14 >>>= 8;
            regBits14 -= 8;
        }
        ((WritableStream) this.stream).putUnsignedShort(this.fontIndex);
        ((WritableStream) this.stream).putUnsignedShort(this.formatIndex);
        ((WritableStream) this.stream).putUnsignedInt(this.borderData);
        // Trailing fields are emitted only when their has- flag is set, in the same order read
        // found them.
        if (this.hasExtraA) {
            ((WritableStream) this.stream).putUnsignedShort(this.extraA);
        }
        if (this.hasExtraB) {
            ((WritableStream) this.stream).putUnsignedShort(this.extraB);
        }
        if (this.hasColorIndexes) {
            for (int slot = 0; slot < this.colorIndexes.length; slot++) {
                ((WritableStream) this.stream).putUnsignedByte((short) this.colorIndexes[slot]);
            }
        }
    }

    @Override
    public final Object clone() {
        try {
            // super.clone copies every field shallowly, so stream and transform are shared with
            // the original.
            ExtendedFormatRecord copy = (ExtendedFormatRecord) super.clone();
            copy.cursor = null;
            // The color array is duplicated only when flagged present; otherwise the copy shares
            // whatever array reference the original holds.
            if (this.hasColorIndexes) {
                copy.colorIndexes = this.colorIndexes == null ? null : this.colorIndexes.clone();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            // Unreachable in practice because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(RecordCursor cursor) throws IOException {
    }

    @Override
    public final void enter(RecordCursor cursor) throws IOException {
        // Passes the current frame's count and this record to the cursor's handler; exit reports
        // the end with the same count.
        this.cursor = cursor;
        cursor.handler.handle(cursor.frames[cursor.depth].count, this);
    }

    @Override
    public final void exit(RecordCursor cursor) throws IOException {
        this.cursor = cursor;
        cursor.handler.endExtendedFormatRecord(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor) throws IOException {
        // Moves the parent stream to its frame position plus this frame's length plus the 4-byte
        // header; for a length of 20 that is 24 bytes past the parent position.
        cursor.frames[cursor.depth - 1].stream.setPosition(cursor.frames[cursor.depth - 1].position + cursor.frames[cursor.depth].length + 4);
        return 0;
    }
}
