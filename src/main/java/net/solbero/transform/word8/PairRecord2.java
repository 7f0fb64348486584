/*
 * Reads two unsigned shorts from the current frame's stream, remembers the start position, and can
 * write both back to that spot in the same order. register and unregister pass the record to the
 * frame's current owner along with the element index. process returns 0 immediately and reset does
 * nothing, so this record starts no child frames.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

// ---- Record: [unsigned short, unsigned short] ----
public final class PairRecord2 implements Cloneable, DataWriter, Word8Record {
    final Word8Transform owner;
    /**
     * Unsigned short from 0 to 65535, stored in an int so that it never turns negative.
     */
    public int first;
    public int second;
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

    public PairRecord2(Word8Transform owner) {
        this.owner = owner;
    }

    public PairRecord2() {
        this.owner = null;
    }

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            this.stream = context.frames[context.depth].stream;
            // Captured before the first read so that writeData can return here and overwrite both
            // fields.
            this.position = stream.getPosition();
            this.first = stream.getUnsignedShort();
            this.second = stream.getUnsignedShort();
        } catch (IOException e) {
            // A read failure is wrapped with the context's description, showing where parsing
            // stood.
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final Object clone() {
        try {
            PairRecord2 copy = (PairRecord2) super.clone();
            // Only the context is cleared. The copy shares the stream and position, so writing it
            // back overwrites the same bytes as the original.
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
        // Valid only after read has set stream and position. Writes first and then second at
        // unsigned-short width.
        this.stream.setPosition(position);
        ((WritableStream) this.stream).putUnsignedShort(this.first);
        ((WritableStream) this.stream).putUnsignedShort(this.second);
    }

    @Override
    public final void register(ParseContext context) throws IOException {
        this.context = context;
        // Requires currentOwner to be non-null, because no check is made here.
        context.currentOwner.visitPairRecord2(context.frames[context.depth].elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endPairRecord2(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        return 0;
    }
}
