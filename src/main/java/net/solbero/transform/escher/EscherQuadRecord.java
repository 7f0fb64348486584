/*
 * Reads a record header followed by four unsigned 32-bit values, each held in a long, and can
 * later overwrite the same bytes in place. read records the stream and the header offset that
 * writeData seeks back to, so read has to run before writeData, and the stream must be a
 * WritableStream. begin and end report the record to the stack's handler using the stack entry's
 * type, and skip moves the enclosing stream past the whole record.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class EscherQuadRecord implements Cloneable, DataWriter, EscherRecordHandler
{

  public int version;
  public int instance;

  public int recordType;

  public long recordLength;

  public long value1;

  public long value2;

  public long value3;

  public long value4;

  public EscherQuadRecord(EscherTransform transform)
  {
    this.transform = transform;
  }
  public EscherQuadRecord()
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
      // version in the low 4 bits, instance in the next 12 bits
      {
        // Two bytes are read little-endian: the first loop reads byte 0, and version is its low
        // nibble; the second loop adds byte 1 at bit 4, so bytes 0x32, 0x01 yield version 2 and
        // instance 19.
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
        instance = bits & 4095;
        bits = bits >> 12;
        bitCount = bitCount - 12;
        recordType = input.getUnsignedShort();
      }
      recordLength = input.getUnsignedInt();
      // Stores the length on the next stack level's entry.
      stack.records[stack.depth + 1].recordLength = recordLength;
      // Exactly 16 value bytes are read, whatever recordLength says.
      value1 = input.getUnsignedInt();
      value2 = input.getUnsignedInt();
      value3 = input.getUnsignedInt();
      value4 = input.getUnsignedInt();
    }
    catch (IOException e)
    {
      throw new TransformException(stack.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException
  {
    // The output follows the read layout exactly, 8 header bytes plus 16 value bytes, and
    // recordLength is written as stored.
    input.setPosition(startPosition);
    {
      int bits = 0;
      int bitCount = 0;
      // version must fit in 4 bits and instance in 12: a larger version overlaps instance bits,
      // and instance bits past 12 fall outside the two bytes written. For example, version 2 and
      // instance 19 pack to 306, emitted as 0x32 then 0x01.
      int output = bits | version << bitCount;
      bitCount = bitCount + 4;
      for (; bitCount >= 8; bitCount = bitCount - 8)
      {
        short s = (short)( output & 255);
        ((WritableStream)input).putUnsignedByte(s);
        output = output >>> 8;
      }
      output = output | instance << bitCount;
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
    ((WritableStream) input).putUnsignedInt(value1);
    ((WritableStream) input).putUnsignedInt(value2);
    ((WritableStream) input).putUnsignedInt(value3);
    ((WritableStream) input).putUnsignedInt(value4);
  }

  @Override
  public final Object clone()
  {
    try
    {
      final EscherQuadRecord cloned = (EscherQuadRecord) super.clone();
      // Every data field is a primitive, so the shallow copy is complete once parent is cleared;
      // input and transform remain shared references.
      cloned.parent = null;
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
    parent = stack;
    stack.handler.startEscherQuadRecord(stack.records[stack.depth].recordType, this);
  }

  @Override
  public final void end(RecordStack stack) throws IOException
  {
    parent = stack;
    stack.handler.endEscherQuadRecord(stack.records[stack.depth].recordType);
  }

  @Override
  public final int skip(RecordStack stack) throws IOException
  {
    // Jumps the enclosing stream to recordStart + recordLength + 8 header bytes, for example 0 +
    // 16 + 8 = 24.
    stack.records[stack.depth - 1].stream.setPosition(stack.records[stack.depth - 1].recordStart + (stack.records[stack.depth].recordLength + 8));
    return 0;
  }

}
