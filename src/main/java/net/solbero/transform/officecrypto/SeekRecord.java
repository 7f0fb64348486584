/*
 * Records a position in the current frame's stream without consuming any bytes, and lets writeData
 * seek back to it later. begin and end report the record to the cursor's listener and store the
 * cursor as context. advance returns 0, so nothing nested is parsed.
 */
package net.solbero.transform.officecrypto;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class SeekRecord implements Cloneable, net.solbero.core.DataWriter, RecordHandler
{
    final OfficeCryptoTransform transform;

    public RecordCursor context;
    public RandomAccessReader stream;
    public long position;

    public SeekRecord(final OfficeCryptoTransform transform)
    {
        this.transform = transform;
    }

    public SeekRecord()
    {
        this.transform = null;
    }

    @Override
    public final void read(final RecordCursor cursor)
        throws IOException
    {
        try {
            this.stream = cursor.frames[cursor.depth].stream;
            // Only the position is captured, so the stream is left exactly where read found it.
            this.position = this.stream.getPosition();

        }
        catch (final IOException e) {
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final void writeData()
        throws IOException
    {
        // Writes no bytes. It only repositions the stream, and needs read to have set stream
        // first.
        this.stream.setPosition(this.position);
    }

    @Override
    public final Object clone()
    {
        try {
            // Object.clone is shallow, so the copy shares the stream and position but has its
            // context cleared.
            final SeekRecord cloned = (SeekRecord)super.clone();
            cloned.context = null;
            return cloned;
        }
        catch (final CloneNotSupportedException e) {
            throw new Error( "Can't happen???");
        }
    }

    @Override
    public void complete(final RecordCursor cursor) throws IOException {
        // DO NOTHING
    }

    @Override
    public final void begin(final RecordCursor cursor)
            throws IOException {
        this.context = cursor;
        cursor.listener.visitSeekRecord(cursor.frames[cursor.depth].offset, this);
    }

    @Override
    public final void end(final RecordCursor cursor)
            throws IOException {
        this.context = cursor;
        cursor.listener.endSeekRecord(cursor.frames[cursor.depth].offset);
    }

    @Override
    public final int advance(final RecordCursor cursor)
            throws IOException {
        return 0;
    }

} /* SeekRecord */
