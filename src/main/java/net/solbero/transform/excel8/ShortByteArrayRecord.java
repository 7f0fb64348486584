/*
 * Handles a four-byte structure: an unsigned 16-bit count followed by two unsigned bytes kept in
 * signature. read decodes the structure and writeData writes it back in place from startPosition.
 * matchesSignature is a static peek that checks whether the two bytes after the leading short are
 * 1 and 4. It restores the stream position afterwards, so no input is consumed. enter and exit
 * report the frame's count to the cursor's handler.
 */
package net.solbero.transform.excel8;

import java.io.IOException;
import java.util.Arrays;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortByteArrayRecord implements Cloneable, DataWriter, RecordHandler {
    final Excel8Transform transform;
    public int count;
    public int[] signature;
    public RecordCursor context;

    public RandomAccessReader stream;
    public long startPosition;

    public ShortByteArrayRecord(final Excel8Transform transform) { // Constructs a new ShortByteArrayRecord.
        this.transform = transform;
    }

    public ShortByteArrayRecord() {
        this.transform = null;
    }

    @Override
    public final void read(final RecordCursor cursor) throws IOException {
        try {
            this.stream = cursor.frames[cursor.depth].stream;
            this.startPosition = this.stream.getPosition();
            this.count = this.stream.getUnsignedShort();
            // The array is always two long, so read consumes exactly 4 bytes from startPosition.
            this.signature = new int[2];
            for (int ix = 0; ix < this.signature.length; ++ix) {
                this.signature[ix] = this.stream.getUnsignedByte();
            }
        } catch (final IOException ioe) {
            throw new TransformException(cursor.toString(), ioe);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Requires read to have run. The stream must be a WritableStream, and each int is narrowed
        // to short for putUnsignedByte.
        this.stream.setPosition(this.startPosition);
        ((WritableStream) this.stream).putUnsignedShort(this.count);
        for (int ix = 0; ix < this.signature.length; ++ix) {
            ((WritableStream) this.stream).putUnsignedByte((short) this.signature[ix]);
        }
    }

    @Override
    public final Object clone() {
        try {
            final ShortByteArrayRecord copy = (ShortByteArrayRecord) super.clone();
            copy.context = null;
            // signature is copied so the clone can change it independently. stream is shared, and
            // context is cleared.
            copy.signature = ((this.signature == null) ? null : (this.signature.clone()));
            return copy;
        } catch (final CloneNotSupportedException cnse) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(final RecordCursor cursor) throws IOException {
    }

    @Override
    public final void enter(final RecordCursor cursor) throws IOException {
        this.context = cursor;
        cursor.handler.handle(cursor.frames[cursor.depth].count, this);
    }

    @Override
    public final void exit(final RecordCursor cursor) throws IOException {
        this.context = cursor;
        cursor.handler.endShortByteArrayRecord(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(final RecordCursor cursor) throws IOException {
        return 0;
    }

    // Checks the two bytes after the leading short for the signature {1, 4}; the stream position is restored.
    public static boolean matchesSignature(final ParentedTransform transform, final RandomAccessReader stream) throws IOException {
        boolean matches = true;
        final long startPosition = stream.getPosition();
        int ix = 0;
        try {
            // The leading short is skipped. For example, at position 50 the bytes at 52 and 53 are
            // compared.
            stream.setPosition(startPosition + 2L);
            final int[] signature = new int[2];
            for (ix = 0; ix < signature.length; ++ix) {
                signature[ix] = stream.getUnsignedByte();
            }
            // Both bytes must match in order: {0x1, 0x4} matches, but {0x4, 0x1} does not.
            matches &= Arrays.equals(signature, new int[]{0x1, 0x4});
        } catch (IOException ioe) {
            // A read failure, such as a stream too short to supply both bytes, counts as no match
            // rather than an error.
            return false;
        } finally {
            // Restoring in finally covers the early false return from the catch as well as the
            // normal path.
            stream.setPosition(startPosition);
        }
        return matches;
    }
}
