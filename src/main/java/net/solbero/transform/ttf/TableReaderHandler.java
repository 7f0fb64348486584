/*
 * Wraps the current frame's stream, starting at its current position, in an EncodedString built
 * with the frame's charMap, and hands it to the visitor. Unlike the record classes, it keeps no
 * write-back state and is not cloneable.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.EncodedString;

public final class TableReaderHandler implements TtfStep {


    EncodedString reader;


    public void assignVariable(ParseContext context) {
    }


    public void read(ParseContext c) throws IOException {
        // A limit of -1 means no byte limit, so the constructor without a limit argument is used.
        if (c.frames[c.depth].limit != -1)
            reader = new EncodedString(c.frames[c.depth].stream, c.frames[c.depth].stream.getPosition(),
                c.frames[c.depth].limit, 1, c.frames[c.depth].charMap);
        else
            reader = new EncodedString(c.frames[c.depth].stream, c.frames[c.depth].stream.getPosition(), 1,
                c.frames[c.depth].charMap);
    }


    public void enter(ParseContext c) throws IOException {
        // The visitor is optional here. When it is null, enter and leave do nothing.
        if (c.visitor != null) {
            c.visitor.visitB(c.frames[c.depth].stepIndex, reader);
        }
    }


    public int step(ParseContext c) throws IOException {
        return 0;
    }


    public void leave(ParseContext c) throws IOException {
        if (c.visitor != null) {
            c.visitor.leaveEncodedStringB(c.frames[c.depth].stepIndex);
        }
    }
}
