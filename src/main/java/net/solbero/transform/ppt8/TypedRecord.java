/*
 * Parses and rewrites a typed record with an 8-byte header: a packed 4-bit typeCode and 12-bit
 * value12, a 16-bit tag and a 32-bit size. read stores typeCode as the child frame's mode. When
 * mode is 15, process dispatches stream-handler children until no data remains or length bytes are
 * consumed; otherwise it skips straight past the body. writeData puts the header back at
 * dataStart.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class TypedRecord extends Object
  implements Cloneable, DataWriter, RecordHandler
{
  public int typeCode;
  public int value12;
  public int tag;
  public int size;
  
  /**
   * skipCount becomes 1 and hasData true only for a typeCode other than 15; for 15 hasData is
   * false and skipCount stays unchanged.
   */
  public short skipCount;
  public boolean hasData;

  public RecordCursor context;

  public RandomAccessReader stream;
  // Position of frame header
  public long dataStart;

  final Ppt8Transform transform;

  public TypedRecord(Ppt8Transform transform)
  {
    super();
    this.transform = transform;
  }

  public TypedRecord()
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
      // process reads this mode to choose between walking the body and skipping it.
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
  {
  }

  @Override
  public final void attach(RecordCursor cursor) throws IOException
  {
    context = cursor;
    PassThroughTransform h = cursor.handler;
    h.visitTypedRecord(cursor.records[cursor.depth].index, this);
  }

  @Override
  public final void detach(RecordCursor cursor) throws IOException
  {
    context = cursor;
    PassThroughTransform h = cursor.handler;
    h.endTypedRecord(cursor.records[cursor.depth].index);
  }

  @Override
  public final int process(RecordCursor cursor) throws IOException
  {
    ParseFrame frame = cursor.records[cursor.depth];
    frame.dirty = false;
    // Each child dispatch stores the following state before calling, so a non-negative result can
    // be returned for the caller to run that child, and the next call picks up there; a negative
    // result just continues the loop.
    for (;;) {
      switch (frame.state) {
        case 0:
          // Jumps the parent stream to its startOffset plus length plus the 8 header bytes,
          // independent of how far the children read.
          cursor.records[cursor.depth - 1].stream
              .setPosition(cursor.records[(cursor.depth - 1)].startOffset + (cursor.records[cursor.depth].length + 8));
          return 0;
        case 1:
        case 2:
          if (cursor.records[cursor.depth].mode != 15)
            frame.state = 0;
          else {
            // Keeps the body's start for the length test and sets the old count aside while this
            // pass counts children.
            frame.markPosition = frame.stream.getPosition();
            frame.savedCount = frame.count;
            frame.count = 0;
            frame.state = 4;
          }
          break;
        case 3:
          frame.count += 1;
        case 4:
          // Ends when hasMore reports nothing left or the bytes since the mark reach length. For
          // length 12 and children of 4 bytes, the test after the third sees 12 and stops, then
          // the saved count returns.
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

    // Needs a WritableStream; value12 shifted left 4 joins typeCode, and the 16 bits go out as two
    // bytes, low first, before tag and size.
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
      TypedRecord copy = (TypedRecord) super.clone();
      // The clone keeps the stream but not the cursor.
      copy.context = null;
      return copy;
    } catch (CloneNotSupportedException e) {
    }
    throw new Error("Can't happen???");
  }
}
