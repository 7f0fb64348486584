/*
 * Holds the same three-byte layout as UShortAndByteTransform: an unsigned 16-bit first value, then
 * an unsigned byte stored as a short. It reports itself to the owner through its own visit and end
 * calls. read records stream and offset, and writeData needs both to overwrite the parsed bytes in
 * place. process does nothing and returns 0.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UShortByteRecord2
    implements Cloneable, DataWriter, Word8Record
{
    final Word8Transform transform;
	public int first;
	public short second;

    public ParseContext context;
    public RandomAccessReader stream;
    public long offset;

    public UShortByteRecord2(Word8Transform transform) {
        this.transform = transform;
    }

    public UShortByteRecord2() {
        transform = null;
    }

    @Override public final void read(ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            offset = stream.getPosition();
            first = stream.getUnsignedShort();
			// second is a short, so an unsigned byte of 200 reads as 200 and not as a negative
			// value.
			second = stream.getUnsignedByte();
        } catch (IOException ex) {
            // The read failure is rethrown as a TransformException that carries the context's
            // description.
            throw new TransformException(context.toString(), ex);
        }
    }

    @Override public final void writeData() throws IOException {
        // Writing starts at the offset saved in read, so the two values replace the bytes they
        // were parsed from.
        stream.setPosition(offset);
        ((WritableStream)stream).putUnsignedShort(first);
        ((WritableStream)stream).putUnsignedByte(second);
    }

    @Override public final Object clone() {
        try {
            // Only context is reset. stream and offset still point where the original's do.
            UShortByteRecord2 ret = (UShortByteRecord2)super.clone();
            ret.context = null;
            return ret;
        } catch (CloneNotSupportedException exc) {
            throw new Error("Can't happen???");
        }
    }
    @Override public void reset(ParseContext context) throws IOException {}
    @Override public final void register(ParseContext context) throws IOException {
        this.context = context;
		context.currentOwner.visitUShortByteRecord2(
            context.frames[context.depth].elementIndex, this);
	}
    @Override public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endUShortByteRecord2(
            context.frames[context.depth].elementIndex);
    }
    @Override public final int process(ParseContext context) throws IOException {
        // no processing needed
        return 0;
    }
}
