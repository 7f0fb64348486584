/*
 * Collects written bytes in a 2048-byte direct buffer and writes them to the channel at an
 * explicit offset that advances with each flush; a full buffer and close both flush.
 */
package net.solbero.core;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import net.solbero.api.SimpleChannel;

public class ChannelOutputStream extends OutputStream {
	
	private long position=0;
	private ByteBuffer buffer=ByteBuffer.allocateDirect(2048);
	private final SimpleChannel channel;
	
	public ChannelOutputStream(SimpleChannel channel)
	{
		this.channel=channel;
	}

	@Override
	public void flush() throws IOException {
		if(buffer.position()>0)
		{
			long pos=position;
			// The offset advances by the buffered count: flushing 100 bytes from offset 0 writes
			// at 0, and the next flush starts at 100.
			this.position+=buffer.position();
			buffer.flip();
			channel.write(buffer, pos);
			buffer.clear();
		}
	}

	@Override
	public void write(int b) throws IOException {
		if(buffer.remaining()==0)
			flush();
		buffer.put((byte)b);
	}
	
	public void close() throws IOException
	{
		// Flushing first keeps buffered bytes from being lost when the channel closes.
		flush();
		channel.close();
	}

}
