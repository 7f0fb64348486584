/*
 * Reads an unsigned short count and an unsigned short extra, four bytes in all, and writes them
 * back at the position where reading began. read must come before writeData, which relies on the
 * stream and offset it saved. There are no child frames, so process ends immediately. register and
 * unregister pass the record to the context's current owner by element index.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * A Pair<unsigned short, unsigned short>
 */
public final class PairRecord3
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
     * The first item in the pair
     */
    public int count;

    /**
     * The second item in the pair
     */
    public int extra;

    public PairRecord3(Word8Transform owner) {
        this.owner = owner;
    }

    public PairRecord3() {
        owner = null;
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        // No children to start, so the frame is complete after one call.
        return 0;
    }

    @Override
    public final void read(ParseContext context) throws IOException {
        // Both shorts are read in order; an IOException is rethrown as a TransformException with
        // the context's description.
        try {
            ParseFrame info = context.frames[context.depth];
            stream = info.stream;
            offset = stream.getPosition();
            count = stream.getUnsignedShort();
            extra = stream.getUnsignedShort();
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Casts stream to WritableStream and writes count then extra over the same four bytes.
        stream.setPosition(offset);
        ((WritableStream) stream).putUnsignedShort(count);
        ((WritableStream) stream).putUnsignedShort(extra);
    }

    @Override
    public final Object clone() {
        try {
            // Copies share stream with the original; clearing state detaches the copy from any
            // context.
            PairRecord3 copy = (PairRecord3) super.clone();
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
        // endPairRecord3.
        state = context;
        ParseFrame info = context.frames[context.depth];
        context.currentOwner.visitPairRecord3(info.elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {
        state = context;
        ParseFrame info = context.frames[context.depth];
        context.currentOwner.endPairRecord3(info.elementIndex);
    }
}
