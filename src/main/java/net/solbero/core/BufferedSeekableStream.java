/*
 * Presents a forward-only source of bytes, pulled through the subclass's sequentialRead and
 * sequentialReset, as a seekable, readable and writable stream. Reads come from two fixed-size
 * heap windows that hold the two most recently read regions. seekTo refills the older window as
 * the logical position moves past bufferedEnd. A seek back to data neither window still holds, a
 * size query, any write, or the debug flag calls spillToFullStream. That method replays the source
 * from its start into a MemoryStream or a temporary-file RandomAccessFileStream, and from then on
 * every method delegates to fullStream. Positioning is lazy: setPosition may only record
 * pendingPosition, and the next read resolves it through seekTo.
 */
package net.solbero.core;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Provides a partial implementation of a seekable stream. Used for writing decompressors that
 * decompress to a seekable stream, but may not be randomly accessible in the compressed form.
 */
public abstract class BufferedSeekableStream implements SequentialReader, WritableStream {
	/**
	 * Size in bytes of each of the two read windows, defaulting to 4096 unless the first system
	 * property below overrides it.
	 */
	public final static int DefaultBufferSize;
	/**
	 * Read when the windows are first allocated and again when get(ByteBuffer) steps to the next
	 * window, so changing it after the first read leaves the buffers at their old size while get
	 * steps by the new value.
	 */
	protected int bufferSize;

	/**
	 * Chunk size for spillToFullStream: content shorter than this stays in memory, while content
	 * that fills a whole chunk goes to a temporary file. Defaults to 65536.
	 */
	public final static int DefaultInMemorySize;
	protected int inMemorySize;

	// File name of the temporary file used for caching content if not
	// randomly-accessible
	private File tempFile;

	/**
	 * Once non-null, this holds the whole content from offset 0, and every read, write and
	 * position call delegates to it; only close clears it.
	 */
	protected WritableStream fullStream;
	/**
	 * Byte order for the slow byte-at-a-time readers, for each newly allocated window and for the
	 * full stream when it is created.
	 */
	protected boolean bigByteOrder;

	private ByteBuffer frontBuffer;
	/**
	 * Absolute offset of frontBuffer's index 0, or -1 while it holds no data; backBufferStart is
	 * the same for backBuffer. seekTo compares the two and refills the window with the smaller
	 * start, which is the older one.
	 */
	private long frontBufferStart;
	private ByteBuffer backBuffer;
	private long backBufferStart;
	/**
	 * Absolute offset just past the last byte pulled from the source; both windows lie below it.
	 */
	private long bufferedEnd;
	/**
	 * The window reads are served from: frontBuffer, backBuffer or the shared emptyBuffer, whose
	 * zero remaining bytes send reads to the paths that call seekTo.
	 */
	private ByteBuffer currentBuffer;
	/**
	 * Absolute offset of currentBuffer's index 0, so when nothing is pending the logical position
	 * is currentBufferStart + currentBuffer.position().
	 */
	private long currentBufferStart;
	/**
	 * Position recorded but not yet sought, or -1 when the window's position is the logical one.
	 * It starts at 0, so the first read seeks to offset 0 and fills the first window.
	 */
	private long pendingPosition;

	private static ByteBuffer emptyBuffer;
	/**
	 * Set once sequentialRead returns false; after that, seeks at or past bufferedEnd give the
	 * empty buffer instead of reading the source again.
	 */
	private boolean endOfData;

	static {
		// Both properties are read as KiB, so a value of 8 gives 8 * 1024 = 8192 bytes. A
		// non-numeric value, or one whose product is not positive, keeps the built-in default.
		String configuredSize = System.getProperty("solbero.io.decompressbuffersize");
		int defaultSize = 4096;
		if (configuredSize != null) {
			try {
				int newSize = Integer.parseInt(configuredSize) * 1024;
				if (newSize > 0)
					defaultSize = newSize;
			} catch (NumberFormatException e) {
			}
		}
		DefaultBufferSize = defaultSize;

		configuredSize = System.getProperty("solbero.io.decompressinmemorysize");
		defaultSize = 65536;
		if (configuredSize != null) {
			try {
				int newSize = Integer.parseInt(configuredSize) * 1024;
				if (newSize > 0)
					defaultSize = newSize;
			} catch (NumberFormatException e) {
			}
		}
		DefaultInMemorySize = defaultSize;

		emptyBuffer = ByteBuffer.allocate(0);
	}

	/**
	 * No windows exist yet. The first seekTo allocates them, so bufferSize, inMemorySize and
	 * bigByteOrder can still be changed by a subclass before the first read.
	 */
	protected BufferedSeekableStream() {
		endOfData = false;
		fullStream = null;
		bigByteOrder = false;
		bufferSize = DefaultBufferSize;
		inMemorySize = DefaultInMemorySize;
		pendingPosition = 0;
		bufferedEnd = 0;

		this.frontBuffer = null;
		this.backBuffer = null;
		currentBuffer = emptyBuffer;
		currentBufferStart = 0;
	}

	/**
	 * Closes the full stream and deletes its temporary file if there is one. Both fields are
	 * nulled, so a second call does nothing.
	 */
	public void close() throws IOException {
		if (fullStream != null) {
			fullStream.close();
			fullStream = null;
		}
		if (tempFile != null) {
			tempFile.delete();
			tempFile = null;
		}
	}

	/**
	 * Runs close when the object is finalized, so an unclosed stream can still remove its
	 * temporary file.
	 */
	protected void finalize() throws Throwable {
		close();
	}

	/**
	 * Set to true by every write method and by truncate.
	 */
	protected boolean dirty;
	/**
	 * When true, every seek spills, and the spill uses a 32-byte chunk, so content of 32 bytes or
	 * more goes to a temporary file whose name is printed.
	 */
	protected boolean debugAllwaysToTempFile = false;

	/**
	 * Makes currentBuffer cover the given absolute position, or spills; callers invoke it only
	 * while fullStream is null. Thread.interrupted clears the thread's interrupt flag while it
	 * checks it.
	 */
	void seekTo(long position) throws IOException {
		if (Thread.interrupted()) {
			throw new TransformInterruptedException("The transform was interrupted");
		}

		if (debugAllwaysToTempFile) {
			spillToFullStream(position);
			return;
		}
		// Two buffers hold the most recently read regions. A position in range
		// of either buffer is served from that buffer.
		// If not in range of either and frontBufferStart > backBufferStart,
		// read data into the backBuffer. Else read data into the frontBuffer.
		// Seeking backwards before the buffered data spills everything into
		// a full stream.

		if (frontBuffer == null) {
			// New windows take the current byte order so the fast multi-byte reads decode the same
			// way as the slow paths.
			frontBuffer = ByteBuffer.allocate(bufferSize);
			frontBufferStart = -1;
			frontBuffer.order(bigByteOrder ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
		}

		if (backBuffer == null) {
			backBuffer = ByteBuffer.allocate(bufferSize);
			backBufferStart = -1;
			backBuffer.order(bigByteOrder ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
		}

		// check if front buffer can just be repositioned
		if (frontBufferStart != -1 && position >= frontBufferStart && position < frontBufferStart + frontBuffer.limit()) {
			// A hit in either window only moves that buffer's position. The range check excludes
			// limit, so a position exactly at a window's end falls through to the reading or
			// spilling branches.
			currentBuffer = frontBuffer;
			frontBuffer.position((int) (position - frontBufferStart));
			currentBufferStart = frontBufferStart;
		}
		// check if back buffer can just be repositioned
		else if (backBufferStart != -1 && position >= backBufferStart && position < backBufferStart + backBuffer.limit()) {
			currentBuffer = backBuffer;
			backBuffer.position((int) (position - backBufferStart));
			currentBufferStart = backBufferStart;
		}

		// if off end of buffered data
		else if (position >= bufferedEnd) {
			// The position is past everything read so far and the source is exhausted: park on the
			// empty buffer at bufferedEnd so the caller's next read finds no bytes and throws
			// EOFException.
			if (endOfData) {
				currentBuffer = emptyBuffer;
				currentBufferStart = bufferedEnd;
				return;
			}
			// Windows are refilled in turn until one covers the position, each time reusing the
			// one with the smaller start (the front one when both are -1). With bufferSize 4096
			// and position 10000: front gets 0-4096, back gets 4096-8192, then front again gets
			// 8192-12288, and the index inside it is 10000 - 8192 = 1808.
			while (bufferedEnd <= position) {
				if (frontBufferStart > backBufferStart) {
					currentBuffer = backBuffer;
					backBufferStart = currentBufferStart = bufferedEnd;
				} else {
					currentBuffer = frontBuffer;
					frontBufferStart = currentBufferStart = bufferedEnd;
				}

				currentBuffer.clear();
				// sequentialRead may fill only part of the buffer per call, so calls repeat until
				// the window is full or the source ends.
				while (currentBuffer.hasRemaining()) {
					if (!sequentialRead(currentBuffer)) {
						endOfData = true;
						// Nothing at all was read for this window: mark it -1 so neither hit check
						// matches stale data, and return on the empty buffer without an exception.
						if (currentBuffer.position() == 0) {
							// Throw away the buffer we just tried to fill
							if (currentBuffer == frontBuffer)
								frontBufferStart = -1;
							if (currentBuffer == backBuffer)
								backBufferStart = -1;
							currentBuffer = emptyBuffer;
							return;
						}
						break;
					}
				}
				currentBuffer.flip();
				bufferedEnd += currentBuffer.remaining();
				// The source ended before reaching the position, so a window that does not contain
				// it is never left as current.
				if (endOfData && bufferedEnd <= position)
					throw new EOFException("Could not seek to position " + position);
			}

			// The last window filled now covers the position; convert the absolute offset to an
			// index inside it.
			currentBuffer.position((int) (position - currentBufferStart));
		} else {
			// The position lies before bufferedEnd but in neither window, so its data has been
			// discarded and the source must be replayed.
			spillToFullStream(position);
		}
	}

	/**
	 * Replays the whole source into fullStream, then positions that stream at the given offset.
	 */
	private void spillToFullStream(long position) throws IOException {
		// The windows are dropped because every later call goes to fullStream; currentBuffer is
		// left null.
		frontBuffer = null;
		backBuffer = null;
		currentBuffer = null;

		// Restart the source at offset 0 so the full stream holds the complete content, not just
		// what follows the windows.
		this.sequentialReset();
		if (debugAllwaysToTempFile)
			inMemorySize = 32;
		ByteBuffer tempBuffer = ByteBuffer.allocate(inMemorySize);
		while (sequentialRead(tempBuffer)) {
			// Once the temporary file exists, each read is flushed and the chunk buffer is
			// cleared; before that, reads accumulate until the chunk is full.
			if (fullStream != null) {
				tempBuffer.flip();
				byte[] data = tempBuffer.array();
				fullStream.putBytes(data, 0, tempBuffer.limit());
				tempBuffer.clear();
			} else if (!tempBuffer.hasRemaining()) {
				tempFile = File.createTempFile("CleanContentTemporaryNCS", ".bin");
				fullStream = new RandomAccessFileStream(tempFile);
				tempBuffer.flip();
				byte[] data = tempBuffer.array();
				fullStream.putBytes(data, 0, tempBuffer.limit());
				tempBuffer.clear();
			}
		}
		// Now have data that might entirely in memory
		if (fullStream == null) {
			tempBuffer.flip();
			// Keep the chunk buffer when less than a tenth of it is unused; otherwise copy to an
			// exact-size buffer. With inMemorySize 65536, 60000 bytes leave 5536 unused, below
			// 6553, so the buffer is kept; 10000 bytes leave 55536 unused, so a 10000-byte copy is
			// made.
			if (tempBuffer.capacity() - tempBuffer.limit() < tempBuffer.capacity() / 10)
				fullStream = new MemoryStream(tempBuffer);
			else {
				ByteBuffer smallerBuffer = ByteBuffer.allocate(tempBuffer.remaining());
				smallerBuffer.put(tempBuffer);
				smallerBuffer.flip();
				fullStream = new MemoryStream(smallerBuffer);
			}
		}
		if (tempFile != null && debugAllwaysToTempFile)
			System.out.println("NonseekableCoverStream: " + tempFile.getName());
		// The full stream receives the byte order chosen so far and ends at the requested
		// position.
		fullStream.setBigByteOrder(bigByteOrder);
		fullStream.setPosition(position);
	}

	/**
	 * Before a spill, this stores the order and reorders any allocated windows so fast and slow
	 * reads agree. After a spill, only the full stream's order changes and the field keeps its old
	 * value.
	 */
	public final void setBigByteOrder(boolean bigByteOrder) {
		if (fullStream != null)
			fullStream.setBigByteOrder(bigByteOrder);
		else {
			this.bigByteOrder = bigByteOrder;
			if (frontBuffer != null)
				frontBuffer.order(this.bigByteOrder ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
			if (backBuffer != null)
				backBuffer.order(bigByteOrder ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
		}
	}

	public boolean getBigByteOrder() {
		if (fullStream != null)
			return fullStream.getBigByteOrder();
		return bigByteOrder;
	}

	/**
	 * With nothing pending, a target inside the current window, including its end, only moves the
	 * buffer position. Any other target becomes pending, and the empty buffer forces the next read
	 * through seekTo. Negative targets are rejected in that branch; while a position is already
	 * pending, the new one simply replaces it.
	 */
	public RandomAccessReader setPosition(long position) throws IOException {
		if (fullStream != null)
			fullStream.setPosition(position);
		else {
			if (pendingPosition == -1) {
				if (position >= 0)
					if (position >= currentBufferStart && position <= currentBufferStart + currentBuffer.limit())
						currentBuffer.position((int) (position - currentBufferStart));
					else {
						pendingPosition = position;
						currentBuffer = emptyBuffer;
					}
				else
					throw new IOException("Position parameter must be positive");
			} else
				this.pendingPosition = position;
		}
		return this;
	}

	/**
	 * The result comes from one of three sources: the full stream, the current window, or the
	 * pending value.
	 */
	public long getPosition() throws IOException {
		if (fullStream != null)
			return fullStream.getPosition();
		if (pendingPosition == -1)
			return currentBufferStart + currentBuffer.position();
		return pendingPosition;
	}

	/**
	 * When the window is used up, this seeks just past it, or to the pending position, and clears
	 * the pending state. That seek may spill, hence the second fullStream check.
	 */
	public byte getByte() throws IOException {
		if (fullStream == null && !currentBuffer.hasRemaining()) {
			if (pendingPosition == -1)
				seekTo(currentBufferStart + currentBuffer.position());
			else {
				seekTo(pendingPosition);
				pendingPosition = -1;
			}
		}

		if (fullStream != null)
			return fullStream.getByte();
		// The window is still empty after seeking, so the source has ended.
		if (!currentBuffer.hasRemaining())
			throw new EOFException("The file " + toString() + " does not have enough data left to read this type");
		return currentBuffer.get();
	}

	public final int getBytes(byte[] b) throws IOException {
		return getBytes(b, 0, b.length);
	}

	/**
	 * Copies what the current window holds, then seeks to the next offset and repeats. It returns
	 * fewer than len only when a seek yields an empty window at the end of the source. If a seek
	 * spills, the rest is read from the full stream.
	 */
	public int getBytes(byte[] b, int off, int len) throws IOException {
		if (fullStream != null)
			return fullStream.getBytes(b, off, len);
		int ret = 0;
		int remaining = currentBuffer.remaining();
		while (len > 0) {
			if (remaining >= len) {
				currentBuffer.get(b, off, len);
				return ret + len;
			}
			if (remaining > 0) {
				currentBuffer.get(b, off, remaining);
				len -= remaining;
				off += remaining;
				ret += remaining;
			}
			if (pendingPosition == -1)
				seekTo(currentBufferStart + currentBuffer.position());
			else {
				seekTo(pendingPosition);
				pendingPosition = -1;
			}
			if (fullStream != null)
				return fullStream.getBytes(b, off, len);
			remaining = currentBuffer.remaining();
			if (remaining == 0)
				break;
		}
		return ret;
	}

	/**
	 * Masking turns a byte of 0xF0, which is -16, into 240.
	 */
	public short getUnsignedByte() throws IOException {
		if (fullStream == null && !currentBuffer.hasRemaining()) {
			if (pendingPosition == -1)
				seekTo(currentBufferStart + currentBuffer.position());
			else {
				seekTo(pendingPosition);
				pendingPosition = -1;
			}
		}

		if (fullStream != null)
			return fullStream.getUnsignedByte();
		if (!currentBuffer.hasRemaining())
			throw new EOFException("The file " + toString() + " does not have enough data left to read this type");
		return (short) (currentBuffer.get() & 0xff);
	}

	/**
	 * With two bytes left in the window, this reads them in the buffer's order. Otherwise it falls
	 * back to byte-at-a-time reads that can cross into the next window.
	 */
	public final short getShort() throws IOException {
		if (fullStream != null)
			return fullStream.getShort();

		if (currentBuffer.remaining() < 2)
			return readShortSlow();

		return currentBuffer.getShort();
	}

	/**
	 * Java evaluates operands left to right, so the first call reads the first byte. Little-endian
	 * bytes 0x34, 0x12 give 0x34 | 0x12 << 8 = 0x1234.
	 */
	private short readShortSlow() throws IOException {
		if (bigByteOrder)
			return (short) ((getUnsignedByte() << 8) | getUnsignedByte());
		else
			return (short) (getUnsignedByte() | (getUnsignedByte() << 8));
	}

	/**
	 * Masking with 0xffff makes bytes FF FF read as 65535 instead of -1.
	 */
	public int getUnsignedShort() throws IOException {
		if (fullStream != null)
			return fullStream.getUnsignedShort();
		if (currentBuffer.remaining() < 2)
			return readUnsignedShortSlow();
		return currentBuffer.getShort() & 0xffff;
	}

	private int readUnsignedShortSlow() throws IOException {
		if (bigByteOrder)
			return (getUnsignedByte() << 8 | getUnsignedByte()) & 0xffff;
		else
			return (getUnsignedByte() | (getUnsignedByte() << 8)) & 0xffff;
	}

	/**
	 * The slow path reuses the unsigned-short reader, since a char is an unsigned 16-bit value.
	 */
	public char getChar() throws IOException {
		if (fullStream != null)
			return fullStream.getChar();
		if (currentBuffer.remaining() < 2)
			return (char) readUnsignedShortSlow();
		return currentBuffer.getChar();
	}

	public int getInt() throws IOException {
		if (fullStream != null)
			return fullStream.getInt();
		if (currentBuffer.remaining() < 4)
			return readIntSlow();
		return currentBuffer.getInt();
	}

	/**
	 * Shifting the fourth byte by 24 can set the sign bit, giving the same negative int the
	 * buffer's getInt would.
	 */
	private int readIntSlow() throws IOException {
		if (bigByteOrder)
			return (getUnsignedByte() << 24 | getUnsignedByte() << 16 | getUnsignedByte() << 8 | getUnsignedByte());
		else
			return (getUnsignedByte() | (getUnsignedByte() << 8) | (getUnsignedByte() << 16) | (getUnsignedByte() << 24));
	}

	public long getUnsignedInt() throws IOException {
		if (fullStream != null)
			return fullStream.getUnsignedInt();
		if (currentBuffer.remaining() < 4)
			return readUnsignedIntSlow();
		return currentBuffer.getInt() & 0xffffffffL;
	}

	/**
	 * The int is sign-extended when widened to long, so the mask is needed: big-endian bytes FF 00
	 * 00 00 give int -16777216, which masks to 4278190080.
	 */
	private long readUnsignedIntSlow() throws IOException {
		if (bigByteOrder)
			return ((getUnsignedByte() << 24 | getUnsignedByte() << 16 | getUnsignedByte() << 8 | getUnsignedByte()) & 0xffffffffL);
		else
			return ((getUnsignedByte() | (getUnsignedByte() << 8) | (getUnsignedByte() << 16) | (getUnsignedByte() << 24)) & 0xffffffffL);
	}

	public long getLong() throws IOException {
		if (fullStream != null)
			return fullStream.getLong();
		if (currentBuffer.remaining() < 8)
			return readLongSlow();
		return currentBuffer.getLong();
	}

	/**
	 * Each byte is cast to long before shifting, because an int shift uses only the low five bits
	 * of the distance: an int shifted by 32 comes back unchanged.
	 */
	private long readLongSlow() throws IOException {
		if (bigByteOrder)
			return (long) getUnsignedByte() << 56 | (long) getUnsignedByte() << 48 | (long) getUnsignedByte() << 40 | (long) getUnsignedByte() << 32
					| (long) getUnsignedByte() << 24 | (long) getUnsignedByte() << 16 | (long) getUnsignedByte() << 8 | getUnsignedByte();
		else
			return getUnsignedByte() | (long) getUnsignedByte() << 8 | (long) getUnsignedByte() << 16 | (long) getUnsignedByte() << 24
					| (long) getUnsignedByte() << 32 | (long) getUnsignedByte() << 40 | (long) getUnsignedByte() << 48 | (long) getUnsignedByte() << 56;
	}

	public float getFloat() throws IOException {
		if (fullStream != null)
			return fullStream.getFloat();
		if (currentBuffer.remaining() < 4)
			return readFloatSlow();
		return currentBuffer.getFloat();
	}

	/**
	 * Reinterprets the bits from the integer reader, so byte order is handled in one place.
	 */
	private float readFloatSlow() throws IOException {
		return Float.intBitsToFloat(readIntSlow());
	}

	public double getDouble() throws IOException {
		if (fullStream != null)
			return fullStream.getDouble();
		if (currentBuffer.remaining() < 8)
			return readDoubleSlow();

		return currentBuffer.getDouble();
	}

	private double readDoubleSlow() throws IOException {
		return Double.longBitsToDouble(readLongSlow());
	}

	/**
	 * Zero does nothing. With nothing pending, the target goes through setPosition, which rejects
	 * negatives and may keep the current window; otherwise only the pending offset moves.
	 */
	public void skip(int numberOfBytes) throws IOException {
		if (fullStream != null)
			fullStream.skip(numberOfBytes);
		else {
			if (numberOfBytes == 0)
				return;
			if (pendingPosition == -1)
				setPosition(currentBufferStart + currentBuffer.position() + numberOfBytes);
			else {
				if (pendingPosition + numberOfBytes < 0)
					throw new IOException("Cannot skip to negative position");
				pendingPosition += numberOfBytes;
			}
		}
	}

	/**
	 * The total length is known only once the whole source has been read, so asking for it forces
	 * a spill at the current logical position.
	 */
	public long getSize() throws IOException {
		if (fullStream == null)
			spillToFullStream(pendingPosition == -1 ? (currentBufferStart + currentBuffer.position()) : pendingPosition);
		return fullStream.getSize();
	}

	/**
	 * Before a spill, this writes everything from the logical position to the end of the content
	 * into destination and leaves this stream positioned at that end.
	 */
	public void copyTo(RandomAccessReader destination) throws IOException {
		if (!(destination instanceof WritableStream))
			throw new TransformException("Cannot copyTo a Stream that is not also a WritableStream");

		if (fullStream != null)
			fullStream.copyTo(destination);
		else {
			long remaining = getPosition();
			// Resolving the position through seekTo can itself spill, in which case the full
			// stream does the copy.
			this.seekTo(remaining);
			if (fullStream != null)
				fullStream.copyTo(destination);
			else {
				while (currentBuffer.hasRemaining()) {
					// Windows come from ByteBuffer.allocate, so the backing array index equals the
					// buffer position.
					byte[] data = currentBuffer.array();
					((WritableStream) destination).putBytes(data, currentBuffer.position(), currentBuffer.remaining());
					// remaining holds an absolute offset. It advances by the bytes just written,
					// and the loop ends once seeking to it yields no bytes.
					remaining += currentBuffer.remaining();
					this.seekTo(remaining);
				}
				this.setPosition(remaining);
			}
		}
	}

	/**
	 * Returns currentBuffer itself when it holds at least as many bytes as destination has room
	 * for. Reading that live window advances this stream's position. Otherwise it fills
	 * destination from successive windows and restores destination's position to where filling
	 * began.
	 */
	public ByteBuffer get(ByteBuffer destination) throws IOException {
		if (fullStream != null)
			return fullStream.get(destination);

		if (pendingPosition != -1) {
			seekTo(pendingPosition);
			pendingPosition = -1;
			if (fullStream != null)
				return fullStream.get(destination);
		}
		if (currentBuffer.remaining() < destination.remaining()) {
			int position = destination.position();
			destination.put(currentBuffer);
			while (destination.hasRemaining()) {
				// A window shorter than bufferSize is the last one the source produced, so the
				// request cannot be met.
				if (currentBuffer.limit() < bufferSize)
					throw new EOFException();
				// Windows are filled back to back, so the next one starts bufferSize bytes after
				// this one.
				seekTo(currentBufferStart + bufferSize);
				if (currentBuffer.remaining() < destination.remaining())
					destination.put(currentBuffer);
				else {
					// Temporarily narrow the limit so only the bytes destination still needs are
					// copied, then restore it; the window's position stays just past the copied
					// bytes.
					int limit = currentBuffer.limit();
					currentBuffer.limit(currentBuffer.position() + destination.remaining());
					destination.put(currentBuffer);
					currentBuffer.limit(limit);
				}
			}
			destination.position(position);
			return destination;
		}
		return currentBuffer;
	}

	/**
	 * Writing needs the whole content with random access, so the first write spills at the logical
	 * position. After that, writes and reads share the full stream's position.
	 */
	public void putByte(byte value) throws IOException {
		if (fullStream == null)
			spillToFullStream(pendingPosition == -1 ? (currentBufferStart + currentBuffer.position()) : pendingPosition);

		dirty = true;
		fullStream.putByte(value);
	}

	public void putBytes(byte[] value) throws IOException {
		if (fullStream == null)
			spillToFullStream(pendingPosition == -1 ? (currentBufferStart + currentBuffer.position()) : pendingPosition);

		dirty = true;
		fullStream.putBytes(value);
	}

	public void putBytes(byte[] value, int offset, int length) throws IOException {
		if (fullStream == null)
			spillToFullStream(pendingPosition == -1 ? (currentBufferStart + currentBuffer.position()) : pendingPosition);

		dirty = true;
		fullStream.putBytes(value, offset, length);
	}

	public void putUnsignedByte(short value) throws IOException {
		if (fullStream == null)
			spillToFullStream(pendingPosition == -1 ? (currentBufferStart + currentBuffer.position()) : pendingPosition);

		dirty = true;
		fullStream.putUnsignedByte(value);
	}

	public void putShort(short value) throws IOException {
		if (fullStream == null)
			spillToFullStream(pendingPosition == -1 ? (currentBufferStart + currentBuffer.position()) : pendingPosition);

		dirty = true;
		fullStream.putShort(value);
	}

	public void putUnsignedShort(int value) throws IOException {
		if (fullStream == null)
			spillToFullStream(pendingPosition == -1 ? (currentBufferStart + currentBuffer.position()) : pendingPosition);

		dirty = true;
		fullStream.putUnsignedShort(value);
	}

	public void putChar(char value) throws IOException {
		if (fullStream == null)
			spillToFullStream(pendingPosition == -1 ? (currentBufferStart + currentBuffer.position()) : pendingPosition);

		dirty = true;
		fullStream.putChar(value);
	}

	public void putInt(int value) throws IOException {
		if (fullStream == null)
			spillToFullStream(pendingPosition == -1 ? (currentBufferStart + currentBuffer.position()) : pendingPosition);

		dirty = true;
		fullStream.putInt(value);
	}

	public void putUnsignedInt(long value) throws IOException {
		if (fullStream == null)
			spillToFullStream(pendingPosition == -1 ? (currentBufferStart + currentBuffer.position()) : pendingPosition);

		dirty = true;
		fullStream.putUnsignedInt(value);
	}

	public void putLong(long value) throws IOException {
		if (fullStream == null)
			spillToFullStream(pendingPosition == -1 ? (currentBufferStart + currentBuffer.position()) : pendingPosition);

		dirty = true;
		fullStream.putLong(value);
	}

	public void putFloat(float value) throws IOException {
		if (fullStream == null)
			spillToFullStream(pendingPosition == -1 ? (currentBufferStart + currentBuffer.position()) : pendingPosition);

		dirty = true;
		fullStream.putFloat(value);
	}

	public void putDouble(double value) throws IOException {
		if (fullStream == null)
			spillToFullStream(pendingPosition == -1 ? (currentBufferStart + currentBuffer.position()) : pendingPosition);

		dirty = true;
		fullStream.putDouble(value);
	}

	public void truncate(long length) throws IOException {
		if (fullStream == null)
			spillToFullStream(pendingPosition == -1 ? (currentBufferStart + currentBuffer.position()) : pendingPosition);

		dirty = true;
		fullStream.truncate(length);
	}

	static int counter = 0;
}
