/*
 * Reads and rewrites a single unsigned short value at the position where read found it. process
 * starts exactly one child frame of the bitPackedHeader kind and then finishes. reset has no
 * effect, and register and unregister notify the current owner with the frame's element index.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class CountRecord implements Cloneable, DataWriter, Word8Record {

    final net.solbero.transform.word8.Word8Transform transform;
    public int value;
    public ParseContext context;
    public RandomAccessReader stream;
    public long startPosition;

    public CountRecord(Word8Transform transform) {
        this.transform = transform;
    }
    
    public CountRecord() {
        transform = null;
    }

    @Override
    public final void read( final ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            // Saved so writeData can overwrite the two bytes in place.
            startPosition = stream.getPosition();
            this.value = stream.getUnsignedShort();

        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {

        WritableStream stream = (WritableStream) this.stream;
        // read must have run first on a writable stream, since stream is captured there and cast
        // here.
        this.stream.setPosition(startPosition);
        stream.putUnsignedShort(value);
    }

    @Override
    public final Object clone() {
        try {
            CountRecord result = (CountRecord) super.clone();
            // Shallow copy: the stream is shared, and context is cleared.
            result.context = null;
            return result;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void reset(ParseContext context) throws IOException {
    }

    @Override
    public final void register(final ParseContext context) throws IOException {
        this.context = context;

        context.currentOwner.visitCountRecord(context.frames[context.depth].elementIndex, this);

    }

    @Override
    public final void unregister(final ParseContext context) throws IOException {
        this.context = context;

        context.currentOwner.endCountRecord(context.frames[context.depth].elementIndex);

    }

    @Override
    public final int process(final ParseContext context) throws IOException {

        // States 1, 2 and 3 all move to state 0 before starting the child frame numbered 170, so
        // the next call to process returns 0 right away. If beginFrame returns a negative number,
        // the loop goes round once more and ends in state 0.
        int result = -1;
        final ParseFrame frame = context.frames[context.depth];
        frame.dirty = false;
        while (result < 0) {
            switch (frame.state) {
                case 0:
                    result = 0;
                    break;
                case 1:
                case 2:
                case 3:
                    frame.state = 0;
                    result = context.beginFrame(170, context.transform.bitPackedHeader);
                    break;
                default:
                    // Any other state is reset to 0 and ends on the next pass.
                    context.frames[context.depth].state = 0;
                    break;
            }
        }

        return result;
    }
}
