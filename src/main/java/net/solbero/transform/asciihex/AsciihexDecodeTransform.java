package net.solbero.transform.asciihex;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.core.AbstractDataStream;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.StreamProducingTransform;

/**
 * Decodes an ASCIIHexDecode stream strictly front to back: pairs of hexadecimal digits give one
 * byte each, white space is skipped, '>' ends the data, and a last odd digit counts as if 0
 * followed it.
 */
public class AsciihexDecodeTransform extends AbstractDataStream implements StreamConsumingTransform, StreamProducingTransform {
	private ParentedTransform parentTransform;
	private long sourcePosition;
	private long bytesDecoded;
	private RandomAccessReader parentStream;
	private boolean endReached;
	private long decodedSize;

	public AsciihexDecodeTransform(ParentedTransform parent) throws IOException {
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
		sourcePosition = 0;
		bytesDecoded = 0;
		endReached = false;
		// -1 until the end marker or the end of the source has been seen.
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
		// A read at position 0 restarts decoding from the start of the source.
		if (position == 0) {
			this.setSource(parentStream);
		}
		// Only sequential reads work. Each call must start exactly where the last one ended, so
		// any rewind other than to 0 fails.
		if (position != bytesDecoded) {
			throw new IOException("Random access is not supported on an ASCIIHex decoded stream.");
		}
		if (endReached) {
			return 0;
		}
		// Decoding resumes at the source offset saved after the previous call, whatever the parent
		// stream's position is now.
		parentStream.setPosition(sourcePosition);
		int count = decode(this.buffer);
		bytesDecoded += count;
		sourcePosition = parentStream.getPosition();
		if (endReached) {
			// The total decoded size is known only once the end marker or the end of the source
			// has been reached.
			decodedSize = bytesDecoded;
		}
		return count;
	}

	/**
	 * Fills the buffer until it is full, the end marker is reached or the source runs out, and
	 * returns the number of bytes written. A pair is only taken from the source as a whole, so
	 * nothing is pending between calls.
	 */
	public int decode(ByteBuffer buffer) throws IOException {
		int high = -1;
		try {
			while (buffer.remaining() > 0) {
				byte current = parentStream.getByte();
				if (current == '>') {
					endReached = true;
					break;
				}
				// A negative byte never counts as a digit, and both upper and lower case a-f do.
				int digit = Character.digit(current, 16);
				if (digit < 0) {
					// White space is skipped anywhere.
					if (current == 0 || current == 9 || current == 10 || current == 12 || current == 13 || current == 32) {
						continue;
					}
					throw new IOException("Bad character [" + current + "] in ASCIIHex region");
				}
				if (high < 0) {
					high = digit;
				} else {
					// For example, "4" followed by "1" gives 0x41.
					buffer.put((byte) ((high << 4) | digit));
					high = -1;
				}
			}
		} catch (EOFException e) {
			// A source that runs out without '>' ends the data the same way.
			endReached = true;
		}
		// For example, "A>" gives 0xA0. A lone digit can only be left after '>' or the end of the
		// source, so the buffer still has room for it.
		if (high >= 0) {
			buffer.put((byte) (high << 4));
		}
		// This equals the bytes written only if the buffer starts at position 0.
		return buffer.position();
	}
}
