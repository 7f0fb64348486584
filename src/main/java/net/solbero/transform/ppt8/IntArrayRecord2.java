/*
 * Parses and rewrites a record whose 8-byte header (packed 4-bit typeCode and 12-bit value12,
 * 16-bit tag, 32-bit size) is followed by size single bytes, which are kept as an int array. read
 * fills the array and process moves the parent stream past the body. writeData writes the header
 * and the bytes back at dataStart, and attach and detach report the record to the cursor's
 * handler.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class IntArrayRecord2 implements Cloneable, DataWriter, RecordHandler
{
  public int typeCode;
  public int value12;
  public int tag;
  public int size;
  public int[] values;

  public RecordCursor context;

  public RandomAccessReader stream;
  // Position of frame header
  public long dataStart;

  final Ppt8Transform transform;

  public IntArrayRecord2(Ppt8Transform transform)
  {
    super();
    this.transform = transform;
  }

  public IntArrayRecord2()
  {
    super();
    this.transform = null;
  }

  //>> RecordHandler implementation
  @Override
  public final void read(RecordCursor cursor) throws IOException
  {
    try {
      stream = cursor.records[cursor.depth].stream;
      int bits = 0;
      dataStart = stream.getPosition();
      // One byte per loop: the low nibble is typeCode, and the high nibble plus the second byte
      // make value12.
      for (int shift = 0; shift < 4; shift += 8)
        bits |= stream.getUnsignedByte() << shift;
      typeCode = bits & 0xF;
      bits >>= 4;
      for (int shift = 4; shift < 12; shift += 8)
        bits |= stream.getUnsignedByte() << shift;
      value12 = bits & 0xFFF;
      bits >>= 12;
      tag = stream.getUnsignedShort();
      size = stream.getInt();
      cursor.records[cursor.depth + 1].length = size;
      // A size over 100000 throws before any allocation, so a large size field cannot request a
      // huge array.
      if (size > 100000)
        throw new TransformException("Attempted to allocate an array of " + size + " items. The limit is "
            + 100000 + " items");
      values = new int[size];
      for (int i = 0; i < this.values.length; i++) {
        // Each entry is one unsigned byte, 0 to 255.
        this.values[i] = stream.getUnsignedByte();
      }
    } catch (IOException e) {
      throw new TransformException(cursor.toString(), e);
    }
  }

  //>> RecordHandler implementation
  @Override
  public void postRead(RecordCursor cursor) throws IOException
  {
  }

  @Override
  public final void attach(RecordCursor cursor) throws IOException
  {
    context = cursor;
    PassThroughTransform h = cursor.handler;
    h.visitIntArrayRecord2(cursor.records[cursor.depth].index, this);
  }

  @Override
  public final void detach(RecordCursor cursor) throws IOException
  {
    context = cursor;
    PassThroughTransform h = cursor.handler;
    h.endIntArrayRecord(cursor.records[cursor.depth].index);
  }

  @Override
  public final int process(RecordCursor cursor) throws IOException
  {

    // The parent stream jumps to its startOffset plus length plus the 8 header bytes, whatever the
    // body read left.
    cursor.records[cursor.depth - 1].stream.setPosition(cursor.records[(cursor.depth - 1)].startOffset
        + (cursor.records[cursor.depth].length + 8));
    return 0;
  }

  @Override
  public final void writeData() throws IOException
  {

    // Needs a WritableStream. The header is packed back into the two bytes read consumed, then
    // each value is written as one byte, counted by the array's own length.
    stream.setPosition(dataStart);
    int bits = 0;
    int shift = 0;
    bits |= typeCode << shift;
    shift += 4;
    while (shift >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bits & 255));
      bits >>>= 8;
      shift -= 8;
    }
    bits |= value12 << shift;
    shift += 12;
    while (shift >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bits & 255));
      bits >>>= 8;
      shift -= 8;
    }
    ((WritableStream) stream).putUnsignedShort(tag);
    ((WritableStream) stream).putInt(size);
    {
      for (int i = 0; i < this.values.length; i++) {
        ((WritableStream) stream).putUnsignedByte((short) this.values[i]);
      }
    }
  }

  @Override
  public final Object clone()
  {
    try {
      IntArrayRecord2 copy = (IntArrayRecord2) super.clone();
      copy.context = null;
      // The array is copied so the clone's values can change without touching the original; the
      // stream is shared.
      copy.values = values == null ? null : values.clone();
      return copy;
    } catch (CloneNotSupportedException e) {
    }
    throw new Error("Can't happen???");
  }
}
