/*
 * Reads a single unsigned byte from the stream of the current cursor frame, remembers where it
 * came from, and can write a changed value back to that same spot. read must run before writeData,
 * because writeData seeks to the saved offset and casts the saved stream to a writable one. enter
 * hands this object to the cursor's handler with the frame's count, exit reports the end, and
 * handle consumes nothing further.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ByteValueRecord3
implements
  Cloneable,
  DataWriter,
  RecordHandler
{
  final Excel8Transform transform;

  public short value;

  public ByteValueRecord3(final Excel8Transform newParent)
  {
    transform = newParent;
  }

  public ByteValueRecord3() { transform = null; }

  public RecordCursor context;

  public RandomAccessReader stream;
  public long offset;

  @Override
  public final void read(final RecordCursor context)
  throws IOException
  {
    try {
      stream = context.frames[context.depth].stream;
      // Saved so writeData can return here and overwrite the byte in place.
      offset = stream.getPosition();

      value = stream.getUnsignedByte();
    } catch ( IOException e ) {
      throw new TransformException(context.toString(), e);
    }
  }

  @Override
  public final void writeData()
  throws IOException
  {
    stream.setPosition(offset);
    ((WritableStream)stream).putUnsignedByte(value);
  }

  @Override
  public final Object clone()
  {
    try {
      final ByteValueRecord3 result =
        (ByteValueRecord3) super.clone();
      // The copy shares stream and offset but drops the cursor, so it is detached from any walk
      // until entered again.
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
    context.handler.endByteValueRecord3(context.frames[context.depth].count);
  }

  @Override
  public final int handle(final RecordCursor context)
  throws IOException
  {
    return 0;
  }

}
