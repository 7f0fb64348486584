/*
 * Decodes a 32-bit timestamp packed least-significant bit first into six fields of 6, 5, 5, 4, 9
 * and 3 bits, and re-encodes it at the same offset. read pulls in a byte only when fewer bits are
 * pending than the next field needs, then masks the field off and shifts it out. writeData does
 * the reverse, emitting a byte whenever at least eight bits are pending. year is derived from
 * yearOffset during read, and only yearOffset is written back.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/** Bit-packed timestamp fields. */
public final class PackedTimestamp implements Cloneable, DataWriter, Word8Record {
  @Override
  public final void read(final ParseContext context) throws IOException {
    try {
      // acc holds the bits not yet used, with the oldest at bit 0, and lc counts how many of them
      // are valid.
      int acc = 0;
      int lc = 0;
      stream = context.frames[context.depth].stream;
      offset = stream.getPosition();

      // second: 6
      {
        // Byte 0 is loaded (lc 8) and second takes its low six bits, which leaves two bits pending
        // for hour.
        while (lc < 6) { acc |= (stream.getUnsignedByte()<<lc); lc += 8; }
        second = (acc & 63);
        acc >>= 6;
        lc -= 6;
      }
      // hour: 5
      {
        // Byte 1 is shifted in above the two pending bits (lc 10). hour takes five of them, and
        // day then uses the remaining five without reading.
        while (lc < 5) { acc |= (stream.getUnsignedByte()<<lc); lc += 8; }
        hour = (acc & 31);
        acc >>= 5;
        lc -= 5;
      }
      // day: 5
      {
        while (lc < 5) { acc |= (stream.getUnsignedByte()<<lc); lc += 8; }
        day = (acc & 31);
        acc >>= 5;
        lc -= 5;
      }
      // month: 4
      {
        // Byte 2 gives month its four bits. yearOffset then reads byte 3 (lc 12), and weekday uses
        // the last three bits, so exactly four bytes are consumed.
        while (lc < 4) { acc |= (stream.getUnsignedByte()<<lc); lc += 8; }
        month = (acc & 15);
        acc >>= 4;
        lc -= 4;
      }
      // yearOffset: 9
      {
        while (lc < 9) { acc |= (stream.getUnsignedByte()<<lc); lc += 8; }
        yearOffset = (acc & 511);
        acc >>= 9;
        lc -= 9;
      }
      {
        // Because yearOffset has nine bits, year ranges from 1900 to 2411. Changing year alone has
        // no effect on writeData.
        year = yearOffset + 1900;
      }
      // weekday: 3
      {
        while (lc < 3) { acc |= (stream.getUnsignedByte()<<lc); lc += 8; }
        weekday = (acc & 7);
        acc >>= 3;
        lc -= 3;
      }
    } catch (IOException e) {
      throw new TransformException(context.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException {
    int acc = 0;
    int lc = 0;
    stream.setPosition(offset);
    // second: 6
    {
      // No value is masked before shifting, so each field must fit its bit width; extra high bits
      // would land in the following fields.
      acc |= (second)<<lc;
      lc += 6;
      while (lc >= 8) { ((WritableStream)stream).putUnsignedByte((short)(acc & 255)); acc >>>= 8; lc -= 8; }
    }
    // hour: 5
    {
      acc |= (hour)<<lc;
      lc += 5;
      // Example: second fills bits 0-5. Adding hour brings lc to 11, so byte 0 is emitted with all
      // of second and the low two bits of hour, and three bits stay pending.
      while (lc >= 8) { ((WritableStream)stream).putUnsignedByte((short)(acc & 255)); acc >>>= 8; lc -= 8; }
    }
    // day: 5
    {
      acc |= (day)<<lc;
      lc += 5;
      while (lc >= 8) { ((WritableStream)stream).putUnsignedByte((short)(acc & 255)); acc >>>= 8; lc -= 8; }
    }
    // month: 4
    {
      acc |= (month)<<lc;
      lc += 4;
      while (lc >= 8) { ((WritableStream)stream).putUnsignedByte((short)(acc & 255)); acc >>>= 8; lc -= 8; }
    }
    // yearOffset: 9
    {
      acc |= (yearOffset)<<lc;
      lc += 9;
      while (lc >= 8) { ((WritableStream)stream).putUnsignedByte((short)(acc & 255)); acc >>>= 8; lc -= 8; }
    }
    // weekday: 3
    {
      acc |= (weekday)<<lc;
      lc += 3;
      // The widths sum to 32, so lc returns to 0 here with four bytes written and no partial byte
      // left over.
      while (lc >= 8) { ((WritableStream)stream).putUnsignedByte((short)(acc & 255)); acc >>>= 8; lc -= 8; }
    }
  }

  @Override
  public final Object clone() {
    try {
      // The copy shares stream and offset; clearing context detaches it until register sets a new
      // one.
      final PackedTimestamp clone = (PackedTimestamp) super.clone();
      clone.context = null;
      return clone;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void reset(final ParseContext context) throws IOException {
  }

  @Override
  public final void register(final ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.visitPackedTimestamp(
        context.frames[context.depth].elementIndex,
        this
        );
  }

  @Override
  public final void unregister(final ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.endPackedTimestamp(
        context.frames[context.depth].elementIndex
        );
  }

  @Override
  public final int process(final ParseContext context) throws IOException {
    return 0;
  }

  final Word8Transform transform;
  public PackedTimestamp(Word8Transform transform) {
    this.transform = transform;
  }

  public PackedTimestamp() {
    transform = null;
  }

  public int second;
  public int hour;
  public int day;
  public int month;
  public int yearOffset;
  public int year;
  public int weekday;
  public ParseContext context;
  public RandomAccessReader stream;
  public long offset;
}
