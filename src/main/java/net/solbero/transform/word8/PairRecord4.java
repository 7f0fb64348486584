/*
 * Holds a four-byte record of two unsigned 16-bit values. read saves the stream and start offset
 * and decodes the values, wrapping any IOException in a TransformException. writeData seeks back
 * to that offset and writes both values again in the same order.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class PairRecord4
  implements Cloneable, DataWriter, Word8Record
{
  final Word8Transform transform;
  /**
   * Both values are stored in ints, and read gives each one in the range 0 to 65535.
   */
  public int
    firstValue;
  public int
    secondValue;
  public ParseContext
    parentRecord;
  public RandomAccessReader stream;
  public long
    recordStart;

  public PairRecord4
    (Word8Transform transform)
  {
    this.transform = transform;
  }

  public PairRecord4()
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
      this.recordStart = this.stream.getPosition();
      this.firstValue = this.stream.getUnsignedShort();
      this.secondValue = this.stream.getUnsignedShort();
    }
    catch (IOException ex)
    {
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
    // writeData relies on read having set stream and recordStart, and the stream must be a
    // WritableStream for the casts below.
    this.stream.setPosition(this.recordStart);
    ((WritableStream)this.stream).putUnsignedShort(this.firstValue);
    ((WritableStream)this.stream).putUnsignedShort(this.secondValue);
  } /*writeData */

  @Override
  public final Object clone()
  {
    try
    {
      // The shallow copy keeps stream and recordStart, so writing the copy targets the same bytes;
      // parentRecord is cleared.
      PairRecord4 clone = (PairRecord4)super.clone();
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
    // register and unregister both store the context and notify its current owner with the frame's
    // element index.
    context.currentOwner.visitPairRecord4(context.frames[context.depth].elementIndex, this);
  } /*register */

  @Override
  public final void unregister
    (ParseContext context)
      throws IOException
  {
    this.parentRecord = context;
    context.currentOwner.endPairRecord4(context.frames[context.depth].elementIndex);
  } /*unregister */

} /*PairRecord4 */
