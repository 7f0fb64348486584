/*
 * Reads a record header followed by four signed 32-bit coordinates and can write them back over
 * the same bytes. read must run first, because it keeps the stream and header offset that
 * writeData returns to, and writeData needs the stream to be a WritableStream. begin and end
 * report the record to the stack's handler, and skip moves the enclosing stream to the record's
 * end.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Rectangle record: the record header followed by four signed 32-bit
 * coordinates.
 */
public final class EscherRectRecord implements Cloneable, DataWriter, EscherRecordHandler
{

  public int version;
  public int instance;

  public int recordType;

  public long recordLength;

  public int left;

  public int top;

  public int right;

  public int bottom;

  public EscherRectRecord(EscherTransform transform)
  {
    this.transform = transform;
  }
  public EscherRectRecord()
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
        // The header is two bytes read little-endian: version is the low nibble of byte 0, and
        // byte 1 joins at bit 4, so bytes 0x32, 0x01 give version 2 and instance 3 + 16 = 19.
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
      // Stores this record's length on the next stack level.
      stack.records[stack.depth + 1].recordLength = recordLength;
      // The coordinates use getInt, so negative values stay negative; exactly 16 bytes are read,
      // whatever recordLength says.
      left = input.getInt();
      top = input.getInt();
      right = input.getInt();
      bottom = input.getInt();
    }
    catch (IOException e)
    {
      throw new TransformException(stack.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException
  {
    // Rewrites 24 bytes in place: the stored header followed by the four coordinates.
    input.setPosition(startPosition);
    {
      int bits = 0;
      int bitCount = 0;
      // version goes in bits 0-3 and instance in bits 4-15, emitted low byte first; version 2 and
      // instance 19 pack to 306, written as 0x32 then 0x01, and wider values would not round-trip.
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
    ((WritableStream) input).putInt(left);
    ((WritableStream) input).putInt(top);
    ((WritableStream) input).putInt(right);
    ((WritableStream) input).putInt(bottom);
  }

  @Override
  public final Object clone()
  {
    try
    {
      final EscherRectRecord cloned = (EscherRectRecord) super.clone();
      // All data fields are primitives, so the shallow copy is independent once parent is cleared.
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
    stack.handler.startEscherRectRecord(stack.records[stack.depth].recordType, this);
  }

  @Override
  public final void end(RecordStack stack) throws IOException
  {
    parent = stack;
    stack.handler.endEscherRectRecord(stack.records[stack.depth].recordType);
  }

  @Override
  public final int skip(RecordStack stack) throws IOException
  {
    // Seeks the enclosing stream to its recordStart plus this level's recordLength plus 8, for
    // example 32 + 16 + 8 = 56.
    stack.records[stack.depth - 1].stream.setPosition(stack.records[stack.depth - 1].recordStart + (stack.records[stack.depth].recordLength + 8));
    return 0;
  }

}
