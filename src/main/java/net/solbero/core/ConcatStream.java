/*
 * Joins several RandomAccessReader sources into one sequential stream, reading each to its end
 * before the next and optionally putting a spacer between consecutive sources. sequentialRead
 * fills the caller's buffer from the current source and, when that source runs dry, advances and
 * recurses; sequentialReset rewinds everything for another pass. SequentialReader sources use
 * their own sequential reads; others are read by position in chunks of up to 1024 bytes, tracked
 * by currentOffset.
 */
package net.solbero.core;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class ConcatStream extends BufferedSeekableStream {
	ArrayList<RandomAccessReader> streams=new ArrayList<RandomAccessReader>();
	
	/**
	 * Index of the current source; -1 means none has been added yet or every source has been
	 * consumed.
	 */
	int streamIndex=-1;
	RandomAccessReader currentStream;
	long currentOffset;
	SequentialReader currentSequential;
	
	ByteBuffer spacer=null;
			
	byte[] copyBuffer=new byte[1024];
	
	boolean spacerPending=false;
	
	
	public final void addStream(RandomAccessReader stream) throws IOException {
		streams.add(stream);
		if (streamIndex==-1) {
			streamIndex=0;
			currentStream=stream;
			// Byte order comes from the first source only.
			setBigByteOrder(currentStream.getBigByteOrder());
			if (currentStream instanceof SequentialReader) {
				currentSequential=(SequentialReader)currentStream;
			} else {
				currentSequential=null;
				currentOffset=0L;
			}
		}
	}
	
	public void setSpacer(java.nio.ByteBuffer buffer) {
		// The duplicate shares content with the caller's buffer but has its own position, so
		// rewinding it leaves the caller's buffer as it was; an empty spacer is stored as null,
		// which turns spacing off.
		java.nio.ByteBuffer spacerBuf=buffer.duplicate();
		spacerBuf.rewind();
		
		if (!spacerBuf.hasRemaining()) {
			spacer=null;
		} else {
			spacer=spacerBuf;
		}
	}
	
	@Override
	public final void close() throws IOException {
		streams.clear();
		streams=null;
		super.close();
	}

	
	@Override
	public boolean sequentialRead(ByteBuffer buffer) throws IOException{
		
		if (streamIndex==-1)
			return false;
		
		if (spacerPending) {
			// Finish a spacer left pending by a source switch before any data. E.g. a 4-byte
			// spacer with 3 bytes free in buffer: newPos=3, three bytes are copied and the last
			// one goes out on the next call.
			if (buffer.remaining()<spacer.remaining()) {
				
				int newPos=spacer.position()+buffer.remaining();
				
				// copy only the part of the spacer that fits
				ByteBuffer part=spacer.duplicate();
				part.limit(newPos);
				buffer.put(part);
				spacer.position(newPos);
				return true;
			} else {
				buffer.put(spacer);
				
				spacerPending=false;
				if (!buffer.hasRemaining()) {
					return true;
				}
			}
		}
		
		
		boolean eof=false;
		
		if (currentSequential!=null) {
			eof=!currentSequential.sequentialRead(buffer);
			if (eof) {
				// Reset the exhausted sequential source so it is ready for the next pass.
				currentSequential.sequentialReset();
			}
		} else {
			
			// Re-seek on each call so the chunk continues where the previous one ended, even if
			// the source's position moved in between.
			currentStream.setPosition(currentOffset);
			
			int count=currentStream.getBytes(copyBuffer,0,Math.min(buffer.remaining(),copyBuffer.length));
			
			if (count<=0) {
				eof=true;
			} else {
				buffer.put(copyBuffer,0,count);
			}
			
			currentOffset=currentStream.getPosition();
		}
		
		if (eof) {
		
			streamIndex++;
			// After the last source this returns false and stays at -1, so later calls also return
			// false until sequentialReset.
			if (streamIndex==streams.size()) {
				streamIndex=-1;
				return false;
			}
			
			if (spacer!=null) {
				spacer.rewind();
				spacerPending=true;
			}
			
			currentStream=streams.get(streamIndex);
			if (currentStream instanceof SequentialReader) {
				currentSequential=(SequentialReader)currentStream;
			} else {
				currentSequential=null;
				currentOffset=0L;
			}
	
			// Recurse so the spacer and the next source's data can go into the same buffer; the
			// spacer only goes between sources, never after the last one.
			return sequentialRead(buffer);
		}
	
		return true;
	}
	
	@Override
	public void sequentialReset() throws IOException{
		for(int i=0;i<streams.size();i++) {
			if (streams.get(i) instanceof SequentialReader) {
				((SequentialReader)streams.get(i)).sequentialReset();
			}
		}
		
		streamIndex=0;
		currentStream=streams.get(streamIndex);
		if (currentStream instanceof SequentialReader) {
			currentSequential=(SequentialReader)currentStream;
		} else {
			currentSequential=null;
			currentOffset=0L;
		}
		
		spacerPending=false;
	}


	@Override
	public void truncate(long size) throws IOException {
		throw new IOException("truncate method is not yet implemented");		
	}
			            
}
