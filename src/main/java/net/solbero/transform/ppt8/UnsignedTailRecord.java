/*
 * Reads and writes a 14-byte record. The bytes are a packed 2-byte kind/width header, a 2-byte
 * count, a 4-byte data size, an unsigned 32-bit value and an unsigned 16-bit value. read decodes
 * these from the cursor's frame and keeps the stream and start position for writeData, which
 * overwrites them in place. attach and detach notify the cursor's handler, and process skips the
 * parent stream past the record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
    Record with a 16-bit kind/width header, a count, a data size, an
    unsigned 32-bit value and an unsigned 16-bit value.
**/
final public class UnsignedTailRecord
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
     * A long, so the full unsigned 32-bit range fits, up to 4294967295, beyond the int maximum of
     * 2147483647.
     */
    public long unsignedValue;
        /**
         * Unsigned 16-bit, 0 to 65535, held in an int.
         */
        public int tailValue;

    public UnsignedTailRecord(Ppt8Transform transform)
    {
        this.transform = transform;
    }
    public UnsignedTailRecord()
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
        long l;
        int iTmp;
        int regBitCount;

        try
        {

            stream = c.records[c.depth].stream;
            this.startPos = stream.getPosition();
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
        // dataSize becomes the next-deeper frame's length, which process uses to skip the record.
        if (!(false)) c.records[c.depth + 1].length = this.dataSize;
        l = stream.getUnsignedInt();
        this.unsignedValue = l;
        i = stream.getUnsignedShort();
        this.tailValue = i;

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

        // Needs a prior read and a WritableStream; the header is repacked into two bytes, then the
        // other fields follow in read order.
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
        ((WritableStream)this.stream).putInt(this.dataSize);
        ((WritableStream)this.stream).putUnsignedInt(this.unsignedValue);
        ((WritableStream)this.stream).putUnsignedShort(this.tailValue);

    }
    @Override
    public final Object clone()
    {
        UnsignedTailRecord r;

        try
        {
            // A shallow copy that shares stream and transform; context is cleared so the copy has
            // no cursor.
            r = (UnsignedTailRecord) super.clone();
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
        ctxt.handler.visitUnsignedTailRecord(ctxt.records[ctxt.depth].index, this);
    }

    @Override
    final public void detach(RecordCursor ctxt) throws IOException
    {

        context = ctxt;
        ctxt.handler.endUnsignedTailRecord(ctxt.records[ctxt.depth].index);
    }

    @Override
    final public int process(RecordCursor ctxt) throws IOException
    {
        // Moves the parent stream to its startOffset plus this frame's length plus 8 and always
        // returns 0. With startOffset 0 and length 6, the parent resumes at 14.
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
