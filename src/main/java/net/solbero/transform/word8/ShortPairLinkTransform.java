/*
 * Reads two consecutive unsigned 16-bit values, four bytes in all, and can write them back in the
 * same order at the offset where reading started. register hands this object to the context's
 * current owner under the frame's element index, and process returns 0 without opening a child
 * frame.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortPairLinkTransform implements Cloneable, DataWriter, Word8Record {
    final Word8Transform transform;

    public int first;
    public int second;

    public ParseContext context;
    public RandomAccessReader stream;
    /**
     * Start of the four bytes, captured by read and used by writeData to seek back.
     */
    public long offset;

    public ShortPairLinkTransform(Word8Transform transform) {
        this.transform = transform;
    }

    public ShortPairLinkTransform() {
        transform = null;
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        return 0;
    }

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            offset = stream.getPosition();
            first = stream.getUnsignedShort();
            this.second = stream.getUnsignedShort();
        } catch (IOException e) {
            // IOExceptions during reading surface as TransformException with the context's
            // description.
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Requires a prior read and a stream that is a WritableStream, or the cast throws.
        stream.setPosition(offset);
        ((WritableStream) stream).putUnsignedShort(first);
        ((WritableStream) stream).putUnsignedShort(second);
    }
    
    @Override
    public final Object clone() {
        try {
            ShortPairLinkTransform c = (ShortPairLinkTransform) super.clone();
            // Only context is cleared; stream and offset are shared by the shallow copy.
            c.context = null;
            return c;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }
    
    
    @Override
    public void reset(ParseContext context) throws IOException {
    }
    
    @Override
    public final void register(ParseContext context) throws IOException {
        // Requires a non-null currentOwner.
        this.context = context;
        context.currentOwner.visitShortPairLinkTransform(context.frames[context.depth].elementIndex, this);
    }
    
    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endShortPairLinkTransform(context.frames[context.depth].elementIndex);
    }   
}
