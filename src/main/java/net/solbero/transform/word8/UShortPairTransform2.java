/*
 * Parses two unsigned 16-bit values, x then y, four bytes in all, from the current frame's stream.
 * It keeps the start offset so writeData can overwrite those bytes in the same order. read
 * supplies stream and offset, so it must run before writeData. register and unregister report the
 * record to the owner under the frame's element index, and process returns 0.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UShortPairTransform2
    implements Cloneable, DataWriter, Word8Record
{
    final Word8Transform transform;
	public int x;
	public int y;

    public ParseContext context;
    public RandomAccessReader stream;
    public long offset;

    public UShortPairTransform2(Word8Transform transform) {
        this.transform = transform;
    }

    public UShortPairTransform2() {
        transform = null;
    }

    @Override public final void read(ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            offset = stream.getPosition();
            x = stream.getUnsignedShort();
			// Both values are read unsigned and stored in ints, so each lies in 0..65535.
			y = stream.getUnsignedShort();
        } catch (IOException ex) {
            // Read failures surface as a TransformException that carries the context's
            // description.
            throw new TransformException(context.toString(), ex);
        }
    }

    @Override public final void writeData() throws IOException {
        // Rewinding to the saved offset makes x and y land exactly on the bytes they were read
        // from.
        stream.setPosition(offset);
        ((WritableStream)stream).putUnsignedShort(x);
        ((WritableStream)stream).putUnsignedShort(y);
    }

    @Override public final Object clone() {
        try {
            // The copy shares stream and offset with the original, and its context is null.
            UShortPairTransform2 ret = (UShortPairTransform2)super.clone();
            ret.context = null;
            return ret;
        } catch (CloneNotSupportedException exc) {
            throw new Error("Can't happen???");
        }
    }
    @Override public void reset(ParseContext context) throws IOException {}
    @Override public final void register(ParseContext context) throws IOException {
        this.context = context;
		context.currentOwner.visitUShortPairTransform2(
            context.frames[context.depth].elementIndex, this);
	}
    @Override public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endUShortPairTransform2(
            context.frames[context.depth].elementIndex);
    }
    @Override public final int process(ParseContext context) throws IOException {
        // no processing needed
        return 0;
    }
}
