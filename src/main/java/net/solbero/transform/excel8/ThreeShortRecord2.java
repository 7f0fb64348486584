/*
 * Decodes row, column and xfIndex as three unsigned shorts from the current frame and can write
 * them back in place at the offset where read started. column is also stored as the next deeper
 * frame's length, and handle uses that length to move the parent stream past this record. enter
 * passes the object to the cursor's handler, and exit reports its end.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ThreeShortRecord2
implements
  Cloneable,
  DataWriter,
  RecordHandler
{
  final Excel8Transform transform;

  public int row;
  public int column;
  public int xfIndex;

  public ThreeShortRecord2(final Excel8Transform newParent)
  {
    transform = newParent;
  }

  public ThreeShortRecord2() { transform = null; }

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
      // This needs a frame one level deeper, because handle reads the value back as that frame's
      // length.
      context.frames[context.depth + 1].length =
        column;
      xfIndex = stream.getUnsignedShort();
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
    ((WritableStream)stream).putUnsignedShort(xfIndex);
  }

  @Override
  public final Object clone()
  {
    try {
      final ThreeShortRecord2 result =
        (ThreeShortRecord2) super.clone();
      // The clone keeps stream and offset but has no cursor until enter is called on it.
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
    context.handler.endThreeShortRecord2(context.frames[context.depth].count);
  }

  @Override
  public final int handle(final RecordCursor context)
  throws IOException
  {
    // For a column of 3 and a parent frame starting at 0, the parent stream resumes at 7.
    context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].position + (context.frames[context.depth].length + 4));
    return 0;
  }

}
