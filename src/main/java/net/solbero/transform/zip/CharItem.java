package net.solbero.transform.zip;

import java.io.IOException;

/**
 * One UTF-16 code unit.
 */
public final class CharItem implements ZipItemHandler {

    char value;

    @Override
    public void read(ZipCursor cursor) throws IOException {
        value = cursor.frames[cursor.depth].stream.getChar();
    }

    @Override
    public void write(ZipCursor cursor) throws IOException {
        // Without a handler the value is read but not reported.
        if (cursor.handler != null) {
            cursor.handler.visitChar(cursor.frames[cursor.depth].state, value);
        }
    }

    @Override
    public void writeDefault(ZipCursor cursor) throws IOException {
        if (cursor.handler != null) {
            cursor.handler.endChar(cursor.frames[cursor.depth].state);
        }
    }

    @Override
    public void finish(ZipCursor cursor) {
    }

    @Override
    public int step(ZipCursor cursor) throws IOException {
        // A leaf: there are no children.
        return 0;
    }
}
