/*
 * Serves as one shared RandomAccessReader with no content: a private constructor and a static
 * field make getInstance return the same object every time. Every reader returns zero without
 * throwing, position and size are always 0, skip and copyTo do nothing, and byte order is reported
 * as big-endian whatever setBigByteOrder is given.
 */
package net.solbero.core;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A stream that just returns no data.
 */
public class EmptyStream implements RandomAccessReader {
	private static final EmptyStream instance = new EmptyStream();

	private EmptyStream() {
	}

	/**
	 * Gets the one instance of this class
	 */
	public static EmptyStream getInstance() {
		return instance;
	}

	public void close() throws IOException {
	}

	public void setBigByteOrder(boolean bigEndian) {
	}

	public boolean getBigByteOrder() {
		return true;
	}

	public final RandomAccessReader setPosition(long position) throws IOException {
		return this;
	}

	public final long getPosition() {
		return 0;
	}

	/**
	 * Returns 0 instead of throwing EOFException, so an end of data cannot be detected through
	 * reads; getSize and the getBytes count of 0 show there is no data.
	 */
	public byte getByte() throws IOException {
		return 0;
	}

	public int getBytes(byte[] b) throws IOException {
		return 0;
	}

	/**
	 * Reports zero bytes read and leaves the array untouched.
	 */
	public int getBytes(byte[] b, int off, int len) throws IOException {
		return 0;
	}

	public short getUnsignedByte() throws IOException {
		return 0;
	}

	public short getShort() throws IOException {
		return 0;
	}

	public int getUnsignedShort() throws IOException {
		return 0;
	}

	public char getChar() throws IOException {
		return 0;
	}

	public final int getInt() throws IOException {
		return 0;
	}

	public final long getUnsignedInt() throws IOException {
		return 0;
	}

	public long getLong() throws IOException {
		return 0;
	}

	public float getFloat() throws IOException {
		return 0;
	}

	public double getDouble() throws IOException {
		return 0;
	}

	public void skip(int numberOfBytes) throws IOException {
	}

	public long getSize() throws IOException {
		return 0;
	}

	public void copyTo(RandomAccessReader destination) {
	}

	public ByteBuffer get(ByteBuffer destination) throws IOException {
		// Returns null rather than a buffer.
		return null;
	}
}
