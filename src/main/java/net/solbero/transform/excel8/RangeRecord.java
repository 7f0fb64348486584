/*
 * Reads three unsigned shorts and, while a cursor walks it, begins a counted series of nested
 * records before skipping the parent stream past this one. read puts lastRow into the next deeper
 * frame's length and lastColumn into its offset. handle then uses that offset as the number of
 * nested records to begin and the length for the final skip. handle keeps its progress in the
 * frame's state and pending fields and returns whenever beginRecord yields a non-negative result.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class RangeRecord
implements
  Cloneable,
  DataWriter,
  RecordHandler
{
  final Excel8Transform transform;

  public int firstRow;
  public int lastRow;
  public int lastColumn;

  public RangeRecord(final Excel8Transform newParent)
  {
    transform = newParent;
  }

  public RangeRecord() { transform = null; }

  public RecordCursor context;

  public RandomAccessReader stream;
  public long offset;

  @Override
  public final void read(final RecordCursor context)
  throws IOException
  {
    try {
      stream = context.frames[context.depth].stream;
      offset = stream.getPosition();

      firstRow = stream.getUnsignedShort();
      lastRow = stream.getUnsignedShort();
      // These two values drive handle: the length sets the skip distance and the offset sets how
      // many nested records are begun.
      context.frames[context.depth + 1].length =
        lastRow;
      lastColumn = stream.getUnsignedShort();
      context.frames[context.depth + 1].offset =
        lastColumn;
    } catch ( IOException e ) {
      throw new TransformException(context.toString(), e);
    }
  }

  @Override
  public final void writeData()
  throws IOException
  {
    stream.setPosition(offset);
    ((WritableStream)stream).putUnsignedShort(firstRow);
    ((WritableStream)stream).putUnsignedShort(lastRow);
    ((WritableStream)stream).putUnsignedShort(lastColumn);
  }

  @Override
  public final Object clone()
  {
    try {
      final RangeRecord result =
        (RangeRecord) super.clone();
      result.context = null;
      return result;
    } catch ( CloneNotSupportedException e ) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void finish(final RecordCursor context)
  throws IOException
  {
  }

  @Override
  public final void enter(final RecordCursor context)
  throws IOException
  {
    this.context = context;
    context.handler.handle(context.frames[context.depth].count, this);
  }

  @Override
  public final void exit(final RecordCursor context)
  throws IOException
  {
    this.context = context;
    context.handler.endRangeRecord(context.frames[context.depth].count);
  }

  @Override
  public final int handle(final RecordCursor context)
  throws IOException
  {
    int result = -1;
    final TransformState frame =
      context.frames[context.depth];

    frame.done = false;
    // Reads the counted sub-records one by one, then skips to the end of this record.
    while ( result < 0 ) {
      // State 0 finishes, states 1 to 3 start the count, and states 4 and 5 compare and begin
      // records. Any other state is reset to 0 and the loop runs again.
      switch ( frame.state ) {
        default: {
          context.frames[context.depth].state = 0;
          break;
        }
        case 0: {
          context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].position + (context.frames[context.depth].length + 4));
          result = 0;
          break;
        }
        case 1: {
          // The caller's pending value is stashed in savedBase and restored once the count is
          // reached, so counting here leaves it undisturbed.
          frame.savedBase = frame.pending;
          frame.pending = 0;
          frame.state = 5;
          break;
        }
        case 2: {
          frame.savedBase = frame.pending;
          frame.pending = 0;
          frame.state = 5;
          break;
        }
        case 3: {
          frame.savedBase = frame.pending;
          frame.pending = 0;
          frame.state = 5;
          break;
        }
        case 5: {
          // When offset is zero, no nested record is begun and handle goes straight to the skip.
          // Example with offset 2, where each beginRecord returns a non-negative value: from state
          // 1 it begins a record; on the next call pending becomes 1 and another is begun; on the
          // call after that pending reaches 2, state 0 skips, and 0 is returned.
          if ( frame.pending == context.frames[context.depth].offset ) {
            frame.pending = frame.savedBase;
            frame.state = 0;
          } else {
            frame.state = 4;
            result = context.beginRecord(234, context.transform.continueHandler);
          }
          break;
        }
        case 4: {
          frame.pending++;
          if ( frame.pending == context.frames[context.depth].offset ) {
            frame.pending = frame.savedBase;
            frame.state = 0;
          } else {
            frame.state = 4;
            result = context.beginRecord(234, context.transform.continueHandler);
          }
          break;
        }
      }
    }
    return result;
  }

}
