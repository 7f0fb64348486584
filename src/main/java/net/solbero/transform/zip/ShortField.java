/*
 * Reads one signed short from the current frame's stream. write passes it to the handler's
 * visitShort2 and writeDefault calls endShort2, each with the current frame's state and each doing
 * nothing when the cursor has no handler. step always returns 0.
 */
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
        if (cursor.handler != null) {
            cursor.handler.visitShort2(cursor.frames[cursor.depth].state, value);
        }
    }

    @Override
    public void writeDefault(ZipCursor cursor) throws IOException {
        if (cursor.handler != null) {
            cursor.handler.endShort2(cursor.frames[cursor.depth].state);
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
