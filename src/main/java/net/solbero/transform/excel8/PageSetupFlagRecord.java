/*
 * Reads and rewrites in place a five-byte record: one unsigned byte into flagByte, then an
 * unsigned 32-bit value into value. read notes the current frame's stream and the offset where the
 * record starts. writeData seeks back there to overwrite the same bytes, so it depends on read
 * having run first. enter and exit hand the record to the cursor's handler, while handle moves no
 * stream and returns 0.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class PageSetupFlagRecord implements java.lang.Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public short flagByte;

    public long value;

    public RecordCursor cursor;

    public RandomAccessReader stream;

    public long recordStart;

    public PageSetupFlagRecord(Excel8Transform transform)
    {
        this.transform = transform;
    }

    public PageSetupFlagRecord()
    {
        this.transform = null;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException
    {
        try
        {
            this.stream = cursor.frames[cursor.depth].stream;
            this.recordStart = this.stream.getPosition();
            this.flagByte = this.stream.getUnsignedByte();
            // Held in a long so that the full unsigned range, up to 4294967295, fits without
            // turning negative.
            this.value = this.stream.getUnsignedInt();
            return;
        }
        catch (IOException ioex)
        {
            throw new TransformException(cursor.toString(), ioex);
        }
    }

    @Override
    public final void writeData() throws IOException
    {
        // Requires read to have set stream and recordStart, and the stream must implement
        // WritableStream for the casts to succeed.
        this.stream.setPosition(this.recordStart);
        ((WritableStream) this.stream).putUnsignedByte(this.flagByte);
        ((WritableStream) this.stream).putUnsignedInt(this.value);
    }

    @Override
    public final java.lang.Object clone()
    {
        try
        {
            PageSetupFlagRecord copy = (PageSetupFlagRecord)super.clone();
            // stream and recordStart are copied as they are, so a clone writes back over the same
            // record.
            copy.cursor = null;
            return copy;
        }
        catch (java.lang.CloneNotSupportedException ex)
        {
            throw new java.lang.Error("Can't happen???");
        }
    }

    @Override
    public void finish(RecordCursor cursor) throws IOException
    {
    }

    @Override
    public final void enter(RecordCursor cursor) throws IOException
    {
        this.cursor = cursor;
        cursor.handler.handle(cursor.frames[cursor.depth].count, this);
    }

    @Override
    public final void exit(RecordCursor cursor) throws IOException
    {
        this.cursor = cursor;
        cursor.handler.endPageSetupFlagRecord(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor) throws IOException
    {
        return 0;
    }
}
