/*
 * Holds a 4-byte record read from the current frame's stream, two unsigned shorts first and
 * second, and can write both back at the offset they came from. read saves the stream and start
 * position for writeData, which therefore needs a prior read on a stream that is also a
 * WritableStream. register and unregister report the record and its frame's element index to the
 * context's current owner, and process returns 0.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UShortPairLink implements Word8Record, Cloneable, DataWriter {
    final Word8Transform transform;
    /**
     * Both values are widened into ints so they range from 0 to 65535.
     */
    public int first;
    public int second;
    public ParseContext     context;
    public RandomAccessReader stream;
    public long             position;

    public UShortPairLink(Word8Transform transform) {
        this.transform = transform;
    }

    public UShortPairLink() {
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
            this.first = stream.getUnsignedShort();

            this.second = stream.getUnsignedShort();
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        stream.setPosition(position);
        ((WritableStream)stream).putUnsignedShort(first);

        ((WritableStream)stream).putUnsignedShort(second);
    }

    /**
     * Shallow copy: stream and position are shared, but context is cleared until the next
     * register.
     */
    @Override
    public final Object clone() {
        try {
            UShortPairLink copy = (UShortPairLink) super.clone();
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
        context.currentOwner.visitUShortPairLink(context.frames[context.depth].elementIndex,  this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endUShortPairLink(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        return 0;
    }
}
