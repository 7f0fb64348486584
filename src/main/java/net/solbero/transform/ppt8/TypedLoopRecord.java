/*
 * Parses and rewrites a typed record whose 8-byte header holds a 4-bit typeCode, a 12-bit value12,
 * a 16-bit tag and a 32-bit size. read copies typeCode into the child frame's mode. process then
 * either skips the body at once or, when mode is 15, dispatches stream-handler children until
 * length bytes are used or no data remains. writeData rewrites the header at dataStart.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class TypedLoopRecord implements Cloneable, DataWriter, RecordHandler
{

  public int typeCode;
  public int value12;
  public int tag;
  public int size;

  /**
   * Set to 1 together with hasData = true only when typeCode is not 15; otherwise hasData is false
   * and skipCount keeps its prior value.
   */
  public short skipCount;
  public boolean hasData;

  public RecordCursor context;

  public RandomAccessReader stream;
  // Position of frame header
  public long dataStart;

  final Ppt8Transform transform;

  public TypedLoopRecord(Ppt8Transform transform)
  {
    super();
    this.transform = transform;
  }

  public TypedLoopRecord()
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
      for (int shift = 0; shift < 4; shift += 8)
        bits |= stream.getUnsignedByte() << shift;
      typeCode = bits & 0xF;
      bits >>= 4;
      // The child frame's mode decides in process whether the body is walked or skipped.
      cursor.records[cursor.depth + 1].mode = typeCode;
      for (int shift = 4; shift < 12; shift += 8)
        bits |= stream.getUnsignedByte() << shift;
      value12 = bits & 0xFFF;
      bits >>= 12;
      tag = stream.getUnsignedShort();
      size = stream.getInt();
      cursor.records[cursor.depth + 1].length = size;
      if (typeCode != 15) {
        skipCount = 1;
        hasData = true;
      }
      else
        hasData = false;
    } catch (IOException e) {
      throw new TransformException(cursor.toString(), e);
    }
  }

  //>> RecordHandler implementation
  @Override
  public void postRead(RecordCursor cursor) throws IOException
  {}

  @Override
  public final void attach(RecordCursor cursor) throws IOException
  {
    context = cursor;
    PassThroughTransform h = cursor.handler;
    h.visitTypedLoopRecord(cursor.records[cursor.depth].index, this);
  }

  @Override
  public final void detach(RecordCursor cursor) throws IOException
  {
    context = cursor;
    PassThroughTransform h = cursor.handler;
    h.endTypedLoopRecord(cursor.records[cursor.depth].index);
  }

  @Override
  public final int process(RecordCursor cursor) throws IOException
  {

    ParseFrame frame = cursor.records[cursor.depth];
    frame.dirty = false;
    // States 1 and 2 start, 3 and 4 count and test, 5 dispatches, and 0 leaves. A non-negative
    // dispatch result is returned so the caller runs the child, and the state already set resumes
    // the loop on the next call.
    for (;;) {
      switch (frame.state) {
        case 0:
          // Parent stream moves to its startOffset plus length plus 8, so the next sibling starts
          // right after this body whatever the children read.
          cursor.records[cursor.depth - 1].stream.setPosition(cursor.records[(cursor.depth - 1)].startOffset
              + (cursor.records[cursor.depth].length + 8));
          return 0;
        case 1:
        case 2:
          if (cursor.records[cursor.depth].mode != 15) {
            frame.state = 0;
            break;
          }
          // Marks where the body starts and saves the old count, so count tallies children for
          // this pass only.
          frame.markPosition = frame.stream.getPosition();
          frame.savedCount = frame.count;
          frame.count = 0;
          frame.state = 4;
          break;
        case 3:
          frame.count += 1;
        case 4:
          // Stops when no data remains or the bytes read since the mark reach length. With length
          // 16 and two 8-byte children, the check after the second child sees 16 and ends, then
          // restores the old count.
          if ((!Ppt8StreamHandler.hasMore(cursor.parentTransform, frame.stream))
              || (frame.stream.getPosition() - frame.markPosition >= cursor.records[cursor.depth].length)) {
            frame.count = frame.savedCount;
            frame.state = 0;
            break;
          }

        case 5:
          frame.state = 3;
          int result = cursor.setCurrentHandler(5, cursor.parentTransform.ppt8StreamHandler);
          if (result >= 0)
            return result;
          break;
        default:
          cursor.records[cursor.depth].state = 0;
      }

    }

  }

  @Override
  public final void writeData() throws IOException
  {

    // Needs a WritableStream; typeCode and value12 are packed back into two bytes, low nibble
    // first, followed by tag and size.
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
    if (hasData)
    {
    }
  }

  @Override
  public final Object clone()
  {
    try {
      TypedLoopRecord copy = (TypedLoopRecord) super.clone();
      // Shallow copy with the cursor link dropped.
      copy.context = null;
      return copy;
    } catch (CloneNotSupportedException e) {
    }
    throw new Error("Can't happen???");
  }
}
