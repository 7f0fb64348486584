/*
 * Reads and rewrites a record without children: the 8-byte header followed by 26 bytes of fixed
 * fields, three unsigned 32-bit values, one signed 32-bit value, two unsigned 16-bit values and
 * six unsigned bytes. read parses them in that order from the cursor's current frame and remembers
 * where the header began. writeData seeks back there and writes each field in the same order and
 * width. process never yields a child and moves the stream past the record, while attach and
 * detach report the record to the cursor's handler.
 */
package net.solbero.transform.ppt8;

public final class FixedDataAtom
implements Cloneable, net.solbero.core.DataWriter, RecordHandler
{

    public int version;

    public int instance;

    public int recordType;

    public int dataLength;

    /**
     * Unsigned 32-bit values are held in longs so values above 2^31 - 1 stay positive.
     */
    public long firstValue;

    public long secondValue;

    public long thirdValue;

    public int fourthValue;

    /**
     * Unsigned 16-bit values are held in ints and unsigned bytes in shorts, for the same reason.
     */
    public int firstShortValue;

    public int secondShortValue;

    public short firstByteValue;

    public short secondByteValue;

    public short thirdByteValue;

    public short fourthByteValue;

    public short fifthByteValue;

    public short sixthByteValue;

    /**
     * Set by attach and detach, cleared in clones.
     */
    public RecordCursor context;

    public net.solbero.core.RandomAccessReader dataStream;

    /**
     * Offset of the header; writeData seeks back to it, so read must run first.
     */
    public long startPosition;

    public FixedDataAtom(Ppt8Transform parentTransform)
    {
        this.parentTransform = parentTransform;
    }

    public FixedDataAtom()
    { this.parentTransform = null; }

    final Ppt8Transform parentTransform;

    public final void read(RecordCursor context)
    throws java.io.IOException
    {
        try
        {
            int i, integer__1, shift__6, shift__4;
            dataStream = context.records[context.depth].stream;
            startPosition = dataStream.getPosition();
            // Record header: 4-bit version, 12-bit instance, 16-bit type, 32-bit length
            shift__4 = 0;
            // Reads one byte whose low nibble is the version and high nibble the low 4 instance
            // bits; the next byte supplies instance bits 4 to 11, e.g. 0x2F 0x03 give version 15
            // and instance 50.
            for(i = 0; shift__4 < 4; shift__4 += 8)
            { i |= (((int)dataStream.getUnsignedByte()) << shift__4); }
            version = (i & 15);
            integer__1 = (i >> 4);
            shift__6 = shift__4 - 4;
            for(; shift__6 < 12; shift__6 += 8)
            { integer__1 |= (((int)dataStream.getUnsignedByte()) << shift__6); }
            instance = (integer__1 & 4095);
            i = (integer__1 >> 12);
            shift__6 = shift__6 - 12;
            recordType = (dataStream.getUnsignedShort());
            dataLength = dataStream.getInt();
            // The payload length goes to the next frame, where process uses it to find the
            // record's end.
            context.records[context.depth + 1].length = dataLength;
            // The fields follow the header directly, 26 bytes in all; process skips by dataLength,
            // so any bytes past these 26 are passed over there.
            firstValue = dataStream.getUnsignedInt();
            secondValue = dataStream.getUnsignedInt();
            thirdValue = dataStream.getUnsignedInt();
            fourthValue = dataStream.getInt();
            firstShortValue = (dataStream.getUnsignedShort());
            secondShortValue = (dataStream.getUnsignedShort());
            firstByteValue = dataStream.getUnsignedByte();
            secondByteValue = dataStream.getUnsignedByte();
            thirdByteValue = dataStream.getUnsignedByte();
            fourthByteValue = dataStream.getUnsignedByte();
            fifthByteValue = dataStream.getUnsignedByte();
            sixthByteValue = dataStream.getUnsignedByte();
        }
        catch(java.io.IOException e)
        { throw new net.solbero.core.TransformException(context.toString(), e); }
    }

    public final void writeData()
    throws java.io.IOException
    {
        int i, shift_shiftValue__0;
        // Packs version and instance as read split them: version 15 and instance 50 give 0x2F,
        // then 0x03.
        dataStream.setPosition(startPosition);
        shift_shiftValue__0 = 0;
        i = 0;
        i |= (version << shift_shiftValue__0);
        shift_shiftValue__0 += 4;
        for(; shift_shiftValue__0 >= 8; shift_shiftValue__0 -= 8)
        {
            (((net.solbero.core.WritableStream)dataStream)).putUnsignedByte((short)(i & 255));
            i >>>= 8;
        }
        i |= (instance << shift_shiftValue__0);
        shift_shiftValue__0 += 12;
        for(; shift_shiftValue__0 >= 8; shift_shiftValue__0 -= 8)
        {
            (((net.solbero.core.WritableStream)dataStream)).putUnsignedByte((short)(i & 255));
            i >>>= 8;
        }
        (((net.solbero.core.WritableStream)dataStream)).putUnsignedShort(recordType);
        (((net.solbero.core.WritableStream)dataStream)).putInt(dataLength);
        (((net.solbero.core.WritableStream)dataStream)).putUnsignedInt(firstValue);
        (((net.solbero.core.WritableStream)dataStream)).putUnsignedInt(secondValue);
        (((net.solbero.core.WritableStream)dataStream)).putUnsignedInt(thirdValue);
        (((net.solbero.core.WritableStream)dataStream)).putInt(fourthValue);
        (((net.solbero.core.WritableStream)dataStream)).putUnsignedShort(firstShortValue);
        (((net.solbero.core.WritableStream)dataStream)).putUnsignedShort(secondShortValue);
        (((net.solbero.core.WritableStream)dataStream)).putUnsignedByte(firstByteValue);
        (((net.solbero.core.WritableStream)dataStream)).putUnsignedByte(secondByteValue);
        (((net.solbero.core.WritableStream)dataStream)).putUnsignedByte(thirdByteValue);
        (((net.solbero.core.WritableStream)dataStream)).putUnsignedByte(fourthByteValue);
        (((net.solbero.core.WritableStream)dataStream)).putUnsignedByte(fifthByteValue);
        (((net.solbero.core.WritableStream)dataStream)).putUnsignedByte(sixthByteValue);
    }

    public final Object clone()
    {
        try
        {
            FixedDataAtom copy = (FixedDataAtom)super.clone();
            // The copy drops the cursor reference; attach or detach sets it again.
            copy.context = null;
            return copy;
        }
        catch(CloneNotSupportedException e)
        { throw new Error("Can't happen???"); }
    }

    public void postRead(RecordCursor context)
    throws java.io.IOException
    {
    }

    public final void attach(RecordCursor context)
    throws java.io.IOException
    {
        this.context = context;
        // Reports this record to the cursor's handler under the frame's index.
        context.handler.visitFixedDataAtom(context.records[context.depth].index, this);
    }

    public final void detach(RecordCursor context)
    throws java.io.IOException
    {
        this.context = context;
        context.handler.endFixedDataAtom(context.records[context.depth].index);
    }

    /**
     * Called with the cursor one frame deeper, so records[depth - 1] is this record's frame and
     * records[depth].length holds the dataLength read stored.
     */
    public final int process(RecordCursor context)
    throws java.io.IOException
    {
        // Skip past this record (8-byte header plus payload) in the parent
        context.records[context.depth - 1].stream.setPosition(context.records[context.depth - 1].startOffset + (context.records[context.depth].length + 8));
        // 0 tells the cursor this record has no children; the seek above lands at start + 8 +
        // dataLength, e.g. 200 + 8 + 26 = 234.
        return 0;
    }

}
