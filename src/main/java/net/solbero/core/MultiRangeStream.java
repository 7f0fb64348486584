package net.solbero.core;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Provides a logical stream from multiple discontinuous ranges of a parent stream. 
 * Read operations will read the ranges sequentially. Write operations are not supported. 
 */
public class MultiRangeStream implements RandomAccessReader {
  public RandomAccessReader parent;
  int[] rangeLengths=new int[20];
  long[] rangeOffsets=new long[20];
  /**
   * cumulativeEnds[i] is the logical start of range i and cumulativeEnds[i+1] is its end, so it
   * always holds one more entry than there are ranges.
   */
  long[] cumulativeEnds=new long[21];
  int rangeCount=0;
  long totalLength=0;
  
  /**
   * Stays -1 until the first range is added, so positioning or reading before then would index out
   * of bounds.
   */
  int currentRange=-1; 
  int remainingInRange=0;
  boolean bigByteOrder;
  
  // stream size protection
  boolean limited;
  long maxSize;
  boolean limitReached;
  
  /**
   * Label returned by toString, if set
   */
  String label=null;
  
  public String toString() {
    if(label==null)
      return super.toString();
    return label;
  }
  
  /**
   * Constructs a new MultiRangeStream using the specified parent. Infers the byte order setting from the parent. 
   * @param parent
   */
  public MultiRangeStream(RandomAccessReader parent)
  {
    this.parent=parent;
    this.bigByteOrder=parent.getBigByteOrder();
    cumulativeEnds[0]=0;
    limited=false;
  }

  /**
   * Constructs a new MultiRangeStream using the specified parent. Infers the byte order setting from the parent.
   * The label is returned by toString. 
   * @param parent
   */
  public MultiRangeStream(RandomAccessReader parent,String label)
  {
    this.parent=parent;
    this.bigByteOrder=parent.getBigByteOrder();
    cumulativeEnds[0]=0;
    limited=false;
    this.label=label;
  }
  /**
   * Constructs a new MultiRangeStream using the specified parent. Infers the byte order setting from the parent. Limits the 
   * stream size to maxSize.
   * @param parent
   */
  public MultiRangeStream(RandomAccessReader parent,long maxSize)
  {
    this(parent);
    limited=true;
    limitReached=false;
    this.maxSize=maxSize;
  }
  
  /**
   * Constructs a new MultiRangeStream using the specified parent. Infers the byte order setting from the parent. Limits the 
   * stream size to maxSize.
   * @param parent
   */
  public MultiRangeStream(RandomAccessReader parent,long maxSize,String label)
  {
    this(parent);
    limited=true;
    limitReached=false;
    this.maxSize=maxSize;
    this.label=label;
  }

  /**
   * Adds a range to the stream.
   * @param length The length of the range.
   * @param offset The offset to the range from the parent stream start.
   * @throws IOException
   */
  public final void addRange(int length,long offset) throws IOException
  {
    if(limited&&limitReached)
    {
      return;
    }
    else if(limited&&(totalLength+length)>=maxSize)
    {
      limitReached=true;
      length=(int)(maxSize-totalLength);
    }
    
    if(rangeCount>0)
    {
      // Only the most recently added range is checked for overlap, so a range that overlaps an
      // earlier one is accepted.
      if(offset>=rangeOffsets[rangeCount-1]&&offset<(rangeOffsets[rangeCount-1]+rangeLengths[rangeCount-1]))
        throw new TransformException("MultiRangeStream does not allow sequential ranges to overlap");
      else if(offset==(rangeOffsets[rangeCount-1]+rangeLengths[rangeCount-1]))
      {
        // adjacent to the last range: extend it
        rangeLengths[rangeCount-1]+=length;
        if(currentRange==rangeCount-1)
          remainingInRange+=length;
        totalLength+=length;
        cumulativeEnds[rangeCount]=totalLength;
        return;
      }
    }
    
    // Double the capacity when the arrays are full. cumulativeEnds keeps one extra slot.
    if(rangeCount==rangeLengths.length)
    {
      int[] tempLengths=new int[rangeCount*2];
      long[] tempOffsets=new long[rangeCount*2];
      long[] tempEnds=new long[rangeCount*2+1];
      
      System.arraycopy(rangeLengths, 0, tempLengths, 0, rangeCount);
      System.arraycopy(rangeOffsets, 0, tempOffsets, 0, rangeCount);
      System.arraycopy(cumulativeEnds, 0, tempEnds, 0, rangeCount+1);
      
      rangeLengths=tempLengths;
      rangeOffsets=tempOffsets;
      cumulativeEnds=tempEnds;
    }
    rangeLengths[rangeCount]=length;
    rangeOffsets[rangeCount]=offset;
    rangeCount++;
    totalLength+=length;
    cumulativeEnds[rangeCount]=totalLength;

    // The first range makes the stream readable from logical position 0, but the parent is not
    // repositioned here.
    if(rangeCount==1)
    {
      this.currentRange=0;
      this.remainingInRange=this.rangeLengths[this.currentRange];
    }
  }
  
  /**
   * Adds a range to the stream, using an object that implements the StreamRange interface. 
   * Throws a TransformException if the range parent stream does not match the local parent stream. 
   * @param range
   * @throws IOException
   */
  public final void addRange(StreamRange range) throws IOException 
  {
    if(range.getStream()!=parent)
      throw new TransformException("MultiRangeStream does not support ranges in different parent streams");
    
    addRange(range.getLength(),range.getPosition());
  }
  
  /**
   * Resets the maxSize of an existing stream.  Resets the limitReached flag to false, if the limit setting is enabled. 
   * @param maxSize
   */
  public final void resetMaxSize(long maxSize) {
    if(limited)
    {
      this.maxSize=maxSize;
      this.limitReached=false;
    }
  }
  
  /**
   * Resets a MultiRangeStream to a new parent stream.
   * @param parent
   */
  public void resetStream(RandomAccessReader parent)
  {
    // The range arrays are kept and later adds overwrite them. maxSize and the byte order are left
    // unchanged.
    this.rangeCount=0;
    this.totalLength=0;
    this.currentRange=-1;
    this.remainingInRange=0;
    this.limitReached=false;
    this.parent=parent;
  }
  
  /**
   * When a new range is in teh process of being added, and additional bytes are found, this method can be used
   * to add them to the last range. Total length will be updated accordingly. 
   * @param length
   */
  public final void expandLastRange(int length)
  {
    if(rangeCount>0)
    {
      if(limited&&limitReached)
      {
        return;
      }
      else if(limited&&(totalLength+length)>=maxSize)
      {
        limitReached=true;
        length=(int)(maxSize-totalLength);
      }
      rangeLengths[rangeCount-1]+=length;
      totalLength+=length;
      cumulativeEnds[rangeCount]=totalLength;
    }
  }

  /**
   * Actually has no effect, since the parent steam is not managed by this class. 
   */
  public final void close() throws IOException {
    // no effect 
  }

  /**
   * Sets the byte ordering of this stream and of the parent stream, to the value of bigByteOrder
   * @param bigByteOrder
   */
  public final void setBigByteOrder(boolean bigByteOrder) {
    this.bigByteOrder=bigByteOrder;
    parent.setBigByteOrder(bigByteOrder);
  }

  /**
   * Gets the byte ordering of this stream. 
   */
  public final boolean getBigByteOrder() {
    return bigByteOrder;
  }

  /**
   * Sets the position to the specified location in MultiRangeStream coordinates. Throws an exception if the position
   * is negative. A position past the end of the last range moves to the end of the last range.
   * @param position in the range 0 to (n=the summed lengths of all defined ranges)
   * @return This MultiRangeStream object
   * @throws IOException
   */
  public final RandomAccessReader setPosition(long position) throws IOException {
    if(position<0)
      throw new IOException("Position parameter must be positive");
    // Search again only if the target lies outside the current range. A position exactly at a
    // boundary stays in the current range, at its end.
    if(position<this.cumulativeEnds[currentRange]||position>this.cumulativeEnds[currentRange+1])
    {
      // need to figure out what range we're in
      currentRange=0;
      // A linear scan from range 0 finds the first range whose end is at or after the target.
      while(position>this.cumulativeEnds[currentRange+1])
      {
        // A target past the last range is clamped to the end of the last range.
        if(currentRange+1==rangeCount)
        {
          currentRange=rangeCount-1;
          remainingInRange=0;
          parent.setPosition(rangeOffsets[currentRange]+rangeLengths[currentRange]-remainingInRange);
          return this;
        }
        currentRange++;
      }
    }
    // Example: range 2 starts at logical 50 and is 30 long, so position 60 leaves 20 bytes
    // remaining in it.
    remainingInRange=(int)(rangeLengths[currentRange]-(position-cumulativeEnds[currentRange]));
    parent.setPosition(rangeOffsets[currentRange]+rangeLengths[currentRange]-remainingInRange);
    
    return this;
  }

  /**
   * Gets the current position, in MultiRangeStream coordinates.
   * @return long n (0 to the summed lengths of all defined ranges)
   */
  public final long getPosition() {
    // Logical position equals the range start plus the bytes already consumed in that range.
    return cumulativeEnds[currentRange]+rangeLengths[currentRange]-remainingInRange;
  }

  /**
   * Gets the current position of the parent stream. 
   */
  public final long getParentPosition() throws IOException {
    return parent.getPosition();
  }

  /**
   * Gets the next byte in the stream, repositioning the parent stream to the appropriate range
   * when reaching the end of the current range. 
   */
  public final byte getByte() throws IOException {
    if (remainingInRange >= 1) 
    {
      remainingInRange -= 1;
      return parent.getByte();
    } 
    else if(currentRange+1==rangeCount)
    {
      throw new EOFException();
    }
    // Move into the next range before reading, so bytes are never read from the gap between
    // ranges.
    currentRange++;
    parent.setPosition(rangeOffsets[currentRange]);
    this.remainingInRange = rangeLengths[currentRange] - 1;
    return parent.getByte();
  }

  /**
   * Fills the array buffer starting at the current position, with bytes repositioning to 
   * the appropriate range when reaching the end of the current range. 
   */
  public final int getBytes(byte[] buffer) throws IOException {
    return getBytes(buffer,0,buffer.length);
  }

  /**
   * Fills the array buffer starting at offset and continuing for length
   * bytes.  Continues from the current position, repositioning to 
   * the appropriate range when reaching the end of the current range. 
   */
  public final int getBytes(byte[] buffer, int offset, int length)
      throws IOException {
    int count=0;
    while(length>0) 
    {
      // Multi-byte requests are split at range boundaries, and each piece is read from its own
      // offset in the parent.
      if (this.remainingInRange >= length) 
      {
        parent.getBytes(buffer, offset, length);
        this.remainingInRange -= length;
        return count+length;
      } 
      else 
      {
        if(remainingInRange>0)
        {
          parent.getBytes(buffer, offset, remainingInRange);
          length -= remainingInRange;
          offset += remainingInRange;
          count+=remainingInRange;
        }
        // Stops at the end of the last range and returns a short count instead of throwing EOF.
        if(currentRange+1==rangeCount)
        {
          this.remainingInRange =0;
          break;
        }
        currentRange++;
        parent.setPosition(rangeOffsets[currentRange]);
        this.remainingInRange =  rangeLengths[currentRange];
      }
    }
    return count;
  }

  public final short getUnsignedByte() throws IOException {
    if (remainingInRange >= 1) 
    {
      remainingInRange -= 1;
      return parent.getUnsignedByte();
    } 
    else if(currentRange+1==rangeCount)
    {
      throw new EOFException();
    }
    
    currentRange++;
    parent.setPosition(rangeOffsets[currentRange]);
    this.remainingInRange = rangeLengths[currentRange] - 1;
    return parent.getUnsignedByte();
  }

  /**
   * The parent's fast read is used only when the whole value lies in the current range. Otherwise
   * the value is put together one byte at a time, so it can span ranges.
   */
  public final short getShort() throws IOException {
    if (remainingInRange >= 2) 
    {
      remainingInRange -= 2;
      return parent.getShort();
    }
    return readShortByteOrdered();
  }
  
  private final short readShortByteOrdered() throws IOException
  {
    // Byte order is applied here because the value is assembled from single bytes. The arguments
    // are evaluated left to right, which fixes which byte is read first.
    if(bigByteOrder)
      return (short) ((getUnsignedByte() << 8) | getUnsignedByte());
    else
      return (short) ((getUnsignedByte() | (getUnsignedByte() << 8)));
  }

  public final int getUnsignedShort() throws IOException {
    if (remainingInRange >= 2) 
    {
      remainingInRange -= 2;
      return parent.getUnsignedShort();
    }
    return readUnsignedShortByteOrdered();
  }
  
  private final int readUnsignedShortByteOrdered() throws IOException
  {
    // Masking keeps the value unsigned, in 0..65535.
    if(bigByteOrder)
      return ((getUnsignedByte() << 8) | getUnsignedByte())&0xffff;
    else
      return ((getUnsignedByte() | (getUnsignedByte() << 8)))&0xffff;
  }

  public final char getChar() throws IOException {
    if (remainingInRange >= 2) 
    {
      remainingInRange -= 2;
      return parent.getChar();
    }
    return (char) readUnsignedShortByteOrdered();
  }

  public final int getInt() throws IOException {
    if (remainingInRange >= 4) 
    {
      remainingInRange -= 4;
      return parent.getInt();
    }
    return readIntByteOrdered();
  }
  
  private final int readIntByteOrdered() throws IOException
  {
    if(bigByteOrder)
      return ((getUnsignedByte() << 24) | (getUnsignedByte() << 16)
          | (getUnsignedByte() << 8) | getUnsignedByte());
    else
      return ((getUnsignedByte() | (getUnsignedByte() << 8)
          | (getUnsignedByte() << 16) | (getUnsignedByte() << 24)));
  }

  public final long getUnsignedInt() throws IOException {
    if (remainingInRange >= 4) 
    {
      remainingInRange -= 4;
      return parent.getUnsignedInt();
    }
    return readUnsignedIntByteOrdered();
  }
  
  private final long readUnsignedIntByteOrdered() throws IOException
  {
    // Masking with a long constant keeps the result in 0..4294967295, even when the top bit is
    // set.
    if(bigByteOrder)
      return (((getUnsignedByte() << 24) | (getUnsignedByte() << 16)
          | (getUnsignedByte() << 8) | getUnsignedByte()))&0xffffffffl;
    else
      return ((getUnsignedByte() | (getUnsignedByte() << 8)
          | (getUnsignedByte() << 16) | (getUnsignedByte() << 24)))&0xffffffffl;
  }

  public final long getLong() throws IOException {
    if (remainingInRange >= 8) 
    {
      remainingInRange -= 8;
      return parent.getLong();
    }
    return readLongByteOrdered();
  }
  
  private final long readLongByteOrdered() throws IOException
  {
    if(bigByteOrder)
      return ((long)getUnsignedByte() << 56) | ((long)getUnsignedByte() << 48) | ((long)getUnsignedByte() << 40)
                | ((long)getUnsignedByte() << 32) | ((long)getUnsignedByte() << 24) | ((long)getUnsignedByte() << 16)
                | ((long)getUnsignedByte() << 8) | getUnsignedByte();
    else
      return getUnsignedByte() | ((long)getUnsignedByte() << 8) | ((long)getUnsignedByte() << 16) | ((long)getUnsignedByte() << 24)
                | ((long)getUnsignedByte() << 32) | ((long)getUnsignedByte() << 40) | ((long)getUnsignedByte() << 48) | ((long)getUnsignedByte() << 56);
  }

  public final float getFloat() throws IOException {
    if (remainingInRange >= 4) 
    {
      remainingInRange -= 4;
      return parent.getFloat();
    }
    return readFloatByteOrdered();
  }
  
  private final float readFloatByteOrdered() throws IOException
  {
    return Float.intBitsToFloat(readIntByteOrdered());
  }

  public final double getDouble() throws IOException {
    if (remainingInRange >= 8) 
    {
      remainingInRange -= 8;
      return parent.getDouble();
    }
    return readDoubleByteOrdered();
  }
  
  private final double readDoubleByteOrdered() throws IOException
  {
    return Double.longBitsToDouble(readLongByteOrdered());
  }

  /**
   * Repositions through setPosition, so skipping past the end clamps and a negative total throws.
   */
  public final void skip(int offset) throws IOException {
    setPosition(getPosition()+offset);
  }

  /**
   * Gets the size of this stream in bytes. 
   */
  public final long getSize() {
    return totalLength;
  }

  @SuppressWarnings("resource")
  @Override
  public void copyTo(RandomAccessReader dest) throws IOException {
    // dest must be a WritableStream, or the cast throws ClassCastException.
    WritableStream out=(WritableStream)dest;
    byte[] buffer=new byte[2048];
    // Copies the rest of the current range first, then every later range in full. Afterwards the
    // stream is left at its end.
    while(remainingInRange>0)
    {
      if(remainingInRange<buffer.length)
      {
        parent.getBytes(buffer, 0, remainingInRange);
        out.putBytes(buffer, 0, remainingInRange);
        remainingInRange=0;
      }
      else
      {
        parent.getBytes(buffer);
        out.putBytes(buffer);
        remainingInRange-=buffer.length;
      }
    }
    while(++currentRange<rangeCount)
    {
      parent.setPosition(rangeOffsets[currentRange]);
      remainingInRange=rangeLengths[currentRange];
      while(remainingInRange>0)
      {
        if(remainingInRange<buffer.length)
        {
          parent.getBytes(buffer, 0, remainingInRange);
          out.putBytes(buffer, 0, remainingInRange);
          remainingInRange=0;
        }
        else
        {
          parent.getBytes(buffer);
          out.putBytes(buffer);
          remainingInRange-=buffer.length;
        }
      }
    }
    currentRange=rangeCount-1;
    remainingInRange=0;
    parent.setPosition(rangeOffsets[currentRange]+rangeLengths[currentRange]);
  }

	@Override
	public ByteBuffer get(ByteBuffer buffer) throws IOException {
		// If the current range can fill the whole buffer, read it in one call.
		if (remainingInRange >= buffer.remaining())
		{
			remainingInRange -= buffer.remaining();
			return parent.get(buffer);
		}
		
		int start=buffer.position();
		while(buffer.hasRemaining())
		{
			if (remainingInRange >= buffer.remaining())
			{
				int remaining=buffer.remaining();
				ByteBuffer x=parent.get(buffer);
				// The parent may return a different buffer than the one passed in. In that case
				// the bytes are copied into the caller's buffer and the returned buffer's limit is
				// restored.
				if(x!=buffer)
				{
					int limit=x.limit();
					x.limit(x.position()+remaining);
					buffer.put(x);
					x.limit(limit);
				}
				else
				{
					buffer.position(buffer.limit());
				}
				remainingInRange -= remaining;
				continue;
			}
			
			if(remainingInRange>0)
			{
				int limit=buffer.limit();
				// Temporarily lower the limit so the parent reads no further than the end of this
				// range.
				buffer.limit(buffer.position()+remainingInRange);
				ByteBuffer x=parent.get(buffer);
				if(x!=buffer)
				{
					int xlimit=x.limit();
					x.limit(x.position()+remainingInRange);
					buffer.put(x);
					x.limit(xlimit);
				}
				else
				{
					buffer.position(buffer.limit());
				}
				buffer.limit(limit);
			}
			
			if(currentRange+1==rangeCount)
			{
				// end of the last range: return only the bytes read so far
				buffer.limit(buffer.position());
				buffer.position(start);
				remainingInRange=0;
				return buffer;
			}
			
			currentRange++;
			parent.setPosition(rangeOffsets[currentRange]);
			remainingInRange =  rangeLengths[currentRange];
		}
		// The buffer is returned with position reset to the first byte read. If the stream ended
		// early, its limit marks the last byte read.
		buffer.position(start);
		return buffer;	
	}

}
