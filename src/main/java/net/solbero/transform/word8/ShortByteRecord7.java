/*
 * Reads an unsigned short and then an unsigned byte from the current frame's stream, three bytes
 * in all, and can rewrite them in place. read records the stream and start offset that writeData
 * seeks back to, so it must run first. register and unregister hand the record and its element
 * index to the context's current owner.
 */
package net.solbero.transform.word8;

import net.solbero.core.TransformException;

public final class ShortByteRecord7 implements Cloneable,
		net.solbero.core.DataWriter, Word8Record {
	final Word8Transform transform;
	/**
	 * Two bytes, 0 to 65535; tag is the one byte after it, 0 to 255.
	 */
	public int value;
	public short tag;
	public ParseContext context;
	public net.solbero.core.RandomAccessReader stream;
	public long position;

	public ShortByteRecord7(Word8Transform moduleRef) {
		this.transform = moduleRef;
	}
	public ShortByteRecord7() {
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
	 * The copy keeps the stream and position, so it rewrites the same three bytes; only context is
	 * reset to null.
	 */
	@Override
	public final Object clone() {
		try {
			ShortByteRecord7 copy = (ShortByteRecord7) super.clone();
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
		context.currentOwner.visitShortByteRecord7(frame.elementIndex,
				this);
	}
	@Override
	public final void unregister(ParseContext context)
			throws java.io.IOException {
		this.context = context;
		ParseFrame frame = context.frames[context.depth];
		context.currentOwner.endShortByteRecord7(frame.elementIndex);
	}
	/**
	 * Starts no child frame and returns 0 at once.
	 */
	@Override
	public final int process(ParseContext context)
			throws java.io.IOException {
		return 0;
	}
}
