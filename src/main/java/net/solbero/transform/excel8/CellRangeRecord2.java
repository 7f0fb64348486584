/*
 * Parses and rewrites a fixed six-byte body: two unsigned shorts, rowFirst and rowLast, then two
 * unsigned bytes, colFirst and colLast. read also stores rowLast as the length of the next-deeper
 * frame, while handle uses the current frame's length to push the parent stream past this record.
 * enter and exit pass the frame count to the cursor's handler. writeData re-emits the four fields
 * at the saved position in the order read took them.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class CellRangeRecord2
    implements Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public int rowFirst;

    public int rowLast;

    public short colFirst;

    public short colLast;

    public RecordCursor context;
    public RandomAccessReader stream;
    public long streamPosition;


    public CellRangeRecord2(Excel8Transform transform)
    {
        this.transform = transform;
    }

    public CellRangeRecord2()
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
            // rowLast becomes the length of frame depth+1, so frames must hold at least one slot
            // beyond the current depth or this throws ArrayIndexOutOfBoundsException.
            context.frames[context.depth+1].length = rowLast;
            colFirst = stream.getUnsignedByte();
            colLast = stream.getUnsignedByte();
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
        // read must already have set stream and streamPosition, and stream must be a
        // WritableStream. The widths written here must match read's, or neighbouring bytes get
        // overwritten.
        stream.setPosition(streamPosition);
        ((WritableStream)stream).putUnsignedShort(rowFirst);
        ((WritableStream)stream).putUnsignedShort(rowLast);
        ((WritableStream)stream).putUnsignedByte(colFirst);
        ((WritableStream)stream).putUnsignedByte(colLast);
    }

    @Override
    public final Object clone()
    {
        try
        {
            CellRangeRecord2 copy = (CellRangeRecord2)super.clone();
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
        context.handler.endCellRangeRecord2(context.frames[context.depth].count);
    }

    @Override
    public final int handle(RecordCursor context)
        throws IOException
    {
            // Skip the parent stream past this record
            int length = 4 + context.frames[context.depth].length;

            // The parent frame's stream is set to that frame's recorded position plus 4 more than
            // this frame's length; for a length of 6 the parent moves to position + 10. Needs a
            // depth of at least 1.
            context.frames[context.depth-1].stream.setPosition
                (context.frames[context.depth-1].position + length);

    return 0;
    }
}
