/*
 * Reads and rewrites a record whose 6-byte header packs a 14-bit instance and two flag bits into
 * its first two bytes, followed by a 32-bit length. When the second flag is set, read jumps to
 * just past the bytes the parent has consumed and reads dataLength/2 UTF-16 code units there.
 * afterChildren then adds dataLength to the parent's consumedBytes and marks the parent flagged,
 * so a later record of this kind under the same parent reads its text after this one. writeData
 * writes the header again at its saved position, then writes the text back at its saved offset.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class EscherUnicodeStringRecord implements Cloneable, DataWriter, EscherRecordHandler {
  public int recordInstance;
  public boolean hasFlagA;
  public boolean hasFlagB;
  final EscherTransform transform;
  public long dataLength;
  public EncodedString text;
  public boolean hasText;
  public long textOffset;
  public RecordStack sink;
  public RandomAccessReader stream;
public long headerPosition;

  public EscherUnicodeStringRecord(EscherTransform p_transform) {
      transform = p_transform;
  }
  public EscherUnicodeStringRecord() {
    transform = null;
  }

  @Override
  public final void read(RecordStack stack) throws IOException {
    // Header: 14-bit instance, two flag bits, 32-bit length
    int acc;
    int shiftAmount;

    try {
      stream = stack.records[stack.depth].stream;
      headerPosition = stream.getPosition();
      // The loop reads two bytes, at shift 0 then 8, and stops at 16. The low 14 bits are the
      // instance and 2 bits remain, so neither refill below runs. Example: bytes 0x05, 0x80 give
      // acc 0x8005 and instance 5, then flag A is 0 and flag B is 1.
      for (acc = 0,shiftAmount = 0; shiftAmount < 14; shiftAmount += 8) {
        acc |= (int)(stream.getUnsignedByte()) << shiftAmount;
      }
      recordInstance = acc & 0x3FFF;
      acc >>= 14;
      shiftAmount -= 14;
      if (shiftAmount == 0) {
        acc = (int)(stream.getUnsignedByte());
        shiftAmount += 8;
      }
      hasFlagA = (acc & 1) != 0;
      acc >>= 1;
      if (--shiftAmount == 0) {
        acc = (int)(stream.getUnsignedByte());
        shiftAmount += 8;
      }
      hasFlagB = (acc & 1) != 0;
      acc >>= 1;
      shiftAmount--;
      dataLength = stream.getUnsignedInt();
      if (hasFlagB) {
        // The UTF-16 text follows the data already consumed by the parent record
        textOffset = ((stack.records[stack.depth-1].recordStart + stack.records[stack.depth-1].consumedBytes));
        stream.setPosition (textOffset);
        // The count is dataLength / 2 at 2 bytes per unit, so an odd length leaves its last byte
        // out of the string.
        text = new EncodedString (stream,    stream.getPosition(), (dataLength/2), 2, CharMaps.UNICODE_UTF16);
        hasText = true;
      } else {
        hasText = false;
      }
    } catch (IOException e) {
      throw new TransformException(stack.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException {
    int acc;
    int shiftAmount;

    stream.setPosition(headerPosition);
    acc = 0;
    shiftAmount = 0;
    acc |= (recordInstance) << shiftAmount;
    shiftAmount += 14;
    // After the 14 instance bits, one byte is emitted and 6 bits remain. Flag A raises that to 7
    // and flag B to 8, which emits the second byte. Example: instance 5 with A clear and B set
    // writes 0x05 then 0x80.
    while (shiftAmount >= 8) {
      ((WritableStream)stream).putUnsignedByte((short)(acc & 0xff));
      acc = acc >>> 8;
      shiftAmount -= 8;
    }

    acc |= (hasFlagA ? 1 : 0) << shiftAmount;
    shiftAmount++;
    while (shiftAmount >= 8) {
      ((WritableStream)stream).putUnsignedByte((short)(acc & 0xff));
      acc = acc >>> 8;
      shiftAmount -= 8;
    }

    acc |= (hasFlagB ? 1 : 0) << shiftAmount;
    shiftAmount++;
    while (shiftAmount >= 8) {
      ((WritableStream)stream).putUnsignedByte((short)(acc & 0xff));
      acc = acc >>> 8;
      shiftAmount -= 8;
    }

    ((WritableStream)stream).putUnsignedInt(dataLength);
    if (hasText) {
      // The text goes back to its own offset, separate from the header just written.
      stream.setPosition(textOffset);
      text.write((WritableStream)stream);
    }
  }

  @Override
  public final Object clone() {
    try {
      EscherUnicodeStringRecord cr = (EscherUnicodeStringRecord)super.clone();
      cr.sink = null;
      return cr;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void afterChildren(RecordStack stack) throws IOException {
    // Only a record with flag B advances the parent's consumedBytes, and it adds its full
    // dataLength even when that length is odd.
    stack.records[stack.depth-1].consumedBytes += hasFlagB ? dataLength : 0;
    stack.records[stack.depth-1].flagged = true;
  }

  @Override
  public final void begin(RecordStack stack)
  throws IOException
  {
    this.sink = stack;
    stack.handler.startEscherUnicodeStringRecord(stack.records[stack.depth].recordType, this);
  }

  @Override
  public final void end(RecordStack stack)
  throws IOException
  {
    this.sink = stack;
    stack.handler.endEscherUnicodeStringRecord(stack.records[stack.depth].recordType);
  }

  @Override
  public final int skip(RecordStack stack)
  throws IOException
  {
    // Places the parent's stream 6 bytes after its record start, which is the size of this
    // record's 2-byte packed field plus its 4-byte length.
    stack.records[stack.depth-1].stream.setPosition(stack.records[stack.depth-1].recordStart + 6);
	  return 0;
  }
}
