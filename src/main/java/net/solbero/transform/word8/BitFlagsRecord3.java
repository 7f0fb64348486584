/*
 * Decodes and re-encodes a six-byte record: a packed byte with three flags and a 5-bit field, an
 * unsigned byte, and an unsigned 32-bit value from which an offset is derived. read captures the
 * stream and start position that writeData later uses to overwrite the same bytes, so read must
 * run first. read also hands the offset to the next frame as its limit. process runs a small state
 * machine that picks a child record through resolveType, or, when a shared word stream exists,
 * jumps there to read Windows-1252 text whose length comes from tab-stop values two frames up.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class BitFlagsRecord3 implements Cloneable, DataWriter, Word8Record {

	/**
	 * Null when the record is built with the no-arg constructor.
	 */
	final Word8Transform transform;
	public boolean flagA;
	public boolean flagB;
	public boolean flagC;
	public int bits;
	public short byteValue;
	public long intValue;
	public ParseContext context;
	public long offset;

	public BitFlagsRecord3(final Word8Transform transform) {
		this.transform = transform;
	}

	public RandomAccessReader stream;
	public long position;

	@Override
	final public void read(final ParseContext context) throws IOException {
		try {
			// The stream is whichever one the current frame holds, and the position is kept so
			// writeData can seek back to it.
			this.stream = context.frames[context.depth].stream;
			this.position = this.stream.getPosition();

			int _bits = 0;
			int bits = 0;

			// Bits are consumed least-significant first, and a new byte is loaded only when no
			// unread bits remain, so flagA is bit 0 of the first byte.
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

			// After three flags five bits are still buffered, so no byte is read here and the
			// field takes bits 3 to 7; a packed byte 0xAD gives flags 1, 0, 1 and bits 0x15.
			if (_bits < 5) {
				bits = bits | (this.stream.getUnsignedByte() << _bits);
				_bits += 8;
			}
			this.bits = bits & 0x1F;
			bits = bits >> 0x5;
			_bits -= 5;

			this.byteValue = this.stream.getUnsignedByte();

			this.intValue = this.stream.getUnsignedInt();

			// Removes the 0x40000000 bit and halves the rest: an intValue of 0x40000010 gives
			// offset 8, and any value below 0x40000000 gives a negative offset.
			this.offset = (this.intValue - 0x40000000L) / 0x2L;

			context.frames[context.depth + 1].limit = this.offset;
		} catch (final IOException ex) {
			throw new TransformException(context.toString(), ex);
		}
	}

	@Override
	final public void writeData() throws IOException {
		// Rewinds to where read started so the encoded bytes replace the originals in place.
		this.stream.setPosition(this.position);
		int bits = 0;
		int _bits = 0;

		// Each field is ORed in at the running bit count, and a byte is flushed whenever eight
		// bits build up; the three flags and the 5-bit field fill exactly one byte, flushed after
		// the last field.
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

		bits = bits | this.bits << _bits;
		_bits += 5;

		while (_bits >= 8) {
			((WritableStream) (this.stream)).putUnsignedByte((short) (bits & 0xff));
			bits = bits >>> 0x8;
			_bits -= 8;
		}

		((WritableStream) (this.stream)).putUnsignedByte(this.byteValue);
		((WritableStream) (this.stream)).putUnsignedInt(this.intValue);
	}

	@Override
	public final Object clone() {
		try {
			// super.clone copies fields shallowly, so the copy shares the stream reference and
			// only context is cleared.
			final BitFlagsRecord3 copy = (BitFlagsRecord3) (super.clone());
			copy.context = null;

			return copy;
		} catch (final CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	public BitFlagsRecord3() {
		transform = null;
	}

	@Override
	public void reset(final ParseContext context) throws IOException {
	}

	@Override
	public final void register(final ParseContext context) throws IOException {
		this.context = context;
		context.currentOwner.visitBitFlagsRecord3(context.frames[context.depth].elementIndex, this);
	}

	@Override
	public final void unregister(final ParseContext context) throws IOException {
		this.context = context;
		context.currentOwner.endBitFlagsRecord3(context.frames[context.depth].elementIndex);
	}

	@Override
	public final int process(final ParseContext context) throws IOException {
		final ParseFrame frame = context.frames[context.depth];
		int result = -1;
		frame.pending = false;

		// States that only change frame.state loop again at once; the method returns when a state
		// sets a non-negative result.
		while (result < 0) {
			switch (frame.state) {
			case 0:
				// State 0 ends by moving the parent frame's stream 8 bytes past that frame's saved
				// position, then reports 0.
				context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].position + 8);
				result = 0;
				break;
			case 1:
			case 2:
			case 3:
				frame.state = this.resolveType(context);
				break;
			case 4:
				// State 6 is set before the child frame starts, so the machine resumes at the text
				// step when it comes back.
				frame.state = 6;
				result = context.beginFrame(98, (context.transform).flagsField);
				break;
			case 5:
				frame.state = 6;
				result = context.beginFrame(98, (context.transform).flaggedIndexRecord);
				break;
			case 6:
				// Without a word stream from the root frame's record there is no text to read and
				// processing ends.
				if (((StreamSource2) (context.frames[0].record)).getWordStream(context, 0) == null) {
					frame.state = 0;
				} else {
					// Switch to the shared stream, read the text at the stored offset, then restore.
					frame.savedStream = frame.stream;
					frame.savedPos = frame.stream.getPosition();
					frame.stream = ((StreamSource2) (context.frames[0].record)).getWordStream(context, 0);
					frame.stream.setPosition(context.frames[context.depth].limit);
					frame.state = 7;

					// The length passed is the difference between consecutive tab-stop values at
					// this frame's index and the next, so values 10 and 25 give 15.
					result = context.beginFrameWithCharMap(99, (context.transform).stringReaderRecord,
							(int) (((TabStopsRecord) (context.frames[context.depth - 2].record))
									.getValues(context, context.depth - 2)[context.frames[context.depth].index + 1]
									- ((TabStopsRecord) (context.frames[context.depth - 2].record))
											.getValues(context, context.depth - 2)[context.frames[context.depth].index]),
							CharMaps.CODEPAGE_1252);
				}
				break;
			case 7:
				// Runs after the text frame returns and puts back the stream and position saved
				// before the jump.
				frame.stream = frame.savedStream;
				frame.stream.setPosition(frame.savedPos);
				frame.state = 0;
				break;
			default:
				// Unknown states reset to 0 so the loop ends through the normal finishing step.
				context.frames[context.depth].state = 0;
			}
		}
		return result;
	}

	/**
	 * Peeks at the 32-bit value two bytes past the current position, the field read stores in
	 * intValue, and tests its 0x40000000 bit; the position is restored in every case and a read
	 * error yields false.
	 */
	public static boolean hasFlag(final ParentedTransform transform, final RandomAccessReader stream)
			throws IOException {
		boolean result;
		final long position = stream.getPosition();

		try {
			stream.setPosition(position + 0x2);
			result = true;
			result = result & (stream.getUnsignedInt() & 0x40000000L) != 0L;
		} catch (final IOException ex) {
			result = false;
		} finally {
			stream.setPosition(position);
		}
		return result;
	}

	private int resolveType(final ParseContext context) throws IOException {
		int result;

		// The order decides ties: a clear flag in FlagsField wins even if FlaggedIndexRecord would
		// also match, and otherwise state 6 goes straight to the text step.
		if (FlagsField.isFlagClear(context.transform, context.frames[context.depth].stream)) {
			result = 4;
		} else if (FlaggedIndexRecord.peekFlag(context.transform, context.frames[context.depth].stream)) {
			result = 5;
		} else {
			result = 6;
		}
		return result;
	}
}
