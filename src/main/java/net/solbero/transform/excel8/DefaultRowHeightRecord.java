/*
 * Reads and rewrites in place a record of three unsigned 16-bit values: rowIndex, defaultHeight
 * and flags. read takes the stream of the cursor's current frame and notes where the record
 * starts. writeData later seeks back there and overwrites the same six bytes, so read must run
 * first. enter and exit pass the record to the cursor's handler, and handle moves the parent
 * frame's stream past the record.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class DefaultRowHeightRecord implements java.lang.Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public int rowIndex;

    public int defaultHeight;

    public int flags;

    public RecordCursor cursor;

    public RandomAccessReader stream;

    public long recordStart;

    public DefaultRowHeightRecord(Excel8Transform transform)
    {
        this.transform = transform;
    }

    public DefaultRowHeightRecord()
    {
        this.transform = null;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException
    {
        try
        {
            this.stream = cursor.frames[cursor.depth].stream;
            // Saved so that writeData can seek back and overwrite exactly these bytes.
            this.recordStart = this.stream.getPosition();
            this.rowIndex = this.stream.getUnsignedShort();
            this.defaultHeight = this.stream.getUnsignedShort();
            // defaultHeight becomes the length of the frame one level deeper. When handle runs at
            // that depth it adds 4 to skip the record, so a value of 20 skips 24 bytes.
            cursor.frames[cursor.depth + 1].length = this.defaultHeight;
            this.flags = this.stream.getUnsignedShort();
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
        // stream must also be a WritableStream, or the casts below throw ClassCastException.
        this.stream.setPosition(this.recordStart);
        ((WritableStream) this.stream).putUnsignedShort(this.rowIndex);
        ((WritableStream) this.stream).putUnsignedShort(this.defaultHeight);
        ((WritableStream) this.stream).putUnsignedShort(this.flags);
    }

    @Override
    public final java.lang.Object clone()
    {
        try
        {
            DefaultRowHeightRecord copy = (DefaultRowHeightRecord)super.clone();
            // The copy shares stream and recordStart with the original, so its writeData
            // overwrites the same bytes; only the cursor reference is dropped.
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
        cursor.handler.endDefaultRowHeightRecord(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor) throws IOException
    {
        // Skip the parent stream past this record: its 4-byte header plus body length.
        cursor.frames[cursor.depth - 1].stream.setPosition(cursor.frames[cursor.depth - 1].position + (cursor.frames[cursor.depth].length + 4));
        return 0;
    }
}
