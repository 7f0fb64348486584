/*
 * Reads and writes a 24-byte record. The bytes are a packed 2-byte kind/width header, a 2-byte
 * count, a 4-byte data size and four signed 32-bit values, extraA to extraD. read takes the fields
 * from the cursor's current frame and keeps that frame's stream and the start position. writeData
 * seeks back there and writes the same layout, so it needs a prior read. attach and detach notify
 * the cursor's handler, and process skips the parent stream past the record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
    Record with a 16-bit kind/width header, a count, a data size and four
    further 32-bit values that are read and written back unchanged.
**/
final public class FixedHeaderRecord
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
        /** offset:64 width:32 **/
        public int extraA;
        /** offset:96 width:32  **/
        public int extraB;
        /** offset:128 width:32  **/
        public int extraC;
        /** offset:160 width:32  **/
        public int extraD;

    public FixedHeaderRecord(Ppt8Transform transform)
    {
        this.transform = transform;
    }
    public FixedHeaderRecord()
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
        // The first byte gives kind in its low four bits, and its high four bits plus the second
        // byte shifted by 4 give width. No bits are left over, so every later field starts on a
        // byte boundary. For bytes 0x13 0xA0, kind is 3 and width is 0xA01, or 2561.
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
        // Publishes dataSize as the next-deeper frame's length; process adds 8 to a frame length
        // to skip the record.
        if (!(false)) c.records[c.depth + 1].length = this.dataSize;
        // The four extra values are read in order as plain ints, with no check on their contents.
        i = stream.getInt();
        this.extraA = i;
        i = stream.getInt();
        this.extraB = i;
        i = stream.getInt();
        this.extraC = i;
        i = stream.getInt();
        this.extraD = i;

        } catch(IOException e)
        {
            // A failed read is rethrown as a TransformException carrying the cursor's text form.
            throw new TransformException(c.toString(), e);
	    }


    }
    @Override
    public final void writeData()
        throws IOException
    {
        int bits;
        int regBitCount;

        // Relies on read having set stream and startPos, and on that stream being a
        // WritableStream; bytes are overwritten where they were read.
        this.stream.setPosition(this.startPos);
    bits = 0;
        regBitCount = 0;
        // The loop flushes exactly two bytes, low byte first, which is the inverse of read's
        // unpacking.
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
        ((WritableStream)this.stream).putInt(this.extraA);
        ((WritableStream)this.stream).putInt(this.extraB);
        ((WritableStream)this.stream).putInt(this.extraC);
        ((WritableStream)this.stream).putInt(this.extraD);

    }
    @Override
    public final Object clone()
    {
        FixedHeaderRecord r;

        try
        {
            // A shallow copy that shares stream and transform; context is cleared so the copy has
            // no cursor.
            r = (FixedHeaderRecord) super.clone();
            r.context = null;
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
        ctxt.handler.visitFixedHeaderRecord(ctxt.records[ctxt.depth].index, this);
    }

    @Override
    final public void detach(RecordCursor ctxt) throws IOException
    {

        context = ctxt;
        ctxt.handler.endFixedHeaderRecord(ctxt.records[ctxt.depth].index);
    }

    @Override
    final public int process(RecordCursor ctxt) throws IOException
    {
        // Moves the parent stream to its startOffset plus this frame's length plus 8 and always
        // returns 0. With startOffset 40 and length 16, the parent resumes at 64.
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
