/*
 * Reads one unsigned 16-bit value and remembers its stream and offset so writeData can overwrite
 * it later. In states 1 to 3, process unconditionally opens one child frame for the context's
 * bitPackedHeader record and returns beginFrame's result. State 0 returns 0, and any other state
 * is reset to 0 first. register and unregister report this object to the context's current owner.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortTransform implements Cloneable, DataWriter, Word8Record {
    final Word8Transform transform;

    public int value;

    public ParseContext context;
    public RandomAccessReader stream;
    public long offset;

    public ShortTransform(Word8Transform transform) {
        this.transform = transform;
    }

    public ShortTransform() {
        transform = null;
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        int result = -1;
        ParseFrame frame = context.frames[context.depth];
        frame.pending = false;
        while (result<0) {
            switch (frame.state) {
                case 0: {
                result = 0;
                break;
                }
                case 1: 
                case 2: 
                case 3: {
                // The state is reset before beginFrame, so on the next call, unless something else
                // changes the state, process returns 0.
                frame.state = 0;
                result = context.beginFrame(170, context.transform.bitPackedHeader);
                break;
                }
                default: {
                // Any other state is treated as finished.
                context.frames[context.depth].state = 0;
                }
            }
        }
        return result;
    }

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            offset = stream.getPosition();
            // Read errors are wrapped in TransformException with the context's description.
            this.value = stream.getUnsignedShort();
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Rewrites the two bytes at the offset from read; the stream must be a WritableStream.
        stream.setPosition(offset);
        ((WritableStream) stream).putUnsignedShort(value);
    }
    
    @Override
    public final Object clone() {
        try {
            ShortTransform c = (ShortTransform) super.clone();
            // Shallow copy: stream and offset are shared, and context is cleared.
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
        context.currentOwner.visitShortTransform(context.frames[context.depth].elementIndex, this);
    }
    
    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endShortTransform(context.frames[context.depth].elementIndex);
    }   
}
