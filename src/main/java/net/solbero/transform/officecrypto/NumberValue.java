/*
 * Reads one 32-bit value, converts it to a double with Helper.excelRkToDouble, and reports it to
 * the listener through visitDouble2 and endDouble2. Nothing is reported when the listener is null,
 * and advance returns 0.
 */
package net.solbero.transform.officecrypto;

import java.io.IOException;

import net.solbero.core.Helper;

public final class NumberValue implements RecordHandler
{
    double value;

    @Override
    public void read(final RecordCursor cursor)
        throws IOException
    {
        // Exactly four bytes are consumed. The conversion happens at read time, so begin only
        // forwards the stored double.
        this.value = Helper.excelRkToDouble(cursor.frames[cursor.depth].stream.getInt());
    }

    @Override
    public void begin(final RecordCursor cursor)
        throws IOException
    {
        if (cursor.listener != null) {
            cursor.listener.visitDouble2(cursor.frames[cursor.depth].offset, this.value);
        }
    }

    @Override
    public void end(final RecordCursor cursor)
        throws IOException
    {
        if (cursor.listener != null) {
            cursor.listener.endDouble2(cursor.frames[cursor.depth].offset);
        }
    }

    @Override
    public void complete(final RecordCursor cursor) {
    }

    @Override
    public int advance(final RecordCursor cursor)
        throws IOException
    {
        return 0;
    }

} /* NumberValue */
