/*
 * Holds a 4-byte record read from the current frame's stream, an unsigned short key and a signed
 * short value, and can write both back in place. read saves the stream and start position that
 * writeData reuses, so writeData needs a prior read on a stream that is also a WritableStream.
 * register and unregister report the record and its frame's element index to the context's current
 * owner, and process returns 0.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortPairRecord7 implements Word8Record, Cloneable, DataWriter {
    final Word8Transform transform;
    /**
     * key is unsigned and ranges from 0 to 65535, while value stays signed, so stored bytes 0xFFFF
     * read as -1.
     */
    public int key;
    public short value;
    public ParseContext     context;
    public RandomAccessReader stream;
    public long             position;

    public ShortPairRecord7(Word8Transform transform) {
        this.transform = transform;
    }

    public ShortPairRecord7() {
        this.transform = null;
    }

    /**
     * Read failures become a TransformException labelled with the context's text.
     */
    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            position = stream.getPosition();
            this.key = stream.getUnsignedShort();

            this.value = stream.getShort();
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        stream.setPosition(position);
        ((WritableStream)stream).putUnsignedShort(key);

        ((WritableStream)stream).putShort(value);
    }

    /**
     * Shallow copy that shares stream and position and drops context until registered again.
     */
    @Override
    public final Object clone() {
        try {
            ShortPairRecord7 copy = (ShortPairRecord7) super.clone();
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
        context.currentOwner.visitShortPairRecord7(context.frames[context.depth].elementIndex,  this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endShortPairRecord7(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        return 0;
    }
}
