/*
 * Supplies the block read and write callbacks for AbstractBufferedStream over a FileChannel. It
 * also corrects size and truncation for blocks still held in the buffers. Both constructors fill
 * every buffer slot with a heap buffer of bufferSize and turn big byte order off. Only the File
 * constructor owns its channel, and only that channel is closed here.
 */
package net.solbero.core;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * A buffered stream backed by a FileChannel, either opened from a java.io.RandomAccessFile or given directly
 */
public class RandomAccessFileStream extends AbstractBufferedStream {
	private File file;
	private RandomAccessFile randomAccessFile;
	FileChannel channel;

	
	public RandomAccessFileStream(File file) throws IOException {
		super();
		
		this.file = file;
		// Opened read-write, so a missing file is created.
		this.randomAccessFile = new RandomAccessFile(file, "rw");
		this.channel = this.randomAccessFile.getChannel();
		
		for (int i=0; i<buffers.length; i++) 
			buffers[i] = ByteBuffer.allocate(bufferSize);
		
		setBigByteOrder(false);
	}
	
	
	public RandomAccessFileStream(FileChannel channel) throws IOException {
		super();
		
		this.file = null;
		this.randomAccessFile = null;
		this.channel = channel;
		
		for (int i=0; i<buffers.length; i++) 
			buffers[i] = ByteBuffer.allocate(bufferSize);
		
		setBigByteOrder(false);
	}
	
	
	/**
	 * block is passed straight to the channel as a byte position; the read fills the buffer from
	 * its own position and returns the count, or -1 at end of channel.
	 */
	protected int readBuffer(ByteBuffer buffer, long block) throws IOException {
		channel.position(block);
		return channel.read(buffer);
	}
	
	
	protected void writeBuffer(ByteBuffer buffer, long block) throws IOException {
		// A positional write, which leaves the channel's own position unchanged.
		channel.write(buffer, block);
	}
	
	public void close() throws IOException {
		super.close();
		
		// A channel passed in directly stays open for whoever supplied it.
		if (randomAccessFile != null) {
			channel.close();
			randomAccessFile.close();
		}
	}

	
	/**
	 * Buffered blocks may reach past the channel's end. The buffered block with the highest index
	 * at or beyond the block holding the native end sets the size as index times bufferSize plus
	 * its limit. Example: bufferBits 12, bufferSize 4096, native size 5000 gives swapblock 1; a
	 * cached block 2 with limit 100 gives 8292.
	 */
	public long getSize() throws IOException {
		long nativeSize = channel.size();
			
		// find the swapblock containing the end of file
		long swapblock = nativeSize >>> bufferBits;
		int swapIndex = -1;
		
		for (int i=0; i<blocks.length; i++) {
			if (blocks[i] >= swapblock && (swapIndex == -1 ||  blocks[i] > blocks[swapIndex])) swapIndex = i;
		}
		
		if (swapIndex == -1)
			return nativeSize;
		else
			return blocks[swapIndex] * bufferSize + buffers[swapIndex].limit();
	}
	
	
	public void truncate(long truncateSize) throws IOException {
		// Only shrinking is allowed; asking for the current size is rejected too.
		if (truncateSize >= getSize())
			throw new IOException("File cannot be truncated to a size greater than or equal to its current size");

		flush();
		
		// The channel can be shorter than truncateSize when the extra data is only buffered, so it
		// is cut only when longer.
		if (channel.size() > truncateSize)
			channel.truncate(truncateSize);
		
		super.truncate(truncateSize);
	}
	
	
	public String toString() {
		if (file != null)
			return file.getName();
		else
			return channel.toString();
	}
	
}
