/*
 * Holds a 3-byte record read from the current frame's stream, an unsigned short key followed by an
 * unsigned byte flag, and can rewrite both at the offset they came from. read saves the stream and
 * start position, so writeData needs a prior read on a stream that is also a WritableStream.
 * register and unregister pass the record and its frame's element index to the context's current
 * owner, and process returns 0.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UShortByteRecord3 implements Word8Record, Cloneable, DataWriter {
    final Word8Transform transform;
    /**
     * Both fields are widened so they stay non-negative: key from 0 to 65535, flag from 0 to 255.
     */
    public int key;
    public short flag;
    public ParseContext     context;
    public RandomAccessReader stream;
    public long             position;

    public UShortByteRecord3(Word8Transform transform) {
        this.transform = transform;
    }

    public UShortByteRecord3() {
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
     * Shallow copy that shares stream and position and drops context until registered again.
     */
    @Override
    public final Object clone() {
        try {
            UShortByteRecord3 copy = (UShortByteRecord3) super.clone();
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
        context.currentOwner.visitUShortByteRecord3(context.frames[context.depth].elementIndex,  this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endUShortByteRecord3(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        return 0;
    }
}
