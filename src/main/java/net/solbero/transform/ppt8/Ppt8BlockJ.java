/*
 * Parses and re-emits an 8-byte record header and drives the parse of its body. read unpacks type
 * (4 bits), id (12 bits), extra (16 bits) and length (32 bits), saves the stream and start offset,
 * and sets the deeper frame's mode and length from type and length. writeData writes the same bit
 * layout back at the saved offset. process is a state machine: for mode 0xf it loops child records
 * through the stream handler, bounded by length and by the end of the stream, then positions the
 * parent stream after the record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class Ppt8BlockJ implements Cloneable, DataWriter, RecordHandler
{
    final Ppt8Transform transform;

    /**
     * type is the low nibble of the first byte; read treats 0xf as the case with hasBody false.
     */
    public int type;
    public int id;
    public int extra;
    public int length;

    public short mode;

    public boolean hasBody;
    public RecordCursor context;
    public RandomAccessReader stream;
    /**
     * writeData writes back to the stream saved here, so that stream must also be a WritableStream
     * for the casts there to succeed.
     */
    public long startPos;

    public Ppt8BlockJ (Ppt8Transform t)
    {
        transform = t;
    }

    public Ppt8BlockJ ()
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
            // The first byte gives type from its low nibble. Its high nibble is kept and becomes
            // the low 4 bits of id once the second byte is shifted in above it.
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

            // extra and length follow the two id bytes, making 8 header bytes in all.
            extra = stream.getUnsignedShort ();
            length = stream.getInt ();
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
            // A failed read is wrapped together with the cursor's description.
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
        // Only 4 bits are pending here, so no byte is written yet.
        while (shift >= 8)
        {
            ((WritableStream)stream).putUnsignedByte ((short) (value & 0xFF));
            value >>>= 8;
            shift -= 8;
        }
        /* 4 bits pending */
        value |= (id << shift);
        shift += 12;
        // Type in bits 0..3 and id in bits 4..15 are written as two little-endian bytes; type 0xF
        // with id 0x012 gives 0x12F, written as 0x2F, 0x01.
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
        context.handler.visitPpt8BlockJ(context.records[context.depth].index, this);
    }

    @Override
    public final void detach (RecordCursor context) throws IOException
    {
        this.context = context;
        context.handler.endPpt8BlockJ(context.records[context.depth].index);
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
                    // The parent stream is moved to its startOffset plus 8 plus this frame's
                    // length; startOffset 100 with length 24 lands at 132.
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

                    // The mark is the start of the child area, and count is stashed so that the
                    // children are numbered from 0 within this record.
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
                    // The end test is true when hasMore says the stream is exhausted or when
                    // position minus mark has reached length (200 to 250 with length 50);
                    // otherwise control falls through to case 5.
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
                    // State 3 is stored first, so that re-entry after the child counts it.
                    frame.state = 3;
                    retValue = context.setCurrentHandler (5, context.parentTransform.ppt8StreamHandler);
                    break;
                }
                default:
                {
                    // Unrecognised states fall back to state 0, which skips the record.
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
            Ppt8BlockJ value = (Ppt8BlockJ) super.clone ();
            // Object.clone copies the fields shallowly; clearing context keeps the copy from
            // pointing at the cursor.
            value.context = null;
            return value;
        }
        catch (CloneNotSupportedException ce)
        {
            throw new Error ("Can't happen???");
        }
    }


};
