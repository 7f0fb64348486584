/*
 * Handles a four-byte record of two unsigned 16-bit values: read captures the stream and starting
 * position before decoding them, and writeData repositions there to store first, then second.
 * process always completes with 0 and opens no child frame. register and unregister notify the
 * context's current owner with the frame's element index.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortPairRefTransform implements Cloneable, DataWriter, Word8Record {
    final Word8Transform transform;

    public int first;
    public int second;

    public ParseContext context;
    public RandomAccessReader stream;
    /**
     * Recorded by read as the position of first; writeData returns here.
     */
    public long offset;

    public ShortPairRefTransform(Word8Transform transform) {
        this.transform = transform;
    }

    public ShortPairRefTransform() {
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
            // Failures are wrapped in TransformException along with the context's description.
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // The cast throws ClassCastException unless the stream read from also implements
        // WritableStream.
        stream.setPosition(offset);
        ((WritableStream) stream).putUnsignedShort(first);
        ((WritableStream) stream).putUnsignedShort(second);
    }
    
    @Override
    public final Object clone() {
        try {
            ShortPairRefTransform c = (ShortPairRefTransform) super.clone();
            // The copy shares stream and offset with the original; context is reset to null.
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
        // currentOwner must be set before this is called.
        this.context = context;
        context.currentOwner.visitShortPairRefTransform(context.frames[context.depth].elementIndex, this);
    }
    
    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endShortPairRefTransform(context.frames[context.depth].elementIndex);
    }   
}
