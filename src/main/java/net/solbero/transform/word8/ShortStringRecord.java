/*
 * Holds a record of a one-byte name length, a name in code page 1252, an unsigned 16-bit flags
 * word and two unsigned 32-bit values. read decodes the fields from the frame's stream and keeps
 * the start offset. writeData seeks back to that offset and writes the fields again in the same
 * order.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class ShortStringRecord
  implements Cloneable, DataWriter, Word8Record
{
  final Word8Transform transform;
  public short
    nameLength;
  public EncodedString
    name;
  public int
    flags;
  /**
   * Unsigned 32-bit values are held in longs so the full range 0 to 4294967295 stays non-negative.
   */
  public long
    dataSize;
  public long
    dataOffset;
  public ParseContext
    parentRecord;
  public RandomAccessReader
    stream;
  public long
    recordStart;

  public ShortStringRecord
    (Word8Transform transform)
  {
    this.transform = transform;
  }

  public ShortStringRecord()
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
      this.nameLength = this.stream.getUnsignedByte();
      // The name is built over the stream at the current position, with nameLength units of width
      // 1. flags is then read from wherever the stream stands after this, with no explicit seek.
      this.name = new EncodedString(this.stream, this.stream.getPosition(), this.nameLength, 1, CharMaps.CODEPAGE_1252);
      this.flags = this.stream.getUnsignedShort();
      this.dataSize = this.stream.getUnsignedInt();
      this.dataOffset = this.stream.getUnsignedInt();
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
    this.stream.setPosition(this.recordStart);
    ((WritableStream)this.stream).putUnsignedByte(this.nameLength);
    // nameLength is written separately from name. A changed name therefore needs a matching
    // nameLength, or the fields after it will not sit where read found them.
    this.name.write((WritableStream)this.stream);
    ((WritableStream)this.stream).putUnsignedShort(this.flags);
    ((WritableStream)this.stream).putUnsignedInt(this.dataSize);
    ((WritableStream)this.stream).putUnsignedInt(this.dataOffset);
  } /*writeData */

  @Override
  public final Object clone()
  {
    try
    {
      // Shallow copy: the copy shares name, stream and recordStart with the source; only
      // parentRecord is cleared.
      ShortStringRecord clone = (ShortStringRecord)super.clone();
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
    context.currentOwner.visitShortStringRecord(context.frames[context.depth].elementIndex, this);
  } /*register */

  @Override
  public final void unregister
    (ParseContext context)
      throws IOException
  {
    this.parentRecord = context;
    context.currentOwner.endShortStringRecord(context.frames[context.depth].elementIndex);
  } /*unregister */

} /*ShortStringRecord */
