/*
 * Reads a sixteen-byte record from the current frame's stream into public fields and can write
 * edited fields back over the same bytes. read saves the stream and the start position. It then
 * decodes three whole bytes and a three-byte run of bit fields: a 2-bit mode, fourteen one-bit
 * flags, a 3-bit field and a 5-bit field, 24 bits in all. Last come one signed short and four
 * unsigned shorts. writeData reuses the saved stream and position, so read must run before it.
 * register and unregister report the record to the context's current owner by element index.
 */
package net.solbero.transform.word8;

import net.solbero.core.TransformException;

public final class FlagsRecord3 implements Cloneable,
		net.solbero.core.DataWriter, Word8Record {
	/**
	 * Set by the one-argument constructor; null when the record is built with the no-argument one.
	 */
	final Word8Transform transform;
	public short tagA;
	public short tagB;
	public short tagC;
	/**
	 * Holds 0 to 3 after read. writeData ORs it in without masking, so it must stay in that range
	 * to leave the flag bits beside it intact.
	 */
	public int mode;
	public boolean flagA;
	public boolean flagB;
	public boolean flagC;
	public boolean flagD;
	public boolean flagE;
	public boolean flagF;
	public boolean flagG;
	public boolean flagH;
	public boolean flagI;
	public boolean flagJ;
	public boolean flagK;
	public boolean flagL;
	public boolean flagM;
	public boolean flagN;
	/**
	 * levelBits fits 3 bits (0 to 7) and countBits 5 bits (0 to 31); like mode, writeData does not
	 * mask them, so values must keep to those widths.
	 */
	public int levelBits;
	public int countBits;
	/**
	 * The only signed field. valueD through valueG are read unsigned and held in ints, so they
	 * range from 0 to 65535.
	 */
	public short signedValue;
	public int valueD;
	public int valueE;
	public int valueF;
	public int valueG;
	public ParseContext context;
	/**
	 * read sets the stream and start offset. writeData casts this stream to WritableStream and
	 * seeks back to the offset, so read must run first and the stream must be writable.
	 */
	public net.solbero.core.RandomAccessReader stream;
	public long position;

	public FlagsRecord3(Word8Transform moduleRef) {
		this.transform = moduleRef;
	}
	public FlagsRecord3() {
		this.transform = null;
	}
	// Three bytes, then bit fields packed least significant bit first, then five shorts.
	@Override
	public final void read(ParseContext context)
			throws java.io.IOException {
		int value = 0;
		int bits = 0;
		try {
			// The position is taken before any byte is consumed, so writeData can rewrite from the
			// record's first byte.
			this.stream = context.frames[context.depth].stream;
			net.solbero.core.RandomAccessReader stream = this.stream;
			this.position = stream.getPosition();
			tagA = stream.getUnsignedByte();
			tagB = stream.getUnsignedByte();
			tagC = stream.getUnsignedByte();
			// value is a bit buffer and bits counts its unread bits. One byte loads here, so bits
			// becomes 8; mode takes the low two bits, leaving 6.
			while (bits < 2) {
				value |= stream.getUnsignedByte() << bits;
				bits += 8;
			}
			mode = value & 0x03;
			value >>= 2;
			bits -= 2;
			// Each flag checks for an empty buffer before taking a bit. With 6 bits left, this
			// first check does not load. A fresh byte replaces value only once every bit is used,
			// which first happens before flagG.
			if (bits == 0) {
				value = stream.getUnsignedByte();
				bits += 8;
			}
			flagA = (value & 0x01) != 0;
			value >>= 1;
			bits--;
			if (bits == 0) {
				value = stream.getUnsignedByte();
				bits += 8;
			}
			flagB = (value & 0x01) != 0;
			value >>= 1;
			bits--;
			if (bits == 0) {
				value = stream.getUnsignedByte();
				bits += 8;
			}
			flagC = (value & 0x01) != 0;
			value >>= 1;
			bits--;
			if (bits == 0) {
				value = stream.getUnsignedByte();
				bits += 8;
			}
			flagD = (value & 0x01) != 0;
			value >>= 1;
			bits--;
			if (bits == 0) {
				value = stream.getUnsignedByte();
				bits += 8;
			}
			flagE = (value & 0x01) != 0;
			value >>= 1;
			bits--;
			if (bits == 0) {
				value = stream.getUnsignedByte();
				bits += 8;
			}
			flagF = (value & 0x01) != 0;
			value >>= 1;
			bits--;
			// bits reaches 0 after flagF, so the second bit-field byte is loaded here; flagG
			// through flagN use all eight of its bits.
			if (bits == 0) {
				value = stream.getUnsignedByte();
				bits += 8;
			}
			flagG = (value & 0x01) != 0;
			value >>= 1;
			bits--;
			if (bits == 0) {
				value = stream.getUnsignedByte();
				bits += 8;
			}
			flagH = (value & 0x01) != 0;
			value >>= 1;
			bits--;
			if (bits == 0) {
				value = stream.getUnsignedByte();
				bits += 8;
			}
			flagI = (value & 0x01) != 0;
			value >>= 1;
			bits--;
			if (bits == 0) {
				value = stream.getUnsignedByte();
				bits += 8;
			}
			flagJ = (value & 0x01) != 0;
			value >>= 1;
			bits--;
			if (bits == 0) {
				value = stream.getUnsignedByte();
				bits += 8;
			}
			flagK = (value & 0x01) != 0;
			value >>= 1;
			bits--;
			if (bits == 0) {
				value = stream.getUnsignedByte();
				bits += 8;
			}
			flagL = (value & 0x01) != 0;
			value >>= 1;
			bits--;
			if (bits == 0) {
				value = stream.getUnsignedByte();
				bits += 8;
			}
			flagM = (value & 0x01) != 0;
			value >>= 1;
			bits--;
			if (bits == 0) {
				value = stream.getUnsignedByte();
				bits += 8;
			}
			flagN = (value & 0x01) != 0;
			value >>= 1;
			bits--;
			// The buffer is empty again after flagN, so the third bit-field byte loads. Its low
			// three bits go to levelBits and its high five to countBits, for example 0xF9 gives 1
			// and 31. This leaves bits at 0 before the shorts.
			while (bits < 3) {
				value |= stream.getUnsignedByte() << bits;
				bits += 8;
			}
			levelBits = value & 0x07;
			value >>= 3;
			bits -= 3;
			while (bits < 5) {
				value |= stream.getUnsignedByte() << bits;
				bits += 8;
			}
			countBits = value & 0x01F;
			value >>= 5;
			bits -= 5;
			// Ten more bytes follow: one signed short, then four unsigned shorts.
			signedValue = stream.getShort();
			valueD = stream.getUnsignedShort();
			valueE = stream.getUnsignedShort();
			valueF = stream.getUnsignedShort();
			valueG = stream.getUnsignedShort();
		} catch (java.io.IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}
	@Override
	public final void writeData() throws java.io.IOException {
		// Mirrors read. Each field is ORed into value at offset bits, and whenever 8 or more bits
		// are pending, the low byte is written and value shifts down unsigned.
		int value = 0;
		int bits = 0;
		final net.solbero.core.WritableStream stream = (net.solbero.core.WritableStream) this.stream;
		stream.setPosition(position);
		stream.putUnsignedByte(tagA);
		stream.putUnsignedByte(tagB);
		stream.putUnsignedByte(tagC);
		value |= (mode) << bits;
		bits += 2;
		while (bits >= 8) {
			stream.putUnsignedByte((short) (value & 0xFF));
			value >>>= 8;
			bits -= 8;
		}
		value |= ((flagA ? 1 : 0)) << bits;
		bits += 1;
		while (bits >= 8) {
			stream.putUnsignedByte((short) (value & 0xFF));
			value >>>= 8;
			bits -= 8;
		}
		value |= ((flagB ? 1 : 0)) << bits;
		bits += 1;
		while (bits >= 8) {
			stream.putUnsignedByte((short) (value & 0xFF));
			value >>>= 8;
			bits -= 8;
		}
		value |= ((flagC ? 1 : 0)) << bits;
		bits += 1;
		while (bits >= 8) {
			stream.putUnsignedByte((short) (value & 0xFF));
			value >>>= 8;
			bits -= 8;
		}
		value |= ((flagD ? 1 : 0)) << bits;
		bits += 1;
		while (bits >= 8) {
			stream.putUnsignedByte((short) (value & 0xFF));
			value >>>= 8;
			bits -= 8;
		}
		value |= ((flagE ? 1 : 0)) << bits;
		bits += 1;
		while (bits >= 8) {
			stream.putUnsignedByte((short) (value & 0xFF));
			value >>>= 8;
			bits -= 8;
		}
		value |= ((flagF ? 1 : 0)) << bits;
		bits += 1;
		// flagF brings the pending count to 8, so the first bit-field byte goes out here: mode in
		// bits 0-1 and flagA to flagF in bits 2-7.
		while (bits >= 8) {
			stream.putUnsignedByte((short) (value & 0xFF));
			value >>>= 8;
			bits -= 8;
		}
		value |= ((flagG ? 1 : 0)) << bits;
		bits += 1;
		while (bits >= 8) {
			stream.putUnsignedByte((short) (value & 0xFF));
			value >>>= 8;
			bits -= 8;
		}
		value |= ((flagH ? 1 : 0)) << bits;
		bits += 1;
		while (bits >= 8) {
			stream.putUnsignedByte((short) (value & 0xFF));
			value >>>= 8;
			bits -= 8;
		}
		value |= ((flagI ? 1 : 0)) << bits;
		bits += 1;
		while (bits >= 8) {
			stream.putUnsignedByte((short) (value & 0xFF));
			value >>>= 8;
			bits -= 8;
		}
		value |= ((flagJ ? 1 : 0)) << bits;
		bits += 1;
		while (bits >= 8) {
			stream.putUnsignedByte((short) (value & 0xFF));
			value >>>= 8;
			bits -= 8;
		}
		value |= ((flagK ? 1 : 0)) << bits;
		bits += 1;
		while (bits >= 8) {
			stream.putUnsignedByte((short) (value & 0xFF));
			value >>>= 8;
			bits -= 8;
		}
		value |= ((flagL ? 1 : 0)) << bits;
		bits += 1;
		while (bits >= 8) {
			stream.putUnsignedByte((short) (value & 0xFF));
			value >>>= 8;
			bits -= 8;
		}
		value |= ((flagM ? 1 : 0)) << bits;
		bits += 1;
		while (bits >= 8) {
			stream.putUnsignedByte((short) (value & 0xFF));
			value >>>= 8;
			bits -= 8;
		}
		value |= ((flagN ? 1 : 0)) << bits;
		bits += 1;
		// flagN completes the second byte, which holds flagG to flagN in bits 0-7.
		while (bits >= 8) {
			stream.putUnsignedByte((short) (value & 0xFF));
			value >>>= 8;
			bits -= 8;
		}
		value |= (levelBits) << bits;
		bits += 3;
		while (bits >= 8) {
			stream.putUnsignedByte((short) (value & 0xFF));
			value >>>= 8;
			bits -= 8;
		}
		value |= (countBits) << bits;
		bits += 5;
		// countBits fills the third byte, so exactly three bit-field bytes are written and no bits
		// are pending when the shorts follow.
		while (bits >= 8) {
			stream.putUnsignedByte((short) (value & 0xFF));
			value >>>= 8;
			bits -= 8;
		}
		stream.putShort(signedValue);
		stream.putUnsignedShort(valueD);
		stream.putUnsignedShort(valueE);
		stream.putUnsignedShort(valueF);
		stream.putUnsignedShort(valueG);
	}
	/**
	 * Leaves every field as it is.
	 */
	@Override
	public void reset(ParseContext context)
			throws java.io.IOException {
	}
	/**
	 * Object.clone makes a shallow copy, so the copy shares the stream reference and position and
	 * its writeData rewrites the same bytes. Its context stays null until register or unregister
	 * sets it.
	 */
	@Override
	public final Object clone() {
		try {
			FlagsRecord3 copy = (FlagsRecord3) super.clone();
			copy.context = null;
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	/**
	 * Stores the context, then passes the current frame's element index and this record to the
	 * owner's visitFlagsRecord3; unregister does the same with endFlagsRecord3.
	 */
	@Override
	public final void register(ParseContext context)
			throws java.io.IOException {
		this.context = context;
		ParseFrame frame = context.frames[context.depth];
		context.currentOwner.visitFlagsRecord3(frame.elementIndex,
				this);
	}
	@Override
	public final void unregister(ParseContext context)
			throws java.io.IOException {
		this.context = context;
		ParseFrame frame = context.frames[context.depth];
		context.currentOwner.endFlagsRecord3(frame.elementIndex);
	}
	/**
	 * Returns 0 at once without starting any child frame.
	 */
	@Override
	public final int process(ParseContext context)
			throws java.io.IOException {
		return 0;
	}
}
