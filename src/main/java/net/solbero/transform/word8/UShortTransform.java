/*
 * Reads and rewrites a single unsigned 16-bit value, held in an int as 0 to 65535. read keeps the
 * stream and start position so writeData can seek back and overwrite the two bytes. process begins
 * one child frame at the current stream position and finishes when resumed. register and
 * unregister report the record to the context's current owner under the frame's element index.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UShortTransform implements Cloneable, DataWriter, Word8Record {
    /**
     * Set by register and unregister; clone clears it.
     */
    public ParseContext context;
    final Word8Transform transform;
    public int value;
    public RandomAccessReader stream;
    public long startPos;

    public UShortTransform(Word8Transform transform) {
        this.transform = transform;
    }

    public UShortTransform() {
        this.transform = null;
    }

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            this.stream = context.frames[context.depth].stream;
            this.startPos = stream.getPosition();
            this.value = stream.getUnsignedShort();
        }
        catch (IOException ioe) {
            throw new TransformException(context.toString(), ioe);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Needs read first, and a stream that is a WritableStream.
        stream.setPosition(startPos);
        ((WritableStream) stream).putUnsignedShort(value);
    }

    @Override
    public void reset(ParseContext context) throws IOException {

    }

    @Override
    public final void register(ParseContext parseContext) throws IOException {
        context = parseContext;
        context.currentOwner.visitUShortTransform(context.frames[context.depth].elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext parseContext) throws IOException {
        context = parseContext;
        context.currentOwner.endUShortTransform(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        int result = -1;
        ParseFrame frame = context.frames[context.depth];
        // Cleared on each call before the state loop runs.
        frame.finished = false;
        while (result < 0) {
            switch (frame.state) {
                case 0:
                    result = 0;
                    break;

                case 1:     // begin child 0
                case 2:
                case 3:
                    // State is moved to 0 before the child starts, so when this frame is resumed
                    // the loop takes case 0 and returns 0.
                    frame.state = 0; // advance to next state
                    // Unlike a stream switch, the frame's stream is left as it is before the child
                    // frame begins.
                    result = context.beginFrame(174, context.transform.word8Entry11);
                    break;

                default:
                    // Any other state is forced to 0, so the next pass ends the record with 0.
                    context.frames[context.depth].state = 0;
            }
        }
        return result;
    }

    @Override
    public final Object clone() {
        try {
            UShortTransform result = (UShortTransform) super.clone();
            result.context = null;
            return result;
        }
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }
}
