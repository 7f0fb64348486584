package net.solbero.core;

import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.api.SimpleChannel;

/**
 * A Stream implementation that reads and writes its data through a SimpleChannel.
 * If the channel supports direct allocation, direct ByteBuffers are used for the
 * internal buffers, and non-direct buffers are staged through a direct buffer.
 */

public class ChannelStream extends AbstractBufferedStream{
	SimpleChannel channel;
	boolean useDirectStaging;
	ByteBuffer stagingBuffer;
	
	/**
	 * Buffers inherited from AbstractBufferedStream are filled here, so bufferSize and buffers
	 * must already be set when the superclass constructor returns.
	 */
	public ChannelStream(SimpleChannel channel) throws IOException{
		this.channel = channel;
		// Bit 4 of supports() selects direct allocation; when it is set, every internal buffer and
		// the staging buffer are direct.
		if((channel.supports() & 4)==4){
			useDirectStaging = true;
			
			stagingBuffer = ByteBuffer.allocateDirect(bufferSize);
			for(int i=0; i<buffers.length; ++i){
				buffers[i] = ByteBuffer.allocateDirect(bufferSize);
			}
		}
		else{
			useDirectStaging = false;
			
			for(int i=0; i<buffers.length; ++i){
				buffers[i] = ByteBuffer.allocate(bufferSize);
			}
		}
		setBigByteOrder(false);
		// An empty window (position and limit both 0) means nothing is cached yet, so the first
		// read must go to the channel.
		buffer.position(0);
		buffer.limit(0);
	}
	@Override
	public final void close() throws IOException{
		super.close();
		channel.close();
	}
	@Override
	protected final int readBuffer(ByteBuffer buffer, long position) throws IOException {
		int rc;
		// Only a non-direct buffer on a direct-capable channel is staged; every other buffer goes
		// to the channel unchanged.
		if(useDirectStaging && !buffer.isDirect()){
			if(buffer.remaining()<=stagingBuffer.capacity()){
				stagingBuffer.clear();
				stagingBuffer.limit(buffer.remaining());
				rc = channel.read(stagingBuffer, position);
				// Flipping trims the limit to the bytes actually read, so put copies only real data;
				// at end of channel nothing is copied.
				stagingBuffer.flip();
				buffer.put(stagingBuffer);
			}
			else{
				// A request larger than the staging buffer gets a one-off direct buffer sized
				// exactly to it.
				ByteBuffer tempBuffer = ByteBuffer.allocateDirect(buffer.remaining());
				tempBuffer.limit(buffer.remaining());
				rc = channel.read(tempBuffer, position);
				tempBuffer.flip();
				buffer.put(tempBuffer);
			}
		}
		else{
			rc = channel.read(buffer, position);
		}
		return rc;
	}

	@Override
	protected final void writeBuffer(ByteBuffer buffer, long position) throws IOException {
		if(useDirectStaging && !buffer.isDirect()){
			// The caller's buffer is fully drained into the staging buffer, so its position ends
			// at its limit as after a direct write.
			if(buffer.remaining()<=stagingBuffer.capacity()){
				stagingBuffer.clear();
				stagingBuffer.put(buffer);
				stagingBuffer.flip();
				channel.write(stagingBuffer, position);
			}
			else{
				ByteBuffer tempBuffer = ByteBuffer.allocateDirect(buffer.remaining());
				tempBuffer.put(buffer);
				tempBuffer.flip();
				channel.write(tempBuffer, position);
			}
		}
		else{
			channel.write(buffer, position);
		}
	}


	@Override
	public final long getSize() throws IOException {
		return channel.size();
	}
	
	@Override
	public final String toString(){
		return channel.toString();
	}
	@Override
	public void truncate(long newSize) throws IOException{
		// The buffered state is truncated before the channel so cached data past newSize is not
		// written back later.
		super.truncate(newSize);
		channel.truncate(newSize);
	}
}
