/*
 * Reads two consecutive unsigned shorts from the frame's stream and writes them back at the saved
 * start, four bytes in all. read must run before writeData, since it records both the stream and
 * the position. process finishes at once because the record has no children. register and
 * unregister hand the record to the context's current owner by element index.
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
public final class PairListRecord
    implements
        Cloneable,
        DataWriter,
        Word8Record {
    final Word8Transform owner;

    public ParseContext state;

    /**
     * Stream position at which the record starts.
     */
    public long start;

    public RandomAccessReader stream;

    /**
     * The first entry in this structure
     */
    public int primary;

    /**
     * The second entry in this structure
     */
    public int secondary;

    public PairListRecord(Word8Transform owner) {
        this.owner = owner;
    }

    public PairListRecord() {
        owner = null;
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        // Returns 0 on the first call, since there are no child frames to start.
        return 0;
    }

    @Override
    public final void read(ParseContext context) throws IOException {
        // An IOException from either read becomes a TransformException naming the context.
        try {
            ParseFrame info = context.frames[context.depth];
            stream = info.stream;
            start = stream.getPosition();
            primary = stream.getUnsignedShort();
            secondary = stream.getUnsignedShort();
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Needs stream to be a WritableStream, and rewrites primary then secondary in the order
        // read used.
        stream.setPosition(start);
        ((WritableStream) stream).putUnsignedShort(primary);
        ((WritableStream) stream).putUnsignedShort(secondary);
    }

    @Override
    public final Object clone() {
        try {
            // Shallow copy: stream is shared, and state is cleared so the copy is not bound to a
            // context.
            PairListRecord copy = (PairListRecord) super.clone();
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
        // Stores the context before calling visitPairListRecord; unregister mirrors this with
        // endPairListRecord.
        state = context;
        ParseFrame info = context.frames[context.depth];
        context.currentOwner.visitPairListRecord(info.elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {
        state = context;
        ParseFrame info = context.frames[context.depth];
        context.currentOwner.endPairListRecord(info.elementIndex);
    }
}
