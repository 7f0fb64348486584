/*
 * Reads a run of values from the current frame's stream with getByte and reports them to the
 * cursor's handler. The frame's cursor field gives the item count. read fills values, enter passes
 * the frame count and the array to handler.exit, and exit signals endIntArrayE. handle returns 0
 * without starting any child record.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class ByteArrayField implements RecordHandler
{
    int[] values;

    @Override
    public void read(RecordCursor context) throws IOException
    {
       // A count above 100000 fails with a TransformException before any array is allocated, so a
       // bad count cannot force a huge allocation.
       if (context.frames[context.depth].cursor > 100000) throw new TransformException("Attempted to allocate an array of " + context.frames[context.depth].cursor + " items. The limit is 100000 items");
       values = new int[context.frames[context.depth].cursor];
       for (int i = 0; i < values.length; i++)
       {
           values[i] = context.frames[context.depth].stream.getByte();
       }
    }

    @Override
    public void enter(RecordCursor context) throws IOException
    {
        // When the cursor has no handler, enter and exit do nothing and the values are only read
        // past.
        if (context.handler!=null)
        context.handler.exit(context.frames[context.depth].count, values);
    }

    @Override
    public void exit(RecordCursor context) throws IOException
    {
        if (context.handler!=null)
        context.handler.endIntArrayE(context.frames[context.depth].count);
    }

    @Override
    public void finish(RecordCursor context)
    {
    }

    @Override
    public int handle(RecordCursor context) throws IOException
    {
        return 0;
    }
}
