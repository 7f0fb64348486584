/*
 * Parses and rewrites one unsigned 16-bit value at the position recorded by read. It also offers a
 * static check for whether the next two bytes of a stream read as zero without moving the stream's
 * position. register and unregister report the record to the owner under the frame's element
 * index, and process returns 0 without doing anything.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UShortTransform2
    implements Cloneable, DataWriter, Word8Record
{
    final Word8Transform transform;
	public int value;

    public ParseContext context;
    public RandomAccessReader stream;
    public long offset;

    public UShortTransform2(Word8Transform transform) {
        this.transform = transform;
    }

    public UShortTransform2() {
        transform = null;
    }

    @Override public final void read(ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            offset = stream.getPosition();
			// The two bytes are read unsigned, giving 0..65535.
			value = stream.getUnsignedShort();
        } catch (IOException ex) {
            throw new TransformException(context.toString(), ex);
        }
    }

    @Override public final void writeData() throws IOException {
        // writeData needs the stream and offset set by read, and the stream must be a
        // WritableStream.
        stream.setPosition(offset);
        ((WritableStream)stream).putUnsignedShort(value);
    }

    @Override public final Object clone() {
        try {
            UShortTransform2 ret = (UShortTransform2)super.clone();
            ret.context = null;
            return ret;
        } catch (CloneNotSupportedException exc) {
            throw new Error("Can't happen???");
        }
    }
    @Override public void reset(ParseContext context) throws IOException {}
    @Override public final void register(ParseContext context) throws IOException {
        this.context = context;
		context.currentOwner.visitUShortTransform2(
            context.frames[context.depth].elementIndex, this);
	}
    @Override public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endUShortTransform2(
            context.frames[context.depth].elementIndex);
    }
    @Override public final int process(ParseContext context) throws IOException {
        // no processing needed
        return 0;
    }
    /**
     * Checks the two bytes at the stream's current position and returns true only if they read as
     * 0. If the read throws an IOException, it returns false instead of propagating it.
     */
    public static boolean isZeroShortAt(final ParentedTransform parent,
    	final RandomAccessReader stream) throws IOException
    {
        boolean ret = true;
        // The position is saved so that the finally block can restore it on both the normal path
        // and the false-on-error path. Callers therefore see the stream unmoved.
        final long savePos = stream.getPosition();
        try {
			stream.setPosition(savePos + 0);
			ret = ret && stream.getUnsignedShort() == 0;
        } catch (IOException ex) {
            // The finally block still runs before this return, so the position is restored even
            // when the read fails.
            return false;
        } finally {
            stream.setPosition(savePos);
        }
        return ret;
    }
}
