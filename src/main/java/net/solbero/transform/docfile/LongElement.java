package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.Helper;

/**
 * Element holding an unsigned 32 bit value that is read in compressed form.
 */
public final class LongElement implements DocfileHandler {

    long value;


    @Override
    public void read (StreamCursor n)
        throws IOException {
        // The compressed value is read from the level's stream, which it advances past the value.
        this.value = Helper.readCompressedIntU4(n.levels[n.depth].stream);
    }

    @Override
    public void write (StreamCursor n)
        throws IOException {
        if (n.listener!=null) {
            n.listener.visitLong2 (n.levels [n.depth].elementId,value);
        }
    }

    @Override
    public void locate (StreamCursor n)
        throws IOException {
        if (n.listener!=null) {
            n.listener.endLong2(n.levels [n.depth].elementId);
        }
    }

    @Override
    public void finish (StreamCursor n) {}

    @Override
    public int count (StreamCursor n)
        throws IOException {
        // A leaf: no children.
        return 0;
    }
 
}
