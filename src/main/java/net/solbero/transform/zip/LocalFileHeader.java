package net.solbero.transform.zip;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.transform.zip.custom.ZipChecksum;

/**
 * Parses and rewrites one local file header in place, and drives the steps that walk its extra
 * field items, data and trailing descriptor.
 */
public final class LocalFileHeader implements Cloneable, DataWriter, ZipItemHandler {

	final ZipTransform transform;

	public LocalFileHeader(final ZipTransform transform) {
		this.transform = transform;
	}

	public LocalFileHeader() {
		transform = null;
	}


	public int signature;
	public int versionNeeded;
	public boolean encrypted;    // Unsigned integer of one bit continuing from the previous field.

	public boolean compression1;    // Unsigned integer of one bit continuing from the previous field.

	public boolean compression2;    // Unsigned integer of one bit continuing from the previous field.

	public boolean dataDescriptor;    // Unsigned integer of one bit continuing from the previous field.

	public boolean reserved4;    // Unsigned integer of one bit continuing from the previous field.

	public boolean compressedPatchedData;    // Unsigned integer of one bit continuing from the previous field.

	public boolean strongEncryption;    // Unsigned integer of one bit continuing from the previous field.

	public int reserved;    // Unsigned integer of 4 bits continuing from the previous field.

	public boolean languageEncoding;    // Unsigned integer of one bit continuing from the previous field.

	public boolean enhancedCompression;    // Unsigned integer of one bit continuing from the previous field.

	public boolean maskingOn;    // Unsigned integer of one bit continuing from the previous field.

	public boolean reserved14;    // Unsigned integer of one bit continuing from the previous field.

	public boolean reserved15;    // Unsigned integer of one bit continuing from the previous field.
	public int compressionMethod;
	public int secondsDiv2;    // Unsigned integer of 5 bits continuing from the previous field.
	public int minutes;    // Unsigned integer of 6 bits continuing from the previous field.
	public int hours;    // Unsigned integer of 5 bits continuing from the previous field.
	public int dayOfMonth;    // Unsigned integer of 5 bits continuing from the previous field.
	public int month;    // Unsigned integer of 4 bits continuing from the previous field.
	public int year;    // Unsigned integer of 7 bits continuing from the previous field.
	public long crc;
	public long compressedSize;
	public long uncompressedSize;
	public int nameLength;
	public int extraLength;
	public int[] nameBytes;
	public int[] extraBytes;

	// Flag indicating that this optional field has been read.
	public boolean hasExtra;


	/**
	 * Scans the entry data for its length when the header does not carry the sizes. The cursor is
	 * synced before and after so the scan sees and leaves a consistent frame.
	 */
	public long resolveLength(final ZipCursor cursor, final int depth) throws IOException {
		cursor.activate();
		cursor.frames[depth].dirty = true;
		cursor.frames[depth].offset = ZipChecksum.findSignatureOffset(cursor.frames[depth].stream);
		cursor.activate();
		return cursor.frames[depth].offset;
	}

	/**
	 * Valid only after finish has run for this frame; otherwise spoolAvailable is false and this
	 * throws.
	 */
	public long getCompressedLength(final ZipCursor cursor, final int depth) throws IOException {
		if (!cursor.frames[depth].hasData) {
			throw new TransformException("Access to uninitialized bf:variable named compressedLength.");
		}
		return cursor.frames[depth].length;
	}

	/**
	 * Valid only after finish has stored the uncompressed size; read clears indexSynced, so
	 * calling this between read and finish throws.
	 */
	public long getUncompressedLength(final ZipCursor cursor, final int depth) throws IOException {
		if (!cursor.frames[depth].closed) {
			throw new TransformException("Access to uninitialized bf:variable named uncompressedLength.");
		}
		return cursor.frames[depth].total;
	}

// This is used to store the stream associated with reads/writes.

	public RandomAccessReader stream;

// This is used to remember the cursor position during reads.

	public long headerPosition;
	public ZipCursor readerContext;


	@Override
	public final void read(final ZipCursor cursor) throws IOException {
		try {
			int bitCount = 0, bits = 0;

			stream = cursor.frames[cursor.depth].stream;
			this.headerPosition = stream.getPosition();

			this.signature = stream.getInt();    // Regular signed integer.
			this.versionNeeded = stream.getUnsignedShort();    // Unsigned integer of 16 bits.
			// Stored on the child frame so step can tell a version 45 entry apart without reaching
			// back to this header.
			cursor.frames[cursor.depth + 1].indexA = versionNeeded;

			// This integer is split fully into bit-fields.
			if (bitCount == 0) {
				bits = stream.getUnsignedByte();
				bitCount += 8;
			}

			this.encrypted = (bits & 0x1) != 0;
			bits >>= 1;
			bitCount--;

			if (bitCount == 0) {
				bits = stream.getUnsignedByte();
				bitCount += 8;
			}

			this.compression1 = (bits & 0x1) != 0;
			bits >>= 1;
			bitCount--;

			if (bitCount == 0) {
				bits = stream.getUnsignedByte();
				bitCount += 8;
			}

			this.compression2 = (bits & 0x1) != 0;
			bits >>= 1;
			bitCount--;

			if (bitCount == 0) {
				bits = stream.getUnsignedByte();
				bitCount += 8;
			}

			this.dataDescriptor = (bits & 0x1) != 0;
			bits >>= 1;
			bitCount--;
			// The child frame uses this to decide whether a trailing descriptor is checked for.
			cursor.frames[cursor.depth + 1].verified = dataDescriptor;

			if (bitCount == 0) {
				bits = stream.getUnsignedByte();
				bitCount += 8;
			}

			this.reserved4 = (bits & 0x1) != 0;
			bits >>= 1;
			bitCount--;

			if (bitCount == 0) {
				bits = stream.getUnsignedByte();
				bitCount += 8;
			}

			this.compressedPatchedData = (bits & 0x1) != 0;
			bits >>= 1;
			bitCount--;

			if (bitCount == 0) {
				bits = stream.getUnsignedByte();
				bitCount += 8;
			}

			this.strongEncryption = (bits & 0x1) != 0;
			bits >>= 1;
			bitCount--;

			// Only one bit of the first flag byte is left at this point, so a second byte is
			// pulled in above it before the 4-bit field is taken.
			for (; bitCount < 4;) {
				bits |= stream.getUnsignedByte() << bitCount;
				bitCount += 8;
			}

			this.reserved = bits & 0xf;
			bits >>= 4;
			bitCount -= 4;

			if (bitCount == 0) {
				bits = stream.getUnsignedByte();
				bitCount += 8;
			}

			this.languageEncoding = (bits & 0x1) != 0;
			bits >>= 1;
			bitCount--;

			if (bitCount == 0) {
				bits = stream.getUnsignedByte();
				bitCount += 8;
			}

			this.enhancedCompression = (bits & 0x1) != 0;
			bits >>= 1;
			bitCount--;

			if (bitCount == 0) {
				bits = stream.getUnsignedByte();
				bitCount += 8;
			}

			this.maskingOn = (bits & 0x1) != 0;
			bits >>= 1;
			bitCount--;

			if (bitCount == 0) {
				bits = stream.getUnsignedByte();
				bitCount += 8;
			}

			this.reserved14 = (bits & 0x1) != 0;
			bits >>= 1;
			bitCount--;

			if (bitCount == 0) {
				bits = stream.getUnsignedByte();
				bitCount += 8;
			}

			this.reserved15 = (bits & 0x1) != 0;
			bits >>= 1;
			bitCount--;

			this.compressionMethod = stream.getUnsignedShort();    // Unsigned integer of 16 bits.

			// This integer is split partially into bit-fields.
			for (; bitCount < 5;) {
				bits |= stream.getUnsignedByte() << bitCount;
				bitCount += 8;
			}

			this.secondsDiv2 = bits & 0x1f;
			bits >>= 5;
			bitCount -= 5;

			for (; bitCount < 6;) {
				bits |= stream.getUnsignedByte() << bitCount;
				bitCount += 8;
			}

			this.minutes = bits & 0x3f;
			bits >>= 6;
			bitCount -= 6;

			for (; bitCount < 5;) {
				bits |= stream.getUnsignedByte() << bitCount;
				bitCount += 8;
			}

			this.hours = bits & 0x1f;
			bits >>= 5;
			bitCount -= 5;

			for (; bitCount < 5;) {
				bits |= stream.getUnsignedByte() << bitCount;
				bitCount += 8;
			}

			this.dayOfMonth = bits & 0x1f;
			bits >>= 5;
			bitCount -= 5;

			for (; bitCount < 4;) {
				bits |= stream.getUnsignedByte() << bitCount;
				bitCount += 8;
			}

			this.month = bits & 0xf;
			bits >>= 4;
			bitCount -= 4;

			for (; bitCount < 7;) {
				bits |= stream.getUnsignedByte() << bitCount;
				bitCount += 8;
			}

			// The six fields use 5+6+5+5+4+7 = 32 bits, so bitCount returns to zero and no bits
			// carry into the following reads.
			this.year = bits & 0x7f;
			bits >>= 7;
			bitCount -= 7;

			this.crc = stream.getUnsignedInt();    // Unsigned integer of 32 bits.
			this.compressedSize = stream.getUnsignedInt();    // Unsigned integer of 32 bits.
			// Child frame values used by step: compressedSize selects the ZIP64 path when it
			// equals 4294967295, and the two lengths bound the header size.
			cursor.frames[cursor.depth + 1].timestamp = compressedSize;
			this.uncompressedSize = stream.getUnsignedInt();    // Unsigned integer of 32 bits.
			this.nameLength = stream.getUnsignedShort();    // Unsigned integer of 16 bits.
			cursor.frames[cursor.depth + 1].indexB = nameLength;
			this.extraLength = stream.getUnsignedShort();    // Unsigned integer of 16 bits.
			cursor.frames[cursor.depth + 1].indexC = extraLength;

			// Caps the allocation so a corrupt length cannot request a huge array.
			if (this.nameLength > 100000) {
				throw new TransformException("Attempted to allocate an array of " + this.nameLength + " items. The limit is 100000 items");
			}
			this.nameBytes = new int[this.nameLength];

			// Read array items one-by-one.
			for (int index = 0; index < this.nameBytes.length; index += 1) {
				this.nameBytes[index] = stream.getUnsignedByte();
			}

			// The extra field is only read here when step will not walk it as items (version 45
			// with escaped sizes).
			if (this.versionNeeded != 45 || this.compressedSize != 4294967295L) {

				if (this.extraLength > 100000) {
					throw new TransformException("Attempted to allocate an array of " + this.extraLength + " items. The limit is 100000 items");
				}
				this.extraBytes = new int[this.extraLength];

				// Read array items one-by-one.
				for (int index = 0; index < this.extraBytes.length; index += 1) {
					this.extraBytes[index] = stream.getUnsignedByte();
				}
				this.hasExtra = true;
			} else {
				this.hasExtra = false;
			}

			// Reset internal state.
			cursor.frames[cursor.depth].ready = false;
			cursor.frames[cursor.depth].dirty = false;
			cursor.frames[cursor.depth].hasData = false;
			cursor.frames[cursor.depth].closed = false;
			cursor.frames[cursor.depth].flagged = false;
		} catch (final IOException x) {
			throw new TransformException(cursor.toString(), x);
		}
	}



	@Override
	public final void writeData() throws IOException {
		int bitCount = 0, bits = 0;

		stream.setPosition(this.headerPosition);

		((WritableStream)stream).putInt(this.signature);
		((WritableStream)stream).putUnsignedShort(this.versionNeeded);

		// This integer is split fully into bit-fields.
		bits |= (encrypted ? 0x1 : 0x0) << bitCount;
		bitCount++;

		// Each full byte is flushed as soon as eight bits are pending, so the flag word comes out
		// low byte first, as read expects.
		for (; bitCount >= 8; bitCount -= 8) {
			((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
			bits >>>= 8;
		}

		bits |= (compression1 ? 0x1 : 0x0) << bitCount;
		bitCount++;

		for (; bitCount >= 8; bitCount -= 8) {
			((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
			bits >>>= 8;
		}

		bits |= (compression2 ? 0x1 : 0x0) << bitCount;
		bitCount++;

		for (; bitCount >= 8; bitCount -= 8) {
			((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
			bits >>>= 8;
		}

		bits |= (dataDescriptor ? 0x1 : 0x0) << bitCount;
		bitCount++;

		for (; bitCount >= 8; bitCount -= 8) {
			((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
			bits >>>= 8;
		}

		bits |= (reserved4 ? 0x1 : 0x0) << bitCount;
		bitCount++;

		for (; bitCount >= 8; bitCount -= 8) {
			((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
			bits >>>= 8;
		}

		bits |= (compressedPatchedData ? 0x1 : 0x0) << bitCount;
		bitCount++;

		for (; bitCount >= 8; bitCount -= 8) {
			((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
			bits >>>= 8;
		}

		bits |= (strongEncryption ? 0x1 : 0x0) << bitCount;
		bitCount++;

		for (; bitCount >= 8; bitCount -= 8) {
			((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
			bits >>>= 8;
		}

		// unusedFlags is not masked, so a value above 0xf spills into the following flag bits.
		bits |= (this.reserved) << bitCount;
		bitCount += 4;

		for (; bitCount >= 8; bitCount -= 8) {
			((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
			bits >>>= 8;
		}

		bits |= (languageEncoding ? 0x1 : 0x0) << bitCount;
		bitCount++;

		for (; bitCount >= 8; bitCount -= 8) {
			((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
			bits >>>= 8;
		}

		bits |= (enhancedCompression ? 0x1 : 0x0) << bitCount;
		bitCount++;

		for (; bitCount >= 8; bitCount -= 8) {
			((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
			bits >>>= 8;
		}

		bits |= (maskingOn ? 0x1 : 0x0) << bitCount;
		bitCount++;

		for (; bitCount >= 8; bitCount -= 8) {
			((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
			bits >>>= 8;
		}

		bits |= (reserved14 ? 0x1 : 0x0) << bitCount;
		bitCount++;

		for (; bitCount >= 8; bitCount -= 8) {
			((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
			bits >>>= 8;
		}

		bits |= (reserved15 ? 0x1 : 0x0) << bitCount;
		bitCount++;

		for (; bitCount >= 8; bitCount -= 8) {
			((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
			bits >>>= 8;
		}

		((WritableStream)stream).putUnsignedShort(this.compressionMethod);

		// This integer is split partially into bit-fields.
		bits |= (this.secondsDiv2) << bitCount;
		bitCount += 5;

		for (; bitCount >= 8; bitCount -= 8) {
			((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
			bits >>>= 8;
		}

		bits |= (this.minutes) << bitCount;
		bitCount += 6;

		for (; bitCount >= 8; bitCount -= 8) {
			((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
			bits >>>= 8;
		}

		bits |= (this.hours) << bitCount;
		bitCount += 5;

		for (; bitCount >= 8; bitCount -= 8) {
			((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
			bits >>>= 8;
		}

		bits |= (this.dayOfMonth) << bitCount;
		bitCount += 5;

		for (; bitCount >= 8; bitCount -= 8) {
			((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
			bits >>>= 8;
		}

		bits |= (this.month) << bitCount;
		bitCount += 4;

		for (; bitCount >= 8; bitCount -= 8) {
			((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
			bits >>>= 8;
		}

		bits |= (this.year) << bitCount;
		bitCount += 7;

		for (; bitCount >= 8; bitCount -= 8) {
			((WritableStream)stream).putUnsignedByte((short)(bits & 0xff));
			bits >>>= 8;
		}

		((WritableStream)stream).putUnsignedInt(this.crc);
		((WritableStream)stream).putUnsignedInt(this.compressedSize);
		((WritableStream)stream).putUnsignedInt(this.uncompressedSize);
		((WritableStream)stream).putUnsignedShort(this.nameLength);
		((WritableStream)stream).putUnsignedShort(this.extraLength);

		// Write array items one-by-one.
		for (int index = 0; index < this.nameBytes.length; index += 1) {
			((WritableStream)stream).putUnsignedByte((short)(this.nameBytes[index]));
		}

		// Only write the extra field if it was read.
		if (this.hasExtra) {

			// Write array items one-by-one.
			for (int index = 0; index < this.extraBytes.length; index += 1) {
				((WritableStream)stream).putUnsignedByte((short)(this.extraBytes[index]));
			}
		}
	}




//-------------------------------------------------------------------------
//  Clone
//-------------------------------------------------------------------------

	@Override
	public final Object clone() {
		try {
			// The arrays are copied so a change to the copy does not alter this header. The copy
			// does not keep the reader cursor.
			final LocalFileHeader copy = (LocalFileHeader)super.clone();

			copy.readerContext = null;
			copy.nameBytes = (this.nameBytes == null) ? null : (this.nameBytes.clone());
			if (this.hasExtra) {
				copy.extraBytes = (this.extraBytes == null) ? null : (this.extraBytes.clone());
			}

			return copy;
		} catch (CloneNotSupportedException ex) {
			throw new Error("Can't happen???");
		}
	}



//-------------------------------------------------------------------------
//  Implementation of ZipItemHandler interface
//-------------------------------------------------------------------------

	@Override
	public void finish(final ZipCursor cursor) throws IOException {
		// Publishes the header values to the current frame for the entry data that follows.
		int depth = 0;
		depth     = cursor.depth - 0;
		cursor.frames[depth].pending = compressionMethod;
		cursor.frames[depth].ready = true;
		depth     = cursor.depth - 0;
		// Without a data descriptor the compressed size comes straight from the header; with one,
		// the length is found by scanning the stream.
		if (!dataDescriptor) {    // sizes are known from the header
			cursor.frames[depth].length = compressedSize;
			cursor.frames[depth].hasData = true;
		}
		depth     = cursor.depth - 0;
		if (dataDescriptor) {    // sizes follow the data, so the length has to be scanned
			cursor.frames[depth].length = ((LocalFileHeader)cursor.frames[cursor.depth - 0].block).resolveLength(cursor, (cursor.depth - 0));
			cursor.frames[depth].hasData = true;
		}
		depth     = cursor.depth - 0;
		cursor.frames[depth].total = uncompressedSize;
		cursor.frames[depth].closed = true;
		depth     = cursor.depth - 0;
		cursor.frames[depth].width = versionNeeded;
		cursor.frames[depth].flagged = true;
	}

	@Override
	public final void write(final ZipCursor cursor) throws IOException {
		// Save reference so that write can find it.
		this.readerContext = cursor;

		// Call direct user handler.
		cursor.handler.visitLocalFileHeader(cursor.frames[cursor.depth].state, this);
	}

	@Override
	public final void writeDefault(final ZipCursor cursor) throws IOException {
		// Save reference so that write can find it.
		this.readerContext = cursor;

		// Call direct user handler.
		cursor.handler.endLocalFileHeader(cursor.frames[cursor.depth].state);
	}

	@Override
	public final int step(final ZipCursor cursor) throws IOException {
		int nextEvent = -1;
		final ParseState frame = cursor.frames[cursor.depth];

		frame.finished = false;

		for (; nextEvent < 0;) {
			switch (frame.step) {
				case 0:
					nextEvent = 0;
					continue;

				case 1:
				case 2:
				case 3:
					// A ZIP64 entry carries its sizes in extra field items that are read first.
					if (cursor.frames[cursor.depth].indexA == 45 && cursor.frames[cursor.depth].timestamp == 4294967295L) {
						frame.height = frame.bitCount;
						frame.bitCount = 0;
						frame.step = 5;
						continue;
					}
					frame.step = 7;
					continue;

				case 4:
					frame.bitCount++;
					// falls through

				case 5:
					// 30 is the fixed header size, so the item loop stops once the position passes
					// 30 plus the name and extra lengths.
					if (cursor.frames[cursor.depth].stream.getPosition() - cursor.frames[cursor.depth - 1].dataStart
							>= cursor.frames[cursor.depth].indexC + 30 + cursor.frames[cursor.depth].indexB) {
						frame.bitCount = frame.height;
						frame.step = 7;
						continue;
					}
					break;

				case 6:
					break;

				case 7:
					frame.step = 8;
					// The compressed length is cast to int, so lengths above Integer.MAX_VALUE do
					// not fit.
					nextEvent = cursor.beginNodeAt(5, cursor.transform.streamRange, (int)( ((LocalFileHeader)cursor.frames[cursor.depth - 0 - 1].block).getCompressedLength(cursor, (cursor.depth - 0 - 1)) ));
					continue;

				case 8:
					if (cursor.frames[cursor.depth].indexA == 45) {
						frame.step = 11;
						continue;
					}
					frame.step = selectDataState(cursor);
					continue;

				case 9:
					// When the check fails, itemIndex is restored so the skipped item does not
					// advance the count.
					if (!DataDescriptorCheck.isLocalHeader(cursor.transform, frame.stream)) {
						frame.bitCount = frame.height;
						frame.step = 11;
						continue;
					}
					frame.step = 11;
					nextEvent = cursor.beginNode(6, cursor.transform.dataDescriptorCheck);
					continue;

				case 10:
					if (!cursor.frames[cursor.depth].verified) {
						frame.step = 11;
						continue;
					}
					if (!ThreeUIntItem.matches(cursor.transform, frame.stream)) {
						frame.bitCount = frame.height;
						frame.step = 11;
						continue;
					}
					frame.step = 11;
					nextEvent = cursor.beginNode(7, cursor.transform.threeUIntItem);
					continue;

				case 11:
					if (cursor.frames[cursor.depth].indexA != 45) {
						frame.step = 0;
						continue;
					}
					frame.step = selectEndState(cursor);
					continue;

				case 12:
					if (!DataDescriptor2.hasDataDescriptorSignature(cursor.transform, frame.stream)) {
						frame.bitCount = frame.height;
						frame.step = 0;
						continue;
					}
					frame.step = 0;
					nextEvent = cursor.beginNode(6, cursor.transform.dataDescriptor2);
					continue;

				case 13:
					if (!cursor.frames[cursor.depth].verified) {
						frame.step = 0;
						continue;
					}
					if (!DataDescriptor.hasRemaining(cursor.transform, frame.stream)) {
						frame.bitCount = frame.height;
						frame.step = 0;
						continue;
					}
					frame.step = 0;
					nextEvent = cursor.beginNode(7, cursor.transform.dataDescriptor);
					continue;

				default:
					cursor.frames[cursor.depth].step = 0;
					continue;
			}

			// Read the next extra field item while still inside the header.
			if (cursor.frames[cursor.depth].stream.getPosition() - cursor.frames[cursor.depth - 1].dataStart >= cursor.frames[cursor.depth].indexC + 30 + cursor.frames[cursor.depth].indexB) {
				frame.step = 4;
				continue;
			}
			frame.step = 4;
			nextEvent = cursor.beginNode(4, cursor.transform.branchItem);
		}


		return nextEvent;
	}

	/**
	 * Peeks at the 4-byte signature and always restores the position, so a failed match consumes
	 * nothing; a short read counts as no match.
	 */
	public static boolean isLocalHeader(final ParentedTransform parentedTransform, final RandomAccessReader stream) throws IOException {
		final long startOffset = stream.getPosition();
		boolean amatch = true;
		int bitCount = 0, bits = 0;

		try {

			stream.setPosition(startOffset + 0L);
			amatch &= stream.getInt() == 67324752 /* 0x04034B50 */;
			return amatch;

		} catch (final IOException ex) {
			return false;
		} finally {
			stream.setPosition(startOffset);
		}
	}

	// Comparison Series 1
	private int selectDataState(final ZipCursor cursor) throws IOException {

		int bitCount = 0, bits = 0;

		if ( DataDescriptorCheck.isLocalHeader(cursor.transform, cursor.frames[cursor.depth].stream ) ) {
			return 9;
		}
		if ( ThreeUIntItem.matches(cursor.transform, cursor.frames[cursor.depth].stream ) ) {
			return 10;
		}
		return 11;
	}

	// Comparison Series 2
	private int selectEndState(final ZipCursor cursor) throws IOException {

		int bitCount = 0, bits = 0;

		if ( DataDescriptor2.hasDataDescriptorSignature(cursor.transform, cursor.frames[cursor.depth].stream ) ) {
			return 12;
		}
		if ( DataDescriptor.hasRemaining(cursor.transform, cursor.frames[cursor.depth].stream ) ) {
			return 13;
		}
		return 0;
	}
}
