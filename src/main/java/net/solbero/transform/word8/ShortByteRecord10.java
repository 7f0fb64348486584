/*
 * Holds a 3-byte record read from the current frame's stream, an unsigned short key and an
 * unsigned byte flag, and can write both back at the offset they came from. read saves the stream
 * and start position for writeData, which therefore needs a prior read on a stream that is also a
 * WritableStream. register and unregister report the record and its frame's element index to the
 * context's current owner, and process only returns 0.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortByteRecord10 implements Word8Record, Cloneable, DataWriter {
    final Word8Transform transform;
    /**
     * key is widened into an int to hold 0 to 65535, and flag into a short to hold 0 to 255.
     */
    public int key;
    public short flag;
    public ParseContext     context;
    public RandomAccessReader stream;
    public long             position;

    public ShortByteRecord10(Word8Transform transform) {
        this.transform = transform;
    }

    public ShortByteRecord10() {
        this.transform = null;
    }

    /**
     * Read failures are rethrown as a TransformException carrying the context's text.
     */
    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            position = stream.getPosition();
            this.key = stream.getUnsignedShort();

            this.flag = stream.getUnsignedByte();
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        stream.setPosition(position);
        ((WritableStream)stream).putUnsignedShort(key);

        ((WritableStream)stream).putUnsignedByte(flag);
    }

    /**
     * Shallow copy: stream and position are shared, but context is cleared until the next
     * register.
     */
    @Override
    public final Object clone() {
        try {
            ShortByteRecord10 copy = (ShortByteRecord10) super.clone();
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
    public final void register(ParseContext context) throws IOException  {
        this.context = context;
        context.currentOwner.visitShortByteRecord10(context.frames[context.depth].elementIndex,  this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endShortByteRecord10(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        return 0;
    }
}
