/*
 * Holds a 3-byte record read from the current frame's stream, an unsigned short key and an
 * unsigned byte flag, and can write both back at their original offset. read saves the stream and
 * start position, so writeData needs a prior read on a stream that is also a WritableStream.
 * register and unregister pass the record and its frame's element index to the context's current
 * owner, and process returns 0 while reset does nothing.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UShortByteFlagRecord implements Word8Record, Cloneable, DataWriter {
    final Word8Transform transform;
    /**
     * key holds 0 to 65535 in an int, and flag holds 0 to 255 in a short.
     */
    public int key;
    public short flag;
    public ParseContext     context;
    public RandomAccessReader stream;
    public long             position;

    public UShortByteFlagRecord(Word8Transform transform) {
        this.transform = transform;
    }

    public UShortByteFlagRecord() {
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
     * Shallow copy: stream and position are shared, context is cleared until the next register.
     */
    @Override
    public final Object clone() {
        try {
            UShortByteFlagRecord copy = (UShortByteFlagRecord) super.clone();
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
        context.currentOwner.visitUShortByteFlagRecord(context.frames[context.depth].elementIndex,  this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endUShortByteFlagRecord(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        return 0;
    }
}
