package net.solbero.core;

import java.io.FileInputStream;
import java.io.IOException;

import net.solbero.api.SimpleChannel;
import net.solbero.api.options.FileOptionValue;

/**
 * The StreamFactory class contains convenience methods relating to operations with stream instances
 *
 */
public class StreamFactory {
	/**
	 * Construct a class instance for access to multiple ranges of a stream. 
	 * A SegmentedSink is returned when the parameter is a WritableStream, otherwise a MultiRangeStream
	 * 
	 * @param sink - the stream storing all the range data
	 * @return a single class capable of representing multiple records, with random-access reading
	 */
	public static MultiRangeStream createMultiRange(RandomAccessReader sink) {
		// Writable sinks get a SegmentedSink so the ranges can be written as well as read.
		return (sink instanceof WritableStream)?new SegmentedSink((WritableStream)sink) : new MultiRangeStream(sink);
	}
	
	public static MultiRangeStream createMultiRange(RandomAccessReader sink, long maxsize) {
		return (sink instanceof WritableStream)?new SegmentedSink((WritableStream)sink, maxsize) : new MultiRangeStream(sink, maxsize);
	}
	
	/**
	 * @param sink - the stream storing the range data
	 * @param offset - the offset in the parent stream where this range is stored
	 * @param length - the length of the range
	 * @return - a range stream, writable when the parent is a WritableStream
	 */
	public static SubStream createRange(RandomAccessReader sink, long offset, long length) {
		return (sink instanceof WritableStream)?new BoundedSink((WritableStream)sink, offset, length) : new SubStream(sink, offset, length);
	}

	
	/**
	 * Types 3 and 7 are rejected here because stream-only options cannot back random-access
	 * writing.
	 */
	public static WritableStream createWritableFromFileOption(FileOptionValue option) throws IOException {
		WritableStream result = null;
		
		switch (option.getType()) {
			case 3:
				throw new IllegalArgumentException("FileOptionValue may not be an InputStream");
	
			case 7:
				throw new IllegalArgumentException("FileOptionValue may not be an OutputStream");
				
			case 1:
				result = new RandomAccessFileStream(option.getFile());
				break;
				
			case 4:
				result = new RandomAccessFileStream(option.getFileChannel());
				break;
	
			case 5:
				result = new MemoryStream(option.getByteBuffer());
				break;
	
			case 6:
				SimpleChannel sc = option.getSimpleChannel();
				// Both of the two low capability bits must be set; a channel reporting only one is
				// rejected.
				if ((sc.supports() & 3) == 3)
					result = new ChannelStream(sc);
				else
					throw new IllegalArgumentException("The SimpleChannel provided must support read and write");
				
				break;
				
			default:
				throw new IllegalArgumentException("FileOptionValue is of unknown type");
		}
		
		return result;
	}
	
	public static RandomAccessReader createFromFileOption(FileOptionValue option) throws IOException {
		RandomAccessReader result = null;
		
		switch (option.getType()) {
			case 3:
				// Only a FileInputStream can be used here, since its channel gives random access.
				if (option.getInputStream() instanceof FileInputStream) {
					FileInputStream fileStream = (FileInputStream)option.getInputStream();
					result = new FileDataStream(fileStream.getChannel());
				} else {
					throw new IllegalArgumentException("Only supports the FileInputStream subclass of InputStream");
				}
	
				break;
	
			case 7:
				throw new IllegalArgumentException("FileOptionValue may not be an OutputStream");
				
			case 1:
				result = new FileDataStream(option.getFile());
				break;
				
			case 4:
				result = new FileDataStream(option.getFileChannel());
				break;
	
			case 5:
				result = new MemoryStream(option.getByteBuffer());
				break;
	
			case 6:
				SimpleChannel sc = option.getSimpleChannel();
				// Only the lowest capability bit is required for a read-only stream.
				if ((sc.supports() & 1) == 1)
					result = new BufferedChannelStream(sc);
				else
					throw new IllegalArgumentException("The SimpleChannel provided must support read");
				
				break;
				
			default:
				throw new IllegalArgumentException("FileOptionValue is of unknown type");
		}
		
		return result;
	}

}
