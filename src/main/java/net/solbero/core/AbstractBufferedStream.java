package net.solbero.core;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Abstract base class for subclasses that provides the ability to allocate one or more buffers
 *   and present a stream interface on top of it.
 */
public abstract class AbstractBufferedStream extends AbstractDataStream implements WritableStream {
  //  This keeps track of which buffers have been written to
  protected boolean[] isBufferDirty=new boolean[bufferCount];

  public AbstractBufferedStream() { 
    for (int n=0; n<bufferCount; n++) isBufferDirty[n]=false; 
  }

  /**
   * This shuffles the block buffers around so that the requested position is available.
   */
  @Override
  void seekBlock(long newPosition) throws IOException {
    if (Thread.interrupted()) {
      throw new TransformInterruptedException("The transform was interrupted");
    }
    // A seek always clears any pending position, so later writes go back to computing their target
    // from bufferTop plus the buffer position.
    pendingPosition=-1;
    // The block number is the high bits of the position and the offset the low bits, which
    // requires bufferSize to be a power of two equal to 1<<bufferBits. With bufferBits 12,
    // position 10000 gives block 2 and offset 1808.
    long newBlock=newPosition>>>bufferBits;
    int  newOffset=(int)(newPosition&(bufferSize-1));
    //  Loop over already assigned blocks to see if the data is already in a buffer
    for (int n=0;n<blocks.length;n++) {
      if (newBlock==blocks[n]) {
        //  If the data is already in a buffer, simply move the new buffer to the head
        //  of the list
        buffer=buffers[n];
        bufferIndex=n;
        // The limit can sit below the requested offset when the block was only partly read. It is
        // raised so that position() does not throw IllegalArgumentException.
        if (newOffset>buffer.limit()) buffer.limit(newOffset);
        buffer.position(newOffset);
        bufferTop=newBlock*(long)bufferSize;
        // This is the LRU rule: used[] holds a rank from 0 (least recent) to used.length-1 (most
        // recent). Every entry ranked above the hit slides down by one so the ranks stay a
        // permutation, and the hit then takes the top rank.
        for (int m=0; m<used.length; m++) {
          if (used[m]>used[n]) used[m]--;
        }
        used[n]=used.length-1;
        return;
      }
    }
    //  Allocate buffer for the new position
    //  Rotate through the buffers selecting the one least used
    for (int n=0; n<used.length; n++) {
      if (used[n]==0) {
        if (isBufferDirty[n]) {
          buffers[n].rewind();
          // The block number times bufferSize gives the byte position of the block on the
          // underlying stream.
          writeBuffer(buffers[n],blocks[n]*bufferSize);
          isBufferDirty[n]=false;
        }
        //  This is the entry to reuse for now
        bufferIndex=n;
        used[n]=used.length-1;
      } else {
        used[n]--;
      }
    }
    //  Set the current buffer index and fill in the correct file information
    buffer=buffers[bufferIndex];
    blocks[bufferIndex]=newBlock;
    bufferTop=newBlock*(long)bufferSize;
    buffer.position(0);
    buffer.limit(buffer.capacity());
    //  Read the data into the buffer from the stream
    int bytesRead=readBuffer(buffer,newBlock*(long)bufferSize);
    // A read of -1 (end of data) counts as an empty block, so the limit is 0 and not negative.
    if (bytesRead==-1) bytesRead=0;
    buffer.limit(bytesRead);
    //  If the buffer did not have enough data to fill it up, increase the limit so that the first byte
    //  after current one can be written into
    if (newOffset>buffer.limit())
      buffer.limit(newOffset+1);
    buffer.position(newOffset);
    // This counter only increases on a cache miss and never on a hit.
    blocksRead++;
  }

  /**
   * Flushes all buffers immediately.
   */
  public void flush() throws IOException {
    //  Set a pending position so that writes will use the desired position if necessary
    pendingPosition=getPosition();
    //  Use a buffer with a zero-length limit to prevent additional reads
    buffer=zeroBuffer;
    // Dirty buffers are written back in slot order. Clean buffers stay cached, but the current
    // buffer becomes zeroBuffer, so the next access goes through seekBlock.
    for (int n=0;n<bufferCount;n++) {
      if (isBufferDirty[n]) {
        buffers[n].rewind();
        writeBuffer(buffers[n],blocks[n]*bufferSize);
        isBufferDirty[n]=false;
      }
    }
	}

  /**
   * This function invalidates all the buffers
   */
  public void invalidateBuffers() throws IOException {
    // Every block is marked empty and the ranks are reset to 0..n-1, so slot 0 is evicted first.
    // Dirty flags are cleared here, so any unflushed data in these slots is discarded and not
    // written back later.
    for (int n=0; n<buffers.length; n++) {
      blocks[n]=-1;
      isBufferDirty[n]=false;
      used[n]=n;
    }
    buffer=zeroBuffer;
    pendingPosition=0;
  }

  /**
   * Closes the stream.  For write streams, this will flush the stream.
   */
  @Override
  public void close() throws IOException {
    // Closing only flushes; the buffers remain allocated.
    flush();
	}

  /**
   * Fills the byte buffer from the given position in the data stream.
   */
  @Override
  protected abstract int readBuffer(ByteBuffer buffer,long position) throws IOException;
  /**
   * Writes out the buffer to the given position in the data stream.
   */
  protected abstract void writeBuffer(ByteBuffer buffer,long position) throws IOException;

//**********************************************************************
//  The following functions write data to the stream
//**********************************************************************

  /**
   * Writes the next byte to the data stream.
   */
  @Override
  public final void putByte(byte value) throws IOException {
    //  The buffer is full, and is at the physical limit - need to rewind buffers
    //  to correct spot
    if (!buffer.hasRemaining()) {
      // A buffer whose limit is below capacity grows by one byte for this write. Only a buffer
      // that is completely full triggers a seek to the next block.
      if (buffer.limit()<buffer.capacity()) buffer.limit(buffer.limit()+1);
      else {
        //  Seek to the pending position if one is set, otherwise to the current position
        seekBlock((pendingPosition==-1)?(bufferTop+(long)buffer.position()):pendingPosition);
        //  After rewinding, the buffer might not have been able to increase the size - need to make sure the buffer
        //  gets increased here!
        if (!buffer.hasRemaining() && buffer.limit()<buffer.capacity())
          buffer.limit(buffer.limit()+1);
      }
    }
    // The buffer is marked dirty before the put so that every modified block is written back on
    // eviction or flush.
    isBufferDirty[bufferIndex]=true;
    buffer.put(value);
  }

  /**
   * Writes the next several bytes to the stream.
   */
  @Override
  public final void putBytes(byte[] value) throws IOException {
    // A null array throws NullPointerException here.
    putBytes(value,0,value.length);
  }
  
  /**
   * Writes the next several bytes to the stream.
   */
  @Override
  public final void putBytes(byte[] value,int off,int length) throws IOException {
    // Each pass either finishes the copy inside the current block or fills it to capacity and
    // seeks on. For example, 5000 bytes into a 4096-byte buffer at position 4000 puts 96 bytes,
    // then continues in the next block.
    while (length>0) {
      //  If everything fits in the current buffer, simply copy the data into it
      int rem=buffer.remaining();
      if (rem>=length) {
        buffer.put(value,off,length);
        isBufferDirty[bufferIndex]=true;
        return;
      }
      //  If it fits in the unused buffer, extend the limit first before copying
      else if ((buffer.capacity()-buffer.position())>=length) {
        // The limit is raised just enough to cover the tail of the write.
        buffer.limit(buffer.limit()+(length-rem));
        buffer.put(value,off,length);
        isBufferDirty[bufferIndex]=true;
        return;
      }
      //  Fill the buffer up with whatever we can
      else {
        //  Reset the buffer's limit to maximum
        buffer.limit(buffer.capacity());
        //  Copy as many bytes as allowed into current buffer
        rem=buffer.remaining();
        if (rem!=0) {
          buffer.put(value,off,rem);
          isBufferDirty[bufferIndex]=true;
          off+=rem;
          length-=rem;
        }
        //  Seek to the pending position if one is set, otherwise to the current position
        seekBlock((pendingPosition==-1)?(bufferTop+(long)buffer.position()):pendingPosition);
      }
    }
  }

  /**
   *  Writes the next bytes to the stream.
   */
  @Override
  public final void putUnsignedByte(short value) throws IOException {
    //  The buffer is full, and is at the physical limit - need to rewind buffers
    //  to correct spot
    if (!buffer.hasRemaining()) {
      // This follows the same growth rules as putByte. The short is narrowed to its low 8 bits.
      if (buffer.limit()<buffer.capacity()) buffer.limit(buffer.limit()+1);
      else {
        //  Seek to the pending position if one is set, otherwise to the current position
        seekBlock((pendingPosition==-1)?(bufferTop+(long)buffer.position()):pendingPosition);
        //  After rewinding, the buffer might not have been able to increase the size - need to make sure the buffer
        //  gets increased here!
        if (!buffer.hasRemaining() && buffer.limit()<buffer.capacity())
          buffer.limit(buffer.limit()+1);
      }
    }
    isBufferDirty[bufferIndex]=true;
    buffer.put((byte)value);
  }

  /**
   * Writes the next short to the file.
   */
  @Override
  public final void putShort(short value) throws IOException {
    //  If the buffer doesn't have enough data to fill the input, increase the buffer's limit
    //  to try to encompass the data
    if (buffer.remaining()<2) {
      //  If the stream could not increase the size of the buffer, assume that this is the last
      //  of the data and put the data in by each individual byte
      if ((buffer.limit()+1) >= buffer.capacity()) {
        //  Put the data in by bytes
        putShortBytes(value);
        return;
      }
      //  Otherwise, increase the stream's size to encompass the entire short for this write
      buffer.limit(buffer.position()+2);
    }
    //  At this point, the entire short fits within the byte buffer, so write it
    buffer.putShort(value);
    isBufferDirty[bufferIndex]=true;
  }

  /**
   * This function is called by "putShort" if there is not enough contiguous data in the buffer
   *   to encode a short value in one put operation.  This function encodes the short one byte
   *   at a time using "putUnsignedByte".
   */
  private void putShortBytes(short value) throws IOException {
    // The byte order must match bigByteOrder so that split writes produce the same bytes as
    // buffer.putShort does.
    if (bigByteOrder) {
      putUnsignedByte((short)(value>>>8));
      putUnsignedByte((short)(value&0xff));
    } else {
      putUnsignedByte((short)(value&0xff));
      putUnsignedByte((short)(value>>>8));
    }
  }

  /**
   * Writes the next unsigned short to the file.
   */
  @Override
  public final void putUnsignedShort(int value) throws IOException {
    //  If the buffer doesn't have enough data to fill the input, increase the buffer's limit
    //  to try to encompass the data
    if (buffer.remaining()<2) {
      //  If the stream could not increase the size of the buffer, assume that this is the last
      //  of the data and put the data in by each individual byte
      if ((buffer.limit()+1) >= buffer.capacity()) {
        //  Put the data in by bytes
        putUnsignedShortBytes(value);
        return;
      }
      //  Otherwise, increase the stream's size to encompass the entire short for this write
      buffer.limit(buffer.position()+2);
    }
    //  At this point, the entire short fits within the byte buffer, so write it
    buffer.putShort((short)value);
    isBufferDirty[bufferIndex]=true;
  }

  /**
   * This function is called by "putUnsignedShort" if there is not enough contiguous data in the buffer
   *   to encode a short value in one put operation.  This function encodes the short one byte
   *   at a time using "putUnsignedByte".
   */
  private void putUnsignedShortBytes(int value) throws IOException {
    if (bigByteOrder) {
      putUnsignedByte((short)((value>>>8)&0xff));
      putUnsignedByte((short)(value&0xff));
    } else {
      putUnsignedByte((short)(value&0xff));
      putUnsignedByte((short)((value>>>8)&0xff));
    }
  }

  /**
   * Writes the next char to the file.
   */
  @Override
  public final void putChar(char value) throws IOException {
    //  If the buffer doesn't have enough data to fill the input, increase the buffer's limit
    //  to try to encompass the data
    if (buffer.remaining()<2) {
      //  If the stream could not increase the size of the buffer, assume that this is the last
      //  of the data and put the data in by each individual byte
      if ((buffer.limit()+1) >= buffer.capacity()) {
        //  Put the data in by bytes
        putUnsignedShortBytes(value);
        return;
      }
      //  Otherwise, increase the stream's size to encompass the entire char for this write
      buffer.limit(buffer.position()+2);
    }
    //  At this point, the entire char fits within the byte buffer, so write it
    buffer.putShort((short)value);
    isBufferDirty[bufferIndex]=true;
  }

  /**
   * Writes the next int to the file.
   */
  @Override
  public final void putInt(int value) throws IOException {
    //  If the buffer doesn't have enough data to fill the input, increase the buffer's limit
    //  to try to encompass the data
    if (buffer.remaining()<4) {
      //  If the stream could not increase the size of the buffer, assume that this is the last
      //  of the data and put the data in by each individual byte
      if ((buffer.limit()+3) >= buffer.capacity()) {
        //  Put the data in by bytes
        putIntBytes(value);
        return;
      }
      //  Otherwise, increase the stream's size to encompass the entire int for this write
      buffer.limit(buffer.position()+4);
    }
    //  At this point, the entire int fits within the byte buffer, so write it
    buffer.putInt(value);
    isBufferDirty[bufferIndex]=true;
  }

  /**
   * This function is called by "putInt" if there is not enough contiguous data in the buffer
   *   to encode a int value in one put operation.  This function encodes the int one byte
   *   at a time using "putUnsignedByte".
   */
  private void putIntBytes(int value) throws IOException {
    if (bigByteOrder) {
      putUnsignedByte((short)(value>>>24));
      putUnsignedByte((short)((value>>>16)&0xff));
      putUnsignedByte((short)((value>>>8)&0xff));
      putUnsignedByte((short)(value&0xff));
    } else {
      putUnsignedByte((short)(value&0xff));
      putUnsignedByte((short)((value>>>8)&0xff));
      putUnsignedByte((short)((value>>>16)&0xff));
      putUnsignedByte((short)(value>>>24));
    }
  }

  /**
   * Writes the next unsigned int to the file.
   */
  @Override
  public final void putUnsignedInt(long value) throws IOException {
    //  If the buffer doesn't have enough data to fill the input, increase the buffer's limit
    //  to try to encompass the data
    if (buffer.remaining()<4) {
      //  If the stream could not increase the size of the buffer, assume that this is the last
      //  of the data and put the data in by each individual byte
      if ((buffer.limit()+3) >= buffer.capacity()) {
        //  Put the data in by bytes
        putUnsignedIntBytes(value);
        return;
      }
      //  Otherwise, increase the stream's size to encompass the entire int for this write
      buffer.limit(buffer.position()+4);
    }
    //  At this point, the entire int fits within the byte buffer, so write it
    buffer.putInt((int)value);
    isBufferDirty[bufferIndex]=true;
  }

  /**
   * This function is called by "putUnsignedInt" if there is not enough contiguous data in the buffer
   *   to encode a int value in one put operation.  This function encodes the int one byte
   *   at a time using "putUnsignedByte".
   */
  private void putUnsignedIntBytes(long value) throws IOException {
    if (bigByteOrder) {
      putUnsignedByte((short)((value>>>24)&0xffl));
      putUnsignedByte((short)((value>>>16)&0xffl));
      putUnsignedByte((short)((value>>>8)&0xffl));
      putUnsignedByte((short)(value&0xffl));
    } else {
      putUnsignedByte((short)(value&0xffl));
      putUnsignedByte((short)((value>>>8)&0xffl));
      putUnsignedByte((short)((value>>>16)&0xffl));
      putUnsignedByte((short)((value>>>24)&0xffl));
    }
  }

  /**
   * Writes the next long to the file.
   */
  @Override
  public final void putLong(long value) throws IOException {
    //  If the buffer doesn't have enough data to fill the input, increase the buffer's limit
    //  to try to encompass the data
    if (buffer.remaining()<8) {
      //  If the stream could not increase the size of the buffer, assume that this is the last
      //  of the data and put the data in by each individual byte
      if ((buffer.limit()+7) >= buffer.capacity()) {
        //  Put the data in by bytes
        putLongBytes(value);
        return;
      }
      //  Otherwise, increase the stream's size to encompass the entire long for this write
      buffer.limit(buffer.position()+8);
    }
    //  At this point, the entire long fits within the byte buffer, so write it
    buffer.putLong(value);
    isBufferDirty[bufferIndex]=true;
  }

  /**
   * This function is called by "putLong" if there is not enough contiguous data in the buffer
   *   to encode a long value in one put operation.  This function encodes the long one byte
   *   at a time using "putUnsignedByte".
   */
  private void putLongBytes(long value) throws IOException {
    if (bigByteOrder) {
      putUnsignedByte((short)((value>>>56)&0xffl));
      putUnsignedByte((short)((value>>>48)&0xffl));
      putUnsignedByte((short)((value>>>40)&0xffl));
      putUnsignedByte((short)((value>>>32)&0xffl));
      putUnsignedByte((short)((value>>>24)&0xffl));
      putUnsignedByte((short)((value>>>16)&0xffl));
      putUnsignedByte((short)((value>>>8)&0xffl));
      putUnsignedByte((short)(value&0xffl));
    } else {
      putUnsignedByte((short)(value&0xffl));
      putUnsignedByte((short)((value>>>8)&0xffl));
      putUnsignedByte((short)((value>>>16)&0xffl));
      putUnsignedByte((short)((value>>>24)&0xffl));
      putUnsignedByte((short)((value>>>32)&0xffl));
      putUnsignedByte((short)((value>>>40)&0xffl));
      putUnsignedByte((short)((value>>>48)&0xffl));
      putUnsignedByte((short)((value>>>56)&0xffl));
    }
  }

  /**
   * Writes the next float to the file.
   */
  @Override
  public final void putFloat(float value) throws IOException {
    //  If the buffer doesn't have enough data to fill the input, increase the buffer's limit
    //  to try to encompass the data
    if (buffer.remaining()<4) {
      //  If the stream could not increase the size of the buffer, assume that this is the last
      //  of the data and put the data in by each individual byte
      if ((buffer.limit()+3) >= buffer.capacity()) {
        //  Put the data in by bytes
        putFloatBytes(value);
        return;
      }
      //  Otherwise, increase the stream's size to encompass the entire float for this write
      buffer.limit(buffer.position()+4);
    }
    //  At this point, the entire float fits within the byte buffer, so write it
    buffer.putFloat(value);
    isBufferDirty[bufferIndex]=true;
  }

  /**
   * This function is called by "putFloat" if there is not enough contiguous data in the buffer
   *   to encode a float value in one put operation.  This function encodes the float one byte
   *   at a time using "putUnsignedByte".
   */
  private void putFloatBytes(float value) throws IOException {
    // The raw IEEE bits are split with the same byte order as ints.
    putIntBytes(Float.floatToIntBits(value));
  }

  /**
   * Writes the next double to the file.
   */
  @Override
  public final void putDouble(double value) throws IOException {
    //  If the buffer doesn't have enough data to fill the input, increase the buffer's limit
    //  to try to encompass the data
    if (buffer.remaining()<8) {
      //  If the stream could not increase the size of the buffer, assume that this is the last
      //  of the data and put the data in by each individual byte
      if ((buffer.limit()+7) >= buffer.capacity()) {
        //  Put the data in by bytes
        putDoubleBytes(value);
        return;
      }
      //  Otherwise, increase the stream's size to encompass the entire double for this write
      buffer.limit(buffer.position()+8);
    }
    //  At this point, the entire double fits within the byte buffer, so write it
    buffer.putDouble(value);
    isBufferDirty[bufferIndex]=true;
  }

  /**
   * This function is called by "putDouble" if there is not enough contiguous data in the buffer
   *   to encode a double value in one put operation.  This function encodes the double one byte
   *   at a time using "putUnsignedByte".
   */
  private void putDoubleBytes(double value) throws IOException {
    putLongBytes(Double.doubleToLongBits(value));
  }

  /**
   * Truncates the stream to a stream of length 'newsize'.
   */
  @Override
  public void truncate(long newsize) throws IOException {
    long newBlock=newsize>>>bufferBits;
    // The offset within the block is the remainder after dividing by bufferSize. For example,
    // newsize 10000 with a 4096-byte buffer gives block 2 and offset 1808.
    int  newOffset=(int)(newsize%bufferSize);

    long position=getPosition();
    //  Clean up all buffers for blocks after the new current block
    for (int n=0; n<blocks.length; n++) {
      // Blocks past the new end are dropped without being written and are moved to the top rank.
      // The block containing the end keeps its data but is clipped at newOffset.
      if (blocks[n]>newBlock) {
        blocks[n]=-1;
        isBufferDirty[n]=false;
        for (int m=0; m<used.length; m++) {
          if (used[m]>used[n]) used[m]--;
        }
        used[n]=used.length-1;
      } else if (blocks[n]==newBlock) {
        buffers[n].limit(newOffset);
      }
    }
    // The position is clamped so it never points past the new size.
    setPosition(position>=newsize?newsize:position);
  }
}
