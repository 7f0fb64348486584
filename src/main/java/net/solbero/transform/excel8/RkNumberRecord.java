/*
 * Reads an unsigned short index followed by a 32-bit value that Helper.excelRkToDouble turns into
 * a double, keeping the stream and offset so writeData can seek back and write index again. enter
 * passes the record to the cursor's handler with the frame count, and exit reports its end. handle
 * returns 0 at once, and read sets nothing in a deeper frame.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class RkNumberRecord
implements
  Cloneable,
  DataWriter,
  RecordHandler
{
  final Excel8Transform transform;

  public int index;
  public double number;

  public RkNumberRecord(final Excel8Transform newParent)
  {
    transform = newParent;
  }

  public RkNumberRecord() { transform = null; }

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
      // The raw int is not kept; only the converted double is stored in number.
      number = Helper.excelRkToDouble(stream.getInt());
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
  }

  @Override
  public final Object clone()
  {
    try {
      final RkNumberRecord result =
        (RkNumberRecord) super.clone();
      // Only the cursor is cleared; the clone shares stream and offset, so writing through it
      // targets the same bytes.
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
    context.handler.endRkNumberRecord(context.frames[context.depth].count);
  }

  @Override
  public final int handle(final RecordCursor context)
  throws IOException
  {
    return 0;
  }

}
