/*
 * Parses a record of four unsigned shorts whose last field decides what follows: when it is zero,
 * one more unsigned short is read inline; otherwise a single child record is parsed through the
 * transform's optionalChildHandler. read passes that count to the child frame's offset. handle
 * runs as a small state machine each time the cursor asks for a child, and either returns the
 * child's token once or skips straight past the record. writeData writes the inline field only
 * when read found it.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class OptionalRecord implements Cloneable, DataWriter, RecordHandler
{
  final Excel8Transform transform;

  public int code;

  public int length;

  public int firstRow;

  public int extraCount;

  public int extra;

  public boolean hasExtra;

  public RecordCursor context;

  public RandomAccessReader stream;

  public long position;

  public OptionalRecord(Excel8Transform xform)
  {
    this.transform = xform;
  }

  public OptionalRecord()
  {
    this.transform = null;
  }

  @Override
  public final void read(RecordCursor c)
    throws IOException
  {
    try {
      stream = c.frames [c.depth].stream;
      position = stream.getPosition();

      code = stream.getUnsignedShort();
      length = stream.getUnsignedShort();
      c.frames [c.depth + 1].length = length;
      firstRow = stream.getUnsignedShort();
      extraCount = stream.getUnsignedShort();
      // handle later tests the child frame's offset to decide whether a child record exists.
      c.frames [c.depth + 1].offset = extraCount;

      if (extraCount == 0) {
        extra = stream.getUnsignedShort();
        hasExtra = true;
      } else {
        hasExtra = false;
      }
    } catch (IOException e) {
      throw new TransformException(c.toString(), e);
    }
  }

  @Override
  public final void writeData()
    throws IOException
  {
    stream.setPosition(position);
    ((WritableStream) stream).putUnsignedShort(code);
    ((WritableStream) stream).putUnsignedShort(length);
    ((WritableStream) stream).putUnsignedShort(firstRow);
    ((WritableStream) stream).putUnsignedShort(extraCount);

    // hasExtra gives the write the same shape as the read, so a record with a zero count keeps its
    // inline field.
    if (hasExtra) {
      ((WritableStream) stream).putUnsignedShort(extra);
    }
  }

  @Override
  public final Object clone()
  {
    try {
      OptionalRecord e = (OptionalRecord) super.clone();
      e.context = null;

      return e;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void finish(RecordCursor c)
    throws IOException
  {
  }

  @Override
  public final void enter(RecordCursor c)
    throws IOException
  {
    this.context = c;
    c.handler.handle(c.frames [c.depth].count, this);
  }

  @Override
  public final void exit(RecordCursor c)
    throws IOException
  {
    this.context = c;
    c.handler.endOptionalRecord(c.frames [c.depth].count);
  }

  @Override
  public final int handle(RecordCursor c)
    throws IOException
  {
    // tag stays negative until a case settles the result; the loop reruns the switch after each
    // state change.
    int tag = -1;
    TransformState state = c.frames [c.depth];
    state.done = false;

    while (tag < 0) {

      switch (state.state) {

        // State 0 seeks the parent stream to the record start plus length + 4 and returns 0, so
        // the cursor sees no further children.
        case 0 : {
          c.frames [c.depth - 1].stream
            .setPosition(c.frames [c.depth - 1].position + (c.frames [c.depth].length + 4));
          tag = 0;

          continue;
        }

        // The cursor sets state 1 before it calls handle. With offset 0 the state drops to 0 and
        // the call ends; otherwise control falls through to case 3.
        case 1 :
        case 2 : {

          if (c.frames [c.depth].offset == 0) {
            state.state = 0;

            continue;
          }
        }

        case 3 : {
          state.state = 0;
          // beginRecord points the child frame at the current stream position with token 223.
          // State 0 makes the next call end the children, so a nonzero count yields exactly one
          // child.
          tag = c.beginRecord(223, c.transform.optionalChildHandler);
          break;
        }
        // Any other state is reset to 0, so the loop ends with the skip.
        default : {
          c.frames [c.depth].state = 0;
        }
      }
    }

    return tag;
  }
}
