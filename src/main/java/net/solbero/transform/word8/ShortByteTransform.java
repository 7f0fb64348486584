/*
 * Reads a three-byte record, an unsigned 16-bit value and an unsigned byte, and derives a child
 * count from the byte for the next deeper frame. process then runs a counted loop over the current
 * frame's length, opening one child frame per call until the counter reaches that length.
 * writeData seeks back to the offset recorded by read and rewrites only the two stored fields.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortByteTransform implements Cloneable, DataWriter, Word8Record {
    final Word8Transform transform;

    public int shortValue;
    public short byteValue;
    /**
     * Derived in read and never written back; writeData only emits shortValue and byteValue.
     */
    public int count;

    public ParseContext context;
    public RandomAccessReader stream;
    public long offset;

    public ShortByteTransform(Word8Transform transform) {
        this.transform = transform;
    }

    public ShortByteTransform() {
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
                // The frame's previous counter is saved so the loop can reuse the field and
                // restore it when done.
                frame.savedCounter = frame.counter;
                frame.counter = 0;
                frame.state = 5;
                break;
                }
                case 4: {
                // No break: the increment falls through to the length check in state 5.
                frame.counter++;
                }
                // one child record per step until the frame's length is reached
                case 5: {
                // Example: with length 2, successive calls open a child at counters 0 and 1, and
                // the third call finds 2, restores the counter and returns 0.
                if (frame.counter == context.frames[context.depth].length) {
                    frame.counter = frame.savedCounter;
                    frame.state = 0;
                    break;
                }
                frame.state = 4;
                result = context.beginFrame(191, context.transform.packedBits16);
                break;
                }
                default: {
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
            this.shortValue = stream.getUnsignedShort();
            this.byteValue = stream.getUnsignedByte();
            // Integer division: a byte of 57 gives 5, and anything below 10 gives 0.
            this.count = byteValue/10;
            // Stored on the frame one level deeper, not on the current one.
            context.frames[context.depth+1].length = (count);
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        stream.setPosition(offset);
        ((WritableStream) stream).putUnsignedShort(shortValue);
        ((WritableStream) stream).putUnsignedByte(byteValue);
    }
    
    @Override
    public final Object clone() {
        try {
            ShortByteTransform c = (ShortByteTransform) super.clone();
            // Shallow copy; stream and offset remain shared.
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
        context.currentOwner.visitShortByteTransform(context.frames[context.depth].elementIndex, this);
    }
    
    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endShortByteTransform(context.frames[context.depth].elementIndex);
    }   
}
