/*
 * Parses a three-byte value made of an unsigned byte and an unsigned short, and writes it back at
 * the same offset. It plugs into a RecordCursor like the record classes, but handle neither seeks
 * nor yields children, so the parent stream stays just after the fields read.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortIntRecord implements Cloneable, DataWriter, RecordHandler
{
  final Excel8Transform transform;

  public short flags;

  public int size;

  public RecordCursor context;

  public RandomAccessReader stream;

  public long position;

  public ShortIntRecord(Excel8Transform xform)
  {
    this.transform = xform;
  }

  public ShortIntRecord()
  {
    this.transform = null;
  }

  @Override
  public final void read(RecordCursor c)
    throws IOException
  {
    try {
      stream = c.frames [c.depth].stream;
      // position is taken before reading so that writeData can seek back to the first byte.
      position = stream.getPosition();

      flags = stream.getUnsignedByte();
      size = stream.getUnsignedShort();
    } catch (IOException e) {
      throw new TransformException(c.toString(), e);
    }
  }

  @Override
  public final void writeData()
    throws IOException
  {
    // The stream must also be a WritableStream; exactly three bytes are rewritten.
    stream.setPosition(position);
    ((WritableStream) stream).putUnsignedByte(flags);
    ((WritableStream) stream).putUnsignedShort(size);
  }

  @Override
  public final Object clone()
  {
    try {
      ShortIntRecord e = (ShortIntRecord) super.clone();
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
    c.handler.endShortIntRecord(c.frames [c.depth].count);
  }

  @Override
  public final int handle(RecordCursor c)
    throws IOException
  {
    // Returning 0 tells the cursor there are no children; the stream already sits right after the
    // three bytes.
    return 0;
  }
}
