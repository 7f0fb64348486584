/*
 * Reads and rewrites the 8-byte header of a record that can hold nested records, and drives the
 * walk over those nested records for a RecordCursor. read parses the header and passes the version
 * and payload length down to the cursor's next frame. process later uses them, called once the
 * cursor is one level deeper, to hand out one child per call until the payload is used up, then
 * seeks past the record. attach and detach forward visit and end events to the cursor's handler,
 * and writeData writes the header back at the position read kept.
 */
package net.solbero.transform.ppt8;

public final class ContainerAtom
implements Cloneable, net.solbero.core.DataWriter, RecordHandler
{

    public int version;

    public int instance;

    public int recordType;

    public int dataLength;

    /**
     * Set to 1 by read when the version is not 15, otherwise left as it was.
     */
    public short stage;

    /**
     * Set by read: true for any version other than 15, false for 15.
     */
    public boolean hasChildren;

    public RecordCursor context;

    /**
     * Stream and offset where read found the header; writeData seeks back to startPosition, so
     * read must run before writeData.
     */
    public net.solbero.core.RandomAccessReader dataStream;

    public long startPosition;

    public ContainerAtom(Ppt8Transform parentTransform)
    {
        this.parentTransform = parentTransform;
    }

    public ContainerAtom()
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
            // Reads one byte (the loop runs once, shift__4 goes from 0 to 8). Its low nibble is
            // the version and its high nibble the lowest 4 instance bits; e.g. bytes 0x2F 0x03
            // give version 15 and instance 0x2 | 0x03 << 4 = 50.
            for(i = 0; shift__4 < 4; shift__4 += 8)
            { i |= (((int)dataStream.getUnsignedByte()) << shift__4); }
            version = (i & 15);
            integer__1 = (i >> 4);
            // shift__6 becomes 4, so the next byte lands above the 4 instance bits already held.
            shift__6 = shift__4 - 4;
            // The version goes into the next frame, where process reads it as mode once the cursor
            // has descended.
            context.records[context.depth + 1].mode = version;
            for(; shift__6 < 12; shift__6 += 8)
            { integer__1 |= (((int)dataStream.getUnsignedByte()) << shift__6); }
            instance = (integer__1 & 4095);
            i = (integer__1 >> 12);
            shift__6 = shift__6 - 12;
            recordType = (dataStream.getUnsignedShort());
            dataLength = dataStream.getInt();
            // The payload length also goes to the next frame; process measures consumed bytes and
            // the final seek against it.
            context.records[context.depth + 1].length = dataLength;
            if (version != 15)
            {
                stage = 1;
                hasChildren = true;
            }
            else
            { hasChildren = false; }
        }
        catch(java.io.IOException e)
        { throw new net.solbero.core.TransformException(context.toString(), e); }
    }

    public final void writeData()
    throws java.io.IOException
    {
        int i, shift_shiftValue__0;
        // Packs version and instance as read split them: after the version the loop writes nothing
        // (4 < 8); after the instance 16 bits are pending and two bytes go out, e.g. version 15
        // and instance 50 give 0x2F, 0x03.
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
        if (hasChildren == true)
        { }
    }

    public final Object clone()
    {
        try
        {
            ContainerAtom copy = (ContainerAtom)super.clone();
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
        context.handler.visitContainerAtom(context.records[context.depth].index, this);
    }

    public final void detach(RecordCursor context)
    throws java.io.IOException
    {
        this.context = context;
        context.handler.endContainerAtom(context.records[context.depth].index);
    }

    public final int process(RecordCursor context)
    throws java.io.IOException
    {
        // Runs with the cursor already in the child frame, so frame is the child slot and
        // records[depth - 1] is this container's frame; the cursor sets state to 1 before the
        // first call.
        ParseFrame frame = context.records[context.depth];
        frame.dirty = false;
        boolean loop = true;
        int result = -1;
        // State machine: 0 = done, 1/2 = start, 3/4 = next child, 5 = emit child
        while(loop)
        {
            switch(frame.state)
            {
            case 1: ;
            case 2: if (context.records[context.depth].mode != 15)
            { frame.state = 0; }
            else
            {
                // Children are walked only when mode is 15. The position is kept to count consumed
                // payload bytes, and the inherited count is set aside and restarted at 0.
                frame.markPosition = frame.stream.getPosition();
                frame.savedCount = frame.count;
                frame.count = 0;
                frame.state = 4;
            }
            break;
            // Seeks the container frame's stream to the record's end: start plus payload length
            // plus the 8 header bytes, e.g. 100 + 24 + 8 = 132. Returning 0 tells the cursor there
            // is no further child.
            case 0: context.records[context.depth - 1].stream.setPosition(context.records[context.depth - 1].startOffset + (context.records[context.depth].length + 8));
            result = 0;
            loop = false;
            break;
            // Counts the child just finished, then falls through to look for another.
            case 3: ++frame.count;
            // A child is handed out only while the stream has data and fewer than length bytes
            // were consumed since the mark; with length 24 and two 12-byte children, 24 < 24 fails
            // and the walk ends.
            case 4: if (Ppt8StreamHandler.hasMore(context.parentTransform, frame.stream))
            { if (frame.stream.getPosition() - frame.markPosition < context.records[context.depth].length)
            { loop = false;
            frame.state = 3;
            // Installs the stream handler on the child frame under index 5 and returns 5, so the
            // cursor reads that child; state 3 makes the next call count it first.
            result = context.setCurrentHandler(5, context.parentTransform.ppt8StreamHandler);
            break; } }
            // Restores the count saved at the start and lets case 0 seek to the end on the next
            // pass.
            frame.count = frame.savedCount;
            frame.state = 0;
            break;
            case 5: loop = false;
            frame.state = 3;
            result = context.setCurrentHandler(5, context.parentTransform.ppt8StreamHandler);
            break;
            // An unknown state is treated as finished.
            default: context.records[context.depth].state = 0;
            break;
            }
        }
        return result;
    }

}
