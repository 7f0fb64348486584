/*
 * Holds a three-byte record, an unsigned short followed by an unsigned byte, read from the current
 * frame's stream. read saves the stream and the record's start position, and writeData seeks back
 * there to overwrite the same three bytes, so read must run first. register and unregister pass
 * the record to the context's current owner by element index.
 */
package net.solbero.transform.word8;

import net.solbero.core.TransformException;

public final class ShortByteIndexed implements Cloneable,
		net.solbero.core.DataWriter, Word8Record {
	final Word8Transform transform;
	/**
	 * Taken from the first two bytes, 0 to 65535; tag is the third byte, 0 to 255.
	 */
	public int value;
	public short tag;
	public ParseContext context;
	public net.solbero.core.RandomAccessReader stream;
	public long position;

	public ShortByteIndexed(Word8Transform moduleRef) {
		this.transform = moduleRef;
	}
	public ShortByteIndexed() {
		this.transform = null;
	}
	@Override
	public final void read(ParseContext context)
			throws java.io.IOException {
		try {
			this.stream = context.frames[context.depth].stream;
			net.solbero.core.RandomAccessReader stream = this.stream;
			this.position = stream.getPosition();
			value = stream.getUnsignedShort();
			tag = stream.getUnsignedByte();
		} catch (java.io.IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}
	@Override
	public final void writeData() throws java.io.IOException {
		final net.solbero.core.WritableStream stream = (net.solbero.core.WritableStream) this.stream;
		stream.setPosition(position);
		stream.putUnsignedShort(value);
		stream.putUnsignedByte(tag);
	}
	@Override
	public void reset(ParseContext context)
			throws java.io.IOException {
	}
	/**
	 * Shallow copy with context cleared. Stream and position are shared, so the copy writes back
	 * to the same bytes.
	 */
	@Override
	public final Object clone() {
		try {
			ShortByteIndexed copy = (ShortByteIndexed) super.clone();
			copy.context = null;
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public final void register(ParseContext context)
			throws java.io.IOException {
		this.context = context;
		ParseFrame frame = context.frames[context.depth];
		context.currentOwner.visitShortByteIndexed(frame.elementIndex,
				this);
	}
	@Override
	public final void unregister(ParseContext context)
			throws java.io.IOException {
		this.context = context;
		ParseFrame frame = context.frames[context.depth];
		context.currentOwner.endShortByteIndexed(frame.elementIndex);
	}
	/**
	 * Returns 0 without starting any child frame.
	 */
	@Override
	public final int process(ParseContext context)
			throws java.io.IOException {
		return 0;
	}
}
