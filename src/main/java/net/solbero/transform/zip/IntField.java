/*
 * Reads one signed int from the current frame's stream. write passes it to the handler's visitInt3
 * and writeDefault calls endInt3, each with the current frame's state and each doing nothing when
 * the cursor has no handler. step always returns 0.
 */
package net.solbero.transform.zip;

import java.io.IOException;

public final class IntField implements ZipItemHandler {

    int value;

    @Override
    public void read(ZipCursor cursor) throws IOException {
        value = cursor.frames[cursor.depth].stream.getInt();
    }

    @Override
    public void write(ZipCursor cursor) throws IOException {
        if (cursor.handler != null) {
            cursor.handler.visitInt3(cursor.frames[cursor.depth].state, value);
        }
    }

    @Override
    public void writeDefault(ZipCursor cursor) throws IOException {
        if (cursor.handler != null) {
            cursor.handler.endInt3(cursor.frames[cursor.depth].state);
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
