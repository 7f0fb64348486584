/*
 * Reads and rewrites a 3-byte record: an unsigned 16-bit word then an unsigned byte. read stores
 * the stream and start position; writeData seeks back there and writes both fields in the same
 * order, overwriting the original bytes. register and unregister report the record to the
 * context's current owner under the frame's element index, and process reports no children by
 * returning 0.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UShortByteRecord implements Cloneable, DataWriter, Word8Record {
    /**
     * Set only by register and unregister; clone leaves the copy without one.
     */
    public ParseContext context;
    final Word8Transform transform;
    public int wordValue;
    public short byteValue;
    public RandomAccessReader stream;
    public long startPos;

    public UShortByteRecord(Word8Transform transform) {
        this.transform = transform;
    }

    public UShortByteRecord() {
        this.transform = null;
    }

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            this.stream = context.frames[context.depth].stream;
            this.startPos = stream.getPosition();
            this.wordValue = stream.getUnsignedShort();
            // Held in a short because an unsigned byte ranges from 0 to 255.
            this.byteValue = stream.getUnsignedByte();
        }
        catch (IOException ioe) {
            throw new TransformException(context.toString(), ioe);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Needs read first; a stream that is not a WritableStream makes the casts throw
        // ClassCastException.
        stream.setPosition(startPos);
        ((WritableStream) stream).putUnsignedShort(wordValue);
        ((WritableStream) stream).putUnsignedByte(byteValue);
    }

    @Override
    public void reset(ParseContext context) throws IOException {

    }

    @Override
    public final void register(ParseContext parseContext) throws IOException {
        context = parseContext;
        context.currentOwner.visitUShortByteRecord(context.frames[context.depth].elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext parseContext) throws IOException {
        context = parseContext;
        context.currentOwner.endUShortByteRecord(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        return 0;
    }

    @Override
    public final Object clone() {
        try {
            // Shallow copy: stream and startPos are shared, context is dropped.
            UShortByteRecord result = (UShortByteRecord) super.clone();
            result.context = null;
            return result;
        }
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }
}
