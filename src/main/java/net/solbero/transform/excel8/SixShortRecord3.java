/*
 * Reads a 12-byte record of six unsigned shorts and can overwrite them in place from the public
 * fields at the offset read recorded. The second short is also published as the length of the
 * next-deeper frame. handle reads no children: it moves the parent stream past the record and
 * returns 0. enter and exit report the record to the cursor's handler.
 */
package net.solbero.transform.excel8;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;

public final  class SixShortRecord3
        implements Cloneable, net.solbero.core.DataWriter, RecordHandler
{
  public int firstShort;
  public int secondShort;
  public int thirdShort;
  public int fourthShort;
  public int fifthShort;
  public int sixthShort;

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


  public SixShortRecord3(Excel8Transform transform) {
    super();
    this.transform = transform;
  }

  public SixShortRecord3() {
    this.transform = null;
  }

  public final void read(RecordCursor context)
          throws java.io.IOException
  {
    try {
    stream = context.frames[context.depth].stream;
    position = stream.getPosition();
    firstShort = stream.getUnsignedShort();
    secondShort = stream.getUnsignedShort();
    // Set before the last four shorts are read, so a failure in those reads still leaves this
    // length in place.
    context.frames[context.depth+1].length = secondShort;
    thirdShort = stream.getUnsignedShort();
    fourthShort = stream.getUnsignedShort();
    fifthShort = stream.getUnsignedShort();
    sixthShort = stream.getUnsignedShort();
    } catch (java.io.IOException e) {
      throw new net.solbero.core.TransformException(context.toString(), e);
    }
  }

  public final void writeData() throws java.io.IOException
  {
    // Requires a prior read for stream and position, and a WritableStream to write into.
    stream.setPosition(position);
    ((WritableStream)stream).putUnsignedShort(firstShort);
    ((WritableStream)stream).putUnsignedShort(secondShort);
    ((WritableStream)stream).putUnsignedShort(thirdShort);
    ((WritableStream)stream).putUnsignedShort(fourthShort);
    ((WritableStream)stream).putUnsignedShort(fifthShort);
    ((WritableStream)stream).putUnsignedShort(sixthShort);
  }

  public final  Object clone() {
    try {
      // Shallow copy that shares stream and position; only context is cleared.
      SixShortRecord3 that = (SixShortRecord3)super.clone();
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
    context.handler.handle(
            context.frames[context.depth].count,
            this);
  }

  public final void exit(RecordCursor context)
          throws java.io.IOException
  {
    this.context = context;
    context.handler.endSixShortRecord3(
            context.frames[context.depth].count);
  }


  public final int handle(final RecordCursor cursor)
          throws java.io.IOException
  {
    // skip past the record body (4-byte header plus length) in the parent stream
    cursor.frames[cursor.depth-1].stream.setPosition(cursor.frames[cursor.depth-1].position + (cursor.frames[cursor.depth].length + (4)));
    // The seek uses the current frame's own length field. Example: parent position 200 and length
    // 12 move the parent stream to 216.
    return 0;
  }

}
