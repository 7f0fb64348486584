/*
 * Decodes one property entry from a 6-byte header and writes it back in place. read splits a
 * little-endian 16-bit word into a 14-bit property id and two flags, then reads a 32-bit size;
 * when the complex flag is set it also loads a UTF-16 string found at the parent frame's running
 * data offset. afterChildren advances that offset by the size, so consecutive complex properties
 * read their strings back to back. writeData re-emits the header at the remembered start, and then
 * the string at its own offset.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class EscherSimpleTextRecord implements Cloneable, DataWriter, EscherRecordHandler {
  final EscherTransform outerTransform;
  public int propertyId;
  public boolean isBlip;
  public boolean isComplex;
  public long dataSize;
  public EncodedString complexData;
  public boolean hasComplexData;
  public long complexDataStart;
  public RecordStack context;
  public RandomAccessReader stream;
  public long startPosition;

  public EscherSimpleTextRecord(EscherTransform outerTransform) {
    this.outerTransform = outerTransform;
  }

  public EscherSimpleTextRecord() {
    this.outerTransform = null;
  }

  @Override
  public final void read(RecordStack stack) throws IOException {
    int bits = 0;
    int bitCount = 0;

    try {
      stream = stack.records[stack.depth].stream;
      startPosition = stream.getPosition();
      // The loop runs at bitCount 0 and 8, so bits holds two bytes little-endian and bitCount ends
      // at 16; e.g. bytes 0x85 0xC1 give 0xC185, id 0x185, with both flags set.
      for (bitCount = 0; bitCount < 14; bitCount += 8) {
        bits |= stream.getUnsignedByte() << bitCount;
      }

      propertyId = bits & 0x3fff;
      bits >>= 14;
      bitCount -= 14;

      // With 16 bits read and 14 used, 2 bits remain, so neither this refill nor the one after
      // isBlip is reached.
      if (bitCount == 0) {
        bits = stream.getUnsignedByte();
        bitCount += 8;
      }

      isBlip = (bits & 1) != 0;
      bits >>= 1;
      if (--bitCount == 0) {
        bits = stream.getUnsignedByte();
        bitCount += 8;
      }

      isComplex = (bits & 1) != 0;
      bits >>= 1;
      bitCount--;

      dataSize = stream.getUnsignedInt();

      if (isComplex) {
        // Complex data sits in the parent at its recordStart plus the bytes it has consumed so
        // far, which afterChildren grows by each complex size.
        complexDataStart =
          stack.records[stack.depth - 1].recordStart + stack.records[stack.depth - 1].consumedBytes;
        stream.setPosition(complexDataStart);
        // dataSize counts bytes, so halving gives the number of 2-byte UTF-16 units; an odd size
        // drops its last byte. The stream is left at the string, not after the header.
        complexData =
          new EncodedString(stream, stream.getPosition(), dataSize / 2, 2, CharMaps.UNICODE_UTF16);
        hasComplexData = true;
      } else {
        hasComplexData = false;
      }

    } catch (IOException e) {
      throw new TransformException(stack.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException {
    int bits = 0;
    int bitCount = 0;
    // Rewrites from the offset recorded by read, so read must have run on this object or the one
    // it was cloned from, and stream must be a WritableStream.
    stream.setPosition(startPosition);

    bits |= propertyId << bitCount;
    bitCount += 14;
    // After the 14 id bits, one byte is emitted and 6 bits carry over; the two flags fill bits 6
    // and 7, and the third loop emits the second byte.
    for (; bitCount >= 8; bitCount -= 8, bits >>>= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bits & 0xff));
    }
    bits |= (isBlip ? 1 : 0) << bitCount;
    bitCount += 1;
    for (; bitCount >= 8; bitCount -= 8, bits >>>= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bits & 0xff));
    }
    bits |= (isComplex ? 1 : 0) << bitCount;
    bitCount += 1;
    for (; bitCount >= 8; bitCount -= 8, bits >>>= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bits & 0xff));
    }
    ((WritableStream) stream).putUnsignedInt(dataSize);

    if (hasComplexData) {
      stream.setPosition(complexDataStart);
      complexData.write((WritableStream) stream);
    }
  }

  @Override
  public final Object clone() {
    try {
      EscherSimpleTextRecord copy = (EscherSimpleTextRecord) super.clone();
      // Object.clone is shallow, so the copy shares stream and complexData but is detached from
      // the stack.
      copy.context = null;
      return copy;
    } catch (CloneNotSupportedException e) {
      // Unreachable, as the class implements Cloneable.
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void afterChildren(RecordStack stack) throws IOException {
    int parentIndex = stack.depth - 1;
    // Only complex properties move the parent's consumed count, so the next complex string starts
    // right after this one's dataSize bytes.
    stack.records[parentIndex].consumedBytes += isComplex ? dataSize : 0L;
    stack.records[parentIndex].flagged = true;
  }

  @Override
  public final void begin(RecordStack stack) throws IOException {
    context = stack;
    stack.handler.startEscherSimpleTextRecord(stack.records[stack.depth].recordType, this);
  }

  @Override
  public final void end(RecordStack stack) throws IOException {
    context = stack;
    stack.handler.endEscherSimpleTextRecord(stack.records[stack.depth].recordType);
  }

  @Override
  public final int skip(RecordStack stack) throws IOException {
    // Seeks the parent stream 6 bytes past the parent's recordStart, the size of one property
    // header, and reports 0.
    stack.records[stack.depth - 1].stream.setPosition(stack.records[stack.depth - 1].recordStart + 6L);

    return 0;
  }
}
