/*
 * Holds a whole stream in one ByteBuffer: the buffer's position is the read and write point, and
 * its limit is the stream size. Reads check the remaining bytes first and throw EOFException if a
 * value would run past the limit, but getBytes returns a short count instead. Byte order starts
 * little-endian, and close restores the order the buffer had at construction.
 */
package net.solbero.core;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;

public class MemoryStream implements WritableStream {
	ByteBuffer buffer;
	private final ByteOrder nativeByteOrder; 
	

	/**
	 * The caller's limit is kept as the stream size; only the position is rewound.
	 */
	public MemoryStream(ByteBuffer buffer){
		this.buffer = buffer;
		this.buffer.position(0);
		nativeByteOrder = this.buffer.order();
		setBigByteOrder(false);
	}
	
	/**
	 * Fails before reading if the file is longer than the buffer's capacity. After one channel
	 * read, the limit is set to where the read stopped and the position is rewound, so a 100-byte
	 * file in a 4096-byte buffer gives size 100.
	 */
	public MemoryStream(File f, ByteBuffer newBuffer) throws IOException {
		if(f.length() > newBuffer.capacity()){
			throw new IOException("The ByteBuffer is not large enough to contain the file's contents");
		}
		
		this.buffer = newBuffer;
		this.buffer.position(0);
		nativeByteOrder = buffer.order();
		this.buffer.limit(buffer.capacity());
		setBigByteOrder(false);
		FileInputStream input_stream = new FileInputStream(f);
		FileChannel fc = input_stream.getChannel();
		fc.read(buffer);
		fc.close();
		input_stream.close();
		this.buffer.limit(this.buffer.position());
		this.buffer.position(0);
	}
	
	@Override
	public void putByte(byte v) throws IOException {
		buffer.put(v);
	}

	@Override
	public void putBytes(byte[] v) throws IOException {
		buffer.put(v);
	}

	@Override
	public void putBytes(byte[] v, int offset, int count) throws IOException {
		buffer.put(v, offset, count);
	}

	@Override
	public void putUnsignedByte(short v) throws IOException {
		buffer.put((byte)v);
	}

	@Override
	public void putShort(short v) throws IOException {
		buffer.putShort(v);
	}

	@Override
	public void putUnsignedShort(int v) throws IOException {
		buffer.putShort((short)v);
	}

	@Override
	public void putChar(char v) throws IOException {
		buffer.putChar(v);
	}

	@Override
	public void putInt(int v) throws IOException {
		buffer.putInt(v);
	}

	@Override
	public void putUnsignedInt(long v) throws IOException {
		// Only the low 32 bits are written, so 0xFFFFFFFFL is stored as int -1, which has the same
		// four bytes.
		buffer.putInt((int)v);
	}

	@Override
	public void putLong(long v) throws IOException {
		buffer.putLong(v);
	}

	@Override
	public void putFloat(float v) throws IOException {
		buffer.putFloat(v);
	}

	@Override
	public void putDouble(double v) throws IOException {
		buffer.putDouble(v);
	}

	/**
	 * Shrinks the stream only by lowering the limit. If the position was past the new limit,
	 * ByteBuffer pulls it back to the limit.
	 */
	@Override
	public void truncate(long newSize) throws IOException {
		if(newSize > buffer.limit()){
			throw new IOException("File cannot be truncated to a size larger that its current size");
		}
		buffer.limit((int)newSize);
	}

	/**
	 * Any later call on this stream fails on the null buffer.
	 */
	@Override
	public void close() throws IOException {
		buffer.order(nativeByteOrder);
		buffer = null;
	}

	@Override
	public void setBigByteOrder(boolean big) {
		buffer.order(big ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
	}
	
	@Override
	public boolean getBigByteOrder() {
		return buffer.order() == ByteOrder.BIG_ENDIAN;
	}
	
	/**
	 * Positions past the limit are clamped, not rejected: with limit 50, setPosition(80) leaves
	 * position 50, and a later getByte then throws EOFException.
	 */
	@Override
	public RandomAccessReader setPosition(long newPosition) throws IOException {
		if(newPosition < 0){
			throw new IOException("Negative position value of " + newPosition + " not allowed");
		}
		else if(newPosition > buffer.limit()){
			buffer.position(buffer.limit());
		}
		else{
			buffer.position((int)newPosition);
		}
		return this;
	}
	
	
	@Override
	public void skip(int skipBy) throws IOException {
		setPosition(buffer.position() + skipBy);
	}
	@Override
	public long getPosition() throws IOException {
		return buffer.position();
	}
	
	@Override
	public byte getByte() throws IOException {
		if(buffer.remaining() < 1){
			throw new EOFException();
		}
		return buffer.get();
	}
	
	@Override
	public int getBytes(byte[] buffer) throws IOException {
		return getBytes(buffer, 0, buffer.length);
	}
	
	/**
	 * Copies min(remaining, byteCount) bytes and returns that count, or 0 at the end, without
	 * throwing. With 3 bytes remaining, a request for 10 copies 3 and returns 3.
	 */
	@Override
	public int getBytes(byte[] buffer, int offset, int byteCount) throws IOException {
		if(this.buffer.remaining() == 0){
			return 0;
		}
		if(this.buffer.remaining() < byteCount){
			int remaining = this.buffer.remaining();
			this.buffer.get(buffer, offset, remaining);
			return remaining;
		}
		this.buffer.get(buffer, offset, byteCount);
		return byteCount;
	}

	@Override
	public short getUnsignedByte() throws IOException {
		if(buffer.remaining() < 1){
			throw new EOFException();
		}
		// The mask turns the signed byte into 0 to 255, so byte -1 reads as 255.
		return (short)((int)buffer.get() & 0x000000FF);
	}

	@Override
	public short getShort() throws IOException {
		if(buffer.remaining() < 2){
			throw new EOFException();
		}
		return buffer.getShort();
	}

	@Override
	public int getUnsignedShort() throws IOException {
		if(buffer.remaining() < 2){
			throw new EOFException();
		}
		return ((int)buffer.getShort() & 0x0000FFFF);
	}

	@Override
	public char getChar() throws IOException {
		if(buffer.remaining() < 2){
			throw new EOFException();
		}
		return buffer.getChar();
	}

	@Override
	public int getInt() throws IOException {
		if(buffer.remaining() < 4){
			throw new EOFException();
		}
		return buffer.getInt();
	}

	@Override
	public long getUnsignedInt() throws IOException {
		if(buffer.remaining() < 4){
			throw new EOFException();
		}
		return ((long)buffer.getInt() & 0x00000000FFFFFFFFL);
	}

	@Override
	public long getLong() throws IOException {
		if(buffer.remaining() < 8){
			throw new EOFException();
		}
		return buffer.getLong();
	}

	@Override
	public float getFloat() throws IOException {
		if(buffer.remaining() < 4){
			throw new EOFException();
		}
		return buffer.getFloat();
	}

	@Override
	public double getDouble() throws IOException {
		if(buffer.remaining() < 8){
			throw new EOFException();
		}
		return buffer.getDouble();
	}

	@Override
	public long getSize() throws IOException {
		return buffer.limit();
	}
	
	/**
	 * Copies the bytes from this stream's position to its limit, choosing the path by the target's
	 * class. A MemoryStream target must have room for all of them or TransformException is thrown,
	 * and that path advances both buffers.
	 */
	@Override
	public void copyTo(RandomAccessReader copyTo) throws IOException {
		if(copyTo instanceof MemoryStream){
			MemoryStream copyToMs = (MemoryStream)copyTo;
			if(copyToMs.buffer.remaining() < buffer.remaining()){
				throw new TransformException("Destination MemoryStream too small to hold source MemoryStream");
			}
			copyToMs.buffer.put(buffer);
		}
		else if(copyTo instanceof AbstractBufferedStream){
			AbstractBufferedStream copyToBs = (AbstractBufferedStream)copyTo;
			long finalPosition = copyToBs.getPosition() + buffer.remaining();
			copyToBs.writeBuffer(buffer, copyToBs.getPosition());
			copyToBs.setPosition(finalPosition);
		}
		else if(copyTo instanceof WritableStream){
			WritableStream copyWs = (WritableStream)copyTo;
			// A backing array lets the bytes be passed in place at arrayOffset plus position.
			// Otherwise they are read into a new array and the position is restored, so this
			// stream does not move.
			if(buffer.hasArray()){
				copyWs.putBytes(buffer.array(), buffer.arrayOffset() + buffer.position(), buffer.remaining());
			}
			else{
				byte[] bytesOut = new byte[buffer.remaining()];
				long initialPosition = getPosition();
				getBytes(bytesOut);
				setPosition(initialPosition);
				copyWs.putBytes(bytesOut);
			}
		}
		else{
			throw new TransformException("Cannot copyTo Stream of class " + copyTo.getClass().toString());
		}
	}
	
	/**
	 * Returns this stream's own buffer, not into, when at least into.remaining() bytes remain, and
	 * null otherwise; into is never written.
	 */
	@Override
	public ByteBuffer get(ByteBuffer into) {
		if(buffer.remaining() < into.remaining()){
			return null;
		}
		return buffer;
	}
}
