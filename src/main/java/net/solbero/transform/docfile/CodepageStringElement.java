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
    public void read (StreamCursor n)
        throws IOException {
        // A size of -1 means no given size, so the string length is left to EncodedString.
        if (n.levels[n.depth].size !=-1) {
            textReader = new EncodedString(n.levels[n.depth].stream,
                                               n.levels[n.depth].stream.getPosition(),
                                               n.levels[n.depth].size,
                                               1,
                                               n.levels[n.depth].codepage);
        }
        else {
            textReader = new EncodedString(n.levels[n.depth].stream,
                                               n.levels[n.depth].stream.getPosition(),
                                               1,
                                               n.levels[n.depth].codepage);
        }

    }

    @Override
    public void write (StreamCursor n)
        throws IOException {
        if (n.listener!=null) {
            n.listener.visitEncodedString2(n.levels[n.depth].elementId,this.textReader);
        }
    }

    @Override
    public void locate (StreamCursor n)
        throws IOException {
        if (n.listener!=null) {
            n.listener.endEncodedString2(n.levels[n.depth].elementId);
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
