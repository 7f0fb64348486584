/*
 * Reads one compressed unsigned value into an int and reports it to the cursor's handler through
 * visitInt2 and then endInt2. Both callbacks are skipped when no handler is set.
 */
package net.solbero.transform.ppt8;

import net.solbero.core.Helper;

public final class CompressedShortProperty
    implements RecordHandler
{
    int value;

    @Override
    public void read(RecordCursor cursor)
        throws java.io.IOException
    {
        // The decoding, and how many bytes it takes, is left entirely to
        // Helper.readCompressedIntU2.
        value = Helper.readCompressedIntU2(cursor.records[cursor.depth].stream);
    }

    @Override
    public void attach(RecordCursor cursor)
        throws java.io.IOException
    {
        if (cursor.handler != null) {
            cursor.handler.visitInt2(cursor.records[cursor.depth].index, value);
        }
    }

    @Override
    public void detach(RecordCursor cursor)
        throws java.io.IOException
    {
        if (cursor.handler != null) {
            cursor.handler.endInt2(cursor.records[cursor.depth].index);
        }
    }

    @Override
    public void postRead(RecordCursor cursor)
    {
    }

    @Override
    public int process(RecordCursor cursor)
        throws java.io.IOException
    {
        // Returns 0 without touching the stream, because the value was consumed in read.
        return 0;
    }
}
