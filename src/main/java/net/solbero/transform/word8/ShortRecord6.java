/*
 * Reads one unsigned short from the frame's stream and, during processing, starts a single
 * word8Entry11 child frame before finishing. read keeps the stream and start position for
 * writeData, which rewrites the value in place, so read must come first. register and unregister
 * report the record to the context's current owner by element index.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortRecord6
    implements
        Cloneable,
        DataWriter,
        Word8Record {
    final Word8Transform owner;

    public ParseContext state;

    /**
     * Stream position at which the record starts.
     */
    public long offset;

    public RandomAccessReader stream;

    /**
     * Unsigned short held in an int, 0 to 65535.
     */
    public int count;

    public ShortRecord6(Word8Transform owner) {
        this.owner = owner;
    }

    public ShortRecord6() {
        owner = null;
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        // Loops until via is non-negative; states 1 to 3 start the child with id 171, and because
        // the state is set to 0 first, the next call returns 0.
        int via = -1;
        ParseFrame info = context.frames[context.depth];
        info.pending = false;
        for(;(via < 0);) {
            switch(info.state) {
            case 0:
                via = 0;
                break;
            case 1:
            case 2:
            case 3:
                info.state = 0;
                via = context.beginFrame(171, context.transform.word8Entry11);
                break;
            // Unknown states reset to 0 and end on the next pass without starting a child.
            default:
                context.frames[context.depth].state = 0;
            }
        }
        return via;
    }

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            ParseFrame info = context.frames[context.depth];
            stream = info.stream;
            offset = stream.getPosition();
            // Reads two bytes; an IOException becomes a TransformException carrying the context's
            // description.
            count = stream.getUnsignedShort();
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Requires a WritableStream; count is written back over the same two bytes that read
        // consumed.
        stream.setPosition(offset);
        ((WritableStream) stream).putUnsignedShort(count);
    }

    @Override
    public final Object clone() {
        try {
            // Shallow copy sharing stream; state is cleared so the copy is not tied to a context.
            ShortRecord6 copy = (ShortRecord6) super.clone();
            copy.state = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void reset(ParseContext context) throws IOException {
    }

    @Override
    public final void register(ParseContext context) throws IOException {
        // Stores the context before notifying the owner; unregister pairs with it through
        // endShortRecord6.
        state = context;
        ParseFrame info = context.frames[context.depth];
        context.currentOwner.visitShortRecord6(info.elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {
        state = context;
        ParseFrame info = context.frames[context.depth];
        context.currentOwner.endShortRecord6(info.elementIndex);
    }
}
