/*
 * Reads and rewrites one record whose 8-byte header packs a 4-bit version and a 12-bit instance
 * into its first two bytes, followed by a 16-bit type and a 32-bit length. When the version is not
 * 15, read captures the payload as a StreamRange and moves the stream past it. With version 15 the
 * payload is left unread. read saves the stream and headerPosition so that writeData can later
 * seek back and write the same header fields in place. begin and end forward to the stack's
 * handler, and skip moves the parent stream past the whole record.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class EscherBlobRecord implements Cloneable, DataWriter, EscherRecordHandler {
  public int version;
  public int instance;
  public int recordType;
  final EscherTransform transform;
  public long dataLength;
  public StreamRange data;
  public boolean hasData;
  public RecordStack sink;
  public RandomAccessReader stream;
public long headerPosition;

  public EscherBlobRecord(EscherTransform p_transform) {
      transform = p_transform;
  }
  public EscherBlobRecord() {
    transform = null;
  }

  @Override
  public final void read(RecordStack stack) throws IOException {
    // Header: 4-bit version, 12-bit instance, 16-bit type, 32-bit length
    int acc;
    int shiftAmount;

    try {
      stream = stack.records[stack.depth].stream;
      headerPosition = stream.getPosition();
      // The first loop runs once, reading one byte at shift 0. version takes its low 4 bits and
      // the upper 4 bits stay in acc. The second loop adds one more byte at shift 4, which gives
      // 12 bits. Example: bytes 0x23, 0x01 give version 3, then acc 0x2 | 0x01<<4 = 0x12, so
      // instance is 18.
      for (acc = 0,shiftAmount = 0; shiftAmount < 4; shiftAmount += 8) {
        acc |= (int)(stream.getUnsignedByte()) << shiftAmount;
      }
      version = acc & 0xF;
      acc >>= 4;
      shiftAmount -= 4;
      for (; shiftAmount < 12; shiftAmount += 8) {
        acc |= (int)(stream.getUnsignedByte()) << shiftAmount;
      }
      instance = acc & 0xFFF;
      acc >>= 12;
      shiftAmount -= 12;
      recordType = stream.getUnsignedShort();
      dataLength = stream.getUnsignedInt();
      // The length goes into the frame one level deeper before the version is checked, so that
      // frame receives it even for version 15.
      stack.records[stack.depth + 1].recordLength = dataLength;
      // Version 15 marks a container; anything else carries a data payload
      if ( version != 15 ) {
        // StreamRange and skip take an int, so a length above Integer.MAX_VALUE is rejected here
        // instead of being truncated by the cast.
        if (dataLength > Integer.MAX_VALUE) {
          throw new TransformException(stack.toString());
        }
        data = new StreamRange(stream, stream.getPosition(), (int)dataLength);
        stream.skip((int)dataLength);
        hasData = true;
      } else {
        hasData = false;
      }
    } catch (IOException e) {
      throw new TransformException(stack.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException {
    int acc;
    int shiftAmount;

    // Seeks to the saved header start so the header is overwritten where it was read. read must
    // have run first to set stream and headerPosition.
    stream.setPosition(headerPosition);
    acc = 0;
    shiftAmount = 0;
    // This mirrors read. The 4 version bits emit nothing, and once the 12 instance bits are added
    // the loop emits two bytes. Example: version 3 and instance 18 give acc 0x123, which is
    // written as 0x23 then 0x01.
    acc |= (version) << shiftAmount;
    shiftAmount += 4;
    while (shiftAmount >= 8) {
      ((WritableStream)stream).putUnsignedByte((short)(acc & 0xff));
      acc = acc >>> 8;
      shiftAmount -= 8;
    }

    acc |= (instance) << shiftAmount;
    shiftAmount += 12;
    while (shiftAmount >= 8) {
      ((WritableStream)stream).putUnsignedByte((short)(acc & 0xff));
      acc = acc >>> 8;
      shiftAmount -= 8;
    }

    ((WritableStream)stream).putUnsignedShort(recordType);
    ((WritableStream)stream).putUnsignedInt(dataLength);
    if (hasData) {
    }
  }

  @Override
  public final Object clone() {
    try {
      // Object.clone copies the fields shallowly, so the clone shares stream and data. Only sink
      // is cleared, and begin or end sets it again.
      EscherBlobRecord cr = (EscherBlobRecord)super.clone();
      cr.sink = null;
      return cr;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void afterChildren(RecordStack stack) throws IOException {
  }

  @Override
  public final void begin(RecordStack stack)
  throws IOException
  {
    this.sink = stack;
    stack.handler.startEscherBlobRecord(stack.records[stack.depth].recordType, this);
  }

  @Override
  public final void end(RecordStack stack)
  throws IOException
  {
    this.sink = stack;
    stack.handler.endEscherBlobRecord(stack.records[stack.depth].recordType);
  }

  @Override
  public final int skip(RecordStack stack)
  throws IOException
  {
    // Sets the parent's stream to its record start plus the 8 header bytes plus this frame's
    // record length, which is just past the record.
    stack.records[stack.depth-1].stream.setPosition(stack.records[stack.depth-1].recordStart + 8 + stack.records[stack.depth].recordLength);
	  return 0;
  }

}
