/*
 * Decodes and rewrites a record whose 8-byte header holds version, instance, type and length, and
 * steps through its body. read takes the header from the current frame's stream and passes version
 * and length to the next cursor frame as its mode and length. writeData seeks back to the
 * remembered start and writes the same layout. process is a state machine on the current frame:
 * while the mode is 0xF and body bytes remain, it hands each child to the stream handler, then
 * moves the parent stream past the record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ContainerRecordA
    implements Cloneable, DataWriter, RecordHandler {
  public int version;
  public int instance;
  public int type;
  public int length;

  public short childCount;
  public boolean isContainer;

  /**
   * Captured by read and needed by writeData, so writeData must follow read, on a stream that is
   * also a WritableStream, or the casts fail.
   */
  public RandomAccessReader stream;
  public long startPosition;
  final Ppt8Transform transform;
  public RecordCursor context;

  public ContainerRecordA() {
    transform = null;
  }

  public ContainerRecordA(final Ppt8Transform transform) {
    this.transform = transform;
  }

  @Override
  public final void read(final RecordCursor cursor) throws IOException {

    int value = 0;
    int bitPosition = 0;

    try {

      // 4-bit version and 12-bit instance share the first two bytes, low bits first
      {
        stream = cursor.records[cursor.depth].stream;
        startPosition = stream.getPosition();

        while (bitPosition < 4) {
          value |= (int) stream.getUnsignedByte() << bitPosition;
          bitPosition += 8;
        }
        // Example: bytes 0x2F 0x01 give version 0xF. The leftover 0x2, joined with 0x01 shifted up
        // four bits, gives instance 0x012.
        final int fieldValue = value & 0xf;
        value = value >> 4;
        bitPosition -= 4;
        version = fieldValue;

        // process later tests this mode against 0xF to decide whether to walk children.
        cursor.records[cursor.depth + 1].mode = fieldValue;
      }

      {
        while (bitPosition < 12) {
          value |= (int) stream.getUnsignedByte() << bitPosition;
          bitPosition += 8;
        }
        final int fieldValue = value & 0xfff;
        value = value >> 12;
        bitPosition -= 12;
        instance = fieldValue;

      }

      {
        final int fieldValue = stream.getUnsignedShort();
        type = fieldValue;

      }

      {
        final int fieldValue = stream.getInt();
        length = fieldValue;

        // process uses this length both as the child-walk limit and to find where the record ends.
        cursor.records[cursor.depth + 1].length = fieldValue;
      }

      if (version != 0xf) {

        childCount = (short) 1;

        isContainer = true;
      } else {

        isContainer = false;
      }

    } catch (IOException e) {
      throw new TransformException(cursor.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException {

    int value = 0;
    int bitPosition = 0;

    stream.setPosition(startPosition);
    {
      int fieldValue = version;
      value = value | fieldValue << bitPosition;
      bitPosition += 4;
      while (bitPosition >= 8) {
        ((WritableStream) stream).putUnsignedByte((short) (value & 0xff));
        bitPosition -= 8;
        value = value >>> 8;
      }
    }

    {
      int fieldValue = instance;
      // The version nibble waits in value, so both header bytes go out here; a version wider than
      // 4 bits or an instance wider than 12 would overlap or drop bits.
      value = value | fieldValue << bitPosition;
      bitPosition += 12;
      while (bitPosition >= 8) {
        ((WritableStream) stream).putUnsignedByte((short) (value & 0xff));
        bitPosition -= 8;
        value = value >>> 8;
      }
    }

    {
      int fieldValue = type;
      ((WritableStream) stream).putUnsignedShort(fieldValue);
    }

    {
      int fieldValue = length;
      ((WritableStream) stream).putInt(fieldValue);

    }

    if (isContainer) {
    }

  }

  @Override
  public final Object clone() {
    try {
      final ContainerRecordA result = (ContainerRecordA) super.clone();
      result.context = null;
      return result;
    } catch (final CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void postRead(final RecordCursor cursor) throws IOException {
  }

  @Override
  public final void attach(final RecordCursor cursor) throws IOException {

    context = cursor;

    cursor.handler.visitContainerRecordA(cursor.records[cursor.depth].index, this);

  }

  @Override
  public final void detach(final RecordCursor cursor) throws IOException {

    context = cursor;

    cursor.handler.endContainerRecordA(cursor.records[cursor.depth].index);

  }

  @Override
  public final int process(final RecordCursor cursor) throws IOException {

    // The loop runs until a state sets next to 0 or setCurrentHandler returns a non-negative
    // value.
    int next = -1;

    final ParseFrame frame = cursor.records[cursor.depth];
    frame.dirty = false;

    while (next < 0) {

      switch (frame.state) {

        case 0: {

          // move the parent stream past this record (8-byte header plus body)
          cursor.records[cursor.depth - 1].stream.setPosition(
              cursor.records[cursor.depth - 1].startOffset + (cursor.records[cursor.depth].length + 8));
          // Example: parent startOffset 100 and length 40 leave the parent stream at 148.
          next = 0;

          break;
        }

        case 1:
        case 2: {

          if (cursor.records[cursor.depth].mode == 0xf) {

            // The body start lets state 4 measure the bytes used, and the outer count is parked
            // until the walk ends.
            frame.markPosition = frame.stream.getPosition();
            frame.savedCount = frame.count;
            frame.count = 0;

            frame.state = 4;
            break;
          } else {

            frame.state = 0;
            break;
          }

        }

        // Reached after a child returns; it counts that child and, having no break, falls through
        // into state 4.
        case 3: {

          frame.count++;
        }
        case 4: {

          // Example: mark 108 and length 40 allow another child until the position reaches 148.
          if (Ppt8StreamHandler.hasMore(cursor.parentTransform, frame.stream)
              && (frame.stream.getPosition() - frame.markPosition) < cursor.records[cursor.depth].length) {

            frame.state = 3;
            // State 3 is set first so that the return after this child counts it.
            next = cursor.setCurrentHandler(5, cursor.parentTransform.ppt8StreamHandler);
          } else {

            frame.count = frame.savedCount;

            frame.state = 0;
          }

          break;
        }

        case 5: {

          frame.state = 3;
          next = cursor.setCurrentHandler(5, cursor.parentTransform.ppt8StreamHandler);

          break;
        }

        // Unknown states fall back to state 0, which ends the record.
        default: {

          cursor.records[cursor.depth].state = 0;

          break;
        }
      }
    }

    return next;
  }

}
