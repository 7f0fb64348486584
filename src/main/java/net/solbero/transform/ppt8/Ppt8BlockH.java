/*
 * Decodes, rewrites and steps through one 8-byte record header. read takes a 4-bit type, a 12-bit
 * id, a 16-bit extra and a 32-bit length from the current frame's stream, records the start
 * offset, and copies type and length into the next deeper frame as its mode and length. writeData
 * needs read to have run first, because it seeks back to that offset and repacks the same fields.
 * process is a resumable state machine: when mode is 0xf it keeps handing control to the stream
 * handler until length bytes are used, then moves the parent stream past the whole record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class Ppt8BlockH implements Cloneable, DataWriter, RecordHandler
{
    final Ppt8Transform transform;

    /**
     * type holds the low nibble of the first header byte, and id holds the next 12 bits.
     */
    public int type;
    public int id;
    public int extra;
    public int length;

    public short mode;

    public boolean hasBody;
    public RecordCursor context;
    /**
     * writeData rewrites the header in place at this stream and offset, so the stream must also be
     * a WritableStream or the casts there throw ClassCastException.
     */
    public RandomAccessReader stream;
    public long startPos;

    public Ppt8BlockH (Ppt8Transform t)
    {
        transform = t;
    }

    public Ppt8BlockH ()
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
            // The loop runs once, so shift becomes 8. The low nibble becomes type, and the high
            // nibble is left pending with shift 4.
            int value = 0, shift = 0;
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

            // One more byte goes in above the pending nibble, so bytes 0x2F 0x01 give type 0xF and
            // id 0x012.
            while (shift < 12)
            {
                short b = stream.getUnsignedByte ();
                value |= (b << shift);
                shift += 8;
            }
            id = value & 0xfff;
            value >>= 12;
            shift -= 12;

            // 2 bytes of extra and 4 bytes of length bring the header to 8 bytes, which is the +8
            // that process adds when it skips the record.
            extra = stream.getUnsignedShort ();
            length = stream.getInt ();
            context.records[context.depth+1].length = length;

            if (type == 0xf)
            {
                hasBody = false;
            }
            else
            {
                // mode changes only when type is not 0xf; for type 0xf it keeps whatever value it
                // had before.
                mode = 0x01;
                hasBody = true;
            }

        }
        catch (IOException e)
        {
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
        // type fills only 4 bits, so this first loop writes no byte.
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
        // The 16 pending bits go out low byte first: type 0xF with id 0x012 gives value 0x12F,
        // written as 0x2F then 0x01. type must fit in 4 bits and id in 12, or their extra bits mix
        // into the other field.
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
        context.handler.visitPpt8BlockH(context.records[context.depth].index, this);
    }

    @Override
    public final void detach (RecordCursor context) throws IOException
    {
        this.context = context;
        context.handler.endPpt8BlockH(context.records[context.depth].index);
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
                    // The parent stream moves to its startOffset plus the 8-byte header plus
                    // length; for example, startOffset 100 and length 24 seek to 132.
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

                    // count is saved and zeroed so that it counts only this record's children, and
                    // state 4 restores it when the children are done.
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
                    // The child loop ends when the stream has no more data or length bytes have
                    // been used since the mark (mark 200, length 50, position 250 ends it);
                    // otherwise control falls through to start another child.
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
                    frame.state = 3;
                    retValue = context.setCurrentHandler (5, context.parentTransform.ppt8StreamHandler);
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
            Ppt8BlockH value = (Ppt8BlockH) super.clone ();
            // Object.clone makes a shallow copy, so the copy shares stream and the other fields;
            // only context is cleared.
            value.context = null;
            return value;
        }
        catch (CloneNotSupportedException ce)
        {
            throw new Error ("Can't happen???");
        }
    }


};
