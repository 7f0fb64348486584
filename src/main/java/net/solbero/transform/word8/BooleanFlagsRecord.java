/*
 * Reads and rewrites a three-byte record: an unsigned 16-bit word, then one byte packed least
 * significant bit first. The low two bits of that byte form a small field and its upper six bits
 * are individual flags. read saves the stream and start offset, decodes the fields, and wraps any
 * IOException in a TransformException that carries the context text. writeData later seeks back to
 * that start offset and encodes the same layout in place, so read must run before writeData.
 * register and unregister report the record to the context's current owner, keyed by the current
 * frame's element index.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class BooleanFlagsRecord
  implements Cloneable, DataWriter, Word8Record
{
  /**
   * Null when the record is built with the no-argument constructor; the field is final, so clone
   * copies share it.
   */
  final Word8Transform transform;
  public int
    wordValue;
  /**
   * Two-bit field taken from bits 0 and 1 of the flags byte. writeData ORs it in without masking,
   * so it must stay within 0 to 3 or it overwrites the flag bits.
   */
  public int
    bitField;
  public boolean
    firstFlag;
  public boolean
    secondFlag;
  public boolean
    thirdFlag;
  public boolean
    fourthFlag;
  public boolean
    fifthFlag;
  public boolean
    sixthFlag;
  public ParseContext
    parentRecord;
  /**
   * Stream and offset saved by read. writeData needs both and casts the stream to WritableStream,
   * so a stream that cannot be written fails at that point.
   */
  public RandomAccessReader stream;
  public long
    recordStart;

  public BooleanFlagsRecord
    (Word8Transform transform)
  {
    this.transform = transform;
  }

  public BooleanFlagsRecord()
  {
    this.transform = null;
  }

  @Override
  public final void read
    (ParseContext context)
      throws IOException
  {
    // accumulator holds bits not yet consumed, lowest first, and bitFill counts them. In this
    // layout the single byte read by the loop covers all eight bits, so none of the refill
    // branches below runs. Worked example: byte 0xB5 gives bitField 1 and flags true, false, true,
    // true, false, true for the first through sixth flags.
    int accumulator = 0, bitFill = 0;
    try
    {
      this.stream = context.frames[context.depth].stream;
      this.recordStart = this.stream.getPosition();
      this.wordValue = this.stream.getUnsignedShort();
      while (bitFill < 2)
      {
        accumulator |= this.stream.getUnsignedByte() << bitFill;
        bitFill += 8;
      } /*while */
      this.bitField = accumulator & 0x3;
      accumulator >>>= 2;
      bitFill -= 2;
      if (bitFill == 0)
      {
        accumulator |= this.stream.getUnsignedByte() << bitFill;
        bitFill += 8;
      } /*if */
      this.firstFlag = ((accumulator & 0x1) != 0);
      accumulator >>>= 1;
      if (--bitFill == 0)
      {
        accumulator |= this.stream.getUnsignedByte() << bitFill;
        bitFill += 8;
      } /*if */
      this.secondFlag = ((accumulator & 0x1) != 0);
      accumulator >>>= 1;
      if (--bitFill == 0)
      {
        accumulator |= this.stream.getUnsignedByte() << bitFill;
        bitFill += 8;
      } /*if */
      this.thirdFlag = ((accumulator & 0x1) != 0);
      accumulator >>>= 1;
      if (--bitFill == 0)
      {
        accumulator |= this.stream.getUnsignedByte() << bitFill;
        bitFill += 8;
      } /*if */
      this.fourthFlag = ((accumulator & 0x1) != 0);
      accumulator >>>= 1;
      if (--bitFill == 0)
      {
        accumulator |= this.stream.getUnsignedByte() << bitFill;
        bitFill += 8;
      } /*if */
      this.fifthFlag = ((accumulator & 0x1) != 0);
      accumulator >>>= 1;
      if (--bitFill == 0)
      {
        accumulator |= this.stream.getUnsignedByte() << bitFill;
        bitFill += 8;
      } /*if */
      this.sixthFlag = ((accumulator & 0x1) != 0);
      accumulator >>>= 1;
      --bitFill;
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
    ((WritableStream)this.stream).putUnsignedShort(this.wordValue);
    // Packing mirrors read: each value is ORed in at position bitFill, and a byte is written
    // whenever eight bits are pending. bitFill first reaches 8 after the sixth flag, so exactly
    // one byte follows the word.
    accumulator |= this.bitField << bitFill;
    bitFill += 2;
    while (bitFill >= 8)
    {
      ((WritableStream)this.stream).putUnsignedByte((short)(accumulator & 0xFF));
      accumulator >>>= 8;
      bitFill -= 8;
    } /*while */
    accumulator |= (this.firstFlag ? 1 : 0) << bitFill;
    ++bitFill;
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
    accumulator |= (this.fifthFlag ? 1 : 0) << bitFill;
    ++bitFill;
    while (bitFill >= 8)
    {
      ((WritableStream)this.stream).putUnsignedByte((short)(accumulator & 0xFF));
      accumulator >>>= 8;
      bitFill -= 8;
    } /*while */
    accumulator |= (this.sixthFlag ? 1 : 0) << bitFill;
    ++bitFill;
    while (bitFill >= 8)
    {
      ((WritableStream)this.stream).putUnsignedByte((short)(accumulator & 0xFF));
      accumulator >>>= 8;
      bitFill -= 8;
    } /*while */
  } /*writeData */

  @Override
  public final Object clone()
  {
    try
    {
      // Object.clone makes a shallow copy, so the copy shares stream and recordStart, and its
      // writeData targets the same bytes; only the parent link is cleared.
      BooleanFlagsRecord clone = (BooleanFlagsRecord)super.clone();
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
    // parentRecord is set to the passed context before the owner callback, in both register and
    // unregister.
    this.parentRecord = context;
    context.currentOwner.visitBooleanFlagsRecord(context.frames[context.depth].elementIndex, this);
  } /*register */

  @Override
  public final void unregister
    (ParseContext context)
      throws IOException
  {
    this.parentRecord = context;
    context.currentOwner.endBooleanFlagsRecord(context.frames[context.depth].elementIndex);
  } /*unregister */

} /*BooleanFlagsRecord */
