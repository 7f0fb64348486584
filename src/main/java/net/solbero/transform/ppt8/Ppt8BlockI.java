/*
 * Reads, writes back and walks one 8-byte record header. read splits the first two bytes into a
 * 4-bit type and a 12-bit id, then reads a 16-bit extra and a 32-bit length, and passes type and
 * length down as the deeper frame's mode and length. writeData relies on the stream and start
 * offset saved by read and writes the same layout back there. process runs per frame state: it
 * either skips the record at once or, for mode 0xf, repeatedly delegates to the stream handler
 * until the body is used up.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class Ppt8BlockI implements Cloneable, DataWriter, RecordHandler
{
    final Ppt8Transform transform;

    public int type;
    public int id;
    public int extra;
    public int length;

    /**
     * read sets mode to 0x01 only for a type other than 0xf; it is left unchanged otherwise.
     */
    public short mode;

    public boolean hasBody;
    public RecordCursor context;
    public RandomAccessReader stream;
    /**
     * startPos is the offset where read began, and writeData seeks back to it to overwrite the
     * header in place.
     */
    public long startPos;

    public Ppt8BlockI (Ppt8Transform t)
    {
        transform = t;
    }

    public Ppt8BlockI ()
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
            // After one byte, type takes bits 0..3 and the remaining nibble waits with shift 4.
            // The next byte supplies id bits 4..11, so 0x2F 0x01 decodes to type 0xF and id 0x012.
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
            // read writes only the deeper frame; process later reads mode and length from the
            // frame it runs on.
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
            // Any I/O failure is rethrown with the cursor's description attached.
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
        // This is the inverse of read. Nothing is written until id joins type, and then two bytes
        // go out, so type 0xF with id 0x012 is written as 0x2F, 0x01. type must fit in 4 bits and
        // id in 12.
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
        // The handler receives this frame's index together with this object; detach sends the
        // matching end call for the same index.
        context.handler.visitPpt8BlockI(context.records[context.depth].index, this);
    }

    @Override
    public final void detach (RecordCursor context) throws IOException
    {
        this.context = context;
        context.handler.endPpt8BlockI(context.records[context.depth].index);
    }

    @Override
    public final int process (RecordCursor context) throws IOException
    {
        int retValue = -1;
        ParseFrame frame = context.records[context.depth];
        frame.dirty = false;

        // States that only change frame.state leave retValue negative, so the loop goes round
        // again.
        while (retValue < 0)
        {
            switch (frame.state)
            {
                case 0:
                {
                    ParseFrame f;

                    f = context.records[context.depth-1];
                    // This skips the 8-byte header plus length bytes, counted from the parent
                    // frame's startOffset.
                    f.stream.setPosition (f.startOffset + (context.records[context.depth].length + 8));
                    retValue = 0;
                    break;
                }
                case 1:
                case 2:
                {
                    // A mode other than 0xf parses no children and goes straight to the skip.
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
                    // State 3 is the resume point after a child returns: it counts that child and
                    // then falls into the end test.
                    frame.count++;
                }
                case 4:
                {
                    // Stop when no data remains or when length bytes have been consumed since
                    // markPosition; the saved count is then restored and the record is skipped.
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
                    // State is set to 3 before the hand-off, so that the next call counts the
                    // finished child.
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
            Ppt8BlockI value = (Ppt8BlockI) super.clone ();
            // The copy from Object.clone shares all field values except context, which is cleared.
            value.context = null;
            return value;
        }
        catch (CloneNotSupportedException ce)
        {
            throw new Error ("Can't happen???");
        }
    }


};
