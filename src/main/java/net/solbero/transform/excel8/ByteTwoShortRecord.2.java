package net.solbero.transform.excel8;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;

/**
 * Record of one unsigned byte then two unsigned shorts, 5 bytes in all, with no children.
 */
public final  class ByteTwoShortRecord
        implements Cloneable, net.solbero.core.DataWriter, RecordHandler
{
  public short byteValue;
  public int firstShort;
  public int secondShort;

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


  public ByteTwoShortRecord(Excel8Transform transform) {
    super();
    this.transform = transform;
  }

  public ByteTwoShortRecord() {
    this.transform = null;
  }

  public final void read(RecordCursor context)
          throws java.io.IOException
  {
    try {
    stream = context.frames[context.depth].stream;
    position = stream.getPosition();
    byteValue = stream.getUnsignedByte();
    firstShort = stream.getUnsignedShort();
    secondShort = stream.getUnsignedShort();
    } catch (java.io.IOException e) {
      throw new net.solbero.core.TransformException(context.toString(), e);
    }
  }

  public final void writeData() throws java.io.IOException
  {
    // Seeks back to where read() started so the write overlays the same 5 bytes.
    stream.setPosition(position);
    ((WritableStream)stream).putUnsignedByte(byteValue);
    ((WritableStream)stream).putUnsignedShort(firstShort);
    ((WritableStream)stream).putUnsignedShort(secondShort);
  }

  public final  Object clone() {
    try {
      ByteTwoShortRecord that = (ByteTwoShortRecord)super.clone();
      // The copy drops the calling context; all other fields are primitives or shared references.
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
    context.handler.beginRecord(
            context.frames[context.depth].count,
            this);
  }

  public final void exit(RecordCursor context)
          throws java.io.IOException
  {
    this.context = context;
    context.handler.endByteTwoShortRecord(
            context.frames[context.depth].count);
  }


  public final int handle(final RecordCursor cursor)
          throws java.io.IOException
  {
    return 0;
  }

}
