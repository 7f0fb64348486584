/*
 * Parses an 8-byte record header, in which two bytes pack a 4-bit nibble and a 12-bit count,
 * followed by a 16-bit tag and a 32-bit length. Child records are walked only when the nibble is
 * 0xf. read fills the fields, hands nibble and length to the frame one level deeper and sets
 * flagged from the nibble. writeData seeks back to the saved start and rewrites the header.
 * process keeps its progress in the frame's state, so each call resumes where the previous one
 * stopped: it marks the body start, delegates each child to the stream handler, counts returning
 * children and finally skips the parent stream past the record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class FlaggedRecord
    implements java.lang.Cloneable, DataWriter, RecordHandler
{

    final Ppt8Transform          parentTransform;
    public int                   nibble;
    public int                   count;
    public int                   tag;
    public int                   length;
    public short                 level;

    public RecordCursor          context;
    public boolean               flagged;


    public RandomAccessReader    stream;
    public long                  startPos;

    public FlaggedRecord(Ppt8Transform parent)
    {
        super();
        this.parentTransform = parent;
    }

    public FlaggedRecord()
    {
        this.parentTransform = null;
    }

    @Override
    public final void read(RecordCursor context) throws IOException
    {
        int l = 0;

        int value;
        try
        {
            stream = context.records[context.depth].stream;
            startPos = stream.getPosition();

            value = 0;
            for (; l < 4; l += 8)
            {
                // The first byte's low 4 bits are the nibble, and its high 4 bits remain in value
                // to start count.
                value |= stream.getUnsignedByte() << l;
            }
            nibble = (value & 0xf);
            value >>= 4;
            l -= 4;

            // Pass the nibble on to the child frame.
            context.records[context.depth+1].mode = nibble;
            for (; l < 12; l += 8)
            {
                // The second byte lands above the leftover bits, so bytes 0x21 0x43 give nibble 1
                // and count 0x432.
                value |= stream.getUnsignedByte() << l;
            }
            count = (value & 0xfff);
            value >>= 12;
            l -= 12;

            tag = stream.getUnsignedShort();

            length = stream.getInt();
            // process later reads mode and length from records[cursor.depth], which expects the
            // cursor to have moved down one level from this read.
            context.records[context.depth+1].length = length;
            // A nibble other than 0xf gives flagged true and level 1. For 0xf flagged is false,
            // and level is left unchanged.
            if (nibble != 0xf)
            {
                level = 1;
                flagged = true;
            }
            else
            {
                flagged = false;
            }


        }
        catch (IOException ioexception)
        {
            throw new TransformException(context.toString(), ioexception);
        }
    }

    @Override
    public final void writeData() throws IOException
    {
        int l = 0;
        int value;
        // Needs the stream and startPos recorded by read, and the stream must be a WritableStream
        // for the casts to succeed.
        stream.setPosition(startPos);

        value = 0;
        // nibble must stay within 4 bits and count within 12. The two packed bytes are written low
        // byte first, then tag and length. Body bytes are left as they are.
        value |= nibble << l;
        l += 4;
        for (; l >= 8; l -= 8)
        {
            ((WritableStream) stream).putUnsignedByte((short) (value & 0xFF));
            value >>>= 8;
        }
        value |= count << l;
        l += 12;
        for (; l >= 8; l -= 8)
        {
            ((WritableStream) stream).putUnsignedByte((short) (value & 0xFF));
            value >>>= 8;
        }
        ((WritableStream) stream).putUnsignedShort(tag);
        ((WritableStream) stream).putInt(length);
        if (flagged)
        {
        }
    }

    @Override
    public void postRead(RecordCursor context) throws IOException
    {
        // Nothing to do.
    }

    @Override
    public final Object clone()
    {
        try
        {
            FlaggedRecord clone = (FlaggedRecord) super.clone();
            clone.context = null;
            return clone;
        }
        catch (CloneNotSupportedException ex)
        {
            throw new java.lang.Error("Can\'t happen???");
        }
    }

    @Override
    public final void attach(RecordCursor context) throws IOException
    {
        this.context = context;
        // Register this record under its index.
        context.handler.visitFlaggedRecord(context.records[context.depth].index,this);
    }

    @Override
    public final void detach(RecordCursor context) throws IOException
    {
        this.context = context;
        context.handler.endFlaggedRecord(context.records[context.depth].index);
    }

    @Override
    public final int process(RecordCursor cursor) throws IOException
    {
        int result = -1;
        final ParseFrame frame = cursor.records[cursor.depth];
        boolean done = false;
        // dirty is cleared each time process is entered.
        frame.dirty = done;

        while (result < 0)
        {
            switch (frame.state)
            {
                case 0:
                    // Move the parent stream past this record (8-byte header plus body).
                    cursor.records[cursor.depth-1].stream.setPosition(cursor.records[cursor.depth-1].startOffset + (cursor.records[cursor.depth].length + (4+4)));
                    // State 0 ends the walk by skipping the record and returning 0.
                    result = 0;
                    continue;
                case 1:
                case 2:
                    // Only a container (nibble 0xf) has child records.
                    if (cursor.records[cursor.depth].mode != 0xf)
                    {
                        frame.state = 0;
                        continue;
                    }
                    // The body start is saved for the consumed-bytes test in case 4. The frame's
                    // own count is saved, zeroed for the children and restored when the walk ends.
                    frame.markPosition = frame.stream.getPosition();
                    frame.savedCount = frame.count;
                    frame.count = 0;
                    frame.state = 4;
                    continue;
                case 3:
                    // A child record has been read.
                    frame.count++;
                // Reached directly from case 2, or by fall-through from case 3 after a child has
                // been counted.
                case 4:
                    // Stop when no record follows or the body has been consumed.
                    if (!Ppt8StreamHandler.hasMore(cursor.parentTransform, frame.stream) || frame.stream.getPosition() - frame.markPosition >= cursor.records[cursor.depth].length)
                    {
                        // For a body marked at 108 with length 40, position 148 ends the walk.
                        // savedCount restores the frame's count first.
                        frame.count = frame.savedCount;
                        frame.state = 0;
                        continue;
                    }
                    break;
                case 5:
                    break;
                default:
                    // Any unrecognised state resets to 0, so the next pass skips the record.
                    cursor.records[cursor.depth].state = 0;
                    continue;
            }
            // State 3 is stored before handing control to handler slot 5, so the child just
            // started is counted when control comes back.
            frame.state = 3;
            result = cursor.setCurrentHandler(5,cursor.parentTransform.ppt8StreamHandler);
        }
        return result;
    }

}
