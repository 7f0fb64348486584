package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

/**
 * Record of an unsigned short followed by an unsigned byte.
 */
public final class UShortUByteRecord2 implements Cloneable, DataWriter, Word8Record {
    /**
     * Null when built with the no-argument constructor.
     */
    final Word8Transform owner;
    public int value;
    /**
     * Holds an unsigned byte, 0..255, so it needs a short rather than a byte.
     */
    public short flag;
    // Context reference for parsing.
    public ParseContext context;
    // Stream the record was read from.
    public RandomAccessReader stream;
    // Position of the record in the stream.
    public long offset;

    public UShortUByteRecord2(Word8Transform owner) {
        this.owner = owner;
    }

    public UShortUByteRecord2() {
        this.owner = null;
    }
    @Override
    public final void read(ParseContext context) throws IOException {
        try {
        stream = context.frames[context.depth].stream;
        // Start offset is kept so writeData rewrites these three bytes in place.
        offset = stream.getPosition();
        this.value = stream.getUnsignedShort();
        this.flag = stream.getUnsignedByte();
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
        // Needs read to have run first, and the stream must be a WritableStream.
        stream.setPosition(offset);
        ((WritableStream) stream).putUnsignedShort(this.value);
        ((WritableStream) stream).putUnsignedByte(this.flag);
    }

    @Override
    public final Object clone() {
        try {
        // Shallow copy: owner and stream are shared, and context is cleared.
        UShortUByteRecord2 copy = (UShortUByteRecord2) super.clone();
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
        context.currentOwner.visitUShortUByteRecord2(context.frames[context.depth].elementIndex, this);
    }
    /**
     * Remove this record from the current owner at the frame's index.
     */

    @Override
    final public void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endUShortUByteRecord2(context.frames[context.depth].elementIndex);
    }
    /**
     * Nothing to process; always returns 0.
     */

    @Override
    final public int process(ParseContext context) throws IOException {
        return 0;
    }
}
