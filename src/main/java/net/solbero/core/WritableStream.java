package net.solbero.core;

import java.io.IOException;

/**
 * A RandomAccessReader that has methods for writing data at the current reading
 * position.
 */

public interface WritableStream extends RandomAccessReader {
	/**
	 * All put methods write at the current position shared with reading and advance it by the size
	 * of the value.
	 */
	public void putByte(byte buffer) throws IOException;
	public void putBytes(byte[] buffer) throws IOException;
	public void putBytes(byte[] buffer, int offset, int length) throws IOException;

	/**
	 * Unsigned variants take a wider type so the full unsigned range fits; only the low bits of
	 * the value are written.
	 */
	public void putUnsignedByte(short value) throws IOException;

	public void putShort(short value) throws IOException;
	public void putUnsignedShort(int value) throws IOException;
	public void putChar(char value) throws IOException;
	public void putInt(int value) throws IOException;
	public void putUnsignedInt(long value) throws IOException;
	public void putLong(long value) throws IOException;
	public void putFloat(float value) throws IOException;
	public void putDouble(double value) throws IOException;
	
	/**
	 * Requests that the file be truncated to the given size.
	 */
	public void truncate(long newSize)throws IOException;
}
