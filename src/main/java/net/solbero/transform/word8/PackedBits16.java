/*
 * Decodes a two-byte record of three bit fields, 5, 5 and 6 bits wide, from the current frame's
 * stream, and can write the fields back to the same offset. read saves the stream and start
 * position that writeData reuses, so read must come first. register and unregister report the
 * record to the context's current owner by element index.
 */
package net.solbero.transform.word8;

import net.solbero.core.TransformException;

public final class PackedBits16 implements Cloneable,
		net.solbero.core.DataWriter, Word8Record {
	final Word8Transform transform;
	public int first;
	public int second;
	public int third;
	public ParseContext context;
	public net.solbero.core.RandomAccessReader stream;
	public long position;

	public PackedBits16(Word8Transform moduleRef) {
		this.transform = moduleRef;
	}
	public PackedBits16() {
		this.transform = null;
	}
	// Reads 5, 5 and 6 bit fields packed least significant bit first.
	@Override
	public final void read(ParseContext context)
			throws java.io.IOException {
		int value = 0;
		int bits = 0;
		try {
			this.stream = context.frames[context.depth].stream;
			net.solbero.core.RandomAccessReader stream = this.stream;
			this.position = stream.getPosition();
			while (bits < 5) {
				value |= stream.getUnsignedByte() << bits;
				bits += 8;
			}
			first = value & 0x01F;
			value >>= 5;
			bits -= 5;
			// The second field crosses the byte boundary. Three bits remain, so the next byte is
			// shifted left by 3 and ORed in. For bytes 0x21, 0x84 the fields come out as 1, 1 and
			// 33.
			while (bits < 5) {
				value |= stream.getUnsignedByte() << bits;
				bits += 8;
			}
			this.second = value & 0x01F;
			value >>= 5;
			bits -= 5;
			// Six bits are left after the second field, exactly what the third needs, so no byte
			// is read here and bits ends at 0.
			while (bits < 6) {
				value |= stream.getUnsignedByte() << bits;
				bits += 8;
			}
			this.third = value & 0x03F;
			value >>= 6;
			bits -= 6;
		} catch (java.io.IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}
	@Override
	public final void writeData() throws java.io.IOException {
		int value = 0;
		int bits = 0;
		final net.solbero.core.WritableStream stream = (net.solbero.core.WritableStream) this.stream;
		stream.setPosition(position);
		// Fields are ORed in unmasked, so first and second must fit 0 to 31 and third 0 to 63. A
		// byte is written each time 8 bits are pending, which gives exactly two bytes; the example
		// above yields 0x21, then 0x84.
		value |= (first) << bits;
		bits += 5;
		while (bits >= 8) {
			stream.putUnsignedByte((short) (value & 0xFF));
			value >>>= 8;
			bits -= 8;
		}
		value |= (second) << bits;
		bits += 5;
		while (bits >= 8) {
			stream.putUnsignedByte((short) (value & 0xFF));
			value >>>= 8;
			bits -= 8;
		}
		value |= (third) << bits;
		bits += 6;
		while (bits >= 8) {
			stream.putUnsignedByte((short) (value & 0xFF));
			value >>>= 8;
			bits -= 8;
		}
	}
	@Override
	public void reset(ParseContext context)
			throws java.io.IOException {
	}
	@Override
	public final Object clone() {
		try {
			PackedBits16 copy = (PackedBits16) super.clone();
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
		context.currentOwner.visitPackedBits16(frame.elementIndex,
						this);
	}
	@Override
	public final void unregister(ParseContext context)
			throws java.io.IOException {
		this.context = context;
		ParseFrame frame = context.frames[context.depth];
		context.currentOwner.endPackedBits16(frame.elementIndex);
	}
	@Override
	public final int process(ParseContext context)
			throws java.io.IOException {
		return 0;
	}
}
