/*
 * Holds a small fixed header of two 16-bit fields followed by two 32-bit fields. The record is
 * read from, and written back to, the same place in the current frame's stream. read saves the
 * start position and decodes the fields, and writeData re-encodes them there. advance opens two
 * child records in a fixed order, first a cipher record, then an encrypted-key record. The static
 * isEncryptedStream peeks at the first two fields without consuming them, so a caller can test a
 * stream before choosing this handler.
 */
package net.solbero.transform.officecrypto;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class EncryptionVersionRecord implements Cloneable, DataWriter, RecordHandler
{
    final OfficeCryptoTransform transform;

    public int version;
    public int revision;
    public long keyBits;
    public long hashBits;
    public RecordCursor context;
    public RandomAccessReader stream;
    public long startPosition;

    public EncryptionVersionRecord(final OfficeCryptoTransform transform)
    {
        this.transform = transform;
    }

    public EncryptionVersionRecord()
    {
        this.transform = null;
    }

    @Override
    public final void read(final RecordCursor cursor)
        throws IOException
    {
        try {
            // The saved stream and start position are what writeData later seeks back to.
            this.stream = cursor.frames[cursor.depth].stream;
            this.startPosition = this.stream.getPosition();

            this.version = this.stream.getUnsignedShort();

            this.revision = this.stream.getUnsignedShort();

            this.keyBits = this.stream.getUnsignedInt();

            this.hashBits = this.stream.getUnsignedInt();

        }
        catch (final IOException e) {
            // Failures are rethrown with the cursor's description so the error shows the parse
            // location.
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final void writeData()
        throws IOException
    {
        // read must have run first, and the stream must be a WritableStream for the casts to
        // succeed. The field order and widths must match read exactly, or the bytes after this
        // record shift.
        this.stream.setPosition(this.startPosition);

        ((WritableStream)this.stream).putUnsignedShort(this.version);

        ((WritableStream)this.stream).putUnsignedShort(this.revision);

        ((WritableStream)this.stream).putUnsignedInt(this.keyBits);

        ((WritableStream)this.stream).putUnsignedInt(this.hashBits);
    }

    @Override
    public final Object clone()
    {
        try {
            final EncryptionVersionRecord cloned = (EncryptionVersionRecord)super.clone();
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
        cursor.listener.visitEncryptionVersionRecord(cursor.frames[cursor.depth].offset, this);
    }

    @Override
    public final void end(final RecordCursor cursor)
            throws IOException {
        this.context = cursor;
        cursor.listener.endEncryptionVersionRecord(cursor.frames[cursor.depth].offset);
    }

    @Override
    public final int advance(final RecordCursor cursor)
            throws IOException {
        // The frame's state sequences the children. States 1, 2 and 3 open record 6 with the
        // cipher handler and set state 4. The next call then opens record 7, and state 0 finally
        // returns 0. hasValue is cleared on every call.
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
                case 2:
                case 3: {
                    // The state is set before opening the child, so the next advance resumes with
                    // the encrypted-key record.
                    state.state = 4;
                    result = cursor.beginRecord(6,
                            cursor.transform.cipherHandler);
                    break;
                }
                case 4: {
                    state.state = 0;
                    // Resetting to 0 first means that, once this child is done, the following
                    // advance returns 0 and the record ends. The encrypted-key child is opened
                    // with 72 passed alongside its handler.
                    result = cursor.beginRecordWithCount(7,
                            cursor.transform.encryptedKeyHandler, 72);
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

    /**
     * Returns true only when the first value is 3 or 4 and the next value is 2. The stream
     * position is left where it was found. For example, the leading values 4, 2 give true, while
     * 3, 1 give false.
     */
    public static boolean isEncryptedStream(final ParentedTransform owner, final RandomAccessReader stream)
        throws IOException
    {
        final long startPosition = stream.getPosition();
        boolean result = true;
        try {
            long position = 0;

            // Each field is read at an explicit offset from the start, at 0 and then 2, rather
            // than relying on the stream advancing.
            stream.setPosition(startPosition + position);
            final int version = stream.getUnsignedShort();
            result &= version == 3 || (version == 4);
            position += 2;

            stream.setPosition(startPosition + position);
            final int revision = stream.getUnsignedShort();
            result &= revision == 2;
        }
        catch (final IOException e) {
            // A stream too short to hold both values counts as not matching, instead of raising an
            // error.
            result = false;
        }
        finally {
            // Restoring the start position in finally means probing never consumes input, whatever
            // the result.
            stream.setPosition(startPosition);
        }
        return result;
    }

} /* EncryptionVersionRecord */
