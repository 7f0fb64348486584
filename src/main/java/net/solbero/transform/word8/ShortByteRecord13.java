/*
 * Holds a three-byte record: an unsigned 16-bit value, then an unsigned byte. read takes both from
 * the current frame's stream, and writeData writes them back in place at the saved start offset.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortByteRecord13
  implements Cloneable, DataWriter, Word8Record
{
  final Word8Transform transform;
  public int
    shortValue;
  /**
   * Declared short so the unsigned byte range 0 to 255 fits without turning negative.
   */
  public short
    byteValue;
  public ParseContext
    parentRecord;
  public RandomAccessReader stream;
  public long
    recordStart;

  public ShortByteRecord13
    (Word8Transform transform)
  {
    this.transform = transform;
  }

  public ShortByteRecord13()
  {
    this.transform = null;
  }

  @Override
  public final void read
    (ParseContext context)
      throws IOException
  {
    try
    {
      this.stream = context.frames[context.depth].stream;
      // recordStart is kept so writeData can seek back here; the stream must be a WritableStream
      // at that point.
      this.recordStart = this.stream.getPosition();
      this.shortValue = this.stream.getUnsignedShort();
      this.byteValue = this.stream.getUnsignedByte();
    }
    catch (IOException ex)
    {
      // Read failures come out as a TransformException with the context's text as its message.
      throw new TransformException(context.toString(), ex);
    } /*catch */
  } /*read */

  @Override
  public void reset
      (ParseContext context)
      throws IOException
    {
    }

  @Override
  public final int process
      (ParseContext context)
      throws IOException
    {
      return 0;
    }

  @Override
  public final void writeData()
    throws IOException
  {
    this.stream.setPosition(this.recordStart);
    ((WritableStream)this.stream).putUnsignedShort(this.shortValue);
    ((WritableStream)this.stream).putUnsignedByte(this.byteValue);
  } /*writeData */

  @Override
  public final Object clone()
  {
    try
    {
      // The copy is shallow: it shares stream and recordStart with the source, and only
      // parentRecord is set to null.
      ShortByteRecord13 clone = (ShortByteRecord13)super.clone();
      clone.parentRecord = null;
      return(clone);
    }
    catch (CloneNotSupportedException ex)
    {
      throw new Error("Can't happen???");
    } /*catch */
  } /*clone */

  @Override
  public final void register
    (ParseContext context)
      throws IOException
  {
    this.parentRecord = context;
    // The owner callback receives the current frame's element index along with this record.
    context.currentOwner.visitShortByteRecord13(context.frames[context.depth].elementIndex, this);
  } /*register */

  @Override
  public final void unregister
    (ParseContext context)
      throws IOException
  {
    this.parentRecord = context;
    context.currentOwner.endShortByteRecord13(context.frames[context.depth].elementIndex);
  } /*unregister */

} /*ShortByteRecord13 */
