/*
 * Reads, rewrites and traverses one 8-byte record header. read decodes a 4-bit type, a 12-bit id,
 * a 16-bit extra and a 32-bit length, remembers the start offset, and stores type and length as
 * the deeper frame's mode and length. writeData packs the same layout back at that offset, so it
 * depends on an earlier read. In process, when mode is 0xf, each child is handed to the parent
 * transform's loopContainer under code 203 until length bytes are consumed or the stream ends, and
 * then the parent stream is placed after the record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class Ppt8BlockK implements Cloneable, DataWriter, RecordHandler
{
    final Ppt8Transform transform;

    public int type;
    public int id;
    public int extra;
    public int length;

    /**
     * mode becomes 0x01 only when type is not 0xf; otherwise it is untouched.
     */
    public short mode;

    public boolean hasBody;
    public RecordCursor context;
    public RandomAccessReader stream;
    /**
     * Paired with stream, startPos lets writeData seek back and overwrite the header in place.
     */
    public long startPos;

    public Ppt8BlockK (Ppt8Transform t)
    {
        transform = t;
    }

    public Ppt8BlockK ()
    {
        transform = null;
    }

    @Override
    public final void read (RecordCursor context) throws IOException
    {
        RandomAccessReader stream = context.records[context.depth].stream;
        try
        {
            this.stream = stream;
            startPos = stream.getPosition ();
            int value = 0, shift = 0;
            // The first byte is split: its low nibble becomes type, and its high nibble waits with
            // shift 4 for the next byte, which fills id bits 4..11 (0x2F 0x01 gives id 0x012).
            while (shift < 4)
            {
                short b = stream.getUnsignedByte ();
                value |= (b << shift);
                shift += 8;
            }
            type = value & 0xf;
            value >>= 4;
            shift -= 4;
            context.records[context.depth+1].mode = type;

            while (shift < 12)
            {
                short b = stream.getUnsignedByte ();
                value |= (b << shift);
                shift += 8;
            }
            id = value & 0xfff;
            value >>= 12;
            shift -= 12;

            extra = stream.getUnsignedShort ();
            length = stream.getInt ();
            // After extra and length the header totals 8 bytes, matching the +8 used when
            // skipping.
            context.records[context.depth+1].length = length;

            if (type == 0xf)
            {
                hasBody = false;
            }
            else
            {
                mode = 0x01;
                hasBody = true;
            }

        }
        catch (IOException e)
        {
            // Read failures are rethrown with the cursor's text as context.
            throw new TransformException (context.toString (), e);
        }
    }

    @Override
    public void postRead (RecordCursor context) throws IOException
    {

    }

    @Override
    public final void writeData () throws IOException
    {
        RandomAccessReader stream = this.stream;
        stream.setPosition (startPos);
        int value = 0, shift = 0;
        value |= (type << shift);
        shift += 4;
        while (shift >= 8)
        {
            ((WritableStream)stream).putUnsignedByte ((short) (value & 0xFF));
            value >>>= 8;
            shift -= 8;
        }
        /* 4 bits pending */
        value |= (id << shift);
        shift += 12;
        // id is shifted above the 4 type bits, and the 16-bit result is written as two bytes, low
        // first; type 0xF with id 0x012 gives 0x2F, 0x01. type must fit in 4 bits and id in 12.
        while (shift >= 8)
        {
            ((WritableStream)stream).putUnsignedByte ((short) (value & 0xFF));
            value >>>= 8;
            shift -= 8;
        }

        ((WritableStream)stream).putUnsignedShort (extra);
        ((WritableStream)stream).putInt (length);

        if (hasBody)
        {
        }
    }

    @Override
    public final void attach (RecordCursor context) throws IOException
    {
        this.context = context;
        // The handler sees this record with its frame index; detach ends it with the same index.
        context.handler.visitPpt8BlockK(context.records[context.depth].index, this);
    }

    @Override
    public final void detach (RecordCursor context) throws IOException
    {
        this.context = context;
        context.handler.endPpt8BlockK(context.records[context.depth].index);
    }

    @Override
    public final int process (RecordCursor context) throws IOException
    {
        int retValue = -1;
        ParseFrame frame = context.records[context.depth];
        frame.dirty = false;

        while (retValue < 0)
        {
            switch (frame.state)
            {
                case 0:
                {
                    ParseFrame f;

                    f = context.records[context.depth-1];
                    // The skip is taken from the parent frame's startOffset: 8 header bytes plus
                    // length, so 100 plus 24 plus 8 gives 132.
                    f.stream.setPosition (f.startOffset + (context.records[context.depth].length + 8));
                    retValue = 0;
                    break;
                }
                case 1:
                case 2:
                {
                    if (context.records[context.depth].mode != 0xf)
                    {
                        frame.state = 0;
                        break;
                    }

                    // The mark is taken and count is saved and zeroed so that the child loop
                    // counts only this record's children; the end test restores count.
                    frame.markPosition = frame.stream.getPosition ();
                    frame.savedCount = frame.count;
                    frame.count = 0;
                    frame.state = 4;
                    break;
                }
                case 3:
                {
                    frame.count++;
                }
                case 4:
                {
                    // The loop ends once the stream has no more data or position minus mark has
                    // reached length; otherwise control falls into case 5 for another child.
                    if (!Ppt8StreamHandler.hasMore (context.parentTransform, frame.stream) ||
                                (frame.stream.getPosition () - frame.markPosition) >= context.records[context.depth].length)
                    {
                        frame.count = frame.savedCount;
                        frame.state = 0;
                        break;
                    }
                }
                case 5:
                {
                    // State 3 is set before delegating, so the next call counts the child just
                    // finished.
                    frame.state = 3;
                    retValue = context.setCurrentHandler (203, context.parentTransform.loopContainer);
                    break;
                }
                default:
                {
                    context.records[context.depth].state = 0;
                    break;
                }

            } // end switch
        }
        return retValue;
    }

    @Override
    public final Object clone ()
    {
        try
        {
            Ppt8BlockK value = (Ppt8BlockK) super.clone ();
            // The clone shares every field with the original except context, which is cleared.
            value.context = null;
            return value;
        }
        catch (CloneNotSupportedException ce)
        {
            throw new Error ("Can't happen???");
        }
    }


};
