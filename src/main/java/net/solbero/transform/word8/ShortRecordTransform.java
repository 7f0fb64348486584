/*
 * Reads one unsigned 16-bit value and rewrites it at the same offset through writeData. In states
 * 1 to 3, process always opens one child frame for the word8Entry11 record of the context's
 * transform, while state 0 and any other state end with 0. register and unregister report this
 * object to the context's current owner.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortRecordTransform implements Cloneable, DataWriter, Word8Record {
    final Word8Transform transform;

    public int value;

    public ParseContext context;
    public RandomAccessReader stream;
    public long offset;

    public ShortRecordTransform(Word8Transform transform) {
        this.transform = transform;
    }

    public ShortRecordTransform() {
        transform = null;
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        // -1 keeps the loop running until a branch produces a non-negative result.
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
                // The state goes to 0 before the child is opened, so the next call, or another
                // pass if beginFrame returns a negative value, ends with 0.
                frame.state = 0;
                result = context.beginFrame(171, context.transform.word8Entry11);
                break;
                }
                default: {
                // Unknown states are forced to 0, and the next pass returns 0.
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
            // Reads two bytes; a failure is rethrown as TransformException with the context's
            // description.
            this.value = stream.getUnsignedShort();
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Requires the stream and offset from read, and a writable stream for the cast.
        stream.setPosition(offset);
        ((WritableStream) stream).putUnsignedShort(value);
    }
    
    @Override
    public final Object clone() {
        try {
            ShortRecordTransform c = (ShortRecordTransform) super.clone();
            // The shallow copy shares stream and offset; context is cleared.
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
        this.context = context;
        context.currentOwner.visitShortRecordTransform(context.frames[context.depth].elementIndex, this);
    }
    
    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endShortRecordTransform(context.frames[context.depth].elementIndex);
    }   
}
