package net.solbero.transform.zip;

import java.io.IOException;

import net.solbero.core.Helper;

/**
 * Unsigned value in a variable-length compressed form, up to four bytes.
 */
public final class CompressedU4Item implements ZipItemHandler {

    /**
     * Held as a long so every unsigned four-byte value fits, up to 4294967295.
     */
    long value;

    @Override
    public void read(ZipCursor cursor) throws IOException {
        value = Helper.readCompressedIntU4(cursor.frames[cursor.depth].stream);
    }

    @Override
    public void write(ZipCursor cursor) throws IOException {
        // Without a handler the value is read but not reported.
        if (cursor.handler != null) {
            cursor.handler.visitLong2(cursor.frames[cursor.depth].state, value);
        }
    }

    @Override
    public void writeDefault(ZipCursor cursor) throws IOException {
        if (cursor.handler != null) {
            cursor.handler.endLong2(cursor.frames[cursor.depth].state);
        }
    }

    @Override
    public void finish(ZipCursor cursor) {
    }

    @Override
    public int step(ZipCursor cursor) throws IOException {
        return 0;
    }
}
