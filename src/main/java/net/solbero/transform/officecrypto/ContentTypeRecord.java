/*
 * Marks a position in the current frame's stream and picks which record follows it. read only
 * records the stream and its position, consuming nothing, so writeData can later seek back there
 * without writing bytes. begin and end report the record to the cursor's listener. advance then
 * probes the stream and opens either a hash record or a version record as a child. A clone drops
 * its context but keeps the same stream and position.
 */
package net.solbero.transform.officecrypto;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ContentTypeRecord implements Cloneable, DataWriter, RecordHandler
{
    final OfficeCryptoTransform transform;

    public RecordCursor context;
    public RandomAccessReader stream;
    public long position;

    public ContentTypeRecord(final OfficeCryptoTransform transform)
    {
        this.transform = transform;
    }

    public ContentTypeRecord()
    {
        this.transform = null;
    }

    @Override
    public final void read(final RecordCursor cursor)
        throws IOException
    {
        try {
            // Keeping the stream reference and position lets writeData reposition the same stream
            // after parsing.
            this.stream = cursor.frames[cursor.depth].stream;
            this.position = this.stream.getPosition();

        }
        catch (final IOException e) {
            // Any read failure is rethrown with the cursor's description, so the error names where
            // in the structure it happened.
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final void writeData()
        throws IOException
    {
        // Only restores the position saved by read. This requires read to have run first, so that
        // stream is set.
        this.stream.setPosition(this.position);
    }

    @Override
    public final Object clone()
    {
        try {
            // Object.clone copies fields shallowly, so the copy shares the stream. Context is
            // cleared so the copy is not bound to the cursor that last visited the original.
            final ContentTypeRecord cloned = (ContentTypeRecord)super.clone();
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
        // begin and end both store the cursor, so context always refers to the cursor of the
        // latest listener callback.
        this.context = cursor;
        cursor.listener.visitContentTypeRecord(cursor.frames[cursor.depth].offset, this);
    }

    @Override
    public final void end(final RecordCursor cursor)
            throws IOException {
        this.context = cursor;
        cursor.listener.endContentTypeRecord(cursor.frames[cursor.depth].offset);
    }

    @Override
    public final int advance(final RecordCursor cursor)
            throws IOException {
        // The loop runs until a non-negative result is produced. States 1 and 2 only choose the
        // next state, so they take a second pass. States 3 and 4 reset the frame to 0 before
        // opening their child, so a later call returns 0. An unknown state is reset to 0, and the
        // next pass returns 0.
        int result = -1;
        final ParseState state = cursor.frames[cursor.depth];
        state.hasValue = false;
        while (result < 0) {
            switch (state.state) {
                case 0: {
                    result = 0;
                    break;
                }
                case 1:
                case 2: {
                    // detectType returns 3, 4 or 0. For example, a stream that passes the header
                    // check becomes state 3 and, on the same call, opens record 8 with the hash
                    // handler.
                    state.state = this.detectType(cursor);
                    break;
                }
                case 3: {
                    state.state = 0;
                    result = cursor.beginRecord(8,
                            cursor.transform.hashHandler);
                    break;
                }
                case 4: {
                    state.state = 0;
                    result = cursor.beginRecord(9,
                            cursor.transform.versionHandler);
                    break;
                }
                default: {
                    cursor.frames[cursor.depth].state = 0;
                    break;
                }
            }
        }
        return result;
    }

    private int detectType(final RecordCursor cursor) throws IOException {
        boolean validHeader = false;
        boolean validVersion = false;
        // The header check comes first, so a stream that would pass both checks is treated as a
        // header, returning 3. If neither check passes, 0 ends the record with no child.
        if (EncryptionInfoRecord.isValidHeader(cursor.transform,
                cursor.frames[cursor.depth].stream)) {
            return 3;
        }
        if (EncryptionVersionHeader.isVersionHeader(cursor.transform,
                cursor.frames[cursor.depth].stream)) {
            return 4;
        }
        return 0;
    }

} /* ContentTypeRecord */
