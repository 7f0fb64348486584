/*
 * Reads one 32-bit integer from the current frame's stream and keeps it as a double via
 * Helper.fixed2ToDouble; enter hands that value to the handler's exit method, and exit signals
 * endDoubleD.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.Helper;

/** A 32 bit fixed point number, read as a double. */
public final class FixedPointValue implements RecordHandler
{
    /**
     * Holds the converted value from the latest read, until read runs again.
     */
    double value;

    public FixedPointValue()
    {
        super();
    } // FixedPointValue()

    @Override
    public void read(RecordCursor context) throws IOException
    {
        value = Helper.fixed2ToDouble
            (context.frames[context.depth].stream.getInt());
    }

    @Override
    public void enter(RecordCursor context) throws IOException
    {
        // Both callbacks are skipped when the cursor has no handler, so the value is then read but
        // never reported.
        if (context.handler != null)
            context.handler.exit(context.frames[context.depth].count, value);
    }

    @Override
    public void exit(RecordCursor context) throws IOException
    {
        if (context.handler != null)
            context.handler.endDoubleD(context.frames[context.depth].count);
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

} // FixedPointValue
