package net.solbero.core;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Class that wraps a RandomAccessReader object with the standard Java InputStream interface.
 */
public class StreamInputAdapter extends InputStream {
	RandomAccessReader stream;
	long							 position;

	/**
	 * Constructor that takes the reference to the RandomAccessReader to wrap.
	 */
	public StreamInputAdapter(RandomAccessReader stream) throws IOException {
		this.stream=stream;
		this.stream.setPosition(0);
		position=0;
	}

//**********************************************************************
//  Standard InputStream methods
//**********************************************************************

  /**
	 * Reads the byte at the adapter's current position.
	 */
	@Override
	public int read() throws IOException {
		try {
			stream.setPosition(position);
			short val=stream.getUnsignedByte();
			position++;
			return val;
		} catch (EOFException ex) {
			// An end of stream on the very first byte is rethrown as an exception. Later
			// end-of-stream conditions return -1, as InputStream expects.
			if (position==0) throw ex;
			return -1;
		}
	}

  @Override
	public int read(byte[] b) throws IOException {
		return read(b,0,b.length);
	}

  @Override
	public int read(byte[] b,int off,int len) throws IOException {
		stream.setPosition(position);
		int val=stream.getBytes(b,off,len);
		// A read of zero bytes is reported as end of stream, including when len is 0.
		if (val==0) val=-1;
		else position+=val;
		return val;
	}

	/**
	 * Returns an estimated number of bytes that can be read or skipped without
	 *   blocking for more input.
	 */
	@Override
	public int available() throws IOException {
		// This always reports one byte, whatever amount is actually left.
		return 1;
	}

	/**
	 * Tests if this input stream supports the mark and reset methods.
	 */
	@Override
	public boolean markSupported() { return false; }

	@Override
	public void mark(int readAheadLimit) { }

	@Override
	public void reset() throws IOException { super.reset(); }

	/**
	 * The base skip works by calling read, so it advances position through the adapter.
	 */
	@Override
	public long skip(long n) throws IOException { return super.skip(n); }
}
