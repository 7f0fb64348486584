package net.solbero.transform.zip;

import java.io.IOException;

import net.solbero.core.Helper;

/**
 * Unsigned value in a variable-length compressed form, up to two bytes.
 */
public final class CompressedU2Item implements ZipItemHandler {

    int value;

    @Override
    public void read(ZipCursor cursor) throws IOException {
        // The number of bytes consumed depends on the encoded value, at most two.
        value = Helper.readCompressedIntU2(cursor.frames[cursor.depth].stream);
    }

    @Override
    public void write(ZipCursor cursor) throws IOException {
        // Without a handler the value is read but not reported.
        if (cursor.handler != null) {
            cursor.handler.visitInt2(cursor.frames[cursor.depth].state, value);
        }
    }

    @Override
    public void writeDefault(ZipCursor cursor) throws IOException {
        if (cursor.handler != null) {
            cursor.handler.endInt2(cursor.frames[cursor.depth].state);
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
