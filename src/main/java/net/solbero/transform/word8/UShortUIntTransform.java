/*
 * Parses an unsigned 16-bit value x followed by an unsigned 32-bit value y, six bytes in all, and
 * records where they started. writeData rewinds to that spot and writes both back in the same
 * order, so read must come first. register and unregister notify the owner under the frame's
 * element index, and process returns 0.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UShortUIntTransform
    implements Cloneable, DataWriter, Word8Record
{
    final Word8Transform transform;
	public int x;
	public long y;

    public ParseContext context;
    public RandomAccessReader stream;
    public long offset;

    public UShortUIntTransform(Word8Transform transform) {
        this.transform = transform;
    }

    public UShortUIntTransform() {
        transform = null;
    }

    @Override public final void read(ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            offset = stream.getPosition();
            x = stream.getUnsignedShort();
			// y is held in a long so that unsigned values up to 4294967295 stay non-negative.
			y = stream.getUnsignedInt();
        } catch (IOException ex) {
            // The IOException is wrapped in a TransformException that carries the context's
            // description.
            throw new TransformException(context.toString(), ex);
        }
    }

    @Override public final void writeData() throws IOException {
        // The stream captured in read must be a WritableStream, or the casts throw
        // ClassCastException.
        stream.setPosition(offset);
        ((WritableStream)stream).putUnsignedShort(x);
        ((WritableStream)stream).putUnsignedInt(y);
    }

    @Override public final Object clone() {
        try {
            // A shallow copy: only context is cleared, and stream and offset match the original.
            UShortUIntTransform ret = (UShortUIntTransform)super.clone();
            ret.context = null;
            return ret;
        } catch (CloneNotSupportedException exc) {
            throw new Error("Can't happen???");
        }
    }
    @Override public void reset(ParseContext context) throws IOException {}
    @Override public final void register(ParseContext context) throws IOException {
        this.context = context;
		context.currentOwner.visitUShortUIntTransform(
            context.frames[context.depth].elementIndex, this);
	}
    @Override public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endUShortUIntTransform(
            context.frames[context.depth].elementIndex);
    }
    @Override public final int process(ParseContext context) throws IOException {
        // no processing needed
        return 0;
    }
}
