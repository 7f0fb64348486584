/*
 * Parses a fixed 14-byte body: four unsigned shorts for rows and columns, two unsigned bytes
 * typeFlag and flagMask, a two-element byte array in values, and an unsigned short count. While
 * reading it seeds the next-deeper frame, storing rowLast as that frame's length and count as its
 * offset. handle is a small state machine: states 1 to 3 open a nested 0x00be record through
 * recordBE, limited by the current frame's offset, and state 0 skips the parent stream past this
 * record. writeData rewrites every field at the saved position in read's order.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ChartFormatRecord
    implements Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public int rowFirst;

    public int rowLast;

    public int colFirst;

    public int colLast;

    public short typeFlag;

    public short flagMask;

    public int[] values;

    public int count;

    public RecordCursor context;
    public RandomAccessReader stream;
    public long streamPosition;


    public ChartFormatRecord(Excel8Transform transform)
    {
        this.transform = transform;
    }

    public ChartFormatRecord()
    {
        transform = null;
    }

    @Override
    public final void read(RecordCursor context)
        throws IOException
    {
        try
        {
            stream = context.frames[context.depth].stream;
            streamPosition = stream.getPosition();
            rowFirst = stream.getUnsignedShort();
            rowLast = stream.getUnsignedShort();
            context.frames[context.depth+1].length = rowLast;
            colFirst = stream.getUnsignedShort();
            colLast = stream.getUnsignedShort();
            typeFlag = stream.getUnsignedByte();
            flagMask = stream.getUnsignedByte();
            // values always has exactly two elements, each read as one unsigned byte, so this loop
            // consumes two bytes.
            values = new int[2];
            for (int i = 0; i < values.length; ++i)
                values[i] = (int)stream.getUnsignedByte();
            count = stream.getUnsignedShort();
            // count is kept as the offset of frame depth+1; frames must extend one slot past depth
            // for both this and the length assignment above.
            context.frames[context.depth+1].offset = count;
        }
        catch (IOException ioe)
        {
            throw new TransformException(context.toString(), ioe);
        }
    }

    @Override
    public final void writeData()
        throws IOException
    {
        stream.setPosition(streamPosition);
        ((WritableStream)stream).putUnsignedShort(rowFirst);
        ((WritableStream)stream).putUnsignedShort(rowLast);
        ((WritableStream)stream).putUnsignedShort(colFirst);
        ((WritableStream)stream).putUnsignedShort(colLast);
        ((WritableStream)stream).putUnsignedByte(typeFlag);
        ((WritableStream)stream).putUnsignedByte(flagMask);
        // Each element is narrowed to short and written as one unsigned byte, matching the width
        // read used.
        for (int i = 0; i < values.length; ++i)
            ((WritableStream)stream).putUnsignedByte((short)values[i]);
        ((WritableStream)stream).putUnsignedShort(count);
    }

    @Override
    public final Object clone()
    {
        try
        {
            ChartFormatRecord copy = (ChartFormatRecord)super.clone();
            copy.context = null;
            // values is cloned so editing the copy's array leaves the original's untouched; the
            // other fields are shared shallow copies, and context is cleared.
            copy.values = this.values == null ? null : this.values.clone();
            return copy;
        }
        catch (CloneNotSupportedException cnse)
        {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(RecordCursor context)
        throws IOException
    {
    }

    @Override
    public final void enter(RecordCursor context)
        throws IOException
    {
        this.context = context;
        context.handler.handle(context.frames[context.depth].count, this);
    }

    @Override
    public final void exit(RecordCursor context)
        throws IOException
    {
        this.context = context;
        context.handler.endChartFormatRecord(context.frames[context.depth].count);
    }

    @Override
    public final int handle(RecordCursor context)
        throws IOException
    {
        // result stays -1 until a case sets it, so the loop keeps cycling. An unknown state falls
        // to default, becomes 0, and the next pass runs case 0; for example, state 7 goes to
        // default, then to state 0, the parent is skipped and 0 is returned.
        int result = -1;
        TransformState frame = context.frames[context.depth];
        frame.done = false;
        while (result < 0)
        {
            switch (frame.state)
            {
            case 0:
                // Skip the parent stream past this record
                int length = 4 + context.frames[context.depth].length;

                // For a frame length of 14 the parent stream lands at its saved position + 18.
                context.frames[context.depth-1].stream.setPosition
                    (context.frames[context.depth-1].position + length);

                result = 0;
                break;

            case 1:
            case 2:
            case 3:
                // The state is reset before the nested record opens, so if beginRecordWithLimit
                // returns a negative value the loop runs case 0 next and skips the parent stream.
                frame.state = 0;
                result = context.beginRecordWithLimit(
                    0x00be,
                    context.transform.recordBE,
                    context.frames[context.depth].offset);
                break;

            default:
                context.frames[context.depth].state = 0;
            }
        }
        return result;
    }
}
