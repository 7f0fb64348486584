/*
 * Parses one record laid out as three unsigned shorts and an unsigned byte, followed by a byte
 * array that fills the rest of the record, and writes those fields back in place. A RecordCursor
 * drives it. read parses at the current frame's position and hands the record's length to the
 * frame above. enter and exit report the record to the cursor's handler. handle, called when the
 * cursor asks for a child, moves the parent stream past the record and returns 0, so no child is
 * produced.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ByteArrayRecord2 implements Cloneable, DataWriter, RecordHandler
{
  final Excel8Transform transform;

  public int flags;

  public int length;

  public int extra;

  public short code;

  public int[] data;

  public RecordCursor context;

  public RandomAccessReader stream;

  /**
   * Start offset of the record, saved by read so writeData can seek back and rewrite the same
   * bytes.
   */
  public long position;

  public ByteArrayRecord2(Excel8Transform xform)
  {
    this.transform = xform;
  }

  public ByteArrayRecord2()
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

      flags = stream.getUnsignedShort();
      length = stream.getUnsignedShort();
      // The frame above gets the length so that handle can later skip the whole record.
      c.frames [c.depth + 1].length = length;
      extra = stream.getUnsignedShort();
      code = stream.getUnsignedByte();
      // The array gets what is left of a record whose total size is length + 4 from the frame's
      // start; after the 7 header bytes, length 20 leaves 17 data bytes. Sizes over 100000 are
      // rejected before anything is allocated.
      if ((length + 4 - (c.frames [c.depth].stream.getPosition()
                                  - c.frames [c.depth].position)) > 100000L) {
        throw new TransformException("Attempted to allocate an array of "
                                       + (length + 4 - (c.frames [c.depth].stream.getPosition()
                                                          - c.frames [c.depth].position))
                                       + " items. The limit is 100000 items");
      }
      data = new int[(int) (length + 4 - (c.frames [c.depth].stream.getPosition()
                                            - c.frames [c.depth].position))];

      for (int i = 0; i < data.length; i++ ) {
        data[i] = stream.getUnsignedByte( );
      }
    } catch (IOException e) {
      throw new TransformException(c.toString(), e);
    }
  }

  @Override
  public final void writeData()
    throws IOException
  {
    // The stream must also be a WritableStream; fields go back in the order read consumed them.
    stream.setPosition(position);
    ((WritableStream) stream).putUnsignedShort(flags);
    ((WritableStream) stream).putUnsignedShort(length);
    ((WritableStream) stream).putUnsignedShort(extra);
    ((WritableStream) stream).putUnsignedByte(code);

    for (int i = 0; i < data.length; i++ ) {
      ((WritableStream) stream).putUnsignedByte((short) data[i]);
    }
  }

  @Override
  public final Object clone()
  {
    try {
      ByteArrayRecord2 e = (ByteArrayRecord2) super.clone();
      e.context = null;
      // The data array is copied so the clone's bytes can change on their own; context is cleared
      // because it belongs to the cursor that entered the original.
      e.data = data == null ? null : data.clone();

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
    c.handler.endByteArrayRecord2(c.frames [c.depth].count);
  }

  @Override
  public final int handle(RecordCursor c)
    throws IOException
  {
    // Here c.depth is the child frame and c.depth - 1 is this record's frame, so this seeks to the
    // record start plus length + 4, just past its end.
    c.frames [c.depth - 1].stream.setPosition(c.frames [c.depth - 1].position
                                                + (c.frames [c.depth].length + 4));

    return 0;
  }
}
