/*
 * Parses an 8-byte record header, in which two bytes pack a 4-bit nibble and a 12-bit count,
 * followed by a 16-bit tag and a 32-bit length. It walks every child record in the body without
 * looking at the nibble. read fills the fields and passes length to the next frame down. writeData
 * seeks back and rewrites the same 8 bytes. process is a resumable state machine kept in the
 * frame: it marks the body start, alternates between delegating one child to the stream handler
 * and counting it on return, and skips the parent stream past the record once the body is used up
 * or no record follows. isHeader peeks at one byte without moving the stream to test whether the
 * next record's nibble is 0xf.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class HeaderBlock
    implements java.lang.Cloneable, DataWriter, RecordHandler
{

    final Ppt8Transform          parentTransform;
    public int                   nibble;
    public int                   count;
    public int                   tag;
    public int                   length;
    public RecordCursor          context;

    public RandomAccessReader    stream;
    public long                  startPos;

    public HeaderBlock(Ppt8Transform parent)
    {
        super();
        this.parentTransform = parent;
    }

    public HeaderBlock()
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
                // The first byte's low 4 bits are the nibble, and its high 4 bits start count.
                value |= stream.getUnsignedByte() << l;
            }
            nibble = (value & 0xf);
            value >>= 4;
            l -= 4;

            for (; l < 12; l += 8)
            {
                value |= stream.getUnsignedByte() << l;
            }
            count = (value & 0xfff);
            value >>= 12;
            l -= 12;

            tag = stream.getUnsignedShort();

            length = stream.getInt();
            // Length is stored in records[depth+1], and process reads it as records[cursor.depth],
            // so the cursor must be one level deeper by then.
            context.records[context.depth+1].length = length;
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
        // Requires the stream and startPos from read, and a WritableStream for the casts. nibble
        // must fit in 4 bits and count in 12, or their bits overlap.
        stream.setPosition(startPos);

        value = 0;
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
            HeaderBlock clone = (HeaderBlock) super.clone();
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
        context.handler.visitHeaderBlock(context.records[context.depth].index,this);
    }

    @Override
    public final void detach(RecordCursor context) throws IOException
    {
        this.context = context;
        context.handler.endHeaderBlock(context.records[context.depth].index);
    }

    @Override
    public final int process(RecordCursor cursor) throws IOException
    {
        int result = -1;
        final ParseFrame frame = cursor.records[cursor.depth];
        boolean done = false;
        // dirty is reset on every call.
        frame.dirty = done;

        while (result < 0)
        {
            switch (frame.state)
            {
                case 0:
                    // Move the parent stream past this record (8-byte header plus body).
                    cursor.records[cursor.depth-1].stream.setPosition(cursor.records[cursor.depth-1].startOffset + (cursor.records[cursor.depth].length + (4+4)));
                    // State 0 is final: after the skip, 0 ends the loop.
                    result = 0;
                    continue;
                case 1:
                case 2:
                    // Start reading the child records.
                    frame.markPosition = frame.stream.getPosition();
                    // No mode test is made here, unlike the flagged records. The frame's count is
                    // parked and zeroed so it counts only this record's children.
                    frame.savedCount = frame.count;
                    frame.count = 0;
                    frame.state = 4;
                    continue;
                case 3:
                    // A child record has been read.
                    frame.count++;
                    // Counts the child that handler slot 5 just returned from, then falls to the
                    // end test below the switch.
                    break;
                case 4:
                    break;
                case 5:
                    // State 3 is stored before delegating, so the return from the child lands in
                    // case 3. The loop ends here whenever the handler result is non-negative.
                    frame.state = 3;
                    result = cursor.setCurrentHandler(5,cursor.parentTransform.ppt8StreamHandler);
                    continue;
                default:
                    cursor.records[cursor.depth].state = 0;
                    continue;
            }
            // Stop once the whole body has been consumed.
            if (frame.stream.getPosition() - frame.markPosition >= cursor.records[cursor.depth].length)
            {
                // With markPosition 200 and length 16, the walk ends once the stream reaches 216,
                // and the frame's earlier count comes back.
                frame.count = frame.savedCount;
                frame.state = 0;
                continue;
            }
            // Otherwise nextState chooses 5 when another record follows and 0 when none does.
            frame.state = nextState(cursor);
        }
        return result;
    }

    /**
     * Utility routine to let us peek for the HeaderBlock record.
     *
     * @exception IOException if the stream position cannot be read or
     *            restored.
     */
    public static boolean isHeader(ParentedTransform transform, RandomAccessReader stream)
        throws IOException
    {
        // The start is saved so that the finally block can restore it after success, failure or
        // the early return.
        long pos = stream.getPosition();
        boolean done = true;
        try
        {
            int v = 0;
            int o = 0;
            stream.setPosition(pos + 0);

            for (; o < 4; o += 8)
            {
                // Only one byte is read, and its low nibble decides: 0x1F or 0x0F gives true, and
                // 0x01 gives false.
                v |= stream.getUnsignedByte() << o;
            }
            o -= 4;

            done = done & (v & 0xf) == 0xf;
            // The return inside try still runs finally, so the stream is back at pos.
            return done;
        }
        catch (IOException e)
        {
            // A failed read counts as no header rather than an error. A failure in the finally
            // block's setPosition still propagates.
            done = false;
        }
        finally
        {
            stream.setPosition(pos);
        }
        return done;
    }

    private int nextState(RecordCursor cursor) throws IOException
    {
        int i = 0;
        int j = 0;

        // hasMore on this frame's stream decides: 5 delegates one more child, and 0 ends the walk.
        if (Ppt8StreamHandler.hasMore(cursor.parentTransform,cursor.records[cursor.depth].stream))
        {
            return 5;
        }
        return 0;
    }

}
