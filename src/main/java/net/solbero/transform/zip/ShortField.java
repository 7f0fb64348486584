package net.solbero.transform.zip;

import java.io.IOException;

public final class ShortField implements ZipItemHandler {

    short value;

    @Override
    public void read(ZipCursor cursor) throws IOException {
        value = cursor.frames[cursor.depth].stream.getShort();
    }

    @Override
    public void write(ZipCursor cursor) throws IOException {
        // With no handler attached, the value is read but never emitted.
        if (cursor.handler != null) {
            cursor.handler.writeShort(cursor.frames[cursor.depth].nodeId, value);
        }
    }

    @Override
    public void writeDefault(ZipCursor cursor) throws IOException {
        if (cursor.handler != null) {
            cursor.handler.writeDefaultShort(cursor.frames[cursor.depth].nodeId);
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
