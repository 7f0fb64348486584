package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

/**
 * Record of two unsigned shorts.
 */
public final class UShortPairRecord2 implements Cloneable, DataWriter, Word8Record {
    /**
     * Null when built with the no-argument constructor.
     */
    final Word8Transform owner;
    public int firstValue;
    public int secondValue;
    // Context reference for parsing.
    public ParseContext context;
    // Stream the record was read from.
    public RandomAccessReader stream;
    // Position of the record in the stream.
    public long offset;

    public UShortPairRecord2(Word8Transform owner) {
        this.owner = owner;
    }

    public UShortPairRecord2() {
        this.owner = null;
    }
    @Override
    public final void read(ParseContext context) throws IOException {
        try {
        stream = context.frames[context.depth].stream;
        // Records where the four bytes start so writeData rewrites the same span.
        offset = stream.getPosition();
        // Both values are unsigned, 0..65535, and so are kept in ints.
        this.firstValue = stream.getUnsignedShort();
        this.secondValue = stream.getUnsignedShort();
        }
        catch (IOException e) {
            // Wraps the read failure with the parse context's description.
            throw new TransformException(context.toString(), e);
        }
    }
    /**
     * Write the field values back to the stream at the record's offset.
     */

    @Override
    public final void writeData() throws IOException {
        // Depends on read having run first; a stream that is not a WritableStream fails at the
        // cast.
        stream.setPosition(offset);
        ((WritableStream) stream).putUnsignedShort(this.firstValue);
        ((WritableStream) stream).putUnsignedShort(this.secondValue);
    }

    @Override
    public final Object clone() {
        try {
        // Shallow copy: owner and stream are shared; context is cleared so the copy is not tied to
        // a parse.
        UShortPairRecord2 copy = (UShortPairRecord2) super.clone();
        copy.context = null;
        return copy;
        }
        catch (CloneNotSupportedException e) {
            // Cannot occur because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void reset(ParseContext context) throws IOException {
    }
    /**
     * Add this record to the current owner at the frame's index.
     */

    @Override
    final public void register(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.visitUShortPairRecord2(context.frames[context.depth].elementIndex, this);
    }
    /**
     * Remove this record from the current owner at the frame's index.
     */

    @Override
    final public void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endUShortPairRecord2(context.frames[context.depth].elementIndex);
    }
    /**
     * Nothing to process; always returns 0.
     */

    @Override
    final public int process(ParseContext context) throws IOException {
        return 0;
    }
}
