/*
 * Parses and rewrites a counted block: a packed 2-byte field with a 4-bit typeCode and a 12-bit
 * value12, then a 16-bit tag, a 32-bit size and a 16-bit row count. read hands size and count to
 * the child frame and postRead flags the frame. process then walks that many rows, dispatching a
 * flag record and a ppt8 record per row, and may add one stream-position record before moving the
 * parent stream past the body. writeData writes the fields back where read began.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class CountedBlockRecord implements Cloneable, DataWriter, RecordHandler
{
  
  public int typeCode;
  public int value12;
  public int tag;
  public int size;
  public int count;

  /**
   * Cursor last passed to attach or detach; clones drop it.
   */
  public RecordCursor context;

  public RandomAccessReader stream;
  /**
   * Stream position where read started, so writeData overwrites the same bytes.
   */
  public long dataStart;

  final Ppt8Transform transform;

  public CountedBlockRecord(Ppt8Transform transform)
  {
    super();
    this.transform = transform;
  }

  public CountedBlockRecord()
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
      dataStart = stream.getPosition();
      int x = 0;
      // Each loop reads exactly one byte. The first byte's low nibble is typeCode, and its high
      // nibble becomes the low 4 bits of value12. For bytes 0x0F 0x12, typeCode is 0xF and value12
      // is 0x120.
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
      // Length and row count go to the next frame down, which process later reads as its own
      // length and rows.
      cursor.records[cursor.depth + 1].length = size;
      this.count = stream.getUnsignedShort();
      cursor.records[cursor.depth + 1].rows = this.count;
      cursor.records[cursor.depth].embedded = false;
    } catch (IOException e) {
      throw new TransformException(cursor.toString(), e);
    }
  }

  //>> RecordHandler implementation
  @Override
  public void postRead(RecordCursor cursor) throws IOException
  {
    int level = cursor.depth - 0;
    // Sets last only when value12 is 5, 6, 7 or 8, and sets embedded in every case, undoing the
    // clear done in read.
    cursor.records[level].last = (this.value12 == 5 || this.value12 == 6 || this.value12 == 7 || this.value12 == 8);
    cursor.records[level].embedded = true;
  }

  @Override
  public final void attach(RecordCursor cursor) throws IOException
  {

    context = cursor;
    PassThroughTransform h = cursor.handler;
    h.visitCountedBlockRecord(cursor.records[cursor.depth].index, this);
  }

  @Override
  public final void detach(RecordCursor cursor) throws IOException
  {
    context = cursor;
    PassThroughTransform h = cursor.handler;
    h.endCountedBlockRecord(cursor.records[cursor.depth].index);
  }

  @Override
  public final int process(RecordCursor cursor) throws IOException
  {

    ParseFrame frame = cursor.records[cursor.depth];
    frame.dirty = false;
    int result;
    // Resumable state machine. Before each child dispatch the next state is already stored. A
    // non-negative result is returned so the caller can run the child, and the next call resumes
    // from that state. A negative result keeps the loop going.
    for (;;) {
      switch (frame.state) {
        case 0:
          // Moves the parent stream to its startOffset plus the body length plus the 8 header
          // bytes.
          cursor.records[cursor.depth - 1].stream.setPosition(cursor.records[(cursor.depth - 1)].startOffset
              + (cursor.records[cursor.depth].length + 8));
          return 0;
        case 1:
        case 2:
        case 3:
          // The frame's depth field holds the old count while count tallies rows. For rows 2 the
          // path is 5, 6, 7, 4, 5, 6, 7, 4, 5, then 8, with count restored.
          frame.depth = frame.count;
          frame.count = 0;
          frame.state = 5;
          break;
        case 4:
          frame.count += 1;
        case 5:
          if (frame.count == cursor.records[cursor.depth].rows) {
            frame.count = frame.depth;
            frame.state = 8;
            break;
          }

        case 6:
          frame.state = 7;
          result = cursor.setCurrentHandler(200, cursor.parentTransform.flagRecord2);
          if (result >= 0)
            return result;
          break;
        case 7:
          frame.state = 4;
          result = cursor.setCurrentHandler(201, cursor.parentTransform.ppt8Record2);
          if (result >= 0)
            return result;
          break;
        case 8:
          // A block trailer is read only if the stream has not yet reached header + size bytes from
          // the parent start; otherwise the record just ends.
          if (cursor.records[cursor.depth].length + 8 > cursor.records[cursor.depth].stream.getPosition()
              - cursor.records[(cursor.depth - 1)].startOffset) {
            frame.state = 0;
            result = cursor.setCurrentHandler(202, cursor.parentTransform.streamPositionRecord);
            if (result >= 0)
              return result;
            break;
          }
          frame.state = 0;
          break;
        default:
          cursor.records[cursor.depth].state = 0;
      }

    }

  }

  @Override
  public final void writeData() throws IOException
  {

    // Needs a WritableStream. typeCode fills the low nibble and value12 the next 12 bits, giving
    // two bytes with the low byte first: 0xF and 0x120 give 0x0F 0x12.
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
    ((WritableStream) stream).putUnsignedShort(count);
  }

  @Override
  public final Object clone()
  {
    try {
      CountedBlockRecord copy = (CountedBlockRecord) super.clone();
      copy.context = null;
      return copy;
    } catch (CloneNotSupportedException e) {
    }
    throw new Error("Can't happen???");
  }
}
