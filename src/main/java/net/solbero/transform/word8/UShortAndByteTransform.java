/*
 * Parses an unsigned 16-bit value followed by an unsigned byte, three bytes in all, and keeps the
 * start position. writeData rewinds to that position and writes both values back in the same
 * order. read must therefore run before writeData. register and unregister notify the context's
 * current owner under the frame's element index, and process returns 0 without doing anything.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UShortAndByteTransform
    implements Cloneable, DataWriter, Word8Record
{
    final Word8Transform transform;
	public int first;
	public short second;

    public ParseContext context;
    public RandomAccessReader stream;
    public long offset;

    public UShortAndByteTransform(Word8Transform transform) {
        this.transform = transform;
    }

    public UShortAndByteTransform() {
        transform = null;
    }

    @Override public final void read(ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            offset = stream.getPosition();
            first = stream.getUnsignedShort();
			// The unsigned byte is held in a short, so values 128 to 255 stay positive.
			second = stream.getUnsignedByte();
        } catch (IOException ex) {
            // The IOException is wrapped in a TransformException that carries the context's
            // description.
            throw new TransformException(context.toString(), ex);
        }
    }

    @Override public final void writeData() throws IOException {
        // The stream captured in read must be a WritableStream, or the casts below throw
        // ClassCastException.
        stream.setPosition(offset);
        ((WritableStream)stream).putUnsignedShort(first);
        ((WritableStream)stream).putUnsignedByte(second);
    }

    @Override public final Object clone() {
        try {
            // A shallow copy: stream and offset stay shared with the original, and only context is
            // cleared.
            UShortAndByteTransform ret = (UShortAndByteTransform)super.clone();
            ret.context = null;
            return ret;
        } catch (CloneNotSupportedException exc) {
            throw new Error("Can't happen???");
        }
    }
    @Override public void reset(ParseContext context) throws IOException {}
    @Override public final void register(ParseContext context) throws IOException {
        this.context = context;
		context.currentOwner.visitUShortAndByteTransform(
            context.frames[context.depth].elementIndex, this);
	}
    @Override public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endUShortAndByteTransform(
            context.frames[context.depth].elementIndex);
    }
    @Override public final int process(ParseContext context) throws IOException {
        // no processing needed
        return 0;
    }
}
