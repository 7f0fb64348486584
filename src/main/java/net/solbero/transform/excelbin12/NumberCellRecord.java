/*
 * Holds one numeric cell record made of five parts. Two compressed integers are read through
 * Helper, then two unsigned 32-bit words, then a 32-bit integer that Helper.excelRkToDouble
 * decodes into number. readRecord keeps the stream and start offset so writeData can rewrite the
 * fields at that offset. enterChild and skipChild report the record to the handler as node 18, and
 * processNext returns 0, so it has no children.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class NumberCellRecord
  implements Cloneable, DataWriter, RecordHandler
{
  final Excelbin12Transform transform;
  public int index;
  public long value;
  public long first;
  public long second;
  /**
   * Holds the decoded double, not the raw 32-bit value read from the stream.
   */
  public double number;
  public ParseStack stack;
  public RandomAccessReader stream;
  public long position;

  public NumberCellRecord(Excelbin12Transform transform)
  {
    this.transform = transform;
  }

  public NumberCellRecord()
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
      this.position = this.stream.getPosition();

      this.index = Helper.readCompressedIntU2(this.stream);

      this.value = Helper.readCompressedIntU4(this.stream);

      this.first = this.stream.getUnsignedInt();

      this.second = this.stream.getUnsignedInt();

      // The raw int is converted while reading; only the resulting double is kept.
      this.number = Helper.excelRkToDouble(this.stream.getInt());
    }
    catch (IOException e)
    {
      throw new TransformException(stack.toString(), e);
    }
  }

  @Override
  public final void writeData()
    throws IOException
  {
    // Writing seeks back to the saved start offset, so it overwrites the bytes readRecord consumed
    // instead of appending.
    this.stream.setPosition(this.position);

    Helper.writeCompressedIntU2((WritableStream)this.stream, this.index);

    Helper.writeCompressedIntU4((WritableStream)this.stream, this.value);

    ((WritableStream)this.stream).putUnsignedInt(this.first);

    ((WritableStream)this.stream).putUnsignedInt(this.second);
  }

  @Override
  public final Object clone()
  {
    try
    {
      NumberCellRecord copy = (NumberCellRecord)super.clone();
      // Clearing the stack link leaves the copy's stream and position shared with the original.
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
    stack.handler.visitNode18(stack.frames[stack.depth].type, this);
  }
  @Override
  public final void skipChild(ParseStack stack) throws IOException { this.stack = stack;
    stack.handler.endNode18(stack.frames[stack.depth].type);
  }
  @Override
  public final int processNext(ParseStack stack) throws IOException {
    return 0;
  }
}
