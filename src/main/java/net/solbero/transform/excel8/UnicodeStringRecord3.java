/*
 * Parses a record made of a 32-bit character count followed by that many 2-byte UTF-16 characters,
 * and rewrites both in place. read saves the stream and the start offset and wraps the text as an
 * EncodedString that starts just after the count. writeData seeks back and writes the count, then
 * has the EncodedString write the text. A static helper reports whether a reader still has bytes
 * before its size.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class UnicodeStringRecord3 implements Cloneable, DataWriter, RecordHandler {
    final Excel8Transform transform;

    /**
     * An unsigned 32-bit value; the text occupies charCount * 2 bytes, so 6 characters take 12
     * bytes.
     */
    public long charCount; // 4
    public EncodedString text; // 2 bytes per char

    public RecordCursor context; // parser state
    public net.solbero.core.RandomAccessReader stream; // source of raw data
    public long startPosition; // start of this item for writing

    public UnicodeStringRecord3(final Excel8Transform sourceTransform) {
        transform = sourceTransform;
    }

    public UnicodeStringRecord3() {
        transform = null;
    }

    @Override
    public final void read(final RecordCursor c) throws IOException {
        try {

            stream = c.frames[c.depth].stream;
            // writeData returns here, so the count is rewritten over the original four bytes
            // before the text.
            startPosition = stream.getPosition();

            // grab charCount : 4
            charCount = stream.getUnsignedInt();

            // grab text : 2 bytes per char
            text = new EncodedString(
                    stream,
                    stream.getPosition(),
                    charCount,
                    2, // bytes per char
                    CharMaps.UNICODE_UTF16
            );
        } catch (final IOException iOException) {
            // I/O failures are rethrown as TransformException carrying the cursor's description.
            throw new TransformException(c.toString(), iOException);
        }
    }

    // writeData: writes the raw data for this item
    @Override
    public final void writeData() throws IOException {

        // write charCount
        stream.setPosition(startPosition);
        ((WritableStream) stream).putUnsignedInt(charCount);

        // write text
        text.write((WritableStream) stream);

    }

    @Override
    public final Object clone() {
        try {
            final UnicodeStringRecord3 copy;

            // The copy shares text and stream with the original; only context is cleared.
            copy = (UnicodeStringRecord3) super.clone();
            copy.context = null;
            return copy;
        } catch (final CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(RecordCursor c) throws IOException {

    }

    @Override
    public final void enter(final RecordCursor context) throws IOException {
        this.context = context;
        context.handler.handle(context.frames[context.depth].count,
                this);
    }

    @Override
    public final void exit(final RecordCursor context) throws IOException {
        this.context = context;
        context.handler.endUnicodeStringRecord3(context.frames[context.depth].count);
    }

    @Override
    public final int handle(RecordCursor c) throws IOException {
        // Returns 0 without moving any stream.
        return 0;
    }

    // true while bytes remain in the stream
    public static boolean hasMore(final ParentedTransform parent, final RandomAccessReader in) throws IOException {
        // A position at or beyond the size means no bytes are left. Position 20 with size 20 gives
        // false, and position 19 gives true.
        if (in.getPosition() >= in.getSize()) {
            return false;
        }
        return true;
    }

}
