package net.solbero.transform.docfile;

import java.io.IOException;

/**
 * Element holding a single char value.
 */
public final class CharElement implements DocfileHandler {

    /**
     * Never set by read(), so it is reported with whatever value it holds.
     */
    char value;

    

    @Override
    public void read (StreamCursor n)
        throws IOException {
    }

    @Override
    public void write (StreamCursor n)
        throws IOException {
        if (n.listener!=null) {
            n.listener.visitChar (n.levels[n.depth].elementId,value);
        }
    }

    @Override
    public void locate (StreamCursor n)
        throws IOException {
        if (n.listener!=null) {
            n.listener.endChar(n.levels[n.depth].elementId);
        }
    }

    @Override
    public void finish (StreamCursor n) {}

    /**
     * A leaf: no children.
     */
    @Override
    public int count (StreamCursor n)
        throws IOException {
        return 0;
    }


}
