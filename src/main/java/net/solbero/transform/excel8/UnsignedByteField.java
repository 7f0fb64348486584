/*
 * Holds a single unsigned byte read from the current frame's stream, together with its offset, so
 * that writeData can overwrite it in place. Under a RecordCursor, enter and exit report the field
 * to the cursor's handler, and handle returns 0 without moving the stream, so the field has no
 * children.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UnsignedByteField implements Cloneable, DataWriter, RecordHandler
{
  final Excel8Transform transform;

  public short value;

  public RecordCursor context;

  public RandomAccessReader stream;

  public long position;

  public UnsignedByteField(Excel8Transform xform)
  {
    this.transform = xform;
  }

  public UnsignedByteField()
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

      value = stream.getUnsignedByte();
    } catch (IOException e) {
      throw new TransformException(c.toString(), e);
    }
  }

  @Override
  public final void writeData()
    throws IOException
  {
    // The stream must also be a WritableStream; only the one byte at position is rewritten.
    stream.setPosition(position);
    ((WritableStream) stream).putUnsignedByte(value);
  }

  @Override
  public final Object clone()
  {
    try {
      UnsignedByteField e = (UnsignedByteField) super.clone();
      // Clearing context detaches the clone from the cursor that entered the original.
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
    c.handler.endUnsignedByteField(c.frames [c.depth].count);
  }

  @Override
  public final int handle(RecordCursor c)
    throws IOException
  {
    // 0 means no children; the stream stays just after the byte.
    return 0;
  }
}
