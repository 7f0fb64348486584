/*
 * Reads two unsigned 16-bit values in order and writes them back at the offset where they were
 * read, so read must run before writeData. register and unregister report the record to the
 * context's current owner, and process returns 0 because the record has no children.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

@SuppressWarnings({"cast", "unused"})
public final class PairRecord implements Cloneable, DataWriter, Word8Record {

    public PairRecord(Word8Transform parentTransform) {
        this.parentTransform = parentTransform;
    }

    public PairRecord() {
        this.parentTransform = null;
    }

    final Word8Transform parentTransform;
    public int first;
    public int second;
    public ParseContext context;
    public RandomAccessReader stream;
    public long startPos;

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
        this.stream = context.frames[context.depth].stream;
        // This offset is where writeData later starts, so the two values are overwritten in place.
        this.startPos = stream.getPosition();
        first = (int) stream.getUnsignedShort();
        second = (int) stream.getUnsignedShort();
        } catch (IOException e) {
            // I/O failures become TransformException with the context's text.
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // The stream must be a WritableStream for the writes below to succeed.
        stream.setPosition(startPos);
        ((WritableStream) stream).putUnsignedShort((int) first);
        ((WritableStream) stream).putUnsignedShort((int) second);
    }

    @Override
    public final Object clone() {
        try {
            PairRecord copy = (PairRecord) super.clone();
            // The copy drops context but keeps stream and startPos, so it writes to the same
            // bytes.
            copy.context = null;
            return copy;
        }
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void reset(ParseContext context) throws IOException {
    }

    @Override
    public final void register(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.visitPairRecord(context.frames[context.depth].elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endPairRecord(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        // No children: returning 0 ends processing at once.
        return 0;
    }
}
