/*
 * Holds a 6-byte record read from the current frame's stream: an unsigned short key, two unsigned
 * bytes flag and mode, and an unsigned short value. The record can be rewritten at the same
 * offset. read saves the stream and start position that writeData reuses, so writeData needs a
 * prior read on a stream that is also a WritableStream. register and unregister pass the record
 * and the frame's element index to the context's current owner, while process returns 0 and reset
 * does nothing.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortByteFlagRecord implements Word8Record, Cloneable, DataWriter {
    final Word8Transform transform;
    /**
     * Unsigned fields are widened so they stay non-negative: key and value range from 0 to 65535
     * in an int, flag and mode from 0 to 255 in a short.
     */
    public int key;
    public short flag;
    public short mode;
    public int value;
    public ParseContext     context;
    public RandomAccessReader stream;
    public long             position;

    public ShortByteFlagRecord(Word8Transform transform) {
        this.transform = transform;
    }

    public ShortByteFlagRecord() {
        this.transform = null;
    }

    /**
     * Any IOException is rethrown as a TransformException labelled with the context's text.
     */
    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            position = stream.getPosition();
            this.key = stream.getUnsignedShort();

            this.flag = stream.getUnsignedByte();

            this.mode = stream.getUnsignedByte();

            this.value = stream.getUnsignedShort();
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        stream.setPosition(position);
        ((WritableStream)stream).putUnsignedShort(key);

        ((WritableStream)stream).putUnsignedByte(flag);

        ((WritableStream)stream).putUnsignedByte(mode);

        ((WritableStream)stream).putUnsignedShort(value);
    }

    /**
     * Shallow copy that keeps stream and position but clears context until it is registered again.
     */
    @Override
    public final Object clone() {
        try {
            ShortByteFlagRecord copy = (ShortByteFlagRecord) super.clone();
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
        context.currentOwner.visitShortByteFlagRecord(context.frames[context.depth].elementIndex,  this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endShortByteFlagRecord(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        return 0;
    }
}
