package net.solbero.transform.zip;

import java.io.IOException;

import net.solbero.core.TransformException;

/**
 * A counted array of unsigned 32-bit values, held as longs.
 */
public final class LongArrayItem implements ZipItemHandler {

    long[] values;

    @Override
    public void read(ZipCursor cursor) throws IOException {
        // byteCount is the element count. Counts over 100000 are refused before allocation; 100000
        // longs take 800000 bytes.
        if (cursor.frames[cursor.depth].byteCount > 100000) {
            throw new TransformException("Attempted to allocate an array of "
                    + cursor.frames[cursor.depth].byteCount + " items. The limit is 100000 items");
        }
        values = new long[cursor.frames[cursor.depth].byteCount];
        for (int counter = 0; counter < values.length; counter++) {
            // Held as longs, since an unsigned 32-bit value can reach 4294967295.
            values[counter] = cursor.frames[cursor.depth].stream.getUnsignedInt();
        }
    }

    @Override
    public void write(ZipCursor cursor) throws IOException {
        if (cursor.handler != null) {
            cursor.handler.visitLongArray(cursor.frames[cursor.depth].state, values);
        }
    }

    @Override
    public void writeDefault(ZipCursor cursor) throws IOException {
        if (cursor.handler != null) {
            cursor.handler.endLongArray(cursor.frames[cursor.depth].state);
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
