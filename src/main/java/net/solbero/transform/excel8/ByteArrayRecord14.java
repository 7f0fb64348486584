/*
 * Reads and rewrites a counted byte list: one unsigned byte, a count byte, then that many unsigned
 * bytes kept as ints. read remembers the start offset so writeData can seek back and write the
 * fields in the same order. enter and exit pass the record to the cursor's handler. handle returns
 * 0 at once, so no child records are begun.
 */
package net.solbero.transform.excel8;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;

public final  class ByteArrayRecord14
        implements Cloneable, net.solbero.core.DataWriter, RecordHandler
{
  public short byteA;
  public short byteCount;

  final Excel8Transform transform;
  //
  // calling context data
  //
  RecordCursor context;
  //
  // reading context
  //
  public RandomAccessReader stream;
  public long position;
  public int[] values;


  public ByteArrayRecord14(Excel8Transform transform) {
    super();
    this.transform = transform;
  }

  public ByteArrayRecord14() {
    this.transform = null;
  }

  public final void read(RecordCursor context)
          throws java.io.IOException
  {
    try {
    stream = context.frames[context.depth].stream;
    position = stream.getPosition();
    byteA = stream.getUnsignedByte();
    byteCount = stream.getUnsignedByte();
    // The count comes from a single unsigned byte. For example, byteCount 3 means 5 bytes are
    // consumed in all: byteA, the count and three values.
    if (byteCount > 100000) {
      throw new net.solbero.core.TransformException(
              "Attempted to allocate an array of " +
              byteCount +
              " items. The limit is 100000 items");
    }
    // A count of 0 gives an empty array, and nothing further is read.
    values = new int[byteCount];
    for (int i = 0; i < this.values.length; ++i) {
      values[i] = stream.getUnsignedByte();
    }
    } catch (java.io.IOException e) {
      throw new net.solbero.core.TransformException(context.toString(), e);
    }
  }

  /**
   * byteCount is written as stored and is not recomputed from values, so keep the two in step.
   * Each element is narrowed to short and written as one byte. Call only after read has set stream
   * and position.
   */
  public final void writeData() throws java.io.IOException
  {
    stream.setPosition(position);
    ((WritableStream)stream).putUnsignedByte(byteA);
    ((WritableStream)stream).putUnsignedByte(byteCount);
    for (int i = 0; i < this.values.length; ++i) {
      ((WritableStream)stream).putUnsignedByte((short)values[i]);
    }
  }

  public final  Object clone() {
    try {
      ByteArrayRecord14 that = (ByteArrayRecord14)super.clone();
      that.context = null;
      // The copy gets its own values array, so element edits on one side do not show on the other;
      // stream is still shared.
      that.values = (values == null)? null: values.clone();
      return that;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  public void finish(RecordCursor context)
          throws java.io.IOException
  {
  }

  public final void enter(RecordCursor context)
          throws java.io.IOException
  {
    this.context = context;
    context.handler.handle(
            context.frames[context.depth].count,
            this);
  }

  public final void exit(RecordCursor context)
          throws java.io.IOException
  {
    this.context = context;
    context.handler.endByteArrayRecord14(
            context.frames[context.depth].count);
  }


  public final int handle(final RecordCursor cursor)
          throws java.io.IOException
  {
    // No child records: the record ends right after its fields.
    return 0;
  }

}
