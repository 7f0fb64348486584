/*
 * Reads and writes one fixed-layout record of 18 bytes. The bytes are a packed 2-byte kind/width
 * header, a 2-byte count, a 4-byte data size, a 2-byte short, and two bytes that pack six flags
 * with a 10-bit value. read decodes the fields from the cursor's current frame and remembers that
 * frame's stream and the start position. writeData later seeks back to that position and
 * re-encodes the fields in place, so read must run first. attach and detach report the record to
 * the cursor's handler, and process moves the parent stream past the record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
    Record with a 16-bit kind/width header, a count, a data size, a short
    value, six single-bit flags and a 10-bit value.
**/
final public class BitFlagsRecord
    implements Cloneable, DataWriter, RecordHandler

{
        /** offset:0 width:4 numeric field **/
        public int kind;
        /** offset:4 width:12 numeric field **/
        public int width;
        /** offset:16 width:16 **/
        public int count;
        /** offset:32 width:32 also passed on as the length of the child record **/
        public int dataSize;
        /**
         * Read as a signed 16-bit value straight after dataSize, so it occupies bytes 8 and 9.
         */
        public short shortValue;
        /**
         * The six flags come from the low six bits of byte 10, flagA from bit 0 through flagF from
         * bit 5.
         */
        public boolean flagA;
        public boolean flagB;
        public boolean flagC;
        public boolean flagD;
        public boolean flagE;
        public boolean flagF;
        /**
         * Holds 0 to 1023: the top two bits of byte 10 form its lowest bits and byte 11 supplies
         * its upper eight.
         */
        public int tenBitValue;

    /**
     * The transform is kept only in a final field; the no-argument constructor leaves it null.
     */
    public BitFlagsRecord(Ppt8Transform transform)
    {
        this.transform = transform;
    }
    public BitFlagsRecord()
    {
        this.transform = null;
    }
    @Override
    public final void read(RecordCursor cursor)
        throws IOException
    {
        RecordCursor c = cursor;

        int bits;
        int i;
        boolean b;
        short s;
        int iTmp;
        int regBitCount;

        try
        {

            // Both the stream and startPos are kept for writeData, which rewinds to startPos to
            // rewrite the same bytes.
            stream = c.records[c.depth].stream;
            this.startPos = stream.getPosition();
        // bits and iTmp act as a little-endian bit buffer, with regBitCount counting its unread
        // bits; new bytes join at the top and fields are taken from the bottom. Example: header
        // bytes 0x2F 0x01 give bits 0x2F, so kind is 15 and four bits 0x2 remain; the next byte
        // shifted by 4 makes 0x12, so width is 18 and no bits remain.
        bits = 0;
         /*variable source code for: kind */
        regBitCount = 0;
        while (regBitCount < 4)
        {
            bits |= stream.getUnsignedByte() << regBitCount;
            regBitCount += 8;
        }
        i = bits & 15;
        iTmp = bits >> 4;
        regBitCount -= 4;
        this.kind = i;
         /*variable source code for: width */
        while (regBitCount < 12)
        {
            iTmp |= stream.getUnsignedByte() << regBitCount;
            regBitCount += 8;
        }
        i = iTmp & 4095;
        iTmp = iTmp >> 12;
        regBitCount -= 12;
        this.width = i;
         /*variable source code for: count */
        i = stream.getUnsignedShort();
        this.count = i;
         /*variable source code for: dataSize */
        i = stream.getInt();
        this.dataSize = i;
        // The data size is stored as the length of the next-deeper frame, and process adds 8 to a
        // frame length to skip a record.
        if (!(false)) c.records[c.depth + 1].length = this.dataSize;
        s = stream.getShort();
        this.shortValue = s;
        // After width the buffer is empty, so the first flag reads a fresh byte; the later checks
        // find bits left because six flags use only six of its eight bits.
        if (regBitCount == 0)
        {
            iTmp = stream.getUnsignedByte();
            regBitCount += 8;
        }
        b = (1 & iTmp) != 0;
        iTmp = iTmp >> 1;
        regBitCount--;
        this.flagA = b;
        if (regBitCount == 0)
        {
            iTmp = stream.getUnsignedByte();
            regBitCount += 8;
        }
        b = (1 & iTmp) != 0;
        iTmp = iTmp >> 1;
        regBitCount--;
        this.flagB = b;
        if (regBitCount == 0)
        {
            iTmp = stream.getUnsignedByte();
            regBitCount += 8;
        }
        b = (1 & iTmp) != 0;
        iTmp = iTmp >> 1;
        regBitCount--;
        this.flagC = b;
        if (regBitCount == 0)
        {
            iTmp = stream.getUnsignedByte();
            regBitCount += 8;
        }
        b = (1 & iTmp) != 0;
        iTmp = iTmp >> 1;
        regBitCount--;
        this.flagD = b;
        if (regBitCount == 0)
        {
            iTmp = stream.getUnsignedByte();
            regBitCount += 8;
        }
        b = (1 & iTmp) != 0;
        iTmp = iTmp >> 1;
        regBitCount--;
        this.flagE = b;
        if (regBitCount == 0)
        {
            iTmp = stream.getUnsignedByte();
            regBitCount += 8;
        }
        b = (1 & iTmp) != 0;
        iTmp = iTmp >> 1;
        regBitCount--;
        this.flagF = b;
         /*variable source code for: tenBitValue */
        while (regBitCount < 10)
        {
            iTmp |= stream.getUnsignedByte() << regBitCount;
            regBitCount += 8;
        }
        i = iTmp & 1023;
        iTmp = iTmp >> 10;
        regBitCount -= 10;
        this.tenBitValue = i;

        } catch(IOException e)
        {
            // Any read failure is rethrown as a TransformException whose message is the cursor's
            // text form.
            throw new TransformException(c.toString(), e);
	    }


    }
    @Override
    public final void writeData()
        throws IOException
    {
        int bits;
        int regBitCount;

        // Needs a prior read to set stream and startPos, and the stream must be a WritableStream
        // for the casts to succeed; the record is overwritten where it was read.
        this.stream.setPosition(this.startPos);
    bits = 0;
        regBitCount = 0;
        // kind fills bits 0 to 3 and width bits 4 to 15, so the loop flushes two bytes and empties
        // the buffer; kind 15 with width 18 gives 0x2F then 0x01, the inverse of read.
        bits |= this.kind << regBitCount;
        regBitCount += 4;
        bits |= this.width << regBitCount;
        regBitCount += 12;
        while (regBitCount >= 8)
        {
            ((WritableStream)this.stream).putUnsignedByte((short)(bits & 255));
            bits >>>= 8;
            regBitCount -= 8;
        }
        ((WritableStream)this.stream).putUnsignedShort(this.count);
        ((WritableStream)this.stream).putInt(this.dataSize);
        ((WritableStream)this.stream).putShort(this.shortValue);
        // Bits accumulate in bits and each full byte is flushed, so the 16 bits of flags and value
        // emit exactly two bytes.
        bits |= (this.flagA?1:0) << regBitCount;
        regBitCount++;
        while (regBitCount >= 8)
        {
            ((WritableStream)this.stream).putUnsignedByte((short)(bits & 255));
            bits >>>= 8;
            regBitCount -= 8;
        }
        bits |= (this.flagB?1:0) << regBitCount;
        regBitCount++;
        while (regBitCount >= 8)
        {
            ((WritableStream)this.stream).putUnsignedByte((short)(bits & 255));
            bits >>>= 8;
            regBitCount -= 8;
        }
        bits |= (this.flagC?1:0) << regBitCount;
        regBitCount++;
        while (regBitCount >= 8)
        {
            ((WritableStream)this.stream).putUnsignedByte((short)(bits & 255));
            bits >>>= 8;
            regBitCount -= 8;
        }
        bits |= (this.flagD?1:0) << regBitCount;
        regBitCount++;
        while (regBitCount >= 8)
        {
            ((WritableStream)this.stream).putUnsignedByte((short)(bits & 255));
            bits >>>= 8;
            regBitCount -= 8;
        }
        bits |= (this.flagE?1:0) << regBitCount;
        regBitCount++;
        while (regBitCount >= 8)
        {
            ((WritableStream)this.stream).putUnsignedByte((short)(bits & 255));
            bits >>>= 8;
            regBitCount -= 8;
        }
        bits |= (this.flagF?1:0) << regBitCount;
        regBitCount++;
        while (regBitCount >= 8)
        {
            ((WritableStream)this.stream).putUnsignedByte((short)(bits & 255));
            bits >>>= 8;
            regBitCount -= 8;
        }
        // Six flag bits are pending, so the value is shifted left by six; its low two bits
        // complete byte 10, and the loop flushes that byte and byte 11.
        bits |= this.tenBitValue << regBitCount;
        regBitCount += 10;
        while (regBitCount >= 8)
        {
            ((WritableStream)this.stream).putUnsignedByte((short)(bits & 255));
            bits >>>= 8;
            regBitCount -= 8;
        }

    }
    @Override
    public final Object clone()
    {
        BitFlagsRecord r;

        try
        {
            // Object.clone copies the fields shallowly, so the copy shares stream and transform;
            // context is cleared so the copy is not bound to a cursor.
            r = (BitFlagsRecord) super.clone();
            r.context = null;
            return r;
        } catch(CloneNotSupportedException e)
        {
            // Only reachable if Object.clone refuses, which it does not for a class implementing
            // Cloneable.
            throw new Error("Can't happen???");
        }


    }
    @Override
    public void postRead(RecordCursor ctxt) throws IOException
    {
    }
    @Override
    final public void attach(RecordCursor ctxt) throws IOException
    {

        // The cursor is kept in context before the handler is given this record and the frame's
        // index.
        context = ctxt;
        ctxt.handler.visitBitFlagsRecord(ctxt.records[ctxt.depth].index, this);
    }

    @Override
    final public void detach(RecordCursor ctxt) throws IOException
    {

        context = ctxt;
        ctxt.handler.endBitFlagsRecord(ctxt.records[ctxt.depth].index);
    }

    @Override
    final public int process(RecordCursor ctxt) throws IOException
    {
        // Sets the parent frame's stream to its startOffset plus this frame's length plus 8, where
        // 8 covers the kind/width, count and dataSize bytes, and always returns 0. With
        // startOffset 100 and length 10, the parent resumes at 118.
        int nextState;

        /* move the parent stream past this record's header and data */
        ctxt.records[ctxt.depth - 1].stream.setPosition(ctxt.records[ctxt.depth - 1].startOffset + (ctxt.records[ctxt.depth].length + 8));
        nextState = 0;
        return nextState;
    }

    final Ppt8Transform transform;

    /*variable source code for: startPos */
    public long startPos;

    /**
     * Set by read; writeData casts it to WritableStream to write.
     */
    public RandomAccessReader stream;
    public RecordCursor context;

}
