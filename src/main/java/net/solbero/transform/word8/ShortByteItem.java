/*
 * Reads a three-byte item from the current parse frame's stream, an unsigned 16-bit value followed
 * by an unsigned byte, and can write those two values back at their original offset. begin and end
 * report the item to the context's handler under the frame's tag. process returns 0 at once, so
 * the item has no children.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortByteItem implements Word8Record, Cloneable, DataWriter
{
  public ShortByteItem(Word8Transform t)
  {
    transform = t;
  }

  public ShortByteItem()
  {
    transform = null;
  }
  final Word8Transform transform;
  /**
   * The stream and start offset are captured first because writeData reuses them. An IOException
   * is rethrown as a TransformException carrying the context's description.
   */
  public final void read(ParseContext currentContext) throws IOException
  {
    try {
      stream = currentContext.frames[currentContext.depth].stream;
      position = stream.getPosition();
      shortValue = stream.getUnsignedShort();
      byteValue = stream.getUnsignedByte();
    }
    catch ( IOException ioe ) {
      throw new TransformException(currentContext.toString(), ioe);
    }
  }

  public void reset(ParseContext context) throws IOException
  {
  }

  public final void begin(ParseContext context) throws IOException
  {
    this.context = context;
    context.handler.beginRecord(context.frames[context.depth].tag, this);
  }

  public final void end(ParseContext context) throws IOException
  {
    this.context = context;
    context.handler.endShortByteItem(context.frames[context.depth].tag);
  }

  public final void writeData() throws IOException
  {
    // read must run before this so that position and stream are set. The casts require the reader
    // to implement WritableStream.
    stream.setPosition(position);
    ((WritableStream)stream).putUnsignedShort(( shortValue));
    ((WritableStream)stream).putUnsignedByte(( byteValue));
  }

  public final int process(ParseContext context) throws IOException
  {
    return 0;
  }

  /**
   * The copy shares stream, position and transform, but its context is null until begin or end
   * runs.
   */
  public final Object clone()
  {
    try {
      ShortByteItem c = (ShortByteItem)super.clone();
      c.context = null;
      return c;
    } catch (CloneNotSupportedException cnse) {
      // this can never happen; we support clone()
      throw new Error("Can't happen???");
    }
  }

  // instance variables
  public int shortValue;
  public short byteValue;
  public ParseContext context;
  public RandomAccessReader stream;
  public long position;
}
