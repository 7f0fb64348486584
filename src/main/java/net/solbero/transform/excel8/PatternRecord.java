/*
 * Decodes row and column shorts, one pattern byte and a fixed run of 31 colour bytes from the
 * current frame, and can overwrite them at the offset they came from. column is also stored as the
 * length of the next deeper frame, which handle later uses to move the parent stream past this
 * record. enter hands the object to the cursor's handler and exit reports its end.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class PatternRecord
implements
  Cloneable,
  DataWriter,
  RecordHandler
{
  final Excel8Transform transform;

  public int row;
  public int column;
  public short pattern;
  public int[] colors;

  public PatternRecord(final Excel8Transform newParent)
  {
    transform = newParent;
  }

  public PatternRecord() { transform = null; }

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

      row = stream.getUnsignedShort();
      column = stream.getUnsignedShort();
      // The next deeper frame must exist, because handle reads this value back as that frame's
      // length.
      context.frames[context.depth + 1].length =
        column;
      pattern = stream.getUnsignedByte();
      // There are 31 entries every time, so read and writeData each move 36 bytes for the whole
      // fixed part: 2 plus 2 plus 1 plus 31.
      colors = new int[31];
      for (int i = 0; i < colors.length; i++) {
        colors[i] = stream.getUnsignedByte();
      }
    } catch ( IOException e ) {
      throw new TransformException(context.toString(), e);
    }
  }

  @Override
  public final void writeData()
  throws IOException
  {
    stream.setPosition(offset);
    ((WritableStream)stream).putUnsignedShort(row);
    ((WritableStream)stream).putUnsignedShort(column);
    ((WritableStream)stream).putUnsignedByte(pattern);
    for (int i = 0; i < colors.length; i++) {
      ((WritableStream)stream).putUnsignedByte((short) colors[i]);
    }
  }

  @Override
  public final Object clone()
  {
    try {
      final PatternRecord result =
        (PatternRecord) super.clone();
      result.context = null;
      // colors is copied so a clone can be edited without changing the original.
      result.colors = colors == null ? null : colors.clone();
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
    context.handler.endPatternRecord(context.frames[context.depth].count);
  }

  @Override
  public final int handle(final RecordCursor context)
  throws IOException
  {
    // For a length of 40 and a parent frame starting at 200, the parent stream resumes at 244.
    context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].position + (context.frames[context.depth].length + 4));
    return 0;
  }

}
