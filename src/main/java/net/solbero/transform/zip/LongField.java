package net.solbero.transform.zip;

import java.io.IOException;

public final class LongField implements ZipItemHandler {

    long value;

    @Override
    public void read(ZipCursor cursor) throws IOException {
        value = cursor.frames[cursor.depth].stream.getLong();
    }

    @Override
    public void write(ZipCursor cursor) throws IOException {
        // With no handler attached, the value is read but never emitted.
        if (cursor.handler != null) {
            cursor.handler.writeLong(cursor.frames[cursor.depth].nodeId, value);
        }
    }

    @Override
    public void writeDefault(ZipCursor cursor) throws IOException {
        if (cursor.handler != null) {
            cursor.handler.writeDefaultLong(cursor.frames[cursor.depth].nodeId);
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
