/*
 * Decodes a six-byte record made of two unsigned 16-bit counts, an unsigned byte and a packed byte
 * holding five flags and a 3-bit field, and writes the same layout back in place. read stores the
 * stream and start position that writeData depends on, so writeData is only usable after read.
 * process does no nested parsing and returns 0 at once.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class FlagsAndShortRecord implements Cloneable, DataWriter, Word8Record {

	final Word8Transform transform;
	public int countA;
	public int countB;
	public short byteValue;
	public boolean flagA;
	public boolean flagB;
	public boolean flagC;
	public boolean flagD;
	public boolean flagE;
	public int bits;
	public ParseContext context;

	public FlagsAndShortRecord(final Word8Transform transform) {
		this.transform = transform;
	}

	public RandomAccessReader stream;
	public long position;

	@Override
	final public void read(final ParseContext context) throws IOException {
		try {
			this.stream = context.frames[context.depth].stream;
			this.position = this.stream.getPosition();

			// Both counts are read unsigned into ints, so each ranges from 0 to 65535.
			this.countA = this.stream.getUnsignedShort();
			this.countB = this.stream.getUnsignedShort();
			this.byteValue = this.stream.getUnsignedByte();

			int _bits = 0;
			int bits = 0;

			// Flags come from the packed byte least-significant bit first: flagA is bit 0 and
			// flagE is bit 4.
			if (_bits == 0) {
				bits = this.stream.getUnsignedByte();
				_bits += 8;
			}
			this.flagA = ((bits & 0x1) != 0);
			bits = bits >> 0x1;
			--_bits;

			if (_bits == 0) {
				bits = this.stream.getUnsignedByte();
				_bits += 8;
			}
			this.flagB = ((bits & 0x1) != 0);
			bits = bits >> 0x1;
			--_bits;

			if (_bits == 0) {
				bits = this.stream.getUnsignedByte();
				_bits += 8;
			}
			this.flagC = ((bits & 0x1) != 0);
			bits = bits >> 0x1;
			--_bits;

			if (_bits == 0) {
				bits = this.stream.getUnsignedByte();
				_bits += 8;
			}
			this.flagD = ((bits & 0x1) != 0);
			bits = bits >> 0x1;
			--_bits;

			if (_bits == 0) {
				bits = this.stream.getUnsignedByte();
				_bits += 8;
			}
			this.flagE = ((bits & 0x1) != 0);
			bits = bits >> 0x1;
			--_bits;

			// Three bits are still buffered after five flags, so no byte is read and the field is
			// bits 5 to 7; a packed byte 0xE3 gives flags 1, 1, 0, 0, 0 and bits 7.
			if (_bits < 3) {
				bits = bits | (this.stream.getUnsignedByte() << _bits);
				_bits += 8;
			}
			this.bits = bits & 0x7;
			bits = bits >> 0x3;
			_bits -= 3;
		} catch (final IOException ex) {
			throw new TransformException(context.toString(), ex);
		}
	}

	@Override
	final public void writeData() throws IOException {
		// Seeks back to where read began so the rewrite overlays the original bytes.
		this.stream.setPosition(this.position);
		((WritableStream) (this.stream)).putUnsignedShort(this.countA);
		((WritableStream) (this.stream)).putUnsignedShort(this.countB);
		((WritableStream) (this.stream)).putUnsignedByte(this.byteValue);
		int bits = 0;
		int _bits = 0;

		// Fields are ORed in at the running bit count; the flush loops emit nothing until the
		// 3-bit field completes the eighth bit, which gives one packed byte.
		bits = bits | ((this.flagA) ? 1 : 0) << _bits;
		++_bits;

		while (_bits >= 8) {
			((WritableStream) (this.stream)).putUnsignedByte((short) (bits & 0xff));
			bits = bits >>> 0x8;
			_bits -= 8;
		}

		bits = bits | ((this.flagB) ? 1 : 0) << _bits;
		++_bits;

		while (_bits >= 8) {
			((WritableStream) (this.stream)).putUnsignedByte((short) (bits & 0xff));
			bits = bits >>> 0x8;
			_bits -= 8;
		}

		bits = bits | ((this.flagC) ? 1 : 0) << _bits;
		++_bits;

		while (_bits >= 8) {
			((WritableStream) (this.stream)).putUnsignedByte((short) (bits & 0xff));
			bits = bits >>> 0x8;
			_bits -= 8;
		}

		bits = bits | ((this.flagD) ? 1 : 0) << _bits;
		++_bits;

		while (_bits >= 8) {
			((WritableStream) (this.stream)).putUnsignedByte((short) (bits & 0xff));
			bits = bits >>> 0x8;
			_bits -= 8;
		}

		bits = bits | ((this.flagE) ? 1 : 0) << _bits;
		++_bits;

		while (_bits >= 8) {
			((WritableStream) (this.stream)).putUnsignedByte((short) (bits & 0xff));
			bits = bits >>> 0x8;
			_bits -= 8;
		}

		bits = bits | this.bits << _bits;
		_bits += 3;

		while (_bits >= 8) {
			((WritableStream) (this.stream)).putUnsignedByte((short) (bits & 0xff));
			bits = bits >>> 0x8;
			_bits -= 8;
		}
	}

	@Override
	public final Object clone() {
		try {
			// The shallow copy shares stream with the original; only context is cleared.
			final FlagsAndShortRecord copy = (FlagsAndShortRecord) (super.clone());
			copy.context = null;

			return copy;
		} catch (final CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	public FlagsAndShortRecord() {
		transform = null;
	}

	@Override
	public void reset(final ParseContext context) throws IOException {
	}

	@Override
	public final void register(final ParseContext context) throws IOException {
		this.context = context;
		context.currentOwner.visitFlagsAndShortRecord(context.frames[context.depth].elementIndex, this);
	}

	@Override
	public final void unregister(final ParseContext context) throws IOException {
		this.context = context;
		context.currentOwner.endFlagsAndShortRecord(context.frames[context.depth].elementIndex);
	}

	@Override
	public final int process(final ParseContext context) throws IOException {
		// With nothing nested to parse, the record finishes immediately.
		return 0;
	}
}
