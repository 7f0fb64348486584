/*
 * Holds ten consecutive unsigned bytes as separate fields, reading them in order from the frame's
 * stream and writing them back in the same order at the position read recorded. Nothing nested is
 * parsed, and writeData needs read to have run first to supply the stream and position.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class TenByteRecord implements Cloneable, DataWriter, Word8Record {

	final Word8Transform transform;
	public short byte0;
	public short byte1;
	public short byte2;
	public short byte3;
	public short byte4;
	public short byte5;
	public short byte6;
	public short byte7;
	public short byte8;
	public short byte9;
	public ParseContext context;

	public TenByteRecord(final Word8Transform transform) {
		this.transform = transform;
	}

	public RandomAccessReader stream;
	public long position;

	@Override
	final public void read(final ParseContext context) throws IOException {
		try {
			this.stream = context.frames[context.depth].stream;
			// writeData seeks back here, so this must be captured before the first byte is read.
			this.position = this.stream.getPosition();

			// Each byte is widened into a short, so values stay 0 to 255 without sign.
			this.byte0 = this.stream.getUnsignedByte();
			this.byte1 = this.stream.getUnsignedByte();
			this.byte2 = this.stream.getUnsignedByte();
			this.byte3 = this.stream.getUnsignedByte();
			this.byte4 = this.stream.getUnsignedByte();
			this.byte5 = this.stream.getUnsignedByte();
			this.byte6 = this.stream.getUnsignedByte();
			this.byte7 = this.stream.getUnsignedByte();
			this.byte8 = this.stream.getUnsignedByte();
			this.byte9 = this.stream.getUnsignedByte();
		} catch (final IOException ex) {
			throw new TransformException(context.toString(), ex);
		}
	}

	@Override
	final public void writeData() throws IOException {
		// Seeks back to the start so the ten writes overlay exactly the ten bytes read, byte0
		// first.
		this.stream.setPosition(this.position);
		((WritableStream) (this.stream)).putUnsignedByte(this.byte0);
		((WritableStream) (this.stream)).putUnsignedByte(this.byte1);
		((WritableStream) (this.stream)).putUnsignedByte(this.byte2);
		((WritableStream) (this.stream)).putUnsignedByte(this.byte3);
		((WritableStream) (this.stream)).putUnsignedByte(this.byte4);
		((WritableStream) (this.stream)).putUnsignedByte(this.byte5);
		((WritableStream) (this.stream)).putUnsignedByte(this.byte6);
		((WritableStream) (this.stream)).putUnsignedByte(this.byte7);
		((WritableStream) (this.stream)).putUnsignedByte(this.byte8);
		((WritableStream) (this.stream)).putUnsignedByte(this.byte9);
	}

	@Override
	public final Object clone() {
		try {
			// The shallow copy keeps the stream and all ten values; only context is cleared.
			final TenByteRecord copy = (TenByteRecord) (super.clone());
			copy.context = null;

			return copy;
		} catch (final CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	public TenByteRecord() {
		transform = null;
	}

	@Override
	public void reset(final ParseContext context) throws IOException {
	}

	@Override
	public final void register(final ParseContext context) throws IOException {
		this.context = context;
		// Stores the context and reports this record to the owner under the frame's element index.
		context.currentOwner.visitTenByteRecord(context.frames[context.depth].elementIndex, this);
	}

	@Override
	public final void unregister(final ParseContext context) throws IOException {
		this.context = context;
		context.currentOwner.endTenByteRecord(context.frames[context.depth].elementIndex);
	}

	@Override
	public final int process(final ParseContext context) throws IOException {
		// Returns 0 at once because the record starts no child frames.
		return 0;
	}
}
