/*
 * Decodes five unsigned shorts, ten bytes, from the current frame and can write them back in place
 * at the saved offset. The second short, width, is also copied into the next deeper frame's
 * length, which handle uses to move the parent stream past this record. enter passes the object to
 * the cursor's handler with the frame count, and exit reports its end.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class RowBlockRecord
implements
  Cloneable,
  DataWriter,
  RecordHandler
{
  final Excel8Transform transform;

  public int row;
  public int width;
  public int flags;
  public int extra;
  public int spare;

  public RowBlockRecord(final Excel8Transform newParent)
  {
    transform = newParent;
  }

  public RowBlockRecord() { transform = null; }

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
      width = stream.getUnsignedShort();
      // The frame one level deeper must exist, since its length is what handle later reads back.
      context.frames[context.depth + 1].length =
        width;
      flags = stream.getUnsignedShort();
      extra = stream.getUnsignedShort();
      spare = stream.getUnsignedShort();
    } catch ( IOException e ) {
      throw new TransformException(context.toString(), e);
    }
  }

  @Override
  public final void writeData()
  throws IOException
  {
    // writeData assumes read ran first and that stream is a WritableStream, since it casts on
    // every write.
    stream.setPosition(offset);
    ((WritableStream)stream).putUnsignedShort(row);
    ((WritableStream)stream).putUnsignedShort(width);
    ((WritableStream)stream).putUnsignedShort(flags);
    ((WritableStream)stream).putUnsignedShort(extra);
    ((WritableStream)stream).putUnsignedShort(spare);
  }

  @Override
  public final Object clone()
  {
    try {
      final RowBlockRecord result =
        (RowBlockRecord) super.clone();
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
    context.handler.endRowBlockRecord(context.frames[context.depth].count);
  }

  @Override
  public final int handle(final RecordCursor context)
  throws IOException
  {
    // With width 8 and a parent frame starting at 50, the parent stream resumes at 62.
    context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].position + (context.frames[context.depth].length + 4));
    return 0;
  }

}
