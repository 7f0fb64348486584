/*
 * Reads one fixed-layout record body into public fields and can write those fields back over the
 * same bytes. read notes where the body starts, then takes two 16-bit words, two bytes of packed
 * bit fields, two more 16-bit words and a 32-bit word. writeData seeks back to that start and
 * emits the same layout in the same order, so read must run first, on a stream that also
 * implements WritableStream. enter and exit pass this object to the cursor's handler, and handle
 * moves the parent stream past the whole record.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class BitFlagRecord2 implements Cloneable, DataWriter, RecordHandler {
  final Excel8Transform transform;
  public int formatIndex;
  public int rowCount;
  public boolean isLocked;
  public boolean isHidden;
  public boolean isBold;
  public boolean isItalic;
  public boolean isUnderlined;
  public boolean isWrapped;
  public boolean isShrunk;
  public boolean isMerged;
  public boolean isRightAligned;
  public boolean isTopAligned;
  public boolean isBottomAligned;
  public int indentLevel;
  public int xOffset;
  public int yOffset;
  public long dataSize;
  /**
   * Set by enter and exit to the cursor in use, and cleared in clones.
   */
  public RecordCursor context;
  public RandomAccessReader stream;
  /**
   * Position of the first body byte, captured before any field is read so that writeData can
   * overwrite the record in place.
   */
  public long streamOffset;

  public BitFlagRecord2(Excel8Transform transform) {
    this.transform = transform;
  }

  public BitFlagRecord2() {
    transform = null;
  }

  @Override
  public final void read(RecordCursor cursor) throws IOException {
    // bits holds the bits left over from the last byte read, and bitCount counts how many of them are
    // still unread.
    short bits = 0; int bitCount = 0;
    try {
      stream = cursor.frames[cursor.depth].stream;
      streamOffset = stream.getPosition();
      formatIndex = stream.getUnsignedShort();
      rowCount = stream.getUnsignedShort();
      // The second word becomes the length of the next deeper frame; handle adds that length plus
      // 4 header bytes to the parent position to skip the record.
      cursor.frames[cursor.depth+1].length = rowCount;
      // flags are packed least significant bit first
      if (bitCount == 0) {
        bits = stream.getUnsignedByte();
        bitCount += 8;
      }
      // Eleven flags use bits 0-7 of the first byte and bits 0-2 of the second; each step tests
      // bit 0 and then shifts it out.
      this.isLocked = (bits & (1 << 0)) != 0;
      bits >>= 1;
      if (--bitCount == 0) {
        bits = stream.getUnsignedByte();
        bitCount += 8;
      }
      this.isHidden = (bits & (1 << 0)) != 0;
      bits >>= 1;
      if (--bitCount == 0) {
        bits = stream.getUnsignedByte();
        bitCount += 8;
      }
      this.isBold = (bits & (1 << 0)) != 0;
      bits >>= 1;
      if (--bitCount == 0) {
        bits = stream.getUnsignedByte();
        bitCount += 8;
      }
      this.isItalic = (bits & (1 << 0)) != 0;
      bits >>= 1;
      if (--bitCount == 0) {
        bits = stream.getUnsignedByte();
        bitCount += 8;
      }
      this.isUnderlined = (bits & (1 << 0)) != 0;
      bits >>= 1;
      if (--bitCount == 0) {
        bits = stream.getUnsignedByte();
        bitCount += 8;
      }
      this.isWrapped = (bits & (1 << 0)) != 0;
      bits >>= 1;
      if (--bitCount == 0) {
        bits = stream.getUnsignedByte();
        bitCount += 8;
      }
      this.isShrunk = (bits & (1 << 0)) != 0;
      bits >>= 1;
      if (--bitCount == 0) {
        bits = stream.getUnsignedByte();
        bitCount += 8;
      }
      this.isMerged = (bits & (1 << 0)) != 0;
      bits >>= 1;
      // Only here does bitCount fall to 0, so the second flag byte is loaded; every earlier
      // decrement leaves it between 1 and 7 and loads nothing.
      if (--bitCount == 0) {
        bits = stream.getUnsignedByte();
        bitCount += 8;
      }
      this.isRightAligned = (bits & (1 << 0)) != 0;
      bits >>= 1;
      if (--bitCount == 0) {
        bits = stream.getUnsignedByte();
        bitCount += 8;
      }
      this.isTopAligned = (bits & (1 << 0)) != 0;
      bits >>= 1;
      if (--bitCount == 0) {
        bits = stream.getUnsignedByte();
        bitCount += 8;
      }
      this.isBottomAligned = (bits & (1 << 0)) != 0;
      bits >>= 1;
      // The decrement leaves bitCount at exactly 5, so the loop reads no byte and the indent comes
      // from bits 3-7 of the second byte; for example, a second byte of 0x2B gives isRightAligned
      // and isTopAligned true, isBottomAligned false and indentLevel 5.
      for (--bitCount; bitCount < 5; bitCount += 8) {
        bits |= stream.getUnsignedByte() << bitCount;
      }
      this.indentLevel = bits & ((1 << 5) - 1);
      bits >>= 5;
      bitCount -= 5;
      // bitCount ended at 0, so the remaining fields start on a byte boundary.
      xOffset = stream.getUnsignedShort();
      yOffset = stream.getUnsignedShort();
      dataSize = stream.getUnsignedInt();
    } catch (IOException e) {
      // I/O failures are rethrown as TransformException carrying the cursor's text as context.
      throw new TransformException(cursor.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException {
    int bits = 0; int bitCount = 0;
    // Rewinds to the offset that read captured, so the fields overwrite the original bytes; each
    // cast requires the stream to implement WritableStream, or a ClassCastException follows.
    stream.setPosition(streamOffset);
    ((WritableStream) stream).putUnsignedShort(formatIndex);
    ((WritableStream) stream).putUnsignedShort(rowCount);
    // Flags are packed least significant bit first, mirroring read; with only isLocked and isBold
    // set, the first byte is 0x05, flushed when the eighth flag brings bitCount to 8.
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
    bits |= (this.isBold ? 1 : 0) << bitCount;
    ++bitCount;
    while (bitCount >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bits & 0xFF));
      bits >>>= 8;
      bitCount -= 8;
    }
    bits |= (this.isItalic ? 1 : 0) << bitCount;
    ++bitCount;
    while (bitCount >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bits & 0xFF));
      bits >>>= 8;
      bitCount -= 8;
    }
    bits |= (this.isUnderlined ? 1 : 0) << bitCount;
    ++bitCount;
    while (bitCount >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bits & 0xFF));
      bits >>>= 8;
      bitCount -= 8;
    }
    bits |= (this.isWrapped ? 1 : 0) << bitCount;
    ++bitCount;
    while (bitCount >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bits & 0xFF));
      bits >>>= 8;
      bitCount -= 8;
    }
    bits |= (this.isShrunk ? 1 : 0) << bitCount;
    ++bitCount;
    while (bitCount >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bits & 0xFF));
      bits >>>= 8;
      bitCount -= 8;
    }
    bits |= (this.isMerged ? 1 : 0) << bitCount;
    ++bitCount;
    while (bitCount >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bits & 0xFF));
      bits >>>= 8;
      bitCount -= 8;
    }
    bits |= (this.isRightAligned ? 1 : 0) << bitCount;
    ++bitCount;
    while (bitCount >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bits & 0xFF));
      bits >>>= 8;
      bitCount -= 8;
    }
    bits |= (this.isTopAligned ? 1 : 0) << bitCount;
    ++bitCount;
    while (bitCount >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bits & 0xFF));
      bits >>>= 8;
      bitCount -= 8;
    }
    bits |= (this.isBottomAligned ? 1 : 0) << bitCount;
    ++bitCount;
    while (bitCount >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bits & 0xFF));
      bits >>>= 8;
      bitCount -= 8;
    }
    // indentLevel is not masked, so a value above 31 would spill into bits that are never flushed;
    // after this step bitCount reaches 16 and both bytes are written.
    bits |= this.indentLevel << bitCount;
    bitCount += 5;
    while (bitCount >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bits & 0xFF));
      bits >>>= 8;
      bitCount -= 8;
    }
    ((WritableStream) stream).putUnsignedShort(xOffset);
    ((WritableStream) stream).putUnsignedShort(yOffset);
    ((WritableStream) stream).putUnsignedInt(dataSize);
  }

  @Override
  public final Object clone() {
    try {
      // The copy is shallow: the clone shares stream and streamOffset with the original, and its
      // context is cleared until enter or exit is called on it.
      BitFlagRecord2 clone = (BitFlagRecord2) super.clone();
      clone.context = null;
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
    // Hands the handler the current frame's count together with this record.
    cursor.handler.handle(cursor.frames[cursor.depth].count, this);
  }

  @Override
  public final void exit(RecordCursor cursor) throws IOException {
    this.context = cursor;
    // Reports the end of this record, with the same frame count, to the handler.
    cursor.handler.endBitFlagRecord2(cursor.frames[cursor.depth].count);
  }

  @Override
  public final int handle(RecordCursor cursor) throws IOException {
    // Seeks the parent frame's stream to its recorded position plus 4 header bytes plus this
    // frame's length, which skips any unread part of the body, then returns 0.
    cursor.frames[cursor.depth - 1].stream.setPosition(cursor.frames[cursor.depth-1].position+(cursor.frames[cursor.depth].length+4));
    return 0;
  }
}
