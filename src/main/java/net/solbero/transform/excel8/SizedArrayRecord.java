/*
 * Decodes a record made of a 4-byte header, two flag bits, a 6-bit value, a full byte, 6 header
 * bytes, 36 palette bytes and a variable tail that fills the rest of the record. writeData writes
 * the same layout back at the offset that read saved. The tail size depends on how far read has
 * advanced in the frame, so the fixed parts must be read before it. enter and exit report to the
 * cursor's handler, and handle seeks the parent stream past the record.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class SizedArrayRecord implements Cloneable, DataWriter, RecordHandler {
  final Excel8Transform transform;
  public int typeCode;
  public int length;
  public boolean isLocked;
  public boolean isHidden;
  public int bits6Value;
  public int byteValue;
  public int[] headerBytes;
  public int[] paletteBytes;
  public int[] dataBytes;
  public RecordCursor context;
  public RandomAccessReader stream;
  public long startPos;

  public SizedArrayRecord(Excel8Transform transform) {
    this.transform = transform;
  }

  public SizedArrayRecord() {
    transform = null;
  }

  @Override
  public final void read(RecordCursor cursor) throws IOException {
    short bits = 0; int bitCount = 0;
    try {
      stream = cursor.frames[cursor.depth].stream;
      startPos = stream.getPosition();
      typeCode = stream.getUnsignedShort();
      length = stream.getUnsignedShort();
      cursor.frames[cursor.depth+1].length = length;
      // bit fields are packed least significant bit first
      if (bitCount == 0) {
        bits = stream.getUnsignedByte();
        bitCount += 8;
      }
      this.isLocked = (bits & (1 << 0)) != 0;
      bits >>= 1;
      if (--bitCount == 0) {
        bits = stream.getUnsignedByte();
        bitCount += 8;
      }
      this.isHidden = (bits & (1 << 0)) != 0;
      bits >>= 1;
      // The decrement leaves bitCount at 6, so no byte is read and bits6Value takes the six
      // remaining bits.
      for (--bitCount; bitCount < 6; bitCount += 8) {
        bits |= stream.getUnsignedByte() << bitCount;
      }
      this.bits6Value = bits & ((1 << 6) - 1);
      bits >>= 6;
      bitCount -= 6;
      // bitCount is 0 here, so one new byte is read and byteValue is that whole second byte.
      for (; bitCount < 8; bitCount += 8) {
        bits |= stream.getUnsignedByte() << bitCount;
      }
      this.byteValue = bits & ((1 << 8) - 1);
      bits >>= 8;
      bitCount -= 8;
      headerBytes = new int[6];
      for (int i = 0; i < headerBytes.length; i++) {
        headerBytes[i] = stream.getUnsignedByte();
      }
      paletteBytes = new int[36];
      for (int i = 0; i < paletteBytes.length; i++) {
        paletteBytes[i] = stream.getUnsignedByte();
      }
      // The tail size is length + 4 minus the bytes consumed since the frame's position. If that
      // position is the record start, 48 bytes are consumed, so length 100 leaves 56 tail bytes; a
      // length under 44 makes the size negative, and new int[] then throws
      // NegativeArraySizeException, which this catch does not intercept.
      if (length+4-((cursor.frames[cursor.depth].stream.getPosition())-cursor.frames[cursor.depth].position) > 100000) throw new TransformException("Attempted to allocate an array of "+(length+4-((cursor.frames[cursor.depth].stream.getPosition())-cursor.frames[cursor.depth].position))+" items. The limit is 100000 items");
      dataBytes = new int[(int) (length+4-((cursor.frames[cursor.depth].stream.getPosition())-cursor.frames[cursor.depth].position))];
      for (int i = 0; i < dataBytes.length; i++) {
        dataBytes[i] = stream.getUnsignedByte();
      }
    } catch (IOException e) {
      throw new TransformException(cursor.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException {
    int bits = 0; int bitCount = 0;
    stream.setPosition(startPos);
    ((WritableStream) stream).putUnsignedShort(typeCode);
    ((WritableStream) stream).putUnsignedShort(length);
    // Packing mirrors read: isLocked true, isHidden false and bits6Value 5 give a first byte of 1
    // | 5 << 2 = 0x15, flushed once bitCount reaches 8.
    bits |= (this.isLocked ? 1 : 0) << bitCount;
    ++bitCount;
    while (bitCount >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bits & 0xFF));
      bits >>>= 8;
      bitCount -= 8;
    }
    bits |= (this.isHidden ? 1 : 0) << bitCount;
    ++bitCount;
    while (bitCount >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bits & 0xFF));
      bits >>>= 8;
      bitCount -= 8;
    }
    bits |= this.bits6Value << bitCount;
    bitCount += 6;
    while (bitCount >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bits & 0xFF));
      bits >>>= 8;
      bitCount -= 8;
    }
    // bitCount is 0 again, so byteValue, in the range 0-255, becomes the second byte on its own.
    bits |= this.byteValue << bitCount;
    bitCount += 8;
    while (bitCount >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bits & 0xFF));
      bits >>>= 8;
      bitCount -= 8;
    }
    for (int i = 0; i < headerBytes.length; i++) {
      ((WritableStream) stream).putUnsignedByte((short) headerBytes[i]);
    }
    for (int i = 0; i < paletteBytes.length; i++) {
      ((WritableStream) stream).putUnsignedByte((short) paletteBytes[i]);
    }
    // length is written unchanged, so dataBytes must keep the size that read gave it for the
    // record to end where its header says.
    for (int i = 0; i < dataBytes.length; i++) {
      ((WritableStream) stream).putUnsignedByte((short) dataBytes[i]);
    }
  }

  @Override
  public final Object clone() {
    try {
      SizedArrayRecord clone = (SizedArrayRecord) super.clone();
      clone.context = null;
      // Each array is copied so that the clone and the original can be edited independently.
      clone.headerBytes = headerBytes == null ? null : headerBytes.clone();
      clone.paletteBytes = paletteBytes == null ? null : paletteBytes.clone();
      clone.dataBytes = dataBytes == null ? null : dataBytes.clone();
      return clone;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void finish(RecordCursor cursor) throws IOException {
  }

  @Override
  public final void enter(RecordCursor cursor) throws IOException {
    this.context = cursor;
    cursor.handler.handle(cursor.frames[cursor.depth].count, this);
  }

  @Override
  public final void exit(RecordCursor cursor) throws IOException {
    this.context = cursor;
    cursor.handler.endSizedArrayRecord(cursor.frames[cursor.depth].count);
  }

  @Override
  public final int handle(RecordCursor cursor) throws IOException {
    cursor.frames[cursor.depth - 1].stream.setPosition(cursor.frames[cursor.depth-1].position+(cursor.frames[cursor.depth].length+4));
    return 0;
  }
}
