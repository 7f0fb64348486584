/*
 * Reads a header of three unsigned 16-bit fields like ThreeShortRecord8, but its handle runs a
 * state machine that begins a run of nested records before skipping past its own bytes. The number
 * of nested records is the current frame's length minus 2, divided by 8. The frame's pending
 * counter tracks how many have been begun, and savedBase restores its earlier value when the run
 * ends. read stores size as the next frame's length, which handle reads from the current frame.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class TripleShortLoopRecord
implements Cloneable, DataWriter, RecordHandler
{
  final Excel8Transform transform;

  public TripleShortLoopRecord(Excel8Transform transform) 
  {
    this.transform = transform;
  }
  
  public TripleShortLoopRecord()
  {
    this.transform = null;
  }

  public int flags;
  public int size;
  public int count;

  public RecordCursor context;
  public RandomAccessReader  stream;
  public long startPosition;


  @Override
  public final void read(RecordCursor context)
    throws IOException
  {
    try {
      stream          = context.frames[context.depth].stream;
      startPosition   = stream.getPosition();
    
      this.flags = stream.getUnsignedShort();

      this.size = stream.getUnsignedShort();
      context.frames[context.depth + 1].length = this.size;

      this.count = stream.getUnsignedShort();

    } catch (IOException e) {
      throw new TransformException(context.toString(), e);
    }
  }

  @Override
  public final void writeData()
    throws IOException
  {
    stream.setPosition(startPosition);
    ((WritableStream)stream).putUnsignedShort(this.flags);
    ((WritableStream)stream).putUnsignedShort(this.size);
    ((WritableStream)stream).putUnsignedShort(this.count);
  }

  @Override
  public final void enter(RecordCursor context)
    throws IOException
  {
    this.context = context;
    context.handler.handle(context.frames[context.depth].count, this);
  }

  @Override
  public final void exit(RecordCursor context)
    throws IOException
  {
    this.context = context;
    context.handler.endTripleShortLoopRecord(context.frames[context.depth].count);
  }

  @Override
  public void finish(RecordCursor context)
    throws IOException
  {
  }

  @Override
  public final Object clone()
  {
    try {
      TripleShortLoopRecord clone = (TripleShortLoopRecord)super.clone();
      clone.context = null;
      return clone;
    }
    catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public final int handle(RecordCursor context)
    throws IOException
  {
    int result;
    TransformState frame = context.frames[context.depth];

    result = -1;
    frame.done = false;
    // states 4 and 5 step through the nested records, state 0 skips past this record
    while (result < 0) {
      // States 1 to 3 start a run, state 4 counts a nested record, state 5 checks without
      // counting, and state 0 skips and ends; any other state is reset to 0.
      switch (frame.state) {
        default:
          context.frames[context.depth].state = 0;
          continue;
        case 0:
          // move the parent stream past this record
          context.frames[context.depth - 1].stream.setPosition(
            context.frames[context.depth - 1].position 
              + (context.frames[context.depth].length + 4));

          result = 0;
          continue;
        case 1:
        case 2:
        case 3:
          // The outer pending value is parked in savedBase so this run counts from 0 and the outer
          // value can be restored when the run ends.
          frame.savedBase = frame.pending;
          frame.pending = 0;
          frame.state = 5;
          continue;

        case 4:
          frame.pending += 1;
          break;
        case 5:
          break;
      }
      // Example: length 26 gives (26 - 2) / 8 = 3, so three nested records are begun before state
      // 0 skips the record; lengths 0 to 9 give 0 and end the run at once.
      if (frame.pending == (context.frames[context.depth].length - 2)/8) {
        frame.pending = frame.savedBase;
        frame.state = 0;
        continue;
      }
      frame.state = 4;
      // Passes 216 and the transform's record handler. A non-negative result leaves the loop and
      // is returned, and the next entry in state 4 counts that record; a negative result loops
      // straight back into state 4.
      result = context.beginRecord(216, context.transform.recordHandler);
    }
    
    return result;
  }
}
