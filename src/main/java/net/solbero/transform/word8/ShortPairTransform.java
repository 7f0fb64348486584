/*
 * Reads and rewrites a 4-byte record: an unsigned 16-bit word followed by a signed 16-bit value.
 * read keeps the stream and start position so writeData can seek back and overwrite the same bytes
 * in the same order. register and unregister report the record to the context's current owner
 * under the frame's element index, and process has no children and returns 0 at once.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortPairTransform implements Cloneable, DataWriter, Word8Record {
    /**
     * Set by register and unregister; clone resets it to null.
     */
    public ParseContext context;
    final Word8Transform transform;
    public int wordValue;
    public short shortValue;
    public RandomAccessReader stream;
    public long startPos;

    public ShortPairTransform(Word8Transform transform) {
        this.transform = transform;
    }

    public ShortPairTransform() {
        this.transform = null;
    }

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            this.stream = context.frames[context.depth].stream;
            this.startPos = stream.getPosition();
            this.wordValue = stream.getUnsignedShort();
            // Read signed, so the two bytes that would give 65535 as an unsigned word give -1
            // here.
            this.shortValue = stream.getShort();
        }
        catch (IOException ioe) {
            throw new TransformException(context.toString(), ioe);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // read must run first, and stream must be a WritableStream or the casts throw
        // ClassCastException.
        stream.setPosition(startPos);
        ((WritableStream) stream).putUnsignedShort(wordValue);
        ((WritableStream) stream).putShort(shortValue);
    }

    @Override
    public void reset(ParseContext context) throws IOException {

    }

    @Override
    public final void register(ParseContext parseContext) throws IOException {
        context = parseContext;
        context.currentOwner.visitShortPairTransform(context.frames[context.depth].elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext parseContext) throws IOException {
        context = parseContext;
        context.currentOwner.endShortPairTransform(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        return 0;
    }

    @Override
    public final Object clone() {
        try {
            ShortPairTransform result = (ShortPairTransform) super.clone();
            // A shallow copy: the clone shares stream and startPos and has no context until it is
            // registered.
            result.context = null;
            return result;
        }
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }
}
