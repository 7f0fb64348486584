/*
 * Wraps the bytes at the current frame position as an EncodedString, decoded with the frame's
 * charMap, without reading any record header. The string is passed to the sink's
 * visitEncodedStringAlt and endEncodedStringAlt. Unlike the record classes, it keeps no cursor,
 * stream or start position and has no clone or matches.
 */
package net.solbero.transform.emf;

import java.io.IOException;

import net.solbero.core.EncodedString;

public final class GenericRecord implements EmfElement {

    EncodedString data;

    @Override
    public void read(EmfCursor context) throws IOException {
        // A frame count of -1 selects the constructor that takes no length; any other count is
        // passed as the length argument, so count 10 builds a string described as ten long from
        // the current position.
        if (context.frames[context.depth].count != -1) {
            data = new EncodedString(context.frames[context.depth].stream,
                                    context.frames[context.depth].stream.getPosition(),
                                    context.frames[context.depth].count, 1,
                                    context.frames[context.depth].charMap);
        } else {
            data = new EncodedString(context.frames[context.depth].stream,
                                    context.frames[context.depth].stream.getPosition(),
                                    1, context.frames[context.depth].charMap);
        }
    }

    @Override
    public void visit(EmfCursor context) throws IOException {
        // Both callbacks are skipped when no sink is set, so this element can be walked with
        // currentSink null.
        if (context.currentSink != null) {
            context.currentSink.visitEncodedStringAlt(context.frames[context.depth].kind, data);
        }
    }

    @Override
    public void emit(EmfCursor context) throws IOException {
        if (context.currentSink != null) {
            context.currentSink.endEncodedStringAlt(context.frames[context.depth].kind);
        }
    }

    @Override
    public void skip(EmfCursor context) {
        // Don't care.
    }

    @Override
    public int step(EmfCursor context) throws IOException {
        return 0; // no children
    }
}
