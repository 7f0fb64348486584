/*
 * Leaf element that wraps UTF-16 text at the current stream position in an EncodedString, ignoring
 * the level's codepage. It hands that reader to the listener between visitEncodedString4 and
 * endEncodedString4, and it has no children.
 */
package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.charmap.CharMaps;

/**
 * Element holding a UTF-16 text string. If the level has a size, the string has that size.
 */
public final class Utf16StringElement implements DocfileHandler {

    /**
     * Holds the reader built by the latest read, which write passes on unchanged.
     */
    EncodedString textReader;

    

    @Override
    public void read (StreamCursor cursor)
        throws IOException {
        // Level size -1 means no length is given; otherwise the string is bounded by the size set
        // through beginSizedElement.
        if (cursor.levels[cursor.depth].size !=-1) {
            textReader = new EncodedString(cursor.levels[cursor.depth].stream,
                                               cursor.levels[cursor.depth].stream.getPosition(),
                                               cursor.levels[cursor.depth].size,
                                               2,
                                               CharMaps.UNICODE_UTF16);
        }
        else {
            textReader = new EncodedString(cursor.levels[cursor.depth].stream,
                                               cursor.levels[cursor.depth].stream.getPosition(),
                                               2,
                                               CharMaps.UNICODE_UTF16);
        }
    }


    @Override
    public void write (StreamCursor cursor)
        throws IOException {
        // Nothing is reported when the listener is null.
        if (cursor.listener!=null) {
            cursor.listener.visitEncodedString4(cursor.levels[cursor.depth].elementId,this.textReader);
        }
    }

    @Override
    public void locate (StreamCursor cursor)
        throws IOException {
        if (cursor.listener!=null) {
            cursor.listener.endEncodedString4(cursor.levels[cursor.depth].elementId);
        }
    }

    @Override
    public void finish (StreamCursor cursor) {}

    @Override
    public int count (StreamCursor cursor)
        throws IOException {
        // Zero keeps the cursor from descending into the string.
        return 0;
    }
}
