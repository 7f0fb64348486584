/*
 * Decodes ASCII85 text read from a parent reader into bytes, served strictly in order through
 * readBuffer. Each readBuffer call restores the parent position saved after the previous call,
 * runs decode and adds the result to the decoded byte count. A read at position 0 restarts from
 * the beginning, and any other position must equal the bytes already produced. decode turns each
 * five-digit group into a 32-bit value and passes it to emitBytes, which keeps any bytes that did
 * not fit as pending output; the next decode writes those first. The size stays -1 until the
 * terminator or the end of input is reached.
 */
package net.solbero.transform.ascii85;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.core.AbstractDataStream;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.StreamProducingTransform;

public class Ascii85DecodeTransform extends AbstractDataStream implements StreamConsumingTransform, StreamProducingTransform {
	private ParentedTransform parentTransform;
	/**
	 * Parent offset just after the last character consumed; it is restored before each decode so
	 * reading resumes where it stopped.
	 */
	private long sourPosition;
	private long bytesDecoded;
	private RandomAccessReader parentStream;
	/**
	 * Decoded bytes of a group that did not fit in the buffer, kept left-aligned in pendingValue
	 * so the next byte to write is always in bits 24 to 31.
	 */
	private long pendingValue;
	private int pendingCount;
	private boolean endReached;
	private long decodedSize;
	/**
	 * Place values 85^4 down to 85^0, so the first digit of a group is the most significant.
	 */
	static long[] POWERS_85 = { 52200625, 614125, 7225, 85, 1 };

	public Ascii85DecodeTransform(ParentedTransform parent) throws IOException {
		parentTransform = parent;
		for (int i = 0; i < buffers.length; i++) {
			buffers[i] = ByteBuffer.allocate(bufferSize);
		}
		setBigByteOrder(false);
	}

	@Override
	public ParentedTransform getParentTransform() {
		return parentTransform;
	}

	@Override
	public RandomAccessReader getParentStream() {
		return parentStream;
	}

	@Override
	public RandomAccessReader getSink() throws IOException {
		return this;
	}

	@Override
	public void setSource(RandomAccessReader parentStream) throws IOException {
		this.parentStream = parentStream;
		sourPosition = 0;
		bytesDecoded = 0;
		pendingValue = 0;
		pendingCount = 0;
		endReached = false;
		decodedSize = -1;

	}

	@Override
	public long getSize() throws IOException {
		return decodedSize;
	}

	@Override
	public void close() throws IOException {
	}

	@Override
	public int readBuffer(ByteBuffer buffer, long position) throws IOException {
		// Position 0 clears all decode state and rewinds the parent, so the whole stream can be
		// read again from the start.
		if (position == 0) {
			this.setSource(parentStream);
		}
		// Only the next sequential offset is accepted, because the start of an ASCII85 group can
		// only be found by decoding everything before it.
		if (position != bytesDecoded) {
			throw new IOException("Random access is not supported on an ASCII85 decoded stream.");
		}
		parentStream.setPosition(sourPosition);
		int count = decode(this.buffer);
		bytesDecoded += count;
		sourPosition = parentStream.getPosition();
		if (endReached) {
			decodedSize = bytesDecoded;
		}
		return count;

	}

	public int decode(ByteBuffer buffer) throws IOException {
		long value = 0;
		int index = 0;
		int digitCount = 0;
		try {
			flushPending(buffer);
			while (!endReached && buffer.remaining() > 0) {
				byte current = parentStream.getByte();
				switch (current) {
				case 0:
				case 9:
				case 10:
				case 12:
				case 13:
				case 32:
				case 127:
				case 8:
					// ignore
					break;
				case 126: // TERMINATE
					if (parentStream.getByte() == '>') {
						if (digitCount > 0) {
							// pad the partial group with 'u' digits and emit only the real bytes
							int count = digitCount - 1;
							// Example: a final group of two digits is filled with three 'u' (84)
							// digits to make five and yields digitCount - 1 = 1 real byte.
							while (digitCount < 5) {
								value += 84 * POWERS_85[digitCount++];
							}
							emitBytes(buffer, value, count);
						}
						endReached = true;
						return buffer.position();
					} else {
						throw new IOException("Character ~ without > in ascii85 region");
					}
				// 'z' stands for a whole group of four zero bytes, so it is only valid between
				// groups.
				case 122: // EXECUTE Z
					if (digitCount == 0) {
						emitBytes(buffer, 0, 4);
					} else {
						throw new IOException("Character z inside ascii85 5-tuple");
					}
					break;
				default:
					if (current >= 33 && current <= 117) {
						// Digits '!' (33) to 'u' (117) carry values 0 to 84; for example, a first
						// digit of '"' adds 1 * 52200625.
						value += (current - 33) * POWERS_85[digitCount++];
						if (digitCount == 5) {
							emitBytes(buffer, value, 4);
							digitCount = 0;
							value = 0;
						}
					} else {
						throw new IOException("Bad character [" + current + "] in ascii85 region");
					}
				}
			}
		} catch (EOFException e) {
			// Running out of input ends decoding as the terminator does, but digits of an
			// unfinished group are not emitted.
			endReached = true;
		}
		return buffer.position();

	}

	/**
	 * Writes bytes left over from the previous call ahead of any new output, then clears the
	 * pending state.
	 */
	private void flushPending(ByteBuffer buffer) {
		if (pendingCount > 0) {
			this.emitBytes(buffer, pendingValue, pendingCount);
		}
		pendingValue = 0;
		pendingCount = 0;
	}

	/**
	 * Writes up to count bytes of value, most significant first, for as long as the buffer has
	 * room.
	 */
	private void emitBytes(ByteBuffer buffer, long value, int count) {
		pendingValue = value;
		pendingCount = count;
		if (pendingCount > 0) {
			if (buffer.remaining() > 0 && pendingCount > 0) {
				buffer.put((byte) (value >> 24));
				pendingCount--;
			}
			if (buffer.remaining() > 0 && pendingCount > 0) {
				buffer.put((byte) (value >> 16));
				pendingCount--;
			}
			if (buffer.remaining() > 0 && pendingCount > 0) {
				buffer.put((byte) (value >> 8));
				pendingCount--;
			}
			if (buffer.remaining() > 0 && pendingCount > 0) {
				buffer.put((byte) (value));
				pendingCount--;
			}
		}
		// Example: with count 4 and room for 1 byte, pendingCount is 3 and pendingValue is value
		// << 8, so the next >> 24 yields the second byte.
		pendingValue = value << (8 * (count - pendingCount));
	}
}
