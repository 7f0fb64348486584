/*
 * Holds a 6-byte record read from the current frame's stream, an unsigned short key and an
 * unsigned int value, and can write both back where they were read. read saves the stream and
 * start position that writeData reuses, so writeData needs a prior read on a stream that is also a
 * WritableStream. register and unregister report the record and its frame's element index to the
 * context's current owner, and process returns 0.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UIntRecord implements Word8Record, Cloneable, DataWriter {
    final Word8Transform transform;
    public int key;
    /**
     * Widened into a long so values from 0 to 4294967295 stay non-negative.
     */
    public long value;
    public ParseContext     context;
    public RandomAccessReader stream;
    public long             position;

    public UIntRecord(Word8Transform transform) {
        this.transform = transform;
    }

    public UIntRecord() {
        this.transform = null;
    }

    /**
     * Read failures are rethrown as a TransformException carrying the context's text.
     */
    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            this.position = stream.getPosition();
            this.key = stream.getUnsignedShort();

            this.value = stream.getUnsignedInt();
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        stream.setPosition(position);
        ((WritableStream)stream).putUnsignedShort(key);

        ((WritableStream)stream).putUnsignedInt(value);
    }

    /**
     * Shallow copy that keeps stream and position but clears context.
     */
    @Override
    public final Object clone() {
        try {
            UIntRecord copy = (UIntRecord) super.clone();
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
        context.currentOwner.visitUIntRecord(context.frames[context.depth].elementIndex,  this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endUIntRecord(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        return 0;
    }
}
