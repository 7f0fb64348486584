/*
 * Reads a record header and, unless version is 15, treats the next recordLength bytes as an opaque
 * payload, noting their range over the stream and skipping them. read keeps the stream and header
 * offset that writeData seeks back to. writeData rewrites only the 8 header bytes in place, so
 * input must be a WritableStream and read must come first. begin and end notify the stack's
 * handler, and skip moves the enclosing stream past the record.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class EscherRawRecord implements Cloneable, DataWriter, EscherRecordHandler
{

  public int version;
  public int instance;

  public int recordType;

  public long recordLength;

  public StreamRange payload;
  public boolean hasPayload;

  public EscherRawRecord(EscherTransform transform)
  {
    this.transform = transform;
  }
  public EscherRawRecord()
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
        // The header is two bytes read little-endian, with version in the low nibble of byte 0 and
        // byte 1 added at bit 4; bytes 0x0F, 0x00 give version 15 and instance 0, the no-payload
        // case below.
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
      stack.records[stack.depth + 1].recordLength = recordLength;
      // A version-15 record consumes nothing past its header here, and hasPayload records which
      // branch ran.
      if (!((version ^ 15) == 0))
      {
        // The length is range-checked before the cast to int; values from 0 to Integer.MAX_VALUE
        // pass, and 0 gives an empty range with nothing skipped.
        if (recordLength < 0 || recordLength > Integer.MAX_VALUE)
          throw new TransformException("Record length " + recordLength + " does not fit the record contents");
        payload = new StreamRange(input, input.getPosition(), (int) recordLength);
        if (true)
        {
          input.skip((int) recordLength);
        }
        hasPayload = true;
      }
      else
      {
        hasPayload = false;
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
    input.setPosition(startPosition);
    {
      int bits = 0;
      int bitCount = 0;
      // Packs version into bits 0-3 and instance into bits 4-15, written as two bytes low first,
      // so version 15 and instance 0 become 0x0F then 0x00; values wider than those fields do not
      // round-trip.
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
    if (hasPayload)
    {
      // payload bytes are not written back
    }
  }

  @Override
  public final Object clone()
  {
    try
    {
      // The clone shares payload and input with the original, because Object.clone copies
      // references.
      final EscherRawRecord cloned = (EscherRawRecord) super.clone();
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
    stack.handler.startEscherRawRecord(stack.records[stack.depth].recordType, this);
  }

  @Override
  public final void end(RecordStack stack) throws IOException
  {
    parent = stack;
    stack.handler.endEscherRawRecord(stack.records[stack.depth].recordType);
  }

  @Override
  public final int skip(RecordStack stack) throws IOException
  {
    // The enclosing stream goes to its recordStart + recordLength + 8; with recordStart 64 and a
    // 12-byte payload, that is 84.
    stack.records[stack.depth - 1].stream.setPosition(stack.records[stack.depth - 1].recordStart + (stack.records[stack.depth].recordLength + 8));
    return 0;
  }

}
