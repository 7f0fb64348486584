/*
 * Reads a six-byte record, an unsigned 16-bit value then an unsigned 32-bit value, and keeps the
 * reader and start offset. writeData uses them to rewrite the same six bytes in the same order.
 * register and unregister report the record to the context's current owner, and process starts
 * nothing.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class ShortIntRecord implements Cloneable, net.solbero.core.DataWriter,
        net.solbero.transform.word8.Word8Record {
    final Word8Transform transform;
    public int shortValue; //@ short_value
    /**
     * An unsigned 32-bit value ranges from 0 to 4294967295, beyond int, so it is held in a long.
     */
    public long intValue; //@ int_value
    public ParseContext p;
    public net.solbero.core.RandomAccessReader stream;
    public long startPosition;

    public ShortIntRecord(Word8Transform t) { transform = t; }
    public ShortIntRecord() { transform = null; }

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            startPosition = stream.getPosition();
            // shortValue 
            shortValue = stream.getUnsignedShort();
            // /short_value
            // intValue 
            intValue = stream.getUnsignedInt();
            // /int_value
        }
        catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Requires a prior read; the stream must also be writable for the casts below.
        stream.setPosition(startPosition);
        // shortValue 
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(shortValue);
        // /short_value
        // intValue 
        ((net.solbero.core.WritableStream)stream).putUnsignedInt(intValue);
        // /int_value
    }

    @Override
    public final Object clone() {
        try {
            ShortIntRecord t = (ShortIntRecord) super.clone();
            // Shallow copy; only the context reference is cleared.
            t.p = null;
            return t;
        }
        catch (final CloneNotSupportedException E) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void reset(ParseContext context) throws IOException {
    }

    @Override
    public final void register(ParseContext context) throws IOException {
        this.p = context;
        context.currentOwner.visitShortIntRecord(context.frames[context.depth].elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.p = context;
        context.currentOwner.endShortIntRecord(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        // Returns 0 with no child frame to start.
        return 0;
    }

}
