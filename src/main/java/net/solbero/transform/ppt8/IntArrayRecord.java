/*
 * Reads and writes a record made of a packed 2-byte kind/width header, a 2-byte count, a 4-byte
 * item count and that many single bytes, each held as an int from 0 to 255. read fills the fields
 * and the array from the cursor's frame and keeps that frame's stream and the start position.
 * writeData seeks back there and writes the same bytes. attach and detach notify the cursor's
 * handler, and process skips the parent stream past the record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
    Record with a 16-bit kind/width header, a count and an array of
    unsigned byte values whose size is given by the item count.
**/
final public class IntArrayRecord
    implements Cloneable, DataWriter, RecordHandler

{
        /** offset:0 width:4 numeric field **/
        public int kind;
        /** offset:4 width:12 numeric field **/
        public int width;
        /** offset:16 width:16 **/
        public int count;
        /** offset:32 width:32 count of array items **/
        public int itemCount;
    /**
     * One entry per data byte; writeData emits one byte per array entry, taking the count from the
     * array length rather than from itemCount.
     */
    public int[] values;

    public IntArrayRecord(Ppt8Transform transform)
    {
        this.transform = transform;
    }
    public IntArrayRecord()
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
        int iTmp;
        int regBitCount;

        try
        {

            stream = c.records[c.depth].stream;
            this.startPos = stream.getPosition();
        // The two header bytes are unpacked as in the other records: kind from the low four bits
        // of the first byte, and width from its high four bits plus all of the second byte.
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
         /*variable source code for: itemCount */
        i = stream.getInt();
        this.itemCount = i;
        // The item count becomes the next-deeper frame's length, so process skips 8 header bytes
        // plus one byte per item; 5 items make 13 bytes.
        if (!(false)) c.records[c.depth + 1].length = this.itemCount;
        // Counts up to and including 100000 are allowed; a larger count throws before any array is
        // allocated.
        if (this.itemCount > 100000)
            throw new TransformException("Attempted to allocate an array of " + this.itemCount + " items. The limit is " + 100000 + " items");
        this.values = new int[this.itemCount];
        for (int index = 0; index < this.values.length; index++)
        {
            i = stream.getUnsignedByte();
            this.values[index] = i;
        }

        } catch(IOException e)
        {
            throw new TransformException(c.toString(), e);
	    }


    }
    @Override
    public final void writeData()
        throws IOException
    {
        int bits;
        int regBitCount;

        // Needs read to have set stream and startPos, with a WritableStream; each value is cast to
        // short and written as one unsigned byte.
        this.stream.setPosition(this.startPos);
    bits = 0;
        regBitCount = 0;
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
        ((WritableStream)this.stream).putInt(this.itemCount);
        for (int i = 0; i < this.values.length; i++)
        {
            ((WritableStream)this.stream).putUnsignedByte((short)this.values[i]);
        }

    }
    @Override
    public final Object clone()
    {
        IntArrayRecord r;

        try
        {
            r = (IntArrayRecord) super.clone();
            r.context = null;
            // The array is copied so the clone's values can change without touching this record,
            // while stream and transform stay shared.
            r.values = this.values == null?null:this.values.clone();
            return r;
        } catch(CloneNotSupportedException e)
        {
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

        // Keeps the cursor, then hands this record and the frame index to the cursor's handler.
        context = ctxt;
        ctxt.handler.visitIntArrayRecord(ctxt.records[ctxt.depth].index, this);
    }

    @Override
    final public void detach(RecordCursor ctxt) throws IOException
    {

        context = ctxt;
        ctxt.handler.endIntArrayRecord(ctxt.records[ctxt.depth].index);
    }

    @Override
    final public int process(RecordCursor ctxt) throws IOException
    {
        // Moves the parent stream to its startOffset plus this frame's length plus 8 and always
        // returns 0.
        int nextState;

        /* move the parent stream past this record's header and data */
        ctxt.records[ctxt.depth - 1].stream.setPosition(ctxt.records[ctxt.depth - 1].startOffset + (ctxt.records[ctxt.depth].length + 8));
        nextState = 0;
        return nextState;
    }

    final Ppt8Transform transform;

    /*variable source code for: startPos */
    public long startPos;

    public RandomAccessReader stream;
    public RecordCursor context;

}
