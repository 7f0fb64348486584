/*
 * Builds an EncodedString over the current frame's stream, starting at its present position and
 * using the frame's charMaps. write hands that string to the handler through visitEncodedString2
 * and writeDefault closes with endEncodedString2; a null handler skips both calls.
 */
package net.solbero.transform.zip;

import java.io.IOException;

import net.solbero.core.EncodedString;

public final class SliceField implements ZipItemHandler {

    EncodedString slice;

    @Override
    public void read(ZipCursor cursor) throws IOException {
        // A frame byteCount of -1 selects the constructor without a count, while any other value
        // bounds the slice to that many bytes. In both cases read makes no setPosition call of its
        // own.
        if (cursor.frames[cursor.depth].byteCount != -1) {
            slice = new EncodedString(
                cursor.frames[cursor.depth].stream,
                cursor.frames[cursor.depth].stream.getPosition(),
                cursor.frames[cursor.depth].byteCount,
                1,
                cursor.frames[cursor.depth].charMaps);
        } else {
            slice = new EncodedString(
                cursor.frames[cursor.depth].stream,
                cursor.frames[cursor.depth].stream.getPosition(),
                1,
                cursor.frames[cursor.depth].charMaps);
        }
    }

    @Override
    public void write(ZipCursor cursor) throws IOException {
        if (cursor.handler != null) {
            cursor.handler.visitEncodedString2(cursor.frames[cursor.depth].state, slice);
        }
    }

    @Override
    public void writeDefault(ZipCursor cursor) throws IOException {
        if (cursor.handler != null) {
            cursor.handler.endEncodedString2(cursor.frames[cursor.depth].state);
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
