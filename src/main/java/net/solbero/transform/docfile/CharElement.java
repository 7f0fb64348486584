/*
 * Leaf element that hands its char value to the cursor's listener. write reports it under the
 * level's element id through visitChar, locate closes it through endChar, and count reports no
 * children.
 */
package net.solbero.transform.docfile;

import java.io.IOException;

/**
 * Element holding a single char value.
 */
public final class CharElement implements DocfileHandler {

    char value;

    

    @Override
    public void read (StreamCursor cursor)
        throws IOException {
    }

    @Override
    public void write (StreamCursor cursor)
        throws IOException {
        if (cursor.listener!=null) {
            cursor.listener.visitChar (cursor.levels[cursor.depth].elementId,value);
        }
    }

    @Override
    public void locate (StreamCursor cursor)
        throws IOException {
        if (cursor.listener!=null) {
            cursor.listener.endChar(cursor.levels[cursor.depth].elementId);
        }
    }

    @Override
    public void finish (StreamCursor cursor) {}

    @Override
    public int count (StreamCursor cursor)
        throws IOException {
        // Zero tells descend and walkChildren there is no child, so the cursor never goes below
        // this element.
        return 0;
    }


}
