/*
 * Reads a 4-byte record of two unsigned shorts and can overwrite both in place. The second short
 * is also published as the length of the next-deeper frame. handle then begins at most one child
 * record of type 227 with the child handler, skipping it when the frame length is 0, and finally
 * moves the parent stream past the record. enter and exit report the record to the cursor's
 * handler.
 */
package net.solbero.transform.excel8;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;

public final  class TwoShortRecord4
        implements Cloneable, net.solbero.core.DataWriter, RecordHandler
{
  public int firstShort;
  public int secondShort;

  final Excel8Transform transform;
  //
  // calling context data
  //
  RecordCursor context;
  //
  // reading context
  //
  public RandomAccessReader stream;
  public long position;


  public TwoShortRecord4(Excel8Transform transform) {
    super();
    this.transform = transform;
  }

  public TwoShortRecord4() {
    this.transform = null;
  }

  public final void read(RecordCursor context)
          throws java.io.IOException
  {
    try {
    stream = context.frames[context.depth].stream;
    position = stream.getPosition();
    firstShort = stream.getUnsignedShort();
    secondShort = stream.getUnsignedShort();
    // Published after both shorts are read, for the frame one level deeper.
    context.frames[context.depth+1].length = secondShort;
    } catch (java.io.IOException e) {
      throw new net.solbero.core.TransformException(context.toString(), e);
    }
  }

  public final void writeData() throws java.io.IOException
  {
    // Requires a prior read and a WritableStream.
    stream.setPosition(position);
    ((WritableStream)stream).putUnsignedShort(firstShort);
    ((WritableStream)stream).putUnsignedShort(secondShort);
  }

  public final  Object clone() {
    try {
      TwoShortRecord4 that = (TwoShortRecord4)super.clone();
      that.context = null;
      return that;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  public void finish(RecordCursor context)
          throws java.io.IOException
  {
  }

  public final void enter(RecordCursor context)
          throws java.io.IOException
  {
    this.context = context;
    context.handler.handle(
            context.frames[context.depth].count,
            this);
  }

  public final void exit(RecordCursor context)
          throws java.io.IOException
  {
    this.context = context;
    context.handler.endTwoShortRecord4(
            context.frames[context.depth].count);
  }


  /**
   * States 1 to 3 reach the child step; state 0 performs the final skip and returns 0. Because
   * state is reset to 0 before beginRecord, either the next call or a negative code from it leads
   * to the skip.
   */
  public final int handle(final RecordCursor cursor)
          throws java.io.IOException
  {
    int code = -1;
    final TransformState frame = cursor.frames[cursor.depth];
    final RecordCursor context = cursor;
    frame.done = false;
    while (code < 0) {
      switch (frame.state) {
        case 0:
          // skip past the record body (4-byte header plus length) in the parent stream
          context.frames[context.depth-1].stream.setPosition(context.frames[context.depth-1].position + (context.frames[context.depth].length + (4)));
          code = 0;
          continue;
        case 1:
        case 2:
          // With a zero length no child is begun. Example: parent position 80 and length 0 move
          // the parent stream to 84.
          if (context.frames[context.depth].length == 0) {
            frame.state = 0;
            continue;
          }
          break;
        case 3:
          break;
        // Unknown states fall back to 0, which ends with the skip.
        default:
          context.frames[context.depth].state = 0;
          continue;
      }
      frame.state = 0;
      code = cursor.beginRecord(
              227,
              cursor.transform.childRecordHandler);
    }
    return code;
  }

}
