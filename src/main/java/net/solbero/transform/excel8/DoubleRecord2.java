/*
 * Parses a record made of an unsigned-short code, an unsigned-short length and a double, and
 * writes those fields back at the offset they were read from. As with the other record handlers, a
 * RecordCursor calls read, enter and exit forward the record to the cursor's handler, and handle
 * skips the parent stream past the record and reports no children.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class DoubleRecord2 implements Cloneable, DataWriter, RecordHandler
{
  final Excel8Transform transform;

  public int code;

  public int length;

  public double value;

  public RecordCursor context;

  public RandomAccessReader stream;

  public long position;

  public DoubleRecord2(Excel8Transform xform)
  {
    this.transform = xform;
  }

  public DoubleRecord2()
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
      // Stored on the frame above so that handle can skip length + 4 bytes from the record start,
      // even when the record holds more than the fields read here.
      c.frames [c.depth + 1].length = length;
      value = stream.getDouble();
    } catch (IOException e) {
      throw new TransformException(c.toString(), e);
    }
  }

  @Override
  public final void writeData()
    throws IOException
  {
    // Seeks back to the offset saved by read; this only works when the reader is also a
    // WritableStream.
    stream.setPosition(position);
    ((WritableStream) stream).putUnsignedShort(code);
    ((WritableStream) stream).putUnsignedShort(length);
    ((WritableStream) stream).putDouble(value);
  }

  @Override
  public final Object clone()
  {
    try {
      DoubleRecord2 e = (DoubleRecord2) super.clone();
      // Only context needs resetting; every other field is a primitive or a reference that the
      // clone keeps sharing.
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
    c.handler.endDoubleRecord2(c.frames [c.depth].count);
  }

  @Override
  public final int handle(RecordCursor c)
    throws IOException
  {
    // c.depth - 1 is this record's frame, so the parent stream lands just past the record.
    c.frames [c.depth - 1].stream.setPosition(c.frames [c.depth - 1].position
                                                + (c.frames [c.depth].length + 4));

    return 0;
  }
}
