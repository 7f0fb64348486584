/*
 * Decodes a two-byte record of five bit fields, 3, 2, 1, 5 and 5 bits wide, from the current
 * frame's stream, and can write them back to the offset they came from. read keeps the stream and
 * start position that writeData reuses, so read must run before writeData. register and unregister
 * hand the record to the context's current owner by element index.
 */
package net.solbero.transform.word8;

import net.solbero.core.TransformException;

public final class PackedBits8 implements Cloneable,
		net.solbero.core.DataWriter, Word8Record {
	final Word8Transform transform;
	public int first;
	public int second;
	/**
	 * Bit 5 of the first byte.
	 */
	public boolean flag;
	public int third;
	public int fourth;
	public ParseContext context;
	public net.solbero.core.RandomAccessReader stream;
	public long position;

	public PackedBits8(Word8Transform moduleRef) {
		this.transform = moduleRef;
	}
	public PackedBits8() {
		this.transform = null;
	}
	// Reads 3, 2, 1, 5 and 5 bit fields packed least significant bit first.
	@Override
	public final void read(ParseContext context)
			throws java.io.IOException {
		int value = 0;
		int bits = 0;
		try {
			this.stream = context.frames[context.depth].stream;
			net.solbero.core.RandomAccessReader stream = this.stream;
			this.position = stream.getPosition();
			// first is bits 0-2 of the first byte and second is bits 3-4. third takes bits 6-7
			// plus the low three bits of the second byte, and fourth takes the top five bits of
			// the second byte.
			while (bits < 3) {
				value |= stream.getUnsignedByte() << bits;
				bits += 8;
			}
			first = value & 0x07;
			value >>= 3;
			bits -= 3;
			while (bits < 2) {
				value |= stream.getUnsignedByte() << bits;
				bits += 8;
			}
			this.second = value & 0x03;
			value >>= 2;
			bits -= 2;
			if (bits == 0) {
				value = stream.getUnsignedByte();
				bits += 8;
			}
			flag = (value & 0x01) != 0;
			value >>= 1;
			bits--;
			// Only two bits remain after flag, so the second byte is shifted left by 2 and ORed
			// in. Bytes 0xE5, 0x0B give first 5, second 0, flag true, third 15 and fourth 1.
			while (bits < 5) {
				value |= stream.getUnsignedByte() << bits;
				bits += 8;
			}
			this.third = value & 0x01F;
			value >>= 5;
			bits -= 5;
			while (bits < 5) {
				value |= stream.getUnsignedByte() << bits;
				bits += 8;
			}
			this.fourth = value & 0x01F;
			value >>= 5;
			bits -= 5;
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
		// Values are ORed in without masking, so each must fit its width. The first byte goes out
		// once third brings the pending count to 11, and the second once fourth brings it to 8.
		value |= (first) << bits;
		bits += 3;
		while (bits >= 8) {
			stream.putUnsignedByte((short) (value & 0xFF));
			value >>>= 8;
			bits -= 8;
		}
		value |= (second) << bits;
		bits += 2;
		while (bits >= 8) {
			stream.putUnsignedByte((short) (value & 0xFF));
			value >>>= 8;
			bits -= 8;
		}
		value |= ((flag ? 1 : 0)) << bits;
		bits += 1;
		while (bits >= 8) {
			stream.putUnsignedByte((short) (value & 0xFF));
			value >>>= 8;
			bits -= 8;
		}
		value |= (third) << bits;
		bits += 5;
		while (bits >= 8) {
			stream.putUnsignedByte((short) (value & 0xFF));
			value >>>= 8;
			bits -= 8;
		}
		value |= (fourth) << bits;
		bits += 5;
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
			// The shallow copy shares stream and position with the original, so either one writes
			// to the same bytes; only context is cleared.
			PackedBits8 copy = (PackedBits8) super.clone();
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
		context.currentOwner.visitPackedBits8(frame.elementIndex,
				this);
	}
	@Override
	public final void unregister(ParseContext context)
			throws java.io.IOException {
		this.context = context;
		ParseFrame frame = context.frames[context.depth];
		context.currentOwner.endPackedBits8(frame.elementIndex);
	}
	@Override
	public final int process(ParseContext context)
			throws java.io.IOException {
		return 0;
	}
}
