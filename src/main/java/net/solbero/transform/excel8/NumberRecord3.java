/*
 * Reads a fixed record layout of five unsigned shorts, a double, a 16-bit packed group (four
 * flags, 4-bit rowOffset and 8-bit colOffset), an unsigned int and ixfe. writeData writes them
 * back in the same order at the start position. read passes col and ixfe to the next frame as its
 * length and offset. handle is a state machine that begins a limited 0xbe child in states 1 to 3.
 * Every other state ends by moving the parent stream past the record and returning 0.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class NumberRecord3 implements Cloneable, DataWriter, RecordHandler {
  final Excel8Transform transform;

  public int row;
  public int col;
  public int sheetIndex;
  public int unusedShort;
  public int xfIndex;
  public double value;
  public boolean flagA;
  public boolean flagB;
  public boolean flagC;
  public boolean flagD;
  public int rowOffset;
  public int colOffset;
  public long extra;
  public int ixfe;
  
  public RecordCursor owner;
  public RandomAccessReader stream;
  public long streamPos;
  
  public NumberRecord3(Excel8Transform transform) {
    this.transform = transform;
  }
  
  public NumberRecord3() {
    this.transform = null;
  }

  @Override
  final public void read(RecordCursor cursor) throws IOException {
    try {
      int bitBuffer = 0;
      int bitCount = 0;
      stream = cursor.frames[cursor.depth].stream;
      // Stores the stream and start position that writeData will later overwrite.
      streamPos = stream.getPosition();
      row = stream.getUnsignedShort();
      col = stream.getUnsignedShort();
      // col also becomes the child frame's length, which handle uses to skip the parent.
      cursor.frames[cursor.depth+1].length = col;
      sheetIndex = stream.getUnsignedShort();
      unusedShort = stream.getUnsignedShort();
      xfIndex = stream.getUnsignedShort();
      value = stream.getDouble();
      // bit fields are packed starting at the lowest bit
      if (bitCount==0) { bitBuffer = stream.getUnsignedByte(); bitCount+=8; }
      flagA = (bitBuffer&1)!=0;
      bitBuffer>>=1;
      bitCount--;
      if (bitCount==0) { bitBuffer = stream.getUnsignedByte(); bitCount+=8; }
      flagB = (bitBuffer&1)!=0;
      bitBuffer>>=1;
      bitCount--;
      if (bitCount==0) { bitBuffer = stream.getUnsignedByte(); bitCount+=8; }
      flagC = (bitBuffer&1)!=0;
      bitBuffer>>=1;
      bitCount--;
      if (bitCount==0) { bitBuffer = stream.getUnsignedByte(); bitCount+=8; }
      flagD = (bitBuffer&1)!=0;
      bitBuffer>>=1;
      bitCount--;
      while (bitCount<4) { bitBuffer|=stream.getUnsignedByte()<<bitCount; bitCount+=8; }
      rowOffset = bitBuffer&15;
      bitBuffer>>=4;
      bitCount-=4;
      while (bitCount<8) { bitBuffer|=stream.getUnsignedByte()<<bitCount; bitCount+=8; }
      colOffset = bitBuffer&255;
      bitBuffer>>=8;
      bitCount-=8;
      extra = stream.getUnsignedInt();
      ixfe = stream.getUnsignedShort();
      // ixfe becomes the child frame's offset, which handle passes as the limit when it begins the
      // 0xbe record.
      cursor.frames[cursor.depth+1].offset = ixfe;
    } catch (IOException ex) {
      throw new  TransformException(cursor.toString(), ex);
    }
  }

  @Override
  final public void writeData() throws IOException {
    int bitBuffer = 0;
    int bitCount = 0;
    // Seeks back so the write replaces the original bytes.
    stream.setPosition(streamPos);
    ((WritableStream)stream).putUnsignedShort(row);
    ((WritableStream)stream).putUnsignedShort(col);
    ((WritableStream)stream).putUnsignedShort(sheetIndex);
    ((WritableStream)stream).putUnsignedShort(unusedShort);
    ((WritableStream)stream).putUnsignedShort(xfIndex);
    ((WritableStream)stream).putDouble(value);
    // The four flags and rowOffset fill the first byte, which is flushed once bitCount reaches 8,
    // and colOffset fills the second byte. rowOffset must stay within 0-15 and colOffset within
    // 0-255, because they are ORed in without masking.
    bitBuffer |= (flagA?1:0)<<bitCount; bitCount++;
    while (bitCount>=8) { ((WritableStream)stream).putUnsignedByte((short)(bitBuffer&0xff)); bitBuffer>>>=8; bitCount-=8; }
    bitBuffer |= (flagB?1:0)<<bitCount; bitCount++;
    while (bitCount>=8) { ((WritableStream)stream).putUnsignedByte((short)(bitBuffer&0xff)); bitBuffer>>>=8; bitCount-=8; }
    bitBuffer |= (flagC?1:0)<<bitCount; bitCount++;
    while (bitCount>=8) { ((WritableStream)stream).putUnsignedByte((short)(bitBuffer&0xff)); bitBuffer>>>=8; bitCount-=8; }
    bitBuffer |= (flagD?1:0)<<bitCount; bitCount++;
    while (bitCount>=8) { ((WritableStream)stream).putUnsignedByte((short)(bitBuffer&0xff)); bitBuffer>>>=8; bitCount-=8; }
    bitBuffer |= rowOffset<<bitCount; bitCount+=4;
    while (bitCount>=8) { ((WritableStream)stream).putUnsignedByte((short)(bitBuffer&0xff)); bitBuffer>>>=8; bitCount-=8; }
    bitBuffer |= colOffset<<bitCount; bitCount+=8;
    while (bitCount>=8) { ((WritableStream)stream).putUnsignedByte((short)(bitBuffer&0xff)); bitBuffer>>>=8; bitCount-=8; }
    ((WritableStream)stream).putUnsignedInt(extra);
    ((WritableStream)stream).putUnsignedShort(ixfe);
  }

  /**
   * Returns a <code>clone</code> of this object.
   * 
   * @return a clone of this object
   */
  @Override
  final public Object clone() {
    try {
      // No field holds an array, so the shallow copy only needs owner cleared.
      NumberRecord3 copy = (NumberRecord3) super.clone();
      copy.owner = null;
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
    owner = cursor;
    owner.handler.handle(owner.frames[owner.depth].count, this);
  }

  @Override
  final public void exit(RecordCursor cursor) throws IOException {
    owner = cursor;
    owner.handler.endNumberRecord3(owner.frames[owner.depth].count);
  }
  
  @Override
  final public int handle(RecordCursor cursor) throws IOException {
    // -1 keeps the loop running; it stops as soon as a case sets a result that is 0 or more.
    int result = -1;
    TransformState state = cursor.frames[cursor.depth];
    state.done = false;
    while (result<0) {
      switch (state.state) {
        // Returns 0 after moving the parent stream to its position plus length plus 4.
        case 0: // move the parent stream past this record
          cursor.frames[cursor.depth-1].stream.setPosition(cursor.frames[cursor.depth-1].position+(cursor.frames[cursor.depth].length+4));
          result = 0;
          break;
        // States 1, 2 and 3 do the same thing. Resetting to 0 first means the next call skips the
        // parent. If beginRecordWithLimit returns a negative value, the loop goes straight into
        // state 0 and returns 0.
        case 1:
          state.state = 0;
          result = cursor.beginRecordWithLimit(0xbe, cursor.transform.recordBE, cursor.frames[cursor.depth].offset);
          break;
        case 2:
          state.state = 0;
          result = cursor.beginRecordWithLimit(0xbe, cursor.transform.recordBE, cursor.frames[cursor.depth].offset);
          break;
        case 3:
          state.state = 0;
          result = cursor.beginRecordWithLimit(0xbe, cursor.transform.recordBE, cursor.frames[cursor.depth].offset);
          break;
        // Any unknown state is reset to 0, so the next pass skips the parent and returns 0.
        default:
          cursor.frames[cursor.depth].state = 0;
          break;
      }
    }
    return result;
  }
}
