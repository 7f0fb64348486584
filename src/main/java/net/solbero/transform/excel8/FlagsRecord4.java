/*
 * Reads one fixed record layout from the cursor's current frame stream into public fields, and
 * writes the same layout back over the same bytes. read takes four unsigned shorts, then a 16-bit
 * group of packed bit fields (1+3+1+8+1+1+1 bits), then copies the remaining bytes into data.
 * writeData repeats that order exactly. It needs read to have run first, because read sets stream
 * and streamPos, and it casts the reader to WritableStream. enter and exit report the record and
 * its frame count to the cursor's handler, and handle returns 0 without moving any stream.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Public fields keep the values as read; data holds each leftover byte as an int from 0 to 255.
 */
public final class FlagsRecord4 implements Cloneable, DataWriter, RecordHandler {
  final Excel8Transform transform;

  public int firstRow;
  public int lastRow;
  public int firstCol;
  public int lastCol;
  public boolean locked;
  public int level;
  public boolean visible;
  public int width;
  public boolean collapsed;
  public boolean outlined;
  public boolean hasBorder;
  /* remaining bytes of the record */
  public int[] data;
  public RecordCursor owner;
  public RandomAccessReader stream;
  /**
   * Position where read began, which writeData seeks back to.
   */
  public long streamPos;
  
  public FlagsRecord4(Excel8Transform transform) {
    this.transform = transform;
  }
  
  public FlagsRecord4() {
    this.transform = null;
  }

  @Override
  final public void read(RecordCursor cursor) throws IOException {
    try {
      int bitBuffer = 0;
      int bitCount = 0;
      // Records the frame stream and start position so writeData can later overwrite these same
      // bytes.
      stream = cursor.frames[cursor.depth].stream;
      streamPos = stream.getPosition();
      firstRow = stream.getUnsignedShort();
      lastRow = stream.getUnsignedShort();
      firstCol = stream.getUnsignedShort();
      lastCol = stream.getUnsignedShort();
      // bit fields are packed starting at the lowest bit
      if (bitCount==0) { bitBuffer = stream.getUnsignedByte(); bitCount+=8; }
      locked = (bitBuffer&1)!=0;
      bitBuffer>>=1;
      bitCount--;
      while (bitCount<3) { bitBuffer|=stream.getUnsignedByte()<<bitCount; bitCount+=8; }
      level = bitBuffer&7;
      bitBuffer>>=3;
      bitCount-=3;
      if (bitCount==0) { bitBuffer = stream.getUnsignedByte(); bitCount+=8; }
      visible = (bitBuffer&1)!=0;
      bitBuffer>>=1;
      bitCount--;
      while (bitCount<8) { bitBuffer|=stream.getUnsignedByte()<<bitCount; bitCount+=8; }
      width = bitBuffer&255;
      bitBuffer>>=8;
      bitCount-=8;
      if (bitCount==0) { bitBuffer = stream.getUnsignedByte(); bitCount+=8; }
      collapsed = (bitBuffer&1)!=0;
      bitBuffer>>=1;
      bitCount--;
      if (bitCount==0) { bitBuffer = stream.getUnsignedByte(); bitCount+=8; }
      outlined = (bitBuffer&1)!=0;
      bitBuffer>>=1;
      bitCount--;
      if (bitCount==0) { bitBuffer = stream.getUnsignedByte(); bitCount+=8; }
      hasBorder = (bitBuffer&1)!=0;
      bitBuffer>>=1;
      bitCount--;
      // The leftover length is lastRow+4 minus the bytes read since the frame's position. For
      // example, lastRow 30 with 14 bytes already read gives 20 bytes for data. Sizes above 100000
      // are refused before the array is allocated.
      if (lastRow+4-(cursor.frames[cursor.depth].stream.getPosition() - cursor.frames[cursor.depth].position)>100000) throw new TransformException("Attempted to allocate an array of " +(lastRow+4-(cursor.frames[cursor.depth].stream.getPosition() - cursor.frames[cursor.depth].position))+" items. The limit is " + 100000 + " items");
      data = new int[(int) (lastRow+4-(cursor.frames[cursor.depth].stream.getPosition() - cursor.frames[cursor.depth].position))];
      for (int i = 0;i<data.length;i++) {
        data[i] = stream.getUnsignedByte();
      }
    } catch (IOException ex) {
      // Wraps any read failure with the cursor's description, so the error shows where in the
      // record tree it happened.
      throw new  TransformException(cursor.toString(), ex);
    }
  }

  @Override
  final public void writeData() throws IOException {
    int bitBuffer = 0;
    int bitCount = 0;
    // Seeking back to streamPos makes the write replace the original bytes instead of appending.
    stream.setPosition(streamPos);
    ((WritableStream)stream).putUnsignedShort(firstRow);
    ((WritableStream)stream).putUnsignedShort(lastRow);
    ((WritableStream)stream).putUnsignedShort(firstCol);
    ((WritableStream)stream).putUnsignedShort(lastCol);
    // Each field is ORed in at bitCount and full bytes are flushed low byte first. level must fit
    // in 0-7 and width in 0-255, because they are not masked and larger values would spill into
    // the next fields.
    bitBuffer |= (locked?1:0)<<bitCount; bitCount++;
    while (bitCount>=8) { ((WritableStream)stream).putUnsignedByte((short)(bitBuffer&0xff)); bitBuffer>>>=8; bitCount-=8; }
    bitBuffer |= level<<bitCount; bitCount+=3;
    while (bitCount>=8) { ((WritableStream)stream).putUnsignedByte((short)(bitBuffer&0xff)); bitBuffer>>>=8; bitCount-=8; }
    bitBuffer |= (visible?1:0)<<bitCount; bitCount++;
    while (bitCount>=8) { ((WritableStream)stream).putUnsignedByte((short)(bitBuffer&0xff)); bitBuffer>>>=8; bitCount-=8; }
    bitBuffer |= width<<bitCount; bitCount+=8;
    while (bitCount>=8) { ((WritableStream)stream).putUnsignedByte((short)(bitBuffer&0xff)); bitBuffer>>>=8; bitCount-=8; }
    bitBuffer |= (collapsed?1:0)<<bitCount; bitCount++;
    while (bitCount>=8) { ((WritableStream)stream).putUnsignedByte((short)(bitBuffer&0xff)); bitBuffer>>>=8; bitCount-=8; }
    bitBuffer |= (outlined?1:0)<<bitCount; bitCount++;
    while (bitCount>=8) { ((WritableStream)stream).putUnsignedByte((short)(bitBuffer&0xff)); bitBuffer>>>=8; bitCount-=8; }
    bitBuffer |= (hasBorder?1:0)<<bitCount; bitCount++;
    // Running totals are 1, 4, 5, 13 (one byte flushed, 5 left), 6, 7 and 8 (second byte flushed).
    // This matches the two bytes that read consumed.
    while (bitCount>=8) { ((WritableStream)stream).putUnsignedByte((short)(bitBuffer&0xff)); bitBuffer>>>=8; bitCount-=8; }
    for (int i = 0;i<data.length;i++) {
      ((WritableStream)stream).putUnsignedByte((short)data[i]);
    }
  }

  /**
   * Returns a <code>clone</code> of this object. 
   * 
   * @return		a clone of this object
   */
  @Override
  final public Object clone() {
    try {
      // super.clone copies the fields shallowly, so stream is shared. owner is cleared, and data
      // gets its own array so edits to the copy leave the original alone.
      FlagsRecord4 copy = (FlagsRecord4) super.clone();
      copy.owner = null;
      copy.data = data==null?null:data.clone();
      return copy; 
    } catch (CloneNotSupportedException e) { 
      throw new Error("Can't happen???"); 
    } 
  }

  @Override
  public void finish(RecordCursor cursor) throws IOException {
    // do nothing unless required
  }

  @Override
  final public void enter(RecordCursor cursor) throws IOException {
    // Keeps the cursor as owner and passes the frame's count and this record to the handler.
    owner = cursor;
    owner.handler.handle(owner.frames[owner.depth].count, this);
  }

  @Override
  final public void exit(RecordCursor cursor) throws IOException {
    owner = cursor;
    // Tells the handler this record ended, using the same frame count as enter.
    owner.handler.endFlagsRecord4(owner.frames[owner.depth].count);
  }
  
  @Override
  final public int handle(RecordCursor cursor) throws IOException {
    return 0;
  }
}
