/*
 * Maps a four-byte record onto two unsigned 16-bit fields, first then second, and remembers where
 * it was read so writeData can overwrite those same bytes. No child frames are opened, as process
 * returns 0. register passes this object to the context's current owner under the frame's element
 * index.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortPairTransform2 implements Cloneable, DataWriter, Word8Record {
    final Word8Transform transform;

    public int first;
    public int second;

    public ParseContext context;
    /**
     * Null until read runs, which is why writeData must follow read.
     */
    public RandomAccessReader stream;
    public long offset;

    public ShortPairTransform2(Word8Transform transform) {
        this.transform = transform;
    }

    public ShortPairTransform2() {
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
            // Rethrown as TransformException so the failure carries the context's description.
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Seeks back to the recorded offset and writes both values in read order; the stream must
        // be a WritableStream.
        stream.setPosition(offset);
        ((WritableStream) stream).putUnsignedShort(first);
        ((WritableStream) stream).putUnsignedShort(second);
    }
    
    @Override
    public final Object clone() {
        try {
            ShortPairTransform2 c = (ShortPairTransform2) super.clone();
            // context is nulled; stream and offset remain shared through the shallow copy.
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
        // Expects a non-null currentOwner.
        this.context = context;
        context.currentOwner.visitShortPairTransform2(context.frames[context.depth].elementIndex, this);
    }
    
    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endShortPairTransform2(context.frames[context.depth].elementIndex);
    }   
}
