/*
 * Adapts a SimpleChannel to AbstractDataStream: the constructor fills the inherited buffers, and
 * positional reads, size, close and toString are served by the channel. Direct buffers are used
 * when bit 4 of the channel's supports() flags is set, otherwise heap buffers of the same
 * bufferSize.
 */
package net.solbero.core;

import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.api.SimpleChannel;

public class BufferedChannelStream extends AbstractDataStream {
	SimpleChannel channel;
	
	public BufferedChannelStream(SimpleChannel channel) throws IOException
	{
		this.channel=channel;
		// use direct buffers if the channel supports them
		if((channel.supports()&4)==4)
		{
			for(int i=0;i<buffers.length;i++)
				buffers[i]=ByteBuffer.allocateDirect(bufferSize);
		}
		else
		{
			for(int i=0;i<buffers.length;i++)
				buffers[i]=ByteBuffer.allocate(bufferSize);
		}
		// Little-endian by default; limit 0 leaves the current buffer empty, so the first read
		// must fetch from the channel.
		this.setBigByteOrder(false);
		this.buffer.position(0);
		this.buffer.limit(0);
	}

	@Override
	public void close() throws IOException {
		channel.close();
	}

	/**
	 * Reads from the channel at the given position into buffer.
	 */
	@Override
	protected final int readBuffer(ByteBuffer buffer,long position) throws IOException
	{
		// Returns the channel's count of bytes read at that absolute position.
		return channel.read(buffer,position);
	}

	@Override
	public final long getSize() throws IOException {
		return channel.size();
	}
	
	public final String toString()
	{
		return channel.toString();
	}
}
