/*
 * Holds one record of two compressed integers, an index and a value, read with Helper's
 * compressed-integer readers and written back at the offset where they were read. enterChild
 * passes the record to the handler's visitNode57 with the current frame's type. skipChild reports
 * endNode57, and processNext returns 0, so the record has no children.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class BlankCellRecord
  implements Cloneable, DataWriter, RecordHandler
{
  final Excelbin12Transform transform;
  public int index;
  public long value;
  public ParseStack stack;
  public RandomAccessReader stream;
  public long position;

  public BlankCellRecord(Excelbin12Transform transform)
  {
    this.transform = transform;
  }

  public BlankCellRecord()
  {
    this.transform = null;
  }

  @Override
  public final void readRecord(ParseStack stack)
    throws IOException
  {
    try
    {
      this.stream = stack.frames[stack.depth].stream;
      // The offset is taken before any bytes are consumed, so writeData can seek back to the
      // start. Writing needs readRecord to have run first and a WritableStream underneath.
      this.position = this.stream.getPosition();

      this.index = Helper.readCompressedIntU2(this.stream);

      this.value = Helper.readCompressedIntU4(this.stream);
    }
    catch (IOException e)
    {
      // An IOException from either read is rewrapped with the stack's description.
      throw new TransformException(stack.toString(), e);
    }
  }

  @Override
  public final void writeData()
    throws IOException
  {
    this.stream.setPosition(this.position);

    Helper.writeCompressedIntU2((WritableStream)this.stream, this.index);

    Helper.writeCompressedIntU4((WritableStream)this.stream, this.value);
  }

  @Override
  public final Object clone()
  {
    try
    {
      BlankCellRecord copy = (BlankCellRecord)super.clone();
      // The shallow copy keeps the same stream and offset; only the parse-stack link is cleared.
      copy.stack = null;
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");
    }
  }
  @Override
  public void exitChild(ParseStack stack) throws IOException {
  }

  @Override
  public final void enterChild(ParseStack stack)
    throws IOException
  {
    this.stack = stack;
    stack.handler.visitNode57(stack.frames[stack.depth].type, this);
  }
  @Override
  public final void skipChild(ParseStack stack) throws IOException { this.stack = stack;
    stack.handler.endNode57(stack.frames[stack.depth].type);
  }
  @Override
  public final int processNext(ParseStack stack) throws IOException {
    return 0;
  }
}
