/*
 * Reads and rewrites a 26-byte record: five 32-bit ints, two bytes of bit-packed fields, and a
 * final 32-bit int. From the least significant bit upward, the sixteen packed bits hold a flag,
 * two 2-bit fields, two 4-bit fields and three more flags. The first 4-bit field is split across
 * the two bytes. read saves the stream and start offset and decodes in order. writeData seeks back
 * to that offset and encodes the same layout, so it needs an earlier read and a writable stream.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class PackedFlagsRecord
  implements Cloneable, DataWriter, Word8Record
{
  final Word8Transform transform;
  public int
    firstInt;
  public int
    secondInt;
  public int
    thirdInt;
  public int
    fourthInt;
  public int
    fifthInt;
  public boolean
    firstFlag;
  /**
   * Each bit field's range follows its width: firstBitField and secondBitField 0 to 3,
   * thirdBitField and fourthBitField 0 to 15. writeData shifts them in without masking, so larger
   * values overwrite neighbouring bits.
   */
  public int
    firstBitField;
  public int
    secondBitField;
  public int
    thirdBitField;
  public int
    fourthBitField;
  public boolean
    secondFlag;
  public boolean
    thirdFlag;
  public boolean
    fourthFlag;
  public int
    lastInt;
  public ParseContext
    parentRecord;
  public RandomAccessReader stream;
  public long
    recordStart;

  public PackedFlagsRecord
    (Word8Transform transform)
  {
    this.transform = transform;
  }

  public PackedFlagsRecord()
  {
    this.transform = null;
  }

  @Override
  public final void read
    (ParseContext context)
      throws IOException
  {
    int accumulator = 0, bitFill = 0;
    try
    {
      this.stream = context.frames[context.depth].stream;
      this.recordStart = this.stream.getPosition();
      this.firstInt = this.stream.getInt();
      this.secondInt = this.stream.getInt();
      this.thirdInt = this.stream.getInt();
      this.fourthInt = this.stream.getInt();
      this.fifthInt = this.stream.getInt();
      // Byte one holds firstFlag at bit 0, firstBitField at bits 1-2, secondBitField at bits 3-4
      // and the low three bits of thirdBitField at bits 5-7. Byte two holds the top bit of
      // thirdBitField at bit 0, fourthBitField at bits 1-4, then secondFlag, thirdFlag and
      // fourthFlag at bits 5-7.
      if (bitFill == 0)
      {
        accumulator = this.stream.getUnsignedByte();
        bitFill += 8;
      } /*if */
      this.firstFlag = ((accumulator & 0x1) != 0);
      accumulator >>>= 1;
      --bitFill;
      while (bitFill < 2)
      {
        accumulator |= this.stream.getUnsignedByte() << bitFill;
        bitFill += 8;
      } /*while */
      this.firstBitField = accumulator & 0x3;
      accumulator >>>= 2;
      bitFill -= 2;
      while (bitFill < 2)
      {
        accumulator |= this.stream.getUnsignedByte() << bitFill;
        bitFill += 8;
      } /*while */
      this.secondBitField = accumulator & 0x3;
      accumulator >>>= 2;
      bitFill -= 2;
      // Only three bits remain here, so the second byte is ORed in above them at bit 3. Worked
      // example: bytes 0xE0 then 0x01 leave accumulator at 0x07, then 0x0F after the OR, so
      // thirdBitField is 15.
      while (bitFill < 4)
      {
        accumulator |= this.stream.getUnsignedByte() << bitFill;
        bitFill += 8;
      } /*while */
      this.thirdBitField = accumulator & 0xF;
      accumulator >>>= 4;
      bitFill -= 4;
      while (bitFill < 4)
      {
        accumulator |= this.stream.getUnsignedByte() << bitFill;
        bitFill += 8;
      } /*while */
      this.fourthBitField = accumulator & 0xF;
      accumulator >>>= 4;
      bitFill -= 4;
      // bitFill is 3 here, so this refill and the two below do not run. They replace the
      // accumulator instead of ORing into it, because they would only run when no bits are
      // pending.
      if (bitFill == 0)
      {
        accumulator = this.stream.getUnsignedByte();
        bitFill += 8;
      } /*if */
      this.secondFlag = ((accumulator & 0x1) != 0);
      accumulator >>>= 1;
      if (--bitFill == 0)
      {
        accumulator = this.stream.getUnsignedByte();
        bitFill += 8;
      } /*if */
      this.thirdFlag = ((accumulator & 0x1) != 0);
      accumulator >>>= 1;
      if (--bitFill == 0)
      {
        accumulator = this.stream.getUnsignedByte();
        bitFill += 8;
      } /*if */
      this.fourthFlag = ((accumulator & 0x1) != 0);
      accumulator >>>= 1;
      // bitFill reaches 0 here, so lastInt starts on the byte right after the two packed bytes.
      --bitFill;
      this.lastInt = this.stream.getInt();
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
    int accumulator = 0, bitFill = 0;
    this.stream.setPosition(this.recordStart);
    ((WritableStream)this.stream).putInt(this.firstInt);
    ((WritableStream)this.stream).putInt(this.secondInt);
    ((WritableStream)this.stream).putInt(this.thirdInt);
    ((WritableStream)this.stream).putInt(this.fourthInt);
    ((WritableStream)this.stream).putInt(this.fifthInt);
    // Packing mirrors read: bits are ORed in at position bitFill, and a byte is written whenever
    // eight are pending. That happens once after thirdBitField (bitFill 9, leaving 1) and once
    // after fourthFlag (bitFill 8).
    accumulator |= (this.firstFlag ? 1 : 0) << bitFill;
    ++bitFill;
    while (bitFill >= 8)
    {
      ((WritableStream)this.stream).putUnsignedByte((short)(accumulator & 0xFF));
      accumulator >>>= 8;
      bitFill -= 8;
    } /*while */
    accumulator |= this.firstBitField << bitFill;
    bitFill += 2;
    while (bitFill >= 8)
    {
      ((WritableStream)this.stream).putUnsignedByte((short)(accumulator & 0xFF));
      accumulator >>>= 8;
      bitFill -= 8;
    } /*while */
    accumulator |= this.secondBitField << bitFill;
    bitFill += 2;
    while (bitFill >= 8)
    {
      ((WritableStream)this.stream).putUnsignedByte((short)(accumulator & 0xFF));
      accumulator >>>= 8;
      bitFill -= 8;
    } /*while */
    accumulator |= this.thirdBitField << bitFill;
    bitFill += 4;
    while (bitFill >= 8)
    {
      ((WritableStream)this.stream).putUnsignedByte((short)(accumulator & 0xFF));
      accumulator >>>= 8;
      bitFill -= 8;
    } /*while */
    accumulator |= this.fourthBitField << bitFill;
    bitFill += 4;
    while (bitFill >= 8)
    {
      ((WritableStream)this.stream).putUnsignedByte((short)(accumulator & 0xFF));
      accumulator >>>= 8;
      bitFill -= 8;
    } /*while */
    accumulator |= (this.secondFlag ? 1 : 0) << bitFill;
    ++bitFill;
    while (bitFill >= 8)
    {
      ((WritableStream)this.stream).putUnsignedByte((short)(accumulator & 0xFF));
      accumulator >>>= 8;
      bitFill -= 8;
    } /*while */
    accumulator |= (this.thirdFlag ? 1 : 0) << bitFill;
    ++bitFill;
    while (bitFill >= 8)
    {
      ((WritableStream)this.stream).putUnsignedByte((short)(accumulator & 0xFF));
      accumulator >>>= 8;
      bitFill -= 8;
    } /*while */
    accumulator |= (this.fourthFlag ? 1 : 0) << bitFill;
    ++bitFill;
    while (bitFill >= 8)
    {
      ((WritableStream)this.stream).putUnsignedByte((short)(accumulator & 0xFF));
      accumulator >>>= 8;
      bitFill -= 8;
    } /*while */
    ((WritableStream)this.stream).putInt(this.lastInt);
  } /*writeData */

  @Override
  public final Object clone()
  {
    try
    {
      // Shallow copy via Object.clone: the copy shares stream and recordStart, so its writeData
      // overwrites the same bytes; only the parent link is cleared.
      PackedFlagsRecord clone = (PackedFlagsRecord)super.clone();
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
    // The context is stored as parentRecord before the owner is told about this record at the
    // frame's element index.
    this.parentRecord = context;
    context.currentOwner.visitPackedFlagsRecord(context.frames[context.depth].elementIndex, this);
  } /*register */

  @Override
  public final void unregister
    (ParseContext context)
      throws IOException
  {
    this.parentRecord = context;
    context.currentOwner.endPackedFlagsRecord(context.frames[context.depth].elementIndex);
  } /*unregister */

} /*PackedFlagsRecord */
