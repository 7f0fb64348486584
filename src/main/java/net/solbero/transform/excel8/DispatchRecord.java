/*
 * Parses a four-byte header of two unsigned 16-bit words, where the second sets the length of the
 * frame one level deeper, then begins sub-records inside that frame through a small state machine.
 * selectBranch chooses the path by peeking at a word without consuming it. Type 5 leads to records
 * 346, 347 and then 349, type 7 to 348 and then 349, and any other type straight to 349. The state
 * is kept in the current frame, and handle returns as soon as beginRecord yields a non-negative
 * result, leaving the next state for the following call.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class DispatchRecord
  implements Cloneable, DataWriter, RecordHandler
{
  final Excel8Transform transform;
  public int firstValue;
  public int secondValue;
  public RecordCursor stack;
  public RandomAccessReader stream;
  public long streamPosition;

  public DispatchRecord(Excel8Transform transform)
  {
    this.transform = transform;
  }

  public DispatchRecord()
  {
    this.transform = null;
  }

  @Override
  public final void read(RecordCursor cursor)
    throws IOException
  {
    try
    {
      this.stream = cursor.frames[cursor.depth].stream;
      this.streamPosition = this.stream.getPosition();
      this.firstValue = this.stream.getUnsignedShort();
      this.secondValue = this.stream.getUnsignedShort();
      // the second value is the length of the nested frame
      cursor.frames[(cursor.depth + 1)].length = this.secondValue;
    }
    catch (IOException e)
    {
      throw new TransformException(cursor.toString(), e);
    }
  }

  @Override
  public final void writeData()
    throws IOException
  {
    this.stream.setPosition(this.streamPosition);
    ((WritableStream)this.stream).putUnsignedShort(this.firstValue);
    ((WritableStream)this.stream).putUnsignedShort(this.secondValue);
  }

  @Override
  public final Object clone()
  {
    try
    {
      DispatchRecord copy = (DispatchRecord)super.clone();
      copy.stack = null;
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");
    }
  }
  @Override
  public void finish(RecordCursor cursor) throws IOException
  {
  }

  @Override
  public final void enter(RecordCursor cursor)
    throws IOException
  {
    this.stack = cursor;
    cursor.handler.handle(cursor.frames[cursor.depth].count, this);
  }
  @Override
  public final void exit(RecordCursor cursor) throws IOException { this.stack = cursor;
    cursor.handler.endDispatchRecord(cursor.frames[cursor.depth].count);
  }

  @Override
  public final int handle(RecordCursor cursor) throws IOException {
    int result = -1;
    TransformState frame = cursor.frames[cursor.depth];
    frame.done = false;

    // state machine over the sub-records; runs until one of them yields a result
    while (result < 0)
      switch (frame.state) {
      case 0:
        // State 0 ends the walk with result 0, and every path reaches it right after beginning
        // record 349.
        result = 0;
        break;
      case 1:
      case 2:
      case 3:
        // These states produce no result themselves, so the loop runs again in the state picked by
        // the peek.
        frame.state = selectBranch(cursor);

        break;
      case 4:
      case 5:
        frame.state = 6;
        result = cursor.beginRecord(346, cursor.transform.record346Handler);

        break;
      case 6:
        frame.state = 8;
        result = cursor.beginRecord(347, cursor.transform.record347Handler);

        break;
      case 7:
        frame.state = 8;
        result = cursor.beginRecord(348, cursor.transform.record348Handler);

        break;
      case 8:
        frame.state = 0;
        // The limit is the frame length plus 4, minus the bytes already read since the parent
        // frame's position. For example, length 20, parent position 100 and current position 110
        // give 20 + 4 - 10 = 14 bytes.
        result = cursor.beginRecordWithLimit(349, cursor.transform.record349Handler, (int)(cursor.frames[cursor.depth].length + 4 - (cursor.frames[cursor.depth].stream.getPosition() - cursor.frames[(cursor.depth - 1)].position)));

        break;
      default:
        // An unknown state is reset to 0, so the next pass of the loop ends with result 0.
        cursor.frames[cursor.depth].state = 0;
      }

    return result;
  }

  // peeks the type word two bytes ahead and restores the stream position
  private int selectBranch(RecordCursor cursor) throws IOException
  {
    int i = 0;
    int j = 0;
    long position = cursor.frames[cursor.depth].stream.getPosition();
    cursor.frames[cursor.depth].stream.setPosition(position + 2L);
    int type = cursor.frames[cursor.depth].stream.getUnsignedShort();
    cursor.frames[cursor.depth].stream.setPosition(position);

    // Type 6, like any value other than 5 or 7, leaves the switch without a return and maps to
    // state 8.
    switch (type) {
    case 5:
      return 4;
    case 7:
      return 7;
    case 6:
    }
    return 8;
  }
}
