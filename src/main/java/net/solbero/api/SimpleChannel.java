package net.solbero.api;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
	The SimpleChannel interface defines an IO channel that is as simple as
	possible, used to stream data in and out of the SDK.
*/
public interface SimpleChannel
{
	/**
	 * SimpleChannel Constants, returned OR'ed together by supports().
	 * READWRITE is READ and WRITE combined.
	 */
	public final static int READ             = 0x00000001;
	/**
	 * The bits are meant to be tested with a mask: READWRITE is READ | WRITE, and
	 * DIRECTBYTEBUFFERS is a separate bit.
	 */
	public final static int WRITE            = 0x00000002;
	/**
	 * Test with (supports() & READWRITE) == READWRITE; a plain nonzero test would pass a channel
	 * that has only one of the two bits.
	 */
	public final static int READWRITE        = 0x00000003;
	/*
	 * Is this SimpleChannel supporting read/write with
	 * direct byte buffers?
	 */
	public final static int DIRECTBYTEBUFFERS= 0x00000004;
	
	/**
	 * Read:
	 * 
	 * @param destination	The byte buffer to write data to.
	 * 						if (supports() & DIRECTBYTEBUFFERS) == DIRECTBYTEBUFFERS
	 *                      then this will be a direct byte buffer.
	 * @param offset		The offset, in the Channel, to read data from,
	 *                      NOTE: offset 4 would be the 5th byte of data
	 *                      in the Channel. A negative offset should be
	 *                      treated as 0 ( start of the buffer ).
	 * 
	 * @return				Number of bytes written to the buffer.
	 * 						0 indicates none were written.
	 * 
	 * @throws IOException	On error.
	 */
	public int read(ByteBuffer destination, long offset)
		throws IOException;
	
	/**
	 * Write:
	 * 
	 * @param source		The byte buffer containing data to write.
	 * 						if (supports() & DIRECTBYTEBUFFERS) == DIRECTBYTEBUFFERS
	 *                      then this will be a direct byte buffer.
	 * @param offset		The offset, in the Channel, to write data to,
	 *                      NOTE: offset 4 would be the 5th byte of data
	 *                      in the Channel. A negative offset should be
	 *                      treated as 0 ( start of the buffer ). Upon
	 *                      returning all data in the buffer must have
	 *                      been written and none discarded.
	 * 
	 * @throws IOException	On error.
	 */
	public void write(ByteBuffer source, long offset)
		throws IOException;

	/**
	 * Size:
	 * 
	 * @return				The size of the Channel.
	 * 
	 * @throws IOException	On error.
	 */
	public long size()
		throws IOException;
	
	/**
	 * Supports:
	 * 
	 * @return 	SimpleChannel.READ, SimpleChannel.WRITE, SimpleChannel.READWRITE,
	 * 				SimpleChannel.DIRECTBYTEBUFFERS OR'ed together.
	 */
	public int supports();
	
	/**
	 * Truncate:
	 * 
	 * @param size			The new size (in bytes) of the Channel,
	 * 						the parameter is guaranteed to be smaller
	 * 						than the current size.
	 * 
	 * @throws IOException	On error.
	 */
	public void truncate(long size)
		throws IOException;
	
	/**
	 * Close:
	 * 
	 * Closes the Channel.
	 */
	public void close();
}
