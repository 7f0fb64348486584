/*
 * Parses an eight-byte body of two unsigned shorts, rowFirst and rowLast, and an unsigned int
 * value, saving its start so writeData can overwrite it in place; read also stores rowLast as the
 * next-deeper frame's length. handle runs a state machine: states 1 and 2 peek at the stream
 * through detectType to choose between a nested 0x018a record handled by record18A and a 0x0189
 * record handled by opaqueRecord, both limited to the frame's length minus 4. State 0 pushes the
 * parent stream past this record. matchesSignature is a static probe that tests bytes at the
 * reader's current position without moving it.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ConditionalRecord2
    implements Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public int rowFirst;

    public int rowLast;

    public long value;

    public RecordCursor context;
    public RandomAccessReader stream;
    public long streamPosition;


    public ConditionalRecord2(Excel8Transform transform)
    {
        this.transform = transform;
    }

    public ConditionalRecord2()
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
            // frames must have a slot at depth+1 for this length to be stored.
            context.frames[context.depth+1].length = rowLast;
            value = stream.getUnsignedInt();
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
        // stream must be a WritableStream; the fields go back in read's order and widths, two
        // shorts then an int.
        stream.setPosition(streamPosition);
        ((WritableStream)stream).putUnsignedShort(rowFirst);
        ((WritableStream)stream).putUnsignedShort(rowLast);
        ((WritableStream)stream).putUnsignedInt(value);
    }

    @Override
    public final Object clone()
    {
        try
        {
            ConditionalRecord2 copy = (ConditionalRecord2)super.clone();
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
        context.handler.endConditionalRecord2(context.frames[context.depth].count);
    }

    @Override
    public final int handle(RecordCursor context)
        throws IOException
    {
        // The loop continues while result is negative. States 1 and 2 only choose a new state, so
        // when detectType returns 0 the next pass runs case 0 and the record is skipped.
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

                // With a frame length of 8 the parent stream moves to its saved position + 12.
                context.frames[context.depth-1].stream.setPosition
                    (context.frames[context.depth-1].position + length);

                result = 0;
                break;

            case 1:
            case 2:
                frame.state = detectType(context);
                break;

            case 3:
                frame.state = 0;
                // The limit is the frame's length minus 4; a length of 20 gives a limit of 16.
                result = context.beginRecordWithLimit(
                    0x018a,
                    context.transform.record18A,
                    context.frames[context.depth].length - 4);
                break;

            case 4:
                frame.state = 0;
                result = context.beginRecordWithLimit(
                    0x0189,
                    context.transform.opaqueRecord,
                    context.frames[context.depth].length - 4);
                break;

            default:
                context.frames[context.depth].state = 0;
            }
        }
        return result;
    }

    /**
     * Both checks must hold: the unsigned short at offset 0 and the unsigned int at offset 4 must
     * each equal 0x0864. Both reads always run because &= does not short-circuit. Any IOException,
     * such as reading past the end, counts as no match, and finally restores the original position
     * either way.
     */
    public static boolean matchesSignature
        (ParentedTransform parent, RandomAccessReader stream)
        throws IOException
    {
        long position = stream.getPosition();
        try
        {
            boolean matches = true;
            stream.setPosition(position + 0);
            matches &= (stream.getUnsignedShort() == 0x0864);
            stream.setPosition(position + 4);
            matches &= (stream.getUnsignedInt() == 0x0864L);
            return matches;
        }
        catch (IOException ioe)
        {
            return false;
        }
        finally
        {
            stream.setPosition(position);
        }
    }

    private int detectType(RecordCursor context)
        throws IOException
    {
        int state = 0;
        // FlagRecord.peekIsType6 is asked first, so when both tests would succeed state 3 wins;
        // when neither succeeds the result is 0, which leads handle to skip the record.
        if (FlagRecord.peekIsType6(context.transform, context.frames[context.depth].stream))
            state = 3;
        else if (IntArrayRecord7.hasRemaining(context.transform, context.frames[context.depth].stream))
            state = 4;
        return state;
    }
}
