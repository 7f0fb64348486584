/*
 * Reads one unsigned short, keeps its position, and can overwrite it there. process starts a
 * single child frame when called in state 1, 2 or 3 and then moves to state 0, so the call after
 * that returns 0. register and unregister report the record to the frame's current owner by
 * element index, and reset does nothing.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

// ---- Record: [unsigned short] ----
public final class ShortRecord5 implements Cloneable, DataWriter, Word8Record {
    final Word8Transform owner;
    /**
     * Unsigned short from 0 to 65535, held in an int.
     */
    public int value;
    /**
     * The context last passed to register or unregister.
     */
    public ParseContext context;
    /**
     * The stream from which this record was read.
     */
    public RandomAccessReader stream;
    /**
     * The position in the stream at which this record begins.
     */
    public long position;

    public ShortRecord5(Word8Transform owner) {
        this.owner = owner;
    }

    public ShortRecord5() {
        this.owner = null;
    }

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            this.stream = context.frames[context.depth].stream;
            // Recorded before reading so that writeData can seek back and overwrite the value.
            this.position = stream.getPosition();
            this.value = stream.getUnsignedShort();
        } catch (IOException e) {
            // A read failure is rethrown with the context's description.
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final Object clone() {
        try {
            ShortRecord5 copy = (ShortRecord5) super.clone();
            // Only the context is dropped. The copy's stream and position still refer to the
            // original bytes.
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void reset(ParseContext context) throws IOException {
    }


    @Override
    public final void writeData() throws IOException {
        // Valid only after read. Writes the value back at unsigned-short width.
        this.stream.setPosition(position);
        ((WritableStream) this.stream).putUnsignedShort(this.value);
    }

    @Override
    public final void register(ParseContext context) throws IOException {
        this.context = context;
        // currentOwner is used directly, so it must be set before register.
        context.currentOwner.visitShortRecord5(context.frames[context.depth].elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endShortRecord5(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        // -1 means no result yet; the loop continues until a state gives a non-negative value,
        // which is returned.
        int result = -1;
        ParseFrame tctx = context.frames[context.depth];
        tctx.pending = false;
        while (result < 0) {
            switch (tctx.state) {
                // State 0 is terminal and returns 0.
                case 0: {
                    result = 0;
                    continue;
                }

                case 1:
                case 2:
                case 3: {
                    // The state is moved to 0 before the child starts, so processing returns 0
                    // when it resumes. Exactly one child frame is started per pass through states
                    // 1 to 3.
                    tctx.state = 0;
                    // A non-negative result from beginFrame ends the loop and is returned; a
                    // negative one loops again, reaches state 0 and returns 0.
                    result = context.beginFrame(186, context.transform.word8Entry11);
                    continue;
                }

                // Unknown states fall back to 0, so processing ends with 0.
                default:
                    context.frames[context.depth].state = 0;
                    continue;
            }
        }
        return result;
    }
}
