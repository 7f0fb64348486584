/*
 * Holds a record with a 16-bit length, a UTF-16 string, and four numeric fields. The numeric
 * fields sit 20 bytes after the frame's position, not directly after the string. read decodes the
 * length and string at the record start, then seeks to that offset for the rest. writeData uses
 * the same two-part layout and seeks to the saved offset before writing the tail.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class UnicodeStringRecord
  implements Cloneable, DataWriter, Word8Record
{
  final Word8Transform transform;
  public int
    byteCount;
  public EncodedString
    text;
  public int
    firstValue;
  /**
   * Absolute offset of the four tail fields, saved by read so writeData can seek back to them.
   */
  public long
    valueOffset;
  public int
    countValue;
  public int
    indexValue;
  public int
    extraValue;
  public ParseContext
    parentRecord;
  public RandomAccessReader stream;
  public long
    recordStart;

  public UnicodeStringRecord
    (Word8Transform transform)
  {
    this.transform = transform;
  }

  public UnicodeStringRecord()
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
      this.byteCount = this.stream.getUnsignedShort();
      this.text = new EncodedString(this.stream, this.stream.getPosition(), this.byteCount, 2, CharMaps.UNICODE_UTF16);
      // The tail is located from the frame's position, not from recordStart. Worked example: a
      // frame at 100 puts firstValue at 120 and the next three fields at 122, 124 and 126, ending
      // at 130.
      this.valueOffset = context.frames[context.depth].position + 20L;
      this.stream.setPosition(this.valueOffset);
      this.firstValue = this.stream.getUnsignedShort();
      this.countValue = this.stream.getUnsignedShort();
      this.indexValue = this.stream.getUnsignedShort();
      this.extraValue = this.stream.getInt();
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
    ((WritableStream)this.stream).putUnsignedShort(this.byteCount);
    // The tail is written at valueOffset, so the written length of the string does not move the
    // four fields after it.
    this.text.write((WritableStream)this.stream);
    this.stream.setPosition(this.valueOffset);
    ((WritableStream)this.stream).putUnsignedShort(this.firstValue);
    ((WritableStream)this.stream).putUnsignedShort(this.countValue);
    ((WritableStream)this.stream).putUnsignedShort(this.indexValue);
    ((WritableStream)this.stream).putInt(this.extraValue);
  } /*writeData */

  @Override
  public final Object clone()
  {
    try
    {
      // The shallow copy shares text, stream and both offsets; only parentRecord is cleared.
      UnicodeStringRecord clone = (UnicodeStringRecord)super.clone();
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
    context.currentOwner.visitUnicodeStringRecord(context.frames[context.depth].elementIndex, this);
  } /*register */

  @Override
  public final void unregister
    (ParseContext context)
      throws IOException
  {
    this.parentRecord = context;
    context.currentOwner.endUnicodeStringRecord(context.frames[context.depth].elementIndex);
  } /*unregister */

} /*UnicodeStringRecord */
