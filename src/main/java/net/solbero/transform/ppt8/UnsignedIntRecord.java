/*
 * Parses and rewrites a record whose 8-byte header is followed by a 32-bit unsigned value, held in
 * a long so values up to 4294967295 stay positive. postRead clears the root frame's width and sets
 * its extra flag, and process moves the parent stream past the body. writeData writes the header
 * and the value back at dataStart, and attach and detach report the record to the cursor's
 * handler.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UnsignedIntRecord implements Cloneable, DataWriter, RecordHandler
{
  
  public int typeCode;
  public int value12;
  public int tag;
  public int size;
  public long value;

  public RecordCursor context;

  public RandomAccessReader stream;
  // Position of frame header
  public long dataStart;

  final Ppt8Transform transform;

  public UnsignedIntRecord(Ppt8Transform transform)
  {
    super();
    this.transform = transform;
  }

  public UnsignedIntRecord()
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
      int x = 0;
      dataStart = stream.getPosition();
      // One byte per loop: bytes 0x0F 0x12 give typeCode 0xF from the low nibble and value12 0x120
      // from the high nibble plus the second byte.
      for (int shift = 0; shift < 4; shift += 8)
        x |= stream.getUnsignedByte() << shift;
      typeCode = x & 0xF;
      x >>= 4;
      for (int shift = 4; shift < 12; shift += 8)
        x |= stream.getUnsignedByte() << shift;
      value12 = x & 0xFFF;
      x >>= 12;
      tag = stream.getUnsignedShort();
      size = stream.getInt();
      // The child frame's length drives the skip in process, separately from the 4 bytes read for
      // value.
      cursor.records[cursor.depth + 1].length = size;
      this.value = stream.getUnsignedInt();
    } catch (IOException e) {
      throw new TransformException(cursor.toString(), e);
    }
  }

  //>> RecordHandler implementation
  @Override
  public void postRead(RecordCursor cursor) throws IOException
  {
    // Root frame width is 0 here, where StringRecord sets size / 2.
    cursor.records[0].width = 0;
    cursor.records[0].hasExtra = true;
  }

  @Override
  public final void attach(RecordCursor cursor) throws IOException
  {
    context = cursor;
    PassThroughTransform h = cursor.handler;
    h.visitUnsignedIntRecord(cursor.records[cursor.depth].index, this);
  }

  @Override
  public final void detach(RecordCursor cursor) throws IOException
  {
    context = cursor;
    PassThroughTransform h = cursor.handler;
    h.endUnsignedIntRecord(cursor.records[cursor.depth].index);
  }

  @Override
  public final int process(RecordCursor cursor) throws IOException
  {

    // Parent stream moves to its startOffset plus length plus 8 header bytes.
    cursor.records[cursor.depth - 1].stream.setPosition(cursor.records[(cursor.depth - 1)].startOffset
        + (cursor.records[cursor.depth].length + 8));
    return 0;
  }

  @Override
  public final void writeData() throws IOException
  {

    // Needs a WritableStream; rewrites the 12 bytes read consumed: 2 packed, 2 tag, 4 size, 4
    // value.
    stream.setPosition(dataStart);
    int x = 0;
    int shift = 0;
    x |= typeCode << shift;
    shift += 4;
    while (shift >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (x & 255));
      x >>>= 8;
      shift -= 8;
    }
    x |= value12 << shift;
    shift += 12;
    while (shift >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (x & 255));
      x >>>= 8;
      shift -= 8;
    }
    ((WritableStream) stream).putUnsignedShort(tag);
    ((WritableStream) stream).putInt(size);
    ((WritableStream) stream).putUnsignedInt(value);
  }

  @Override
  public final Object clone()
  {
    try {
      UnsignedIntRecord copy = (UnsignedIntRecord) super.clone();
      // The copy shares the stream but drops the cursor.
      copy.context = null;
      return copy;
    } catch (CloneNotSupportedException e) {
    }
    throw new Error("Can't happen???");
  }
}
