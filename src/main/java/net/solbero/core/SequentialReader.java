package net.solbero.core;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Sequential read access to a data source.
 */
public interface SequentialReader {
	/**
	 * Reads the next sequential data into the given buffer.
	 * 
	 * @param bb - the buffer receiving the read
	 */
	public boolean sequentialRead(ByteBuffer bb) throws IOException;
	
	/**
	 * Resets the sequential read state.
	 */
	public void sequentialReset() throws IOException;

}
