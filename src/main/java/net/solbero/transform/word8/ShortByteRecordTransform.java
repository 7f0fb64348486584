/*
 * Reads and rewrites a three-byte record: an unsigned 16-bit value followed by an unsigned byte.
 * read remembers the stream and start offset, writeData seeks back there to write both fields, and
 * register passes this object to the context's current owner. process returns 0 without opening a
 * child frame.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortByteRecordTransform implements Cloneable, DataWriter, Word8Record {
    final Word8Transform transform;

    public int shortValue;
    /**
     * Held in a short so the unsigned 0 to 255 byte value fits without sign issues.
     */
    public short byteValue;

    public ParseContext context;
    public RandomAccessReader stream;
    public long offset;

    public ShortByteRecordTransform(Word8Transform transform) {
        this.transform = transform;
    }

    public ShortByteRecordTransform() {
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
            this.shortValue = stream.getUnsignedShort();
            this.byteValue = stream.getUnsignedByte();
        } catch (IOException e) {
            // Read failures are rethrown as TransformException carrying the context's description.
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Needs read to have run first; the stream must also be a WritableStream or the cast
        // fails.
        stream.setPosition(offset);
        ((WritableStream) stream).putUnsignedShort(shortValue);
        ((WritableStream) stream).putUnsignedByte(byteValue);
    }
    
    @Override
    public final Object clone() {
        try {
            ShortByteRecordTransform c = (ShortByteRecordTransform) super.clone();
            // The shallow copy shares stream and offset; only context is cleared.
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
        // currentOwner must be non-null here.
        this.context = context;
        context.currentOwner.visitShortByteRecordTransform(context.frames[context.depth].elementIndex, this);
    }
    
    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endShortByteRecordTransform(context.frames[context.depth].elementIndex);
    }   
}
