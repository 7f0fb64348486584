package net.solbero.core;

/**
 * A simple pairing of a stream and a range of data in that stream.
 *
 */
public final class StreamRange {
	private RandomAccessReader stream;
	private long	position;
	/**
	 * The length is an int, so a range covers at most Integer.MAX_VALUE bytes.
	 */
	private int		length;

	public StreamRange(RandomAccessReader stream, long position, int length) {
		this.stream = stream;
		this.length = length;
		this.position = position;
	}
	
	public RandomAccessReader getStream() {return stream;}
	
	public long getPosition() {return position;}
	
	public int getLength() {return length;}

	public String getPrettyName() {
		// Hex formatting, e.g. length 16 at position 256 reads "0x10 bytes starting at position
		// 0x100".
		return "Range of 0x" + Integer.toHexString(length) + " bytes starting at position 0x" + Long.toHexString(position) + " in stream " + stream.toString();
	}
		
	
	/**
	 * @return a SubStream instance for accessing this range in isolation
	 */
	public RandomAccessReader getRangeStream() {
		return new SubStream(stream, position, length);
	}
}
