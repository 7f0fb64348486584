/*
 * Reads an index and a size as unsigned shorts and, while a cursor walks it, begins one nested
 * record before moving the parent stream past this one. read copies size into the next deeper
 * frame's length, which handle uses for the skip. handle keeps its progress in the frame's state,
 * so it returns as soon as beginRecord yields a non-negative result and continues from state 0 on
 * the next call. writeData rewrites both shorts at the saved offset.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class TwoShortRecord
implements
  Cloneable,
  DataWriter,
  RecordHandler
{
  final Excel8Transform transform;

  public int index;
  public int size;

  public TwoShortRecord(final Excel8Transform newParent)
  {
    transform = newParent;
  }

  public TwoShortRecord() { transform = null; }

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

      index = stream.getUnsignedShort();
      size = stream.getUnsignedShort();
      // size becomes the skip distance used by handle, so the deeper frame must already exist.
      context.frames[context.depth + 1].length =
        size;
    } catch ( IOException e ) {
      throw new TransformException(context.toString(), e);
    }
  }

  @Override
  public final void writeData()
  throws IOException
  {
    stream.setPosition(offset);
    ((WritableStream)stream).putUnsignedShort(index);
    ((WritableStream)stream).putUnsignedShort(size);
  }

  @Override
  public final Object clone()
  {
    try {
      final TwoShortRecord result =
        (TwoShortRecord) super.clone();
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
    context.handler.endTwoShortRecord(context.frames[context.depth].count);
  }

  @Override
  public final int handle(final RecordCursor context)
  throws IOException
  {
    int result = -1;
    final TransformState frame =
      context.frames[context.depth];

    frame.done = false;
    // Reads one sub-record, then skips to the end of this record.
    while ( result < 0 ) {
      switch ( frame.state ) {
        // Unknown states are reset to 0 and the loop runs again, which ends in the skip.
        default: {
          context.frames[context.depth].state = 0;
          break;
        }
        case 0: {
          // With size 6 and a parent frame starting at 30, the parent stream resumes at 40.
          context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].position + (context.frames[context.depth].length + 4));
          result = 0;
          break;
        }
        case 1: {
          // State is set to 0 before beginRecord, so the next call into handle performs the skip
          // rather than beginning another record. If beginRecord returns a negative value, the
          // loop goes on to that skip at once.
          frame.state = 0;
          result = context.beginRecord(201, context.transform.skipHandler);
          break;
        }
        case 2: {
          frame.state = 0;
          result = context.beginRecord(201, context.transform.skipHandler);
          break;
        }
        case 3: {
          frame.state = 0;
          result = context.beginRecord(201, context.transform.skipHandler);
          break;
        }
      }
    }
    return result;
  }

}
