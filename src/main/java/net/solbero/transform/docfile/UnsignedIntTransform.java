/*
 * Reads one unsigned 32-bit value into value, then reports it with visitLong on write and endLong
 * on locate, both skipped without a listener; finish does nothing and count reports zero.
 */
package net.solbero.transform.docfile;

import java.io.IOException;

public final class UnsignedIntTransform implements DocfileHandler {
    /**
     * Held as a long because unsigned 32-bit values exceed the int range.
     */
    long value;
    @Override
    public void read(StreamCursor cursor) throws IOException {
        value = cursor.levels[cursor.depth].stream.getUnsignedInt();
    }

    @Override
    public void finish(StreamCursor cursor) {
    }

    @Override
    public void write(StreamCursor cursor) throws IOException {
        if (cursor.listener != null) {
            cursor.listener.visitLong(cursor.levels[cursor.depth].elementId, value);
        }
    }

    @Override
    public void locate(StreamCursor cursor) throws IOException {
        if (cursor.listener != null) {
            cursor.listener.endLong(cursor.levels[cursor.depth].elementId);
        }
    }

    @Override
    public int count(StreamCursor cursor) throws IOException {
        return 0;
    }
}
