/*
 * Leaf element that wraps single-byte text at the current stream position in an EncodedString
 * using the level's codepage. It then hands that reader to the listener between
 * visitEncodedString2 and endEncodedString2, and it has no children.
 */
package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.EncodedString;

/**
 * Element holding a single byte text string in the codepage of the level.
 * If the level has a size, the string has that size.
 */
public final class CodepageStringElement implements DocfileHandler {

    EncodedString textReader;


    @Override
    public void read (StreamCursor cursor)
        throws IOException {
        // A size of -1, as beginElement leaves it, means no length is given, so the string is
        // built without one; otherwise the size set through beginSizedElement bounds the string.
        if (cursor.levels[cursor.depth].size !=-1) {
            textReader = new EncodedString(cursor.levels[cursor.depth].stream,
                                               cursor.levels[cursor.depth].stream.getPosition(),
                                               cursor.levels[cursor.depth].size,
                                               1,
                                               cursor.levels[cursor.depth].codepage);
        }
        else {
            textReader = new EncodedString(cursor.levels[cursor.depth].stream,
                                               cursor.levels[cursor.depth].stream.getPosition(),
                                               1,
                                               cursor.levels[cursor.depth].codepage);
        }

    }

    @Override
    public void write (StreamCursor cursor)
        throws IOException {
        // Nothing is reported when the listener is null, which setListener allows.
        if (cursor.listener!=null) {
            cursor.listener.visitEncodedString2(cursor.levels[cursor.depth].elementId,this.textReader);
        }
    }

    @Override
    public void locate (StreamCursor cursor)
        throws IOException {
        if (cursor.listener!=null) {
            cursor.listener.endEncodedString2(cursor.levels[cursor.depth].elementId);
        }
    }

    @Override
    public void finish (StreamCursor cursor) {}

    @Override
    public int count (StreamCursor cursor)
        throws IOException {
        // Zero means no children, so the cursor stays at this level.
        return 0;
    }
  
}
