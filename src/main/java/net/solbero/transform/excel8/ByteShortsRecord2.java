/*
 * Reads an 11-byte record of one unsigned byte followed by five unsigned shorts, and remembers
 * where it started. writeData can then seek back and overwrite those bytes from the public fields.
 * enter and exit report the record to the cursor's handler. handle returns 0 at once, so the
 * record has no children.
 */
package net.solbero.transform.excel8;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;

public final  class ByteShortsRecord2
        implements Cloneable, net.solbero.core.DataWriter, RecordHandler
{
  public short byteValue;
  public int firstShort;
  public int secondShort;
  public int thirdShort;
  public int fourthShort;
  public int fifthShort;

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


  public ByteShortsRecord2(Excel8Transform transform) {
    super();
    this.transform = transform;
  }

  public ByteShortsRecord2() {
    this.transform = null;
  }

  public final void read(RecordCursor context)
          throws java.io.IOException
  {
    try {
    stream = context.frames[context.depth].stream;
    // Start offset of the byte field; writeData seeks back here.
    position = stream.getPosition();
    byteValue = stream.getUnsignedByte();
    firstShort = stream.getUnsignedShort();
    secondShort = stream.getUnsignedShort();
    thirdShort = stream.getUnsignedShort();
    fourthShort = stream.getUnsignedShort();
    fifthShort = stream.getUnsignedShort();
    } catch (java.io.IOException e) {
      throw new net.solbero.core.TransformException(context.toString(), e);
    }
  }

  /**
   * Writes the six fields in the same order read consumed them. stream is null until read runs, so
   * calling this first throws NullPointerException. The stream must also be a WritableStream.
   */
  public final void writeData() throws java.io.IOException
  {
    stream.setPosition(position);
    ((WritableStream)stream).putUnsignedByte(byteValue);
    ((WritableStream)stream).putUnsignedShort(firstShort);
    ((WritableStream)stream).putUnsignedShort(secondShort);
    ((WritableStream)stream).putUnsignedShort(thirdShort);
    ((WritableStream)stream).putUnsignedShort(fourthShort);
    ((WritableStream)stream).putUnsignedShort(fifthShort);
  }

  /**
   * Shallow copy: the clone shares stream and position and rewrites the same bytes; only context
   * is cleared.
   */
  public final  Object clone() {
    try {
      ByteShortsRecord2 that = (ByteShortsRecord2)super.clone();
      that.context = null;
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
    // The frame's count is passed along with this record, so the handler can tell repeated
    // occurrences apart.
    context.handler.handle(
            context.frames[context.depth].count,
            this);
  }

  public final void exit(RecordCursor context)
          throws java.io.IOException
  {
    this.context = context;
    context.handler.endByteShortsRecord2(
            context.frames[context.depth].count);
  }


  public final int handle(final RecordCursor cursor)
          throws java.io.IOException
  {
    // No child records follow this record.
    return 0;
  }

}
