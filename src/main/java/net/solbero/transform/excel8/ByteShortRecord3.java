/*
 * Reads and rewrites a fixed five-byte record: one unsigned byte followed by two unsigned 16-bit
 * words. read saves the current frame's stream and the record's start offset, so writeData can
 * seek back and overwrite the same bytes in place. enter and exit pass the record to the cursor's
 * handler, and handle reports that there are no sub-records.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ByteShortRecord3
  implements Cloneable, DataWriter, RecordHandler
{
  final Excel8Transform transform;
  public short flag;
  public int firstValue;
  public int secondValue;
  public RecordCursor stack;
  public RandomAccessReader stream;
  public long streamPosition;

  public ByteShortRecord3(Excel8Transform transform)
  {
    this.transform = transform;
  }

  public ByteShortRecord3()
  {
    this.transform = null;
  }

  @Override
  public final void read(RecordCursor cursor)
    throws IOException
  {
    try
    {
      // writeData needs this stream and offset, so it must run after read. The stream must also be
      // a WritableStream, or the casts there throw ClassCastException.
      this.stream = cursor.frames[cursor.depth].stream;
      this.streamPosition = this.stream.getPosition();

      this.flag = this.stream.getUnsignedByte();

      this.firstValue = this.stream.getUnsignedShort();

      this.secondValue = this.stream.getUnsignedShort();
    }
    catch (IOException e)
    {
      // A failed read, such as one that runs past the end of the data, is rethrown with the
      // cursor's description attached.
      throw new TransformException(cursor.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException
  {
    this.stream.setPosition(this.streamPosition);
    ((WritableStream)this.stream).putUnsignedByte(this.flag);
    ((WritableStream)this.stream).putUnsignedShort(this.firstValue);
    ((WritableStream)this.stream).putUnsignedShort(this.secondValue);
  }

  @Override
  public final Object clone()
  {
    try {
      ByteShortRecord3 copy = (ByteShortRecord3)super.clone();
      // Object.clone copies fields shallowly, so the copy shares the stream and offset; only its
      // link to the cursor is dropped.
      copy.stack = null;
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");
    }
  }
  @Override
  public void finish(RecordCursor cursor) throws IOException {
  }

  @Override
  public final void enter(RecordCursor cursor)
    throws IOException
  {
    // The cursor is stored before the callback, so the handler can reach it through this record.
    this.stack = cursor;
    cursor.handler.handle(cursor.frames[cursor.depth].count, this);
  }
  @Override
  public final void exit(RecordCursor cursor) throws IOException { this.stack = cursor;
    cursor.handler.endByteShortRecord3(cursor.frames[cursor.depth].count);
  }
  @Override
  public final int handle(RecordCursor cursor) throws IOException {
    // Returning 0 means there are no sub-records to descend into.
    return 0;
  }
}
