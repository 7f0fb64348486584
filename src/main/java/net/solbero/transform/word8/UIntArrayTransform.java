/*
 * Parses an array of unsigned 32-bit values from the current frame's stream and can write it back
 * at the position where reading began. The element count is the frame's codedValue divided by
 * four, and counts above 100000 are rejected before any allocation. clone copies the values array,
 * so a clone's entries can change without touching the original. process does nothing and returns
 * 0.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UIntArrayTransform
    implements Cloneable, DataWriter, Word8Record
{
    final Word8Transform transform;
	public long count;
	public long[] values;

    public ParseContext context;
    public RandomAccessReader stream;
    public long offset;

    public UIntArrayTransform(Word8Transform transform) {
        this.transform = transform;
    }

    public UIntArrayTransform() {
        transform = null;
    }

    @Override public final void read(ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            offset = stream.getPosition();
            // Integer division drops any remainder. For example, a codedValue of 10 gives 2
            // values, and the last 2 bytes are not read.
            count = context.frames[context.depth].codedValue / 4;
            // Rejecting large counts here keeps the (int) cast and the allocation below bounded. A
            // count of exactly 100000 is still accepted.
            if (count > 100000) {
				throw new TransformException("Attempted to allocate an array of " + count + " items. The limit is 100000 items");
			}
            values = new long[(int)count];
            for (int i = 0; i < values.length; i++) {
                // Each unsigned 32-bit value is stored in a long, so values up to 4294967295 stay
                // non-negative.
                values[i] = stream.getUnsignedInt();
            }
        } catch (IOException ex) {
            throw new TransformException(context.toString(), ex);
        }
    }

    /**
     * The number of values written is values.length, not count. Replacing values with an array of
     * another length changes how many bytes are written from offset.
     */
    @Override public final void writeData() throws IOException {
        stream.setPosition(offset);
        for (int i = 0; i < values.length; i++) {
            ((WritableStream)stream).putUnsignedInt(values[i]);
        }
    }

    @Override public final Object clone() {
        try {
            UIntArrayTransform ret = (UIntArrayTransform)super.clone();
            ret.context = null;
            // A new array is needed because super.clone would otherwise leave both objects sharing
            // one values array.
            ret.values =
                values == null ? null : values.clone();
            return ret;
        } catch (CloneNotSupportedException exc) {
            throw new Error("Can't happen???");
        }
    }
    @Override public void reset(ParseContext context) throws IOException {}
    @Override public final void register(ParseContext context) throws IOException {
        this.context = context;
		context.currentOwner.visitUIntArrayTransform(
            context.frames[context.depth].elementIndex, this);
	}
    @Override public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endUIntArrayTransform(
            context.frames[context.depth].elementIndex);
    }
    @Override public final int process(ParseContext context) throws IOException {
        // no processing needed
        return 0;
    }
}
