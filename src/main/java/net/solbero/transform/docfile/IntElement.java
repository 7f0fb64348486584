/*
 * Leaf element that reads an unsigned 16-bit value in compressed form from the level's stream at
 * its current position. It then reports that value to the listener with visitInt2 and endInt2, and
 * it has no children.
 */
package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.Helper;

/**
 * Element holding an unsigned 16 bit value that is read in compressed form.
 */
public final class IntElement implements DocfileHandler {

    int value;


    @Override
    public void read (StreamCursor cursor)
        throws IOException {
        // The value lives on this handler instance, so write reports whatever the latest read
        // stored.
        this.value = Helper.readCompressedIntU2(cursor.levels[cursor.depth].stream);
    }

    @Override
    public void write (StreamCursor cursor)
        throws IOException {
        if (cursor.listener!=null) {
            cursor.listener.visitInt2 (cursor.levels [cursor.depth].elementId, value);
        }
    }

    @Override
    public void locate (StreamCursor cursor)
        throws IOException {
        if (cursor.listener!=null) {
            cursor.listener.endInt2(cursor.levels [cursor.depth].elementId);
        }
    }

    @Override
    public void finish (StreamCursor cursor) {}

    @Override
    public int count (StreamCursor cursor)
        throws IOException {
        return 0;
    }

}
