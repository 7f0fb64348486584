/*
 * Reads a record in this order: three unsigned 16-bit fields, a two-byte bit-field group, three
 * more 16-bit fields, four style bytes, a length byte, and a text run decoded with code page 1252.
 * It writes the same layout back at the original offset. read keeps the stream and start position
 * and gives the length field to the next-deeper cursor frame. writeData seeks back there and packs
 * the fields in the same order and bit positions, so the two methods must change together. enter
 * and exit report the record and the frame count to the cursor's handler, and handle only moves
 * the parent stream past the record.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class FlagsRecord
    implements Cloneable, DataWriter, RecordHandler
{

    final Excel8Transform transform;

    public int index;
    public int length;
    public int count;
    public boolean flagA;
    public boolean flagB;
    public boolean flagC;
    public boolean flagD;
    public boolean flagE;
    public boolean flagF;
    public int bitsLow;
    public int byteValue;
    public int weight;
    public int sizeA;
    public int sizeB;
    public short styleA;
    public short styleB;
    public short styleC;
    public short styleD;
    public short textLength;
    public EncodedString text;
    public RecordCursor context;
    public RandomAccessReader stream;
    public long startPosition;

    public FlagsRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    public FlagsRecord() {
        transform = null;
    }

    @Override
    public final void read(RecordCursor cursor)
        throws IOException
    {
        try {
            // bwCount is the number of unread bits held in bwBits. Because it starts at 0, the
            // first check always loads a byte.
            int bwCount = 0;
            short bwBits = 0;
            stream = cursor.frames[cursor.depth].stream;
            startPosition = stream.getPosition();
            index = stream.getUnsignedShort();
            length = stream.getUnsignedShort();
            cursor.frames[cursor.depth + 1].length = length;
            count = stream.getUnsignedShort();
            // bit fields are packed least significant bit first
            if (bwCount == 0) {
                bwBits = stream.getUnsignedByte();
                bwCount += 8;
            }
            // The six flags take bits 0 to 5 of the first bit-field byte. For a byte of 0xC5,
            // flagA and flagC are true and flagB, flagD, flagE and flagF are false.
            flagA = (bwBits & 0x01) != 0;
            bwBits = (short) (bwBits >> 1);
            bwCount--;
            if (bwCount == 0) {
                bwBits = stream.getUnsignedByte();
                bwCount += 8;
            }
            flagB = (bwBits & 0x01) != 0;
            bwBits = (short) (bwBits >> 1);
            bwCount--;
            if (bwCount == 0) {
                bwBits = stream.getUnsignedByte();
                bwCount += 8;
            }
            flagC = (bwBits & 0x01) != 0;
            bwBits = (short) (bwBits >> 1);
            bwCount--;
            if (bwCount == 0) {
                bwBits = stream.getUnsignedByte();
                bwCount += 8;
            }
            flagD = (bwBits & 0x01) != 0;
            bwBits = (short) (bwBits >> 1);
            bwCount--;
            if (bwCount == 0) {
                bwBits = stream.getUnsignedByte();
                bwCount += 8;
            }
            flagE = (bwBits & 0x01) != 0;
            bwBits = (short) (bwBits >> 1);
            bwCount--;
            if (bwCount == 0) {
                bwBits = stream.getUnsignedByte();
                bwCount += 8;
            }
            flagF = (bwBits & 0x01) != 0;
            bwBits = (short) (bwBits >> 1);
            bwCount--;
            // After six flags, two bits remain, so this loop reads nothing and bitsLow takes bits
            // 6 and 7; for 0xC5 that gives 3.
            while (bwCount < 2) {
                bwBits |= stream.getUnsignedByte() << bwCount;
                bwCount += 8;
            }
            bitsLow = bwBits & 3;
            bwBits = (short) (bwBits >> 2);
            bwCount -= 2;
            // With no bits left, the loop loads the second bit-field byte whole, so byteValue is
            // exactly that byte.
            while (bwCount < 8) {
                bwBits |= stream.getUnsignedByte() << bwCount;
                bwCount += 8;
            }
            byteValue = bwBits & 0xFF;
            bwBits = (short) (bwBits >> 8);
            bwCount -= 8;
            // The bit-field group is always exactly two bytes, so these fields start six bytes
            // after startPosition plus two.
            weight = stream.getUnsignedShort();
            sizeA = stream.getUnsignedShort();
            sizeB = stream.getUnsignedShort();
            styleA = stream.getUnsignedByte();
            styleB = stream.getUnsignedByte();
            styleC = stream.getUnsignedByte();
            styleD = stream.getUnsignedByte();
            textLength = stream.getUnsignedByte();
            // The text is built over the same stream from the current position, with textLength as
            // its length and the 1252 code page. writeData relies on text.write to emit it right
            // after the length byte.
            text = new EncodedString(stream, stream.getPosition(), textLength, 1, CharMaps.CODEPAGE_1252);
        } catch (IOException ex) {
            throw new TransformException(cursor.toString(), ex);
        }
    }

    @Override
    public void finish(RecordCursor cursor)
        throws IOException
    {
    }

    @Override
    public final void writeData()
        throws IOException
    {
        // bwData collects bits from bit 0 upward, and each loop flushes every whole byte gathered
        // so far, mirroring the order read takes them in.
        int bwCount = 0;
        int bwData = 0;
        stream.setPosition(startPosition);
        ((WritableStream) stream).putUnsignedShort(index);
        ((WritableStream) stream).putUnsignedShort(length);
        ((WritableStream) stream).putUnsignedShort(count);
        bwData |= (flagA ? 1 : 0) << bwCount++;
        while (bwCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bwData & 0xFF));
            bwData >>>= 8;
            bwCount -= 8;
        }
        bwData |= (flagB ? 1 : 0) << bwCount++;
        while (bwCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bwData & 0xFF));
            bwData >>>= 8;
            bwCount -= 8;
        }
        bwData |= (flagC ? 1 : 0) << bwCount++;
        while (bwCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bwData & 0xFF));
            bwData >>>= 8;
            bwCount -= 8;
        }
        bwData |= (flagD ? 1 : 0) << bwCount++;
        while (bwCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bwData & 0xFF));
            bwData >>>= 8;
            bwCount -= 8;
        }
        bwData |= (flagE ? 1 : 0) << bwCount++;
        while (bwCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bwData & 0xFF));
            bwData >>>= 8;
            bwCount -= 8;
        }
        // After six flags bwCount is 6. The two bitsLow bits then make 8, which flushes the first
        // byte, and byteValue fills and flushes the second.
        bwData |= (flagF ? 1 : 0) << bwCount++;
        while (bwCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bwData & 0xFF));
            bwData >>>= 8;
            bwCount -= 8;
        }
        // Nothing here masks the inputs, so bitsLow must stay within 0..3 and byteValue within
        // 0..255, or their high bits land in the following byte.
        bwData |= bitsLow << bwCount;
        bwCount += 2;
        while (bwCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bwData & 0xFF));
            bwData >>>= 8;
            bwCount -= 8;
        }
        bwData |= byteValue << bwCount;
        bwCount += 8;
        while (bwCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bwData & 0xFF));
            bwData >>>= 8;
            bwCount -= 8;
        }
        ((WritableStream) stream).putUnsignedShort(weight);
        ((WritableStream) stream).putUnsignedShort(sizeA);
        ((WritableStream) stream).putUnsignedShort(sizeB);
        ((WritableStream) stream).putUnsignedByte(styleA);
        ((WritableStream) stream).putUnsignedByte(styleB);
        ((WritableStream) stream).putUnsignedByte(styleC);
        ((WritableStream) stream).putUnsignedByte(styleD);
        ((WritableStream) stream).putUnsignedByte(textLength);
        text.write((WritableStream) stream);
    }

    @Override
    public final Object clone() {
        try {
            FlagsRecord newObj = (FlagsRecord) super.clone();
            // Object.clone copies references, so text and stream are shared with the original;
            // only the cursor link is cleared.
            newObj.context = null;
            return newObj;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void enter(RecordCursor context)
        throws IOException
    {
        this.context = context;
        context.handler.handle(context.frames[context.depth].count, this);
    }

    @Override
    public final void exit(RecordCursor context)
        throws IOException
    {
        this.context = context;
        context.handler.endFlagsRecord(context.frames[context.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor)
        throws IOException
    {
        int returnCode = 0;
        // Moves the parent stream to the parent frame position plus length plus 4, ending the
        // record wherever read stopped. For example, position 40 and length 25 give 69.
        cursor.frames[cursor.depth - 1].stream.setPosition(cursor.frames[cursor.depth - 1].position + (cursor.frames[cursor.depth].length + 4));
        return returnCode;
    }
}
