/*
 * Reads one 8-byte record header, can write it back, and steps the parser through the record body.
 * read extracts a 4-bit type, a 12-bit id, a 16-bit extra and a 32-bit length from the frame's
 * stream and forwards type and length to the deeper frame as mode and length. writeData reuses the
 * saved stream and start offset and requires read to have run first. process works as a state
 * machine: for mode 0xf it sends each child to the stream handler until length bytes are used or
 * data runs out, and it finishes by seeking the parent stream past the record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class Ppt8BlockL implements Cloneable, DataWriter, RecordHandler
{
    final Ppt8Transform transform;

    /**
     * The header fields come from the first 8 bytes: a type nibble, a 12-bit id, a 16-bit extra
     * and a 32-bit length.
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
     * writeData seeks here and casts the stream to WritableStream, so a stream that cannot be
     * written makes that cast throw.
     */
    public long startPos;

    public Ppt8BlockL (Ppt8Transform t)
    {
        transform = t;
    }

    public Ppt8BlockL ()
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
            // One byte is read, and its low nibble becomes type. Its high nibble is carried with
            // shift 4 and forms id's low 4 bits after the next byte, so 0x2F 0x01 gives type 0xF
            // and id 0x012.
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
            // These values land on the deeper frame, which is where process reads mode and length.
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
            // An IOException is rethrown with the cursor's description attached.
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
        // With only type's 4 bits pending, this loop writes nothing.
        while (shift >= 8)
        {
            ((WritableStream)stream).putUnsignedByte ((short) (value & 0xFF));
            value >>>= 8;
            shift -= 8;
        }
        /* 4 bits pending */
        value |= (id << shift);
        shift += 12;
        // type plus id makes 16 bits, which are written low byte first; type 0xF with id 0x012
        // becomes 0x2F, 0x01. Values wider than 4 and 12 bits would mix into each other.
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
        context.handler.visitPpt8BlockL(context.records[context.depth].index, this);
    }

    @Override
    public final void detach (RecordCursor context) throws IOException
    {
        this.context = context;
        context.handler.endPpt8BlockL(context.records[context.depth].index);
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
                    // The parent stream is moved to its startOffset plus the 8 header bytes plus
                    // length.
                    f.stream.setPosition (f.startOffset + (context.records[context.depth].length + 8));
                    retValue = 0;
                    break;
                }
                case 1:
                case 2:
                {
                    // Only mode 0xf walks children; any other mode skips the record.
                    if (context.records[context.depth].mode != 0xf)
                    {
                        frame.state = 0;
                        break;
                    }

                    frame.markPosition = frame.stream.getPosition ();
                    frame.savedCount = frame.count;
                    frame.count = 0;
                    frame.state = 4;
                    break;
                }
                case 3:
                {
                    // State 3 runs after a child returns: it counts that child and falls through
                    // to check whether another one follows.
                    frame.count++;
                }
                case 4:
                {
                    // This test finishes when no more data remains or when position minus
                    // markPosition has reached length; count then gets its saved value back.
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
                    // State 3 is recorded before the hand-off, so that the next entry counts this
                    // child.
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
            Ppt8BlockL value = (Ppt8BlockL) super.clone ();
            // The clone is shallow, so it shares stream, startPos and transform with the original,
            // while context is reset to null.
            value.context = null;
            return value;
        }
        catch (CloneNotSupportedException ce)
        {
            throw new Error ("Can't happen???");
        }
    }


};
