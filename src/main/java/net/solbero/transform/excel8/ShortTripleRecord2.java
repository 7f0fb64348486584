/*
 * Reads a record header of three unsigned shorts, where the second is the body length and the
 * third is the number of nested records of type 234 to process, and writeData rewrites them in
 * place. read passes both values to the next frame. handle then runs a resumable state machine on
 * the current frame that starts child records one at a time through the cursor, and finally moves
 * the parent stream past the whole record.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortTripleRecord2
  implements
    Cloneable,
    DataWriter,
    RecordHandler
{

  public int firstValue;

  public int secondValue;

  public int thirdValue;

  public RandomAccessReader stream;

  public long startPosition;

  public ShortTripleRecord2(
  final Excel8Transform argTransform
  )
  {
    this.transform = argTransform;
  }

  public ShortTripleRecord2()
  {
    this.transform = null;
  }

  @Override
  public final void read(
  final RecordCursor cur
  ) throws IOException
  {
    try {
      this.stream = cur.frames[cur.depth].stream;

      this.startPosition = this.stream.getPosition();
      this.firstValue = this.stream.getUnsignedShort();

      this.secondValue = this.stream.getUnsignedShort();
      cur.frames[cur.depth+1].length = secondValue;

      this.thirdValue = this.stream.getUnsignedShort();
        // handle uses this as the child count to reach; a value of 0 makes handle seek past the
        // record without starting any child.
        cur.frames[cur.depth+1].offset = thirdValue;

    } catch (java.io.IOException iox) {
      throw new TransformException(cur.toString(), iox);
    }
  }

  @Override
  public final void writeData() throws java.io.IOException
  {
    this.stream.setPosition(this.startPosition);
    ((WritableStream)this.stream).putUnsignedShort((firstValue));
    ((WritableStream)this.stream).putUnsignedShort((secondValue));
    ((WritableStream)this.stream).putUnsignedShort((thirdValue));
  }

  @Override
  public final Object clone()
  {
    try {
      ShortTripleRecord2 result = (ShortTripleRecord2)super.clone();
      result.context = null;
      return result;
    } catch (CloneNotSupportedException cnsx) {
      throw new Error("Can't happen???");
    }
  }

  public RecordCursor context;

  final Excel8Transform transform;

  @Override
  public void finish(
  final RecordCursor cur
  )  throws IOException
  {

  }

  @Override
  public final void enter(RecordCursor cur)
    throws IOException
  {
    context = cur;
    cur.handler.handle(cur.frames[cur.depth].count, this);
  }

  @Override
  public final void exit(RecordCursor cur)
    throws IOException
  {
    context = cur;
    cur.handler.endShortTripleRecord2(cur.frames[cur.depth].count);
  }

  @Override
  public final int handle(final RecordCursor cur) throws java.io.IOException
  {
    int memResult  = -1;
    final TransformState curState = cur.frames[cur.depth];
      curState.done = false;
      // walks the child records (record 234) until the count from the header is reached
      while (memResult  < 0) {
        switch (curState.state) {
        case 0:
          cur.frames[cur.depth-1].stream.setPosition(cur.frames[cur.depth-1].position + (cur.frames[cur.depth].length + 4));
          memResult = 0;
          break;
        case 1:
        case 2:
        case 3:
          // States 1 to 3 start a fresh count: the previous pending value is kept in savedBase and
          // restored once the count is reached; state 5 joins below and checks the count without
          // resetting it.
          curState.savedBase = curState.pending;
          curState.pending = 0;
        case 5:
          if (curState.pending==cur.frames[cur.depth].offset) {
            curState.pending = curState.savedBase;
            curState.state = 0;
          } else {
            curState.state = 4;
            // A negative result keeps this loop running within the same call; any other value is
            // returned, and the next call resumes in state 4 to count the child just begun.
            memResult = cur.beginRecord(234, cur.transform.record234Handler);
          }
          break;
        case 4:
          // Example with offset 2, entered in state 1: pending 0 starts child one, pending 1
          // starts child two, and pending 2 matches, so state 0 seeks past the record and returns
          // 0.
          curState.pending++;
          if (curState.pending==cur.frames[cur.depth].offset) {
            curState.pending = curState.savedBase;
            curState.state = 0;
          } else {
            curState.state = 4;
            memResult = cur.beginRecord(234, cur.transform.record234Handler);
          }
          break;
        default:
          // An unknown state is reset to 0, so the next pass seeks past the record.
          cur.frames[cur.depth].state = 0;
        }
    }
    return memResult ;
  }

}
