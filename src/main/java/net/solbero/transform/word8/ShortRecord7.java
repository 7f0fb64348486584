/*
 * Reads one signed 16-bit value at the frame stream's position and can rewrite it there; read must
 * run first because it captures the stream and position writeData uses.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortRecord7 implements Cloneable, DataWriter, Word8Record {

	final Word8Transform transform;
	public short value;
	public ParseContext context;

	public ShortRecord7(final Word8Transform transform) {
		this.transform = transform;
	}

	public RandomAccessReader stream;
	public long position;

	@Override
	final public void read(final ParseContext context) throws IOException {
		try {
			this.stream = context.frames[context.depth].stream;
			this.position = this.stream.getPosition();

			// Read as signed, so the two bytes 0xFF 0xFF give -1 and are written back as the same
			// two bytes.
			this.value = this.stream.getShort();
		} catch (final IOException ex) {
			throw new TransformException(context.toString(), ex);
		}
	}

	@Override
	final public void writeData() throws IOException {
		// Seeks back to the recorded start so the two bytes are replaced in place.
		this.stream.setPosition(this.position);
		((WritableStream) (this.stream)).putShort(this.value);
	}

	@Override
	public final Object clone() {
		try {
			// The copy shares the stream but has context cleared.
			final ShortRecord7 copy = (ShortRecord7) (super.clone());
			copy.context = null;

			return copy;
		} catch (final CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	public ShortRecord7() {
		transform = null;
	}

	@Override
	public void reset(final ParseContext context) throws IOException {
	}

	@Override
	public final void register(final ParseContext context) throws IOException {
		this.context = context;
		// Stores the context and reports this record to the owner under the frame's element index.
		context.currentOwner.visitShortRecord7(context.frames[context.depth].elementIndex, this);
	}

	@Override
	public final void unregister(final ParseContext context) throws IOException {
		this.context = context;
		context.currentOwner.endShortRecord7(context.frames[context.depth].elementIndex);
	}

	@Override
	public final int process(final ParseContext context) throws IOException {
		return 0;
	}
}
