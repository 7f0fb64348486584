/*
 * Handles a record whose payload is not parsed. read decodes the 8-byte header, keeps the payload
 * as a StreamRange over the same stream and moves the stream past it. writeData seeks back to the
 * header start and rewrites only the header, leaving the payload bytes in place. process yields no
 * children and moves to the record's end; attach and detach report the record to the cursor's
 * handler.
 */
package net.solbero.transform.ppt8;

public final class RawAtom
implements Cloneable, net.solbero.core.DataWriter, RecordHandler
{

    public int version;

    public int instance;

    public int recordType;

    public int dataLength;

    /**
     * Payload view built by read: starts right after the header and spans dataLength bytes.
     */
    public net.solbero.core.StreamRange dataStream;

    /**
     * Set by attach and detach, cleared in clones.
     */
    public RecordCursor parentCursor;

    public net.solbero.core.RandomAccessReader stream;

    /**
     * Offset of the header in stream; writeData seeks back to it, so read must run first.
     */
    public long startPosition;

    public RawAtom(Ppt8Transform parentTransform)
    {
        this.parentTransform = parentTransform;
    }

    public RawAtom()
    { this.parentTransform = null; }

    final Ppt8Transform parentTransform;

    public final void read(RecordCursor context)
    throws java.io.IOException
    {
        try
        {
            int i, integer__1, shift__6, shift__4;
            stream = context.records[context.depth].stream;
            startPosition = stream.getPosition();
            // Record header: 4-bit version, 12-bit instance, 16-bit type, 32-bit length
            shift__4 = 0;
            // One byte gives the version (low nibble) and instance bits 0 to 3; the next gives
            // bits 4 to 11, e.g. 0x2F 0x03 give version 15 and instance 50.
            for(i = 0; shift__4 < 4; shift__4 += 8)
            { i |= (((int)stream.getUnsignedByte()) << shift__4); }
            version = (i & 15);
            integer__1 = (i >> 4);
            shift__6 = shift__4 - 4;
            for(; shift__6 < 12; shift__6 += 8)
            { integer__1 |= (((int)stream.getUnsignedByte()) << shift__6); }
            instance = (integer__1 & 4095);
            i = (integer__1 >> 12);
            shift__6 = shift__6 - 12;
            recordType = (stream.getUnsignedShort());
            dataLength = stream.getInt();
            // The payload length goes to the next frame for the skip in process.
            context.records[context.depth + 1].length = dataLength;
            // The payload is kept as a range over the stream and skipped
            dataStream = new net.solbero.core.StreamRange(stream, stream.getPosition(), dataLength);
            // Range and skip both use dataLength, so the range covers exactly the bytes passed
            // over.
            stream.skip(dataLength);
        }
        catch(java.io.IOException e)
        { throw new net.solbero.core.TransformException(context.toString(), e); }
    }

    public final void writeData()
    throws java.io.IOException
    {
        int i, shift_shiftValue__0;
        // Only the header is rewritten; the payload is not written by this method.
        stream.setPosition(startPosition);
        shift_shiftValue__0 = 0;
        i = 0;
        i |= (version << shift_shiftValue__0);
        shift_shiftValue__0 += 4;
        for(; shift_shiftValue__0 >= 8; shift_shiftValue__0 -= 8)
        {
            (((net.solbero.core.WritableStream)stream)).putUnsignedByte((short)(i & 255));
            i >>>= 8;
        }
        i |= (instance << shift_shiftValue__0);
        shift_shiftValue__0 += 12;
        for(; shift_shiftValue__0 >= 8; shift_shiftValue__0 -= 8)
        {
            (((net.solbero.core.WritableStream)stream)).putUnsignedByte((short)(i & 255));
            i >>>= 8;
        }
        (((net.solbero.core.WritableStream)stream)).putUnsignedShort(recordType);
        (((net.solbero.core.WritableStream)stream)).putInt(dataLength);
    }

    public final Object clone()
    {
        try
        {
            RawAtom copy = (RawAtom)super.clone();
            // The shallow copy shares the payload range and stream with the original.
            copy.parentCursor = null;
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
        parentCursor = context;
        context.handler.visitRawAtom(context.records[context.depth].index, this);
    }

    public final void detach(RecordCursor context)
    throws java.io.IOException
    {
        parentCursor = context;
        context.handler.endRawAtom(context.records[context.depth].index);
    }

    public final int process(RecordCursor context)
    throws java.io.IOException
    {
        // Skip past this record (8-byte header plus payload) in the parent
        context.records[context.depth - 1].stream.setPosition(context.records[context.depth - 1].startOffset + (context.records[context.depth].length + 8));
        // 0 tells the cursor there are no children; the seek above lands at start + 8 +
        // dataLength.
        return 0;
    }

}
