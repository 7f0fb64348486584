/*
 * Reads a twelve-byte header of six unsigned 16-bit fields and can rewrite it in place at the
 * saved offset. The second field also becomes the length of the frame one level deeper, and handle
 * uses the current frame's length to place the parent stream just past the record. read has to run
 * before anything relies on that length.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class SixShortRecord2
implements Cloneable, DataWriter, RecordHandler
{
  final Excel8Transform transform;

  public SixShortRecord2(Excel8Transform transform) 
  {
    this.transform = transform;
  }
  
  public SixShortRecord2()
  {
    this.transform = null;
  }

  public int rowMin;
  public int size;
  public int colMin;
  public int rowMax;
  public int reserved1;
  public int reserved2;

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
    
      this.rowMin = stream.getUnsignedShort();

      this.size = stream.getUnsignedShort();
      // Set before the remaining four fields are read, so a failure on them still leaves the
      // deeper frame's length assigned.
      context.frames[context.depth + 1].length = this.size;

      this.colMin = stream.getUnsignedShort();

      this.rowMax = stream.getUnsignedShort();

      this.reserved1 = stream.getUnsignedShort();

      this.reserved2 = stream.getUnsignedShort();

    } catch (IOException e) {
      throw new TransformException(context.toString(), e);
    }
  }

  @Override
  public final void writeData()
    throws IOException
  {
    // All six fields are written back as they stand; changing size here does not update the frame
    // length that read already set.
    stream.setPosition(startPosition);
    ((WritableStream)stream).putUnsignedShort(this.rowMin);
    ((WritableStream)stream).putUnsignedShort(this.size);
    ((WritableStream)stream).putUnsignedShort(this.colMin);
    ((WritableStream)stream).putUnsignedShort(this.rowMax);
    ((WritableStream)stream).putUnsignedShort(this.reserved1);
    ((WritableStream)stream).putUnsignedShort(this.reserved2);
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
    context.handler.endSixShortRecord2(context.frames[context.depth].count);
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
      SixShortRecord2 clone = (SixShortRecord2)super.clone();
      // Shallow clone: context is dropped, but stream and startPosition are shared.
      clone.context = null;
      return clone;
    }
    catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  /**
   * Example: parent position 200 and frame length 12 move the parent stream to 200 + 12 + 4 = 216,
   * after which 0 is returned.
   */
  @Override
  public final int handle(RecordCursor context)
    throws IOException
  {
    // move the parent stream past this record
    context.frames[context.depth - 1].stream.setPosition(
      context.frames[context.depth - 1].position 
        + (context.frames[context.depth].length + 4));
    return 0;
  }
}
