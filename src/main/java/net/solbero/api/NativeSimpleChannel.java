package net.solbero.api;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
	The NativeSimpleChannel class provides an implementation of SimpleChannel
	whose methods are implemented in native code.
*/
public class NativeSimpleChannel implements SimpleChannel
{
	/**
	 * Constructor:
	 * 
	 * @param nativeChannel	The handle of the channel created in the native code.
	 */
	public NativeSimpleChannel(long nativeChannel)
	{
		// The handle is kept so the native methods can find their channel; it never changes.
		this.nativeChannel = nativeChannel;
	}
	
	/*
	 * Interface Definition:
	 */
	
	/**
	 * Read:
	 * 
	 * @param destination	The byte buffer to write data to.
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
	public native int read(ByteBuffer destination, long offset)
		throws IOException;
	
	/**
	 * Write:
	 * 
	 * @param source		The byte buffer containing data to write.
	 * @param offset		The offset, in the Channel, to write data to,
	 *                      NOTE: offset 4 would be the 5th byte of data
	 *                      in the Channel. A negative offset should be
	 *                      treated as 0 ( start of the buffer ). Upon
	 *                      returning all data in the buffer must have
	 *                      been written and none discarded.
	 * 
	 * @throws IOException	On error.
	 */
	public native void write(ByteBuffer source, long offset)
		throws IOException;

	/**
	 * Size:
	 * 
	 * @return				The size of the Channel.
	 * 
	 * @throws IOException	On error.
	 */
	public native long size()
		throws IOException;
	
	/**
	 * Supports:
	 * 
	 * @return 	SimpleChannel.READ, SimpleChannel.WRITE, SimpleChannel.READWRITE,
	 * 				SimpleChannel.DIRECTBYTEBUFFERS OR'ed together.
	 */
	public native int supports();
	
	/**
	 * Truncate:
	 * 
	 * @param size			The new size (in bytes) of the Channel,
	 * 						the parameter is guaranteed to be smaller
	 * 						than the current size.
	 * 
	 * @throws IOException	On error.
	 */
	public native void truncate(long size)
		throws IOException;
	
	/**
	 * Close:
	 * 
	 * Closes the Channel.
	 */
	public native void close();

	/**
	 * Read by the native code to reach the channel behind this object.
	 */
	public final long nativeChannel;
}
