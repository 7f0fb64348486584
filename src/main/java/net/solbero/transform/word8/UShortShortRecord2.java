package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

/**
 * Record of an unsigned short followed by a signed short.
 */
public final class UShortShortRecord2 implements Cloneable, DataWriter, Word8Record {
    /**
     * Null when built with the no-argument constructor.
     */
    final Word8Transform owner;
    public int unsignedValue;
    public short signedValue;
    // Context reference for parsing.
    public ParseContext context;
    // Stream the record was read from.
    public RandomAccessReader stream;
    // Position of the record in the stream.
    public long offset;

    public UShortShortRecord2(Word8Transform owner) {
        this.owner = owner;
    }

    public UShortShortRecord2() {
        this.owner = null;
    }
    @Override
    public final void read(ParseContext context) throws IOException {
        try {
        stream = context.frames[context.depth].stream;
        // The start offset is captured before any field is read so writeData can seek back and
        // overwrite this record in place.
        offset = stream.getPosition();
        // Stored in an int because an unsigned short ranges 0..65535, which does not fit in a Java
        // short.
        this.unsignedValue = stream.getUnsignedShort();
        this.signedValue = stream.getShort();
        }
        catch (IOException e) {
            // Any read failure, including reading past the end, is rethrown with the parse
            // context's description attached.
            throw new TransformException(context.toString(), e);
        }
    }
    /**
     * Write the field values back to the stream at the record's offset.
     */

    @Override
    public final void writeData() throws IOException {
        // Valid only after read has set stream and offset; the stream must also be a
        // WritableStream or the cast throws ClassCastException.
        stream.setPosition(offset);
        ((WritableStream) stream).putUnsignedShort(this.unsignedValue);
        ((WritableStream) stream).putShort(this.signedValue);
    }

    @Override
    public final Object clone() {
        try {
        // Shallow copy: owner and stream stay shared with the original, and only context is
        // cleared.
        UShortShortRecord2 copy = (UShortShortRecord2) super.clone();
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
        context.currentOwner.visitUShortShortRecord2(context.frames[context.depth].elementIndex, this);
    }
    /**
     * Remove this record from the current owner at the frame's index.
     */

    @Override
    final public void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endUShortShortRecord2(context.frames[context.depth].elementIndex);
    }
    /**
     * Nothing to process; always returns 0.
     */

    @Override
    final public int process(ParseContext context) throws IOException {
        return 0;
    }
}
