package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.charmap.CharMaps;

/**
 * Element holding a UTF-16 text string. If the level has a size, the string has that size.
 */
public final class Utf16StringElement implements DocfileHandler {

    EncodedString textReader;

    

    @Override
    public void read (StreamCursor n)
        throws IOException {
        // A size of -1 means no given size, so the string length is left to EncodedString.
        if (n.levels[n.depth].size !=-1) {
            textReader = new EncodedString(n.levels[n.depth].stream,
                                               n.levels[n.depth].stream.getPosition(),
                                               n.levels[n.depth].size,
                                               2,
                                               CharMaps.UNICODE_UTF16);
        }
        else {
            // Two bytes per character.
            textReader = new EncodedString(n.levels[n.depth].stream,
                                               n.levels[n.depth].stream.getPosition(),
                                               2,
                                               CharMaps.UNICODE_UTF16);
        }
    }


    @Override
    public void write (StreamCursor n)
        throws IOException {
        if (n.listener!=null) {
            n.listener.visitEncodedString4(n.levels[n.depth].elementId,this.textReader);
        }
    }

    @Override
    public void locate (StreamCursor n)
        throws IOException {
        if (n.listener!=null) {
            n.listener.endEncodedString4(n.levels[n.depth].elementId);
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
