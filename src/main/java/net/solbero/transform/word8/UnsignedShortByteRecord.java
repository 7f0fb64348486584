/*
 * Reads a three-byte record, an unsigned 16-bit value then an unsigned byte. It records the start
 * offset so writeData can rewrite both fields at the same place and in the same order. register
 * and unregister pass the record's element index to the context's current owner, and process
 * returns 0 with no child frame.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class UnsignedShortByteRecord implements Cloneable, net.solbero.core.DataWriter,
        net.solbero.transform.word8.Word8Record {
    final Word8Transform transform;
    /**
     * Unsigned, so 0 to 65535, held in an int.
     */
    public int shortValue; //@ short_value
    /**
     * Unsigned byte, 0 to 255, held in a short.
     */
    public short byteValue; //@ byte_value
    public ParseContext p;
    public net.solbero.core.RandomAccessReader stream;
    public long startPosition;

    public UnsignedShortByteRecord(Word8Transform t) { transform = t; }
    public UnsignedShortByteRecord() { transform = null; }

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            startPosition = stream.getPosition();
            // shortValue 
            shortValue = stream.getUnsignedShort();
            // /short_value
            // byteValue 
            byteValue = stream.getUnsignedByte();
            // /byte_value
        }
        catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // read must have run to set stream and startPosition, and the stream must be writable for
        // the casts.
        stream.setPosition(startPosition);
        // shortValue 
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(shortValue);
        // /short_value
        // byteValue 
        ((net.solbero.core.WritableStream)stream).putUnsignedByte(byteValue);
        // /byte_value
    }

    @Override
    public final Object clone() {
        try {
            UnsignedShortByteRecord t = (UnsignedShortByteRecord) super.clone();
            // Shallow copy; the clone writes to the same reader and offset, and its context is
            // cleared.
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
        context.currentOwner.visitUnsignedShortByteRecord(context.frames[context.depth].elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.p = context;
        context.currentOwner.endUnsignedShortByteRecord(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        // Returns 0 at once; this record starts no nested frame.
        return 0;
    }

}
