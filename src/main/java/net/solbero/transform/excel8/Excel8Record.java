/*
 * Parses and rewrites one fixed-layout 68-byte binary record: two 16-bit counts, 16 single bytes,
 * four 32-bit unsigned values, 32 bits of packed flags and small bit fields, 8 more bytes, two
 * doubles and two 16-bit values. read takes every field from the stream of the cursor's current
 * frame, keeps that stream and the start offset, and passes dataCount on as the length of the
 * frame one level deeper. writeData later seeks back to that offset and writes the fields in the
 * same order and bit packing, so read must run first, on a stream that is also a WritableStream.
 * The cursor drives enter, handle and exit: enter and exit report the record to the cursor's
 * handler, and handle moves the parent frame's stream past the record.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class Excel8Record implements Cloneable, DataWriter, RecordHandler
{

    /**
     * Null when the no-argument constructor is used; nothing in this class reads it, and clone
     * shares it with the copy.
     */
    final Excel8Transform transform;

    /* STRUCTURE OF RECORD */

    public int optionsCount; // 2 unsigned bytes
    /**
     * Read before the bit fields and written back unchanged; read also stores it as the length of
     * the next deeper frame, which handle later uses to skip ahead.
     */
    public int dataCount; // 2 unsigned bytes
    public int[] classId; // list of 16 unsigned bytes (one per element, not one per character)
    /**
     * The 32-bit values are held in long because an unsigned value up to 4294967295 does not fit
     * in an int.
     */
    public long positionX; // 4 unsigned bytes
    public long positionY; // 4 unsigned bytes
    public long extentX; // 4 unsigned bytes
    public long extentY; // 4 unsigned bytes
    public boolean flag1; // 1 bit
    public boolean flag2; // 1 bit
    public boolean flag3; // 1 bit
    public boolean flag4; // 1 bit
    public boolean flag5; // 1 bit
    public boolean flag6; // 1 bit
    public boolean flag7; // 1 bit
    public boolean flag8; // 1 bit
    public boolean flag9; // 1 bit
    public boolean flag10; // 1 bit
    public boolean flag11; // 1 bit
    public boolean flag12; // 1 bit
    public boolean flag13; // 1 bit
    public boolean flag14; // 1 bit
    public boolean flag15; // 1 bit
    public int bitsC; // 2 bits
    public boolean flag16; // 1 bit
    public boolean flag17; // 1 bit
    public int bitsD; // 2 bits
    public boolean flag18; // 1 bit
    public int bitsE; // 2 bits
    public boolean flag19; // 1 bit
    public boolean flag20; // 1 bit
    public boolean flag21; // 1 bit
    public int bitsF; // 5 bits
    public int[] extraBytes; // list of 8 unsigned bytes (one per element, not one per character)
    public double scaleX; // DOUBLE
    public double scaleY; // DOUBLE
    public int widthUnits; // 2 unsigned bytes
    public int heightUnits; // 2 unsigned bytes




    /* SUPPORT */


    public Excel8Record(Excel8Transform transform)
    {
        this.transform = transform;
    }

    public Excel8Record()
    {
        this.transform = null;
    }

    /**
     * Fills every field in the exact order the bytes appear, consuming 68 bytes, and remembers
     * where the record began so writeData can overwrite the same bytes in place.
     */
    @Override
    public final void read(RecordCursor cursor) throws IOException
    {
        RandomAccessReader s;
        int bits, nextByte, bitCount;
        try
        {
            // The stream is also stored in the field, because writeData has no cursor and relies
            // on it.
            s = stream = cursor.frames[cursor.depth].stream;

            bits = 0; bitCount = 0;

            startPosition = s.getPosition();

            optionsCount = s.getUnsignedShort();

            dataCount = s.getUnsignedShort();
            // Sets the length of the frame one level deeper than this record's own frame; the
            // cursor must already hold a frame at depth + 1.
            cursor.frames[cursor.depth+1].length = dataCount;

            // A fresh array is allocated on every read, so a clone made earlier keeps its own
            // values.
            classId = new int[16];
            for(int i = 0; i < classId.length; i++)
            {
                classId[i] = s.getUnsignedByte();
            }

            positionX = s.getUnsignedInt();
            positionY = s.getUnsignedInt();
            extentX = s.getUnsignedInt();
            extentY = s.getUnsignedInt();

            // Bits are consumed least significant first. bits holds the unread bits of the current
            // byte, and bitCount counts how many of those bits remain.
            if(bitCount == 0) { bits = s.getUnsignedByte(); bitCount = 8; }
            // Traced through the fixed order below, flag1 to flag8 use all of the first bit byte
            // and flag9 to flag15 use bits 0 to 6 of the second.
            flag1 = (bits & 1) != 0; bits = bits >> 1;

            bitCount--; if(bitCount == 0) { bits = s.getUnsignedByte(); bitCount = 8; }
            flag2 = (bits & 1) != 0; bits = bits >> 1;

            bitCount--; if(bitCount == 0) { bits = s.getUnsignedByte(); bitCount = 8; }
            flag3 = (bits & 1) != 0; bits = bits >> 1;

            bitCount--; if(bitCount == 0) { bits = s.getUnsignedByte(); bitCount = 8; }
            flag4 = (bits & 1) != 0; bits = bits >> 1;

            bitCount--; if(bitCount == 0) { bits = s.getUnsignedByte(); bitCount = 8; }
            flag5 = (bits & 1) != 0; bits = bits >> 1;

            bitCount--; if(bitCount == 0) { bits = s.getUnsignedByte(); bitCount = 8; }
            flag6 = (bits & 1) != 0; bits = bits >> 1;

            bitCount--; if(bitCount == 0) { bits = s.getUnsignedByte(); bitCount = 8; }
            flag7 = (bits & 1) != 0; bits = bits >> 1;

            bitCount--; if(bitCount == 0) { bits = s.getUnsignedByte(); bitCount = 8; }
            flag8 = (bits & 1) != 0; bits = bits >> 1;

            bitCount--; if(bitCount == 0) { bits = s.getUnsignedByte(); bitCount = 8; }
            flag9 = (bits & 1) != 0; bits = bits >> 1;

            bitCount--; if(bitCount == 0) { bits = s.getUnsignedByte(); bitCount = 8; }
            flag10 = (bits & 1) != 0; bits = bits >> 1;

            bitCount--; if(bitCount == 0) { bits = s.getUnsignedByte(); bitCount = 8; }
            flag11 = (bits & 1) != 0; bits = bits >> 1;

            bitCount--; if(bitCount == 0) { bits = s.getUnsignedByte(); bitCount = 8; }
            flag12 = (bits & 1) != 0; bits = bits >> 1;

            bitCount--; if(bitCount == 0) { bits = s.getUnsignedByte(); bitCount = 8; }
            flag13 = (bits & 1) != 0; bits = bits >> 1;

            bitCount--; if(bitCount == 0) { bits = s.getUnsignedByte(); bitCount = 8; }
            flag14 = (bits & 1) != 0; bits = bits >> 1;

            bitCount--; if(bitCount == 0) { bits = s.getUnsignedByte(); bitCount = 8; }
            flag15 = (bits & 1) != 0; bits = bits >> 1;

            // The first pending bit is dropped by bitCount-- before a 2-bit field. If fewer than 2 bits
            // remain, the next byte is placed above the leftover bits, so a field can straddle a
            // byte boundary.
            bitCount--; while(bitCount < 2)
            {
                // At this point bitCount is 1, holding bit 7 of the second byte, so one byte is
                // merged at shift 1 and bitCount becomes 9; bitsC then spans bit 7 of the second
                // byte and bit 0 of the third.
                nextByte = s.getUnsignedByte();
                bits = bits | (nextByte << bitCount);
                bitCount = bitCount + 8;
            }
            // After a multi-bit field, bitCount counts only unread bits. That is why no bitCount-- comes
            // before the next flag's refill check.
            bitsC = bits & 3; bits = bits >> 2; bitCount = bitCount - 2;

            // bitCount is 7 here, so no refill happens and flag16 and flag17 take bits 1 and 2 of
            // the third byte.
            if(bitCount == 0) { bits = s.getUnsignedByte(); bitCount = 8; }
            flag16 = (bits & 1) != 0; bits = bits >> 1;

            bitCount--; if(bitCount == 0) { bits = s.getUnsignedByte(); bitCount = 8; }
            flag17 = (bits & 1) != 0; bits = bits >> 1;

            // bitCount drops from 6 to 5, so the loop does not run and bitsD takes bits 3 and 4 of
            // the third byte, leaving bitCount at 3.
            bitCount--; while(bitCount < 2)
            {
                nextByte = s.getUnsignedByte();
                bits = bits | (nextByte << bitCount);
                bitCount = bitCount + 8;
            }
            bitsD = bits & 3; bits = bits >> 2; bitCount = bitCount - 2;

            if(bitCount == 0) { bits = s.getUnsignedByte(); bitCount = 8; }
            flag18 = (bits & 1) != 0; bits = bits >> 1;

            // After flag18 takes bit 5, bitCount drops to 2, so again no byte is merged; bitsE
            // takes bits 6 and 7 and bitCount reaches exactly 0.
            bitCount--; while(bitCount < 2)
            {
                nextByte = s.getUnsignedByte();
                bits = bits | (nextByte << bitCount);
                bitCount = bitCount + 8;
            }
            bitsE = bits & 3; bits = bits >> 2; bitCount = bitCount - 2;

            // bitCount is 0 after bitsE, so this loads the fourth bit byte, from which flag19 to
            // flag21 take bits 0 to 2.
            if(bitCount == 0) { bits = s.getUnsignedByte(); bitCount = 8; }
            flag19 = (bits & 1) != 0; bits = bits >> 1;

            bitCount--; if(bitCount == 0) { bits = s.getUnsignedByte(); bitCount = 8; }
            flag20 = (bits & 1) != 0; bits = bits >> 1;

            bitCount--; if(bitCount == 0) { bits = s.getUnsignedByte(); bitCount = 8; }
            flag21 = (bits & 1) != 0; bits = bits >> 1;

            // In the fixed order above, bitCount goes from 6 to 5 here, so no byte is merged and
            // bitsF takes bits 3 to 7 of the fourth byte, ending the 32 bits on a byte boundary.
            bitCount--; while(bitCount < 5)
            {
                nextByte = s.getUnsignedByte();
                bits = bits | (nextByte << bitCount);
                bitCount = bitCount + 8;
            }
            // Example: with bitCount at 3 after flag21, one byte is merged at shift 3 and bitCount becomes 11.
            // Five bits are taken, and 6 leftover bits are discarded before the byte fields.
            bitsF = bits & 31; bits = bits >> 5; bitCount = bitCount - 5;

            extraBytes = new int[8];
            for(int i = 0; i < extraBytes.length; i++)
            {
                extraBytes[i] = s.getUnsignedByte();
            }

            // Each double is read as 8 bytes by the reader, so the two scale values use 16 bytes.
            scaleX = s.getDouble();
            scaleY = s.getDouble();

            widthUnits = s.getUnsignedShort();
            heightUnits = s.getUnsignedShort();
        }
        catch (IOException e)
        {
            // Any I/O failure is rethrown with the cursor's text, so the error shows where in the
            // nesting the read failed.
            throw new TransformException(cursor.toString(), e);
        }
    }

    /**
     * Rewrites the record in place from the current field values, using the same field order and
     * the same least-significant-first bit order as read.
     */
    @Override
    public final void writeData() throws IOException
    {
        // This cast fails unless the stream kept by read is also a WritableStream; stream is null
        // until read has run.
        WritableStream w = (WritableStream) stream;
        // Seeking to the saved start means the output covers exactly the 68 bytes read, leaving
        // bytes before and after untouched.
        stream.setPosition(startPosition);
        int bitCount, bits;

        bitCount = 0; bits = 0;

        w.putUnsignedShort(optionsCount);

        w.putUnsignedShort(dataCount);

        for(int i = 0; i < classId.length; i++)
        {
            // Each element is expected to be 0 to 255, as read produces; the cast to short does
            // not limit it to a byte.
            w.putUnsignedByte((short) classId[i]);
        }

        w.putUnsignedInt(positionX);

        w.putUnsignedInt(positionY);

        w.putUnsignedInt(extentX);

        w.putUnsignedInt(extentY);

        // Each value is ORed in above the bits already pending, and whenever 8 or more are pending
        // the low byte is written and shifted out. For example, after flag1 to flag8 bitCount
        // reaches 8 and the first bit byte is written.
        bits = bits | ((flag1 ? 1 : 0) << bitCount); bitCount = bitCount + 1;
        while(bitCount >= 8) { w.putUnsignedByte((short) (bits & 255)); bits = bits >>> 8; bitCount = bitCount - 8; }

        bits = bits | ((flag2 ? 1 : 0) << bitCount); bitCount = bitCount + 1;
        while(bitCount >= 8) { w.putUnsignedByte((short) (bits & 255)); bits = bits >>> 8; bitCount = bitCount - 8; }

        bits = bits | ((flag3 ? 1 : 0) << bitCount); bitCount = bitCount + 1;
        while(bitCount >= 8) { w.putUnsignedByte((short) (bits & 255)); bits = bits >>> 8; bitCount = bitCount - 8; }

        bits = bits | ((flag4 ? 1 : 0) << bitCount); bitCount = bitCount + 1;
        while(bitCount >= 8) { w.putUnsignedByte((short) (bits & 255)); bits = bits >>> 8; bitCount = bitCount - 8; }

        bits = bits | ((flag5 ? 1 : 0) << bitCount); bitCount = bitCount + 1;
        while(bitCount >= 8) { w.putUnsignedByte((short) (bits & 255)); bits = bits >>> 8; bitCount = bitCount - 8; }

        bits = bits | ((flag6 ? 1 : 0) << bitCount); bitCount = bitCount + 1;
        while(bitCount >= 8) { w.putUnsignedByte((short) (bits & 255)); bits = bits >>> 8; bitCount = bitCount - 8; }

        bits = bits | ((flag7 ? 1 : 0) << bitCount); bitCount = bitCount + 1;
        while(bitCount >= 8) { w.putUnsignedByte((short) (bits & 255)); bits = bits >>> 8; bitCount = bitCount - 8; }

        bits = bits | ((flag8 ? 1 : 0) << bitCount); bitCount = bitCount + 1;
        while(bitCount >= 8) { w.putUnsignedByte((short) (bits & 255)); bits = bits >>> 8; bitCount = bitCount - 8; }

        bits = bits | ((flag9 ? 1 : 0) << bitCount); bitCount = bitCount + 1;
        while(bitCount >= 8) { w.putUnsignedByte((short) (bits & 255)); bits = bits >>> 8; bitCount = bitCount - 8; }

        bits = bits | ((flag10 ? 1 : 0) << bitCount); bitCount = bitCount + 1;
        while(bitCount >= 8) { w.putUnsignedByte((short) (bits & 255)); bits = bits >>> 8; bitCount = bitCount - 8; }

        bits = bits | ((flag11 ? 1 : 0) << bitCount); bitCount = bitCount + 1;
        while(bitCount >= 8) { w.putUnsignedByte((short) (bits & 255)); bits = bits >>> 8; bitCount = bitCount - 8; }

        bits = bits | ((flag12 ? 1 : 0) << bitCount); bitCount = bitCount + 1;
        while(bitCount >= 8) { w.putUnsignedByte((short) (bits & 255)); bits = bits >>> 8; bitCount = bitCount - 8; }

        bits = bits | ((flag13 ? 1 : 0) << bitCount); bitCount = bitCount + 1;
        while(bitCount >= 8) { w.putUnsignedByte((short) (bits & 255)); bits = bits >>> 8; bitCount = bitCount - 8; }

        bits = bits | ((flag14 ? 1 : 0) << bitCount); bitCount = bitCount + 1;
        while(bitCount >= 8) { w.putUnsignedByte((short) (bits & 255)); bits = bits >>> 8; bitCount = bitCount - 8; }

        bits = bits | ((flag15 ? 1 : 0) << bitCount); bitCount = bitCount + 1;
        while(bitCount >= 8) { w.putUnsignedByte((short) (bits & 255)); bits = bits >>> 8; bitCount = bitCount - 8; }

        // bitsC, bitsD and bitsE must be 0 to 3 and bitsF 0 to 31, as read leaves them, because
        // the value is shifted in without a mask and any higher bits would fall into the fields
        // after it.
        bits = bits | ((bitsC) << bitCount); bitCount = bitCount + 2;
        while(bitCount >= 8) { w.putUnsignedByte((short) (bits & 255)); bits = bits >>> 8; bitCount = bitCount - 8; }

        bits = bits | ((flag16 ? 1 : 0) << bitCount); bitCount = bitCount + 1;
        while(bitCount >= 8) { w.putUnsignedByte((short) (bits & 255)); bits = bits >>> 8; bitCount = bitCount - 8; }

        bits = bits | ((flag17 ? 1 : 0) << bitCount); bitCount = bitCount + 1;
        while(bitCount >= 8) { w.putUnsignedByte((short) (bits & 255)); bits = bits >>> 8; bitCount = bitCount - 8; }

        bits = bits | ((bitsD) << bitCount); bitCount = bitCount + 2;
        while(bitCount >= 8) { w.putUnsignedByte((short) (bits & 255)); bits = bits >>> 8; bitCount = bitCount - 8; }

        bits = bits | ((flag18 ? 1 : 0) << bitCount); bitCount = bitCount + 1;
        while(bitCount >= 8) { w.putUnsignedByte((short) (bits & 255)); bits = bits >>> 8; bitCount = bitCount - 8; }

        bits = bits | ((bitsE) << bitCount); bitCount = bitCount + 2;
        while(bitCount >= 8) { w.putUnsignedByte((short) (bits & 255)); bits = bits >>> 8; bitCount = bitCount - 8; }

        bits = bits | ((flag19 ? 1 : 0) << bitCount); bitCount = bitCount + 1;
        while(bitCount >= 8) { w.putUnsignedByte((short) (bits & 255)); bits = bits >>> 8; bitCount = bitCount - 8; }

        bits = bits | ((flag20 ? 1 : 0) << bitCount); bitCount = bitCount + 1;
        while(bitCount >= 8) { w.putUnsignedByte((short) (bits & 255)); bits = bits >>> 8; bitCount = bitCount - 8; }

        bits = bits | ((flag21 ? 1 : 0) << bitCount); bitCount = bitCount + 1;
        while(bitCount >= 8) { w.putUnsignedByte((short) (bits & 255)); bits = bits >>> 8; bitCount = bitCount - 8; }

        // The 32 bits total makes bitCount return to 0 here, so no partial byte is left unflushed before
        // extraBytes.
        bits = bits | ((bitsF) << bitCount); bitCount = bitCount + 5;
        while(bitCount >= 8) { w.putUnsignedByte((short) (bits & 255)); bits = bits >>> 8; bitCount = bitCount - 8; }

        // With the bit fields flushed, the stream is back on a byte boundary, matching where read
        // began the 8-byte run.
        for(int i = 0; i < extraBytes.length; i++)
        {
            w.putUnsignedByte((short) extraBytes[i]);
        }

        w.putDouble(scaleX);

        w.putDouble(scaleY);

        w.putUnsignedShort(widthUnits);

        w.putUnsignedShort(heightUnits);

    }

    /**
     * Copies this record; the context is not shared and the arrays are copied.
     */
    @Override
    public final Object clone()
    {
        Excel8Record t = null;
        try
        {
            // Object.clone copies every field, so transform, stream and startPosition stay shared,
            // and writeData on the copy writes to the same stream position as the original.
            t = (Excel8Record) super.clone();
            t.context = null;
            t.classId = this.classId == null ? null : this.classId.clone();
            t.extraBytes = this.extraBytes == null ? null : this.extraBytes.clone();
            return t;
        }
        catch (CloneNotSupportedException e)
        {
            // The class implements Cloneable, so super.clone does not throw this exception here.
            throw new Error("Can't happen???");
        }
    }





    /* BEHAVIOR */


    @Override
    public void finish(RecordCursor c) throws IOException
    {
    }


    /**
     * Holds the cursor last passed to enter or exit; clone resets it to null.
     */
    public RecordCursor context;
    
    /**
     * Keeps the cursor and hands this record, with the current frame's count, to the cursor's
     * handler.
     */
    @Override
    public final void enter(RecordCursor c) throws IOException
    {
        context = c;
        c.handler.handle(c.frames[c.depth].count, this);
    }

    /**
     * Keeps the cursor and tells the handler that the record at the current frame's count has
     * ended.
     */
    @Override
    public final void exit(RecordCursor c) throws IOException
    {
        context = c;
        c.handler.endExcel8Record(c.frames[c.depth].count);
    }

    /**
     * Skips the parent stream past this record instead of reading it further, and always returns
     * 0.
     */
    @Override
    public final int handle(RecordCursor cursor) throws IOException
    {
        // The target is the parent frame's position plus 4 plus the current frame's length. For
        // example, a parent position of 100 and a length of 68 put the stream at 172.
        cursor.frames[cursor.depth-1].stream.setPosition(cursor.frames[cursor.depth-1].position + (4 + cursor.frames[cursor.depth].length));
        return 0;
    }


    public RandomAccessReader stream;
    /**
     * Set by read and used by writeData as the offset to seek back to before writing.
     */
    public long startPosition; // where does this record start?
}
