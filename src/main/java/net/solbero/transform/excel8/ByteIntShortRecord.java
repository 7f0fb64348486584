/*
 * Reads a 7-byte record of an unsigned byte, an unsigned 32-bit int and an unsigned short, and can
 * overwrite it in place at the offset it captured. handle then begins child records of type 389
 * while string-flag data remains and the parent's byte range is not used up. The frame's pending
 * field counts those children during the loop; its earlier value is parked in the frame's depth
 * field and restored when the loop ends. enter and exit report the record to the cursor's handler.
 */
package net.solbero.transform.excel8;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;

public final  class ByteIntShortRecord
        implements Cloneable, net.solbero.core.DataWriter, RecordHandler
{
  public short byteValue;
  public long intValue;
  public int shortValue;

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


  public ByteIntShortRecord(Excel8Transform transform) {
    super();
    this.transform = transform;
  }

  public ByteIntShortRecord() {
    this.transform = null;
  }

  public final void read(RecordCursor context)
          throws java.io.IOException
  {
    try {
    stream = context.frames[context.depth].stream;
    position = stream.getPosition();
    byteValue = stream.getUnsignedByte();
    // intValue is a long, so the full unsigned 32-bit range fits without going negative.
    intValue = stream.getUnsignedInt();
    shortValue = stream.getUnsignedShort();
    } catch (java.io.IOException e) {
      throw new net.solbero.core.TransformException(context.toString(), e);
    }
  }

  /**
   * Writes the same 7 bytes in the order read consumed them. Requires a prior read and a
   * WritableStream.
   */
  public final void writeData() throws java.io.IOException
  {
    stream.setPosition(position);
    ((WritableStream)stream).putUnsignedByte(byteValue);
    ((WritableStream)stream).putUnsignedInt(intValue);
    ((WritableStream)stream).putUnsignedShort(shortValue);
  }

  public final  Object clone() {
    try {
      ByteIntShortRecord that = (ByteIntShortRecord)super.clone();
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
    context.handler.endByteIntShortRecord(
            context.frames[context.depth].count);
  }


  /**
   * frame.state survives between calls. After state 6 returns beginRecord's non-negative code, the
   * state is left at 3, so the next call counts that child with pending++ before deciding whether
   * another follows.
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
          code = 0;
          continue;
        case 1:
        case 2:
          // save the pending counter and start counting child records
          frame.depth = frame.pending;
          frame.pending = 0;
          frame.state = 4;
          continue;
        case 3:
          frame.pending++;
          // fall through
        case 4:
          // Ending here needs pending of at least 1, so the first pass through state 4 never ends
          // the loop. The offset test is the same end-of-parent check used after the switch.
          if ((frame.pending >= 1) && ((context.frames[context.depth].stream.getPosition() -
                  context.frames[context.depth-1].position)
                  >= context.frames[context.depth-1].cursor))
          {
            frame.pending = frame.depth;
            frame.state = 0;
            continue;
          }
          break;
        // State 5 goes straight to the end-of-parent check and then to chooseState.
        case 5:
          break;
        case 6:
          frame.state = 3;
          code = context.beginRecord(
                  389,
                  context.transform.childRecordHandler);
          continue;
        default:
          context.frames[context.depth].state = 0;
          continue;
      }
      // at the end of the parent's data no further child can follow
      if ((context.frames[context.depth].stream.getPosition() -
              context.frames[context.depth-1].position)
              >= context.frames[context.depth-1].cursor)
      {
        // Entering state 3 here bumps pending once before the state-4 test ends the loop. Example:
        // parent position 100, parent cursor 20 and current position 120 give 20 >= 20, so reading
        // stops; at 115 the decision passes to chooseState.
        frame.state = 3;
        continue;
      }
      // Returns 6 to begin another child record, or 3 to stop.
      frame.state = this.chooseState(context);
      if (frame.state == 3) {
        // no child record can start here; restore the saved counter and end
        frame.pending = frame.depth;
        frame.state = 0;
      }
    }
    return code;
  }

  /**
   * Picks 6 when more string-flag data remains in the current stream, otherwise 3, after which
   * the caller stops reading child records.
   */
  private int chooseState(final RecordCursor ctx)
          throws java.io.IOException
  {
    final RecordCursor context = ctx;
    // The test runs against the current frame's stream; what counts as remaining is decided by
    // StringFlagsRecord.
    if (StringFlagsRecord.hasRemaining(context.transform, context.frames[context.depth].stream)) {
      return 6;
    }
    return 3;
  }

}
