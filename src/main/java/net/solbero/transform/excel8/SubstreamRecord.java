/*
 * Dispatches nested records and has no body of its own: read only records the stream and its
 * current position, and writeData only seeks back there. handle peeks at one unsigned byte through
 * detectType, maps it to a state, and opens the matching nested record through beginRecord with no
 * length limit. Five byte values lead to records handled by the shared opaqueRecord, eight lead to
 * the dedicated handlers record19A through record1A1, and any other byte ends handling with 0.
 * State 0 returns 0 without moving the parent stream.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class SubstreamRecord
    implements Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public RecordCursor context;
    public RandomAccessReader stream;
    public long streamPosition;


    public SubstreamRecord(Excel8Transform transform)
    {
        this.transform = transform;
    }

    public SubstreamRecord()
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
        // No fields are written; this only restores the saved position, so calling it leaves the
        // stream's content unchanged.
        stream.setPosition(streamPosition);
    }

    @Override
    public final Object clone()
    {
        try
        {
            SubstreamRecord copy = (SubstreamRecord)super.clone();
            copy.context = null;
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
        context.handler.endSubstreamRecord(context.frames[context.depth].count);
    }

    @Override
    public final int handle(RecordCursor context)
        throws IOException
    {
        // The loop exits only once result is non-negative. States 3 to 15 reset the state to 0
        // before calling beginRecord, so a negative return leads to case 0 on the next pass, which
        // returns 0.
        int result = -1;
        TransformState frame = context.frames[context.depth];
        frame.done = false;
        while (result < 0)
        {
            switch (frame.state)
            {
            case 0:
                result = 0;
                break;

            case 1:
            case 2:
                frame.state = detectType(context);
                break;

            case 3:
                frame.state = 0;
                // States 3 to 7 all use opaqueRecord and differ only in the record code passed.
                result = context.beginRecord(
                    0x0195,
                    context.transform.opaqueRecord);
                break;

            case 4:
                frame.state = 0;
                result = context.beginRecord(
                    0x0196,
                    context.transform.opaqueRecord);
                break;

            case 5:
                frame.state = 0;
                result = context.beginRecord(
                    0x0197,
                    context.transform.opaqueRecord);
                break;

            case 6:
                frame.state = 0;
                result = context.beginRecord(
                    0x0198,
                    context.transform.opaqueRecord);
                break;

            case 7:
                frame.state = 0;
                result = context.beginRecord(
                    0x0199,
                    context.transform.opaqueRecord);
                break;

            case 8:
                frame.state = 0;
                // From here each state has its own handler; for example, a leading byte of 0x0c
                // gives state 10, which opens 0x019c with record19C.
                result = context.beginRecord(
                    0x019a,
                    context.transform.record19A);
                break;

            case 9:
                frame.state = 0;
                result = context.beginRecord(
                    0x019b,
                    context.transform.record19B);
                break;

            case 10:
                frame.state = 0;
                result = context.beginRecord(
                    0x019c,
                    context.transform.record19C);
                break;

            case 11:
                frame.state = 0;
                result = context.beginRecord(
                    0x019d,
                    context.transform.record19D);
                break;

            case 12:
                frame.state = 0;
                result = context.beginRecord(
                    0x019e,
                    context.transform.record19E);
                break;

            case 13:
                frame.state = 0;
                result = context.beginRecord(
                    0x019f,
                    context.transform.record19F);
                break;

            case 14:
                frame.state = 0;
                result = context.beginRecord(
                    0x01a0,
                    context.transform.record1A0);
                break;

            case 15:
                frame.state = 0;
                result = context.beginRecord(
                    0x01a1,
                    context.transform.record1A1);
                break;

            default:
                // Any state outside 0 to 15 is reset to 0, and the next pass returns 0.
                context.frames[context.depth].state = 0;
            }
        }
        return result;
    }

    private int detectType(RecordCursor context)
        throws IOException
    {
        int state = 0;
        // Peeks one unsigned byte at the current position and restores the position afterwards, so
        // the byte is still in place for the nested record to read.
        long position = context.frames[context.depth].stream.getPosition();
        context.frames[context.depth].stream.setPosition(position+0);
        // Thirteen byte values are recognised. Any other value, such as 0x04, leaves the state at
        // 0, so handle stops without opening a record.
        switch ((int)context.frames[context.depth].stream.getUnsignedByte())
        {
        case 0x0001: state = 3; break;
        case 0x0002: state = 4; break;
        case 0x0003: state = 5; break;
        case 0x0006: state = 6; break;
        case 0x0007: state = 7; break;
        case 0x000a: state = 8; break;
        case 0x000b: state = 9; break;
        case 0x000c: state = 10; break;
        case 0x000d: state = 11; break;
        case 0x000e: state = 12; break;
        case 0x000f: state = 13; break;
        case 0x0010: state = 14; break;
        case 0x001d: state = 15; break;
        }
        context.frames[context.depth].stream.setPosition(position);
        return state;
    }
}
