/*
 * Parses one blip record from the current level's stream: a packed version/instance word, record
 * type, 32-bit length, one or two 16-byte UIDs, a tag byte, and a payload that is noted as a
 * StreamRange and then skipped. read must run first, since it stores the stream and header offset
 * that writeData seeks back to when it rewrites the header, UIDs and tag in place. begin and end
 * report the record to the stack's handler, and skip jumps the enclosing stream past the whole
 * record.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Blip record.<br>
 * Layout: the record header, a 16-byte UID, a second 16-byte UID unless the
 * instance is 0x7A8, a one-byte tag, then the remaining bytes of the record as
 * the payload.
 */
public final class EscherBlipRecord implements Cloneable, DataWriter, EscherRecordHandler
{

  public int version;
  public int instance;

  public int recordType;

  public long recordLength;

  public int[] uid;

  public int[] secondUid;
  public boolean hasSecondUid;

  public short tag;

  public StreamRange payload;

  public EscherBlipRecord(EscherTransform transform)
  {
    this.transform = transform;
  }
  public EscherBlipRecord()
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
        // Header word, read little-endian: byte 0 fills bits 0-7, so version is its low nibble;
        // after the shift, byte 1 lands at bit 4. Bytes 0x32, 0x01 give version 2 and instance 3 +
        // 1 * 16 = 19.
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
      // Hands this record's length to the next level's entry on the stack.
      stack.records[stack.depth + 1].recordLength = recordLength;
      {
        uid = new int[16];
        for (int i = 0; i < uid.length; ++i)
        {
          uid[i] = (int) input.getUnsignedByte();
        }
      }
      // The second UID is read for every instance except 1960; hasSecondUid keeps that choice so
      // writeData and clone follow the same layout.
      if ((instance ^ 1960) != 0)
      {
        {
          secondUid = new int[16];
          for (int i = 0; i < secondUid.length; ++i)
          {
            secondUid[i] = (int) input.getUnsignedByte();
          }
        }
        hasSecondUid = true;
      }
      else
      {
        hasSecondUid = false;
      }
      if (true)
      {
        tag = input.getUnsignedByte();
      }
      // Body bytes consumed so far are position minus recordStart minus the 8 header bytes, and
      // the rest is payload. With recordStart 0, two UIDs and the tag put the position at 41, so a
      // recordLength of 100 leaves 100 - 33 = 67 payload bytes.
      long payloadLength = recordLength - (stack.records[stack.depth].stream.getPosition() - stack.records[stack.depth].recordStart - 8);
      if (payloadLength < 0 || payloadLength > Integer.MAX_VALUE)
        throw new TransformException("Record length " + recordLength + " does not fit the record contents");
      payload = new StreamRange(input, input.getPosition(), (int) payloadLength);
      if (true)
      {
        input.skip((int) payloadLength);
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
    // Overwrites from startPosition, so input must also be a WritableStream; the payload is not
    // written, and the stored recordLength is written unchanged.
    input.setPosition(startPosition);
    {
      int bits = 0;
      int bitCount = 0;
      // Packing mirrors read: version fills bits 0-3 with no byte emitted yet, then instance is
      // shifted up 4 and two bytes go out low first, so version 2 and instance 19 give 306,
      // written as 0x32 then 0x01. A version above 15 would overlap instance bits, and instance
      // bits past 12 are dropped.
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
    if (true)
    {
      {
        for (int i = 0; i < uid.length; ++i)
        {
          ((WritableStream) input).putUnsignedByte((short) uid[i]);
        }
      }
      if (hasSecondUid)
      {
        {
          for (int i = 0; i < secondUid.length; ++i)
          {
            ((WritableStream) input).putUnsignedByte((short) secondUid[i]);
          }
        }
      }
      if (true)
      {
        ((WritableStream) input).putUnsignedByte(tag);
      }
    }
  }

  @Override
  public final Object clone()
  {
    try
    {
      EscherBlipRecord cloned = (EscherBlipRecord) super.clone();
      // The clone is detached from the traversal and gets its own UID array, while payload and
      // input still refer to the same objects that Object.clone copied.
      cloned.parent = null;
      final int[] oldNestedValue = this.uid;
      cloned.uid = oldNestedValue == null ? null : oldNestedValue.clone();
      // secondUid is copied only when hasSecondUid is set; otherwise the clone keeps the reference
      // that Object.clone carried over.
      if (hasSecondUid)
      {
        final int[] oldNestedValue1 = this.secondUid;
        cloned.secondUid = oldNestedValue1 == null ? null : oldNestedValue1.clone();
      }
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
    // There is no null check here, unlike in CharWriter, so stack.handler must be set.
    parent = stack;
    stack.handler.startEscherBlipRecord(stack.records[stack.depth].recordType, this);
  }

  @Override
  public final void end(RecordStack stack) throws IOException
  {
    parent = stack;
    stack.handler.endEscherBlipRecord(stack.records[stack.depth].recordType);
  }

  @Override
  public final int skip(RecordStack stack) throws IOException
  {
    // Moves the enclosing level's stream to its recordStart plus this level's length plus the 8
    // header bytes; for example, recordStart 100 and length 40 give 148.
    stack.records[stack.depth - 1].stream.setPosition(stack.records[stack.depth - 1].recordStart + (stack.records[stack.depth].recordLength + 8));
    return 0;
  }

}
