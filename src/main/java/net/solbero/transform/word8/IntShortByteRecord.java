/*
 * Reads a three-byte record, an unsigned 16-bit value followed by an unsigned byte, and remembers
 * where it started so writeData can overwrite the same bytes; it parses nothing nested.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class IntShortByteRecord implements Cloneable, DataWriter, Word8Record {

	final Word8Transform transform;
	public int value;
	public short flags;
	public ParseContext context;

	public IntShortByteRecord(final Word8Transform transform) {
		this.transform = transform;
	}

	public RandomAccessReader stream;
	public long position;

	@Override
	final public void read(final ParseContext context) throws IOException {
		try {
			// writeData seeks to position on this stream, so both must be set here before any
			// write.
			this.stream = context.frames[context.depth].stream;
			this.position = this.stream.getPosition();

			// Values are widened without sign: 0 to 65535 into an int, then 0 to 255 into a short.
			this.value = this.stream.getUnsignedShort();
			this.flags = this.stream.getUnsignedByte();
		} catch (final IOException ex) {
			throw new TransformException(context.toString(), ex);
		}
	}

	@Override
	final public void writeData() throws IOException {
		this.stream.setPosition(this.position);
		((WritableStream) (this.stream)).putUnsignedShort(this.value);
		((WritableStream) (this.stream)).putUnsignedByte(this.flags);
	}

	@Override
	public final Object clone() {
		try {
			// The copy shares stream and position with the original but has no context until
			// register runs on it.
			final IntShortByteRecord copy = (IntShortByteRecord) (super.clone());
			copy.context = null;

			return copy;
		} catch (final CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	public IntShortByteRecord() {
		transform = null;
	}

	@Override
	public void reset(final ParseContext context) throws IOException {
	}

	@Override
	public final void register(final ParseContext context) throws IOException {
		this.context = context;
		// Keeps the context and reports this record to the current owner under the frame's element
		// index; unregister makes the matching end call.
		context.currentOwner.visitIntShortByteRecord(context.frames[context.depth].elementIndex, this);
	}

	@Override
	public final void unregister(final ParseContext context) throws IOException {
		this.context = context;
		context.currentOwner.endIntShortByteRecord(context.frames[context.depth].elementIndex);
	}

	@Override
	public final int process(final ParseContext context) throws IOException {
		return 0;
	}
}
