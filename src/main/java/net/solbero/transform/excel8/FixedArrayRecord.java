/*
 * Parses a record made of three unsigned-short header fields, a 10-byte block, an unsigned-byte
 * code, a 6-byte block and a trailing byte array holding whatever remains of the record, and
 * writes all of them back in place. A RecordCursor drives read, enter, exit and handle as it does
 * for the other record handlers, and handle skips the record without yielding children.
 * isSignature is a static probe that tests the first unsigned short at the stream's position
 * without consuming it.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class FixedArrayRecord implements Cloneable, DataWriter, RecordHandler
{
  final Excel8Transform transform;

  public int flags;

  public int length;

  public int extra;

  public int[] header;

  public short code;

  public int[] trailer;

  public int[] data;

  public RecordCursor context;

  public RandomAccessReader stream;

  public long position;

  public FixedArrayRecord(Excel8Transform xform)
  {
    this.transform = xform;
  }

  public FixedArrayRecord()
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
      // The frame above gets the length so that handle can later skip length + 4 bytes from the
      // record's start.
      c.frames [c.depth + 1].length = length;
      extra = stream.getUnsignedShort();
      header = new int[10];

      for (int i = 0; i < header.length; i++ ) {
        header[i] = stream.getUnsignedByte( );
      }
      code = stream.getUnsignedByte();
      trailer = new int[6];

      for (int i = 0; i < trailer.length; i++ ) {
        trailer[i] = stream.getUnsignedByte( );
      }
      // The remaining size is length + 4 minus the 23 bytes already consumed, so length 30 leaves
      // 15 data bytes. Sizes over 100000 are rejected before any array is allocated.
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
    // Writes the 23 fixed bytes and then data.length bytes, matching the layout read parsed; the
    // stream must also be a WritableStream.
    stream.setPosition(position);
    ((WritableStream) stream).putUnsignedShort(flags);
    ((WritableStream) stream).putUnsignedShort(length);
    ((WritableStream) stream).putUnsignedShort(extra);

    for (int i = 0; i < header.length; i++ ) {
      ((WritableStream) stream).putUnsignedByte((short) header[i]);
    }
    ((WritableStream) stream).putUnsignedByte(code);

    for (int i = 0; i < trailer.length; i++ ) {
      ((WritableStream) stream).putUnsignedByte((short) trailer[i]);
    }

    for (int i = 0; i < data.length; i++ ) {
      ((WritableStream) stream).putUnsignedByte((short) data[i]);
    }
  }

  @Override
  public final Object clone()
  {
    try {
      FixedArrayRecord e = (FixedArrayRecord) super.clone();
      e.context = null;
      // Each array is copied so that editing a clone's bytes does not alter the original.
      e.header = header == null ? null : header.clone();
      e.trailer = trailer == null ? null : trailer.clone();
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
    c.handler.endFixedArrayRecord(c.frames [c.depth].count);
  }

  @Override
  public final int handle(RecordCursor c)
    throws IOException
  {
    // Here c.depth is the child frame and c.depth - 1 is this record's frame, so the parent stream
    // lands just past the record.
    c.frames [c.depth - 1].stream.setPosition(c.frames [c.depth - 1].position
                                                + (c.frames [c.depth].length + 4));

    return 0;
  }

  public static boolean isSignature(ParentedTransform transform,
                                    RandomAccessReader stream)
    throws IOException
  {
    // The position is restored in finally, so a probe leaves the stream where it was whether it
    // matches, misses or hits an IOException, which counts as no match.
    long pos = stream.getPosition();
    boolean sig = true;

    try {
      stream.setPosition(pos + 0);
      sig &= (stream.getUnsignedShort()) == 2151;

      return sig;
    } catch (IOException e) {
      return false;
    } finally {
      stream.setPosition(pos);
    }
  }
}
