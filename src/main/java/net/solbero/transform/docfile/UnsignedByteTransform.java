/*
 * Reads one unsigned byte into value, then reports it with visitShort on write and with endShort
 * on locate, both skipped when no listener is set; finish does nothing and count reports zero.
 */
package net.solbero.transform.docfile;

import java.io.IOException;

public final class UnsignedByteTransform implements DocfileHandler {
    /**
     * Held as a short so byte values 0 to 255 stay non-negative.
     */
    short value;
    @Override
    public void read(StreamCursor cursor) throws IOException {
        value = cursor.levels[cursor.depth].stream.getUnsignedByte();
    }

    @Override
    public void finish(StreamCursor cursor) {
    }

    @Override
    public void write(StreamCursor cursor) throws IOException {
        if (cursor.listener != null) {
            cursor.listener.visitShort(cursor.levels[cursor.depth].elementId, value);
        }
    }

    @Override
    public void locate(StreamCursor cursor) throws IOException {
        if (cursor.listener != null) {
            cursor.listener.endShort(cursor.levels[cursor.depth].elementId);
        }
    }

    @Override
    public int count(StreamCursor cursor) throws IOException {
        return 0;
    }
}
