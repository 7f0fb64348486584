/*
 * Handles a length-prefixed UTF-16 text: a four-byte unsigned length, then the text, wrapped as an
 * EncodedString over the same stream. writeData seeks back to the start, writes the length, then
 * has the EncodedString write its own bytes. The static hasMore lets a caller loop over such
 * records until the stream runs out.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class PatternCheck implements Cloneable, DataWriter, RecordHandler {
    // Parent
    final Excel8Transform transform;
    
    // Fields with auto-pos
    public long length;
    /**
     * Built in read from the stream, the offset just past the length field, the length and the
     * UTF-16 char map.
     */
    public EncodedString text;
    
    // Aux data
    public RecordCursor context;
    public RandomAccessReader stream;
    public long startPosition;
    
    public PatternCheck(Excel8Transform newParent) {
        transform = newParent;
    }
    
    public PatternCheck() {
        transform = null;
    }
    
    // Transform Driver
    
    @Override
    public final void read(RecordCursor ctx) throws IOException {
        try {
            stream = ctx.frames[ctx.depth].stream;
            startPosition = stream.getPosition();
            // An unsigned 32-bit count read into a long, so values up to 4294967295 stay positive.
            length = stream.getUnsignedInt();
            // The text begins right after the four length bytes, so the length must be read first.
            text = new EncodedString(stream, stream.getPosition(), length, 2, CharMaps.UNICODE_UTF16);
        } catch (IOException exceptn) {
            throw new TransformException(ctx.toString(), exceptn);
        }
    }
    
    // Basic methods
    
    @Override
    public final void writeData() throws IOException {
        stream.setPosition(startPosition);
        ((WritableStream) stream).putUnsignedInt(length);
        // text writes to the stream at its current position, which directly follows the length
        // just written.
        text.write((WritableStream) stream);
    }
    
    @Override
    public final Object clone() {
        try {
            PatternCheck copy = (PatternCheck) super.clone();
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException exc) {
            throw new Error("Can't happen???"); //$NON-NLS-1$
        }
    }
    
    @Override
    public void finish(RecordCursor ctx) throws IOException {
        // Default, no-op
    }
    
    // Event handling
    
    @Override
    public final void enter(RecordCursor ctx) throws IOException {
        context = ctx;
        ctx.handler.handle(ctx.frames[ctx.depth].count, this);
    }
    
    @Override
    public final void exit(RecordCursor ctx) throws IOException {
        context = ctx;
        ctx.handler.endPatternCheck(ctx.frames[ctx.depth].count);
    }
    
    @Override
    public final int handle(RecordCursor ctx) throws IOException {
        return 0;
    }
    
    // Accessors
    
    public static boolean hasMore(ParentedTransform parentTransform, RandomAccessReader fromStream) throws IOException {
        // Returns false once the position reaches or passes the size. An empty stream (size 0,
        // position 0) therefore reports none.
        if (fromStream.getPosition() >= fromStream.getSize())
            return false;
        return true;
    }
}
