/*
 * Reads a record whose 12-bit instance field serves as an element count, then that many unsigned
 * 32-bit values, held as longs so values above Integer.MAX_VALUE stay positive. read keeps the
 * stream and header offset that writeData later seeks back to for an in-place rewrite, so read
 * must come first. begin and end report the record to the stack's handler, and skip advances the
 * enclosing stream past the record.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Record whose instance field gives the number of unsigned 32-bit values
 * that follow the header.
 */
public final class EscherLongArrayRecord3 implements Cloneable, DataWriter, EscherRecordHandler
{

  public int version;
  public int count;

  public int recordType;

  public long recordLength;

  public long[] values;

  public EscherLongArrayRecord3(EscherTransform transform)
  {
    this.transform = transform;
  }
  public EscherLongArrayRecord3()
  {
    this.transform = null;
  }

  final EscherTransform transform;
  public RecordStack parent;
  public RandomAccessReader input;
  public long startPosition;

  @Override
  public final void read(RecordStack stack)throws IOException
  {
    try
    {
      input = stack.records[stack.depth].stream;
      startPosition = input.getPosition();
      // version in the low 4 bits, count in the next 12 bits
      {
        // This is the same two-byte little-endian header as the other records: bytes 0x32, 0x01
        // give version 2 and count 3 + 1 * 16 = 19, so 19 values follow.
        int bits =0;
        int bitCount = 0;
        for (; bitCount < 4; bitCount = bitCount + 8)
        {
          bits |= input.getUnsignedByte() << bitCount;
        }
        version = bits & 15;
        bits = bits >> 4;
        bitCount = bitCount - 4;
        for (; bitCount < 12; bitCount = bitCount + 8)
        {
          bits |= input.getUnsignedByte() << bitCount;
        }
        count = bits & 4095;
        bits = bits >> 12;
        bitCount = bitCount - 12;
        recordType = input.getUnsignedShort();
      }
      recordLength = input.getUnsignedInt();
      // Passes this record's length to the next stack level.
      stack.records[stack.depth + 1].recordLength = recordLength;
      if ( count > 100000 )
        throw new TransformException("Attempted to allocate an array of " + count + " items. The limit is " + 100000 + " items");
      // The number of values read depends only on count, not on recordLength; a count of 0 gives
      // an empty array and no further reads.
      values = new long[count];
      for (int i = 0; i < values.length; ++i)
      {
        values[i] = input.getUnsignedInt();
      }
    }
    catch (IOException e)
    {
      throw new TransformException(stack.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException
  {
    // Overwrites from startPosition, so input must be a WritableStream.
    input.setPosition(startPosition);
    {
      int bits = 0;
      int bitCount = 0;
      // Packs version into bits 0-3 and count into bits 4-15, written as two bytes low first. The
      // header carries count while the loop below writes values.length entries, so the two must
      // agree after any edit; recordLength is written as stored.
      int output = bits | version << bitCount;
      bitCount = bitCount + 4;
      for (; bitCount >= 8; bitCount = bitCount - 8)
      {
        short s = (short)( output & 255);
        ((WritableStream)input).putUnsignedByte(s);
        output = output >>> 8;
      }
      output = output | count << bitCount;
      bitCount = bitCount + 12;
      for (; bitCount >= 8; bitCount = bitCount - 8)
      {
        short s = (short)( output & 255);
        ((WritableStream)input).putUnsignedByte(s);
        output = output >>> 8;
      }
      ((WritableStream) input).putUnsignedShort(recordType);
    }
    ((WritableStream) input).putUnsignedInt(recordLength);
    {
      for (int i = 0; i < values.length; ++i)
      {
        ((WritableStream) input).putUnsignedInt(values[i]);
      }
    }
  }

  @Override
  public final Object clone()
  {
    try
    {
      // The clone drops parent and gets its own values array, so element edits on one record do
      // not show in the other.
      final EscherLongArrayRecord3 cloned = (EscherLongArrayRecord3) super.clone();
      cloned.parent = null;
      final long[] oldNestedValue = this.values;
      cloned.values = oldNestedValue == null ? null : oldNestedValue.clone();
      return cloned;
    }
    catch (CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");
    }
  }


  @Override
  public void afterChildren(RecordStack stack) throws IOException
  {
  }

  @Override
  public final void begin(RecordStack stack) throws IOException
  {
    // stack.handler is used without a null check, so it must be set.
    parent = stack;
    stack.handler.startEscherLongArrayRecord3(stack.records[stack.depth].recordType, this);
  }

  @Override
  public final void end(RecordStack stack) throws IOException
  {
    parent = stack;
    stack.handler.endEscherLongArrayRecord3(stack.records[stack.depth].recordType);
  }

  @Override
  public final int skip(RecordStack stack) throws IOException
  {
    // Seeks the enclosing stream to its recordStart plus this level's recordLength plus 8, for
    // example 200 + 16 + 8 = 224.
    stack.records[stack.depth - 1].stream.setPosition(stack.records[stack.depth - 1].recordStart + (stack.records[stack.depth].recordLength + 8));
    return 0;
  }

}
