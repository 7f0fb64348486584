package net.solbero.transform.zip;

import java.io.IOException;

import net.solbero.core.Helper;

public final class Fixed2Field implements ZipItemHandler {

    double value;

    @Override
    public void read(ZipCursor cursor) throws IOException {
        value = Helper.fixed2ToDouble(cursor.frames[cursor.depth].stream.getInt());
    }

    @Override
    public void write(ZipCursor cursor) throws IOException {
        // With no handler attached, nothing is emitted.
        if (cursor.handler != null) {
            cursor.handler.writeFixed2(cursor.frames[cursor.depth].nodeId, value);
        }
    }

    @Override
    public void writeDefault(ZipCursor cursor) throws IOException {
        if (cursor.handler != null) {
            cursor.handler.writeDefaultFixed2(cursor.frames[cursor.depth].nodeId);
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
