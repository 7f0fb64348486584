/*
 * Parses and rewrites a text record: the 8-byte header is followed by size bytes of UTF-16 text,
 * held as an EncodedString of size / 2 two-byte units. postRead publishes that character count on
 * the root frame, and process moves the parent stream past the body. writeData writes the header
 * and the text back at dataStart, and attach and detach report the record to the cursor's handler.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class StringRecord implements Cloneable, DataWriter, RecordHandler
{
  
  public int typeCode;
  public int value12;
  public int tag;
  public int size;
  public EncodedString text;

  public RecordCursor context;

  public RandomAccessReader stream;
  // Position of frame header
  public long dataStart;

  final Ppt8Transform transform;

  public StringRecord(Ppt8Transform transform)
  {
    super();
    this.transform = transform;
  }

  public StringRecord()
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

      // One byte per loop: typeCode comes from the low nibble, and value12 from the high nibble
      // plus the second byte.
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
      // Units are 2 bytes each, so size 10 gives 5 characters, while an odd size such as 11 also
      // gives 5 and leaves its last byte outside the text.
      this.text = new EncodedString(stream, stream.getPosition(), size / 2, 2, CharMaps.UNICODE_UTF16);
    } catch (IOException e) {
      throw new TransformException(cursor.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException
  {

    // Needs a WritableStream. For typeCode 0xF and value12 0x120 the packed bits are 0x120F,
    // written as bytes 0x0F then 0x12, matching read.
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

    text.write((WritableStream) stream);
  }

  //>> RecordHandler implementation
  @Override
  public void postRead(RecordCursor cursor) throws IOException
  {
    // Writes the width and the extra flag to the root frame, not the current one.
    cursor.records[0].width = size / 2;
    cursor.records[0].hasExtra = true;
  }

  @Override
  public final void attach(RecordCursor cursor) throws IOException
  {

    context = cursor;
    PassThroughTransform h = cursor.handler;
    h.visitStringRecord(cursor.records[cursor.depth].index, this);
  }

  @Override
  public final void detach(RecordCursor cursor) throws IOException
  {
    context = cursor;
    PassThroughTransform h = cursor.handler;
    h.endStringRecord(cursor.records[cursor.depth].index);
  }

  @Override
  public final int process(RecordCursor cursor) throws IOException
  {

    // The parent stream skips to its startOffset plus length plus 8 header bytes.
    cursor.records[cursor.depth - 1].stream.setPosition(cursor.records[(cursor.depth - 1)].startOffset
        + (cursor.records[cursor.depth].length + 8));
    return 0;
  }

  @Override
  public final Object clone()
  {
    try {
      StringRecord copy = (StringRecord) super.clone();
      // The copy shares the stream and the text but drops the cursor.
      copy.context = null;
      return copy;
    } catch (CloneNotSupportedException e) {
    }
    throw new Error("Can't happen???");
  }
}
