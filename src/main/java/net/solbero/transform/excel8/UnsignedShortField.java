/*
 * Holds a single unsigned short read from the current frame's stream, together with its offset, so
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

public final class UnsignedShortField implements Cloneable, DataWriter, RecordHandler
{
  final Excel8Transform transform;

  public int value;

  public RecordCursor context;

  public RandomAccessReader stream;

  public long position;

  public UnsignedShortField(Excel8Transform xform)
  {
    this.transform = xform;
  }

  public UnsignedShortField()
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

      value = stream.getUnsignedShort();
    } catch (IOException e) {
      throw new TransformException(c.toString(), e);
    }
  }

  @Override
  public final void writeData()
    throws IOException
  {
    // The stream must also be a WritableStream; only the two bytes at position are rewritten.
    stream.setPosition(position);
    ((WritableStream) stream).putUnsignedShort(value);
  }

  @Override
  public final Object clone()
  {
    try {
      UnsignedShortField e = (UnsignedShortField) super.clone();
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
    c.handler.endUnsignedShortField(c.frames [c.depth].count);
  }

  @Override
  public final int handle(RecordCursor c)
    throws IOException
  {
    // 0 means no children; the stream stays just after the short.
    return 0;
  }
}
