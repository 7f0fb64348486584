/*
 * Decodes one fixed-layout record at the current position of a record stream, holds its fields for
 * inspection or editing, and can write them back in place. read() takes 32 flag bits,
 * least-significant bit first, from four bytes. It then reads up to seventeen optional unsigned
 * values whose presence is keyed to those flags, and remembers the stream and the start offset.
 * writeData() later seeks to that offset and re-encodes the flags and values from the public
 * fields, so read() must run on an instance before writeData(). attach() and detach() report the
 * record to the cursor's handler by its index at the current depth.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Fields flag0 to flag31 mirror the bits of a 32-bit flag word. Each valueN is paired with a
 * valueN_present marker that records whether it was read and decides whether writeData emits it.
 */
public final
class Ppt8Record2 implements Cloneable, DataWriter, RecordHandler {

  /**
   * Bit 0 of the first flag byte; the 32 flags together take exactly four bytes, with bit k of
   * byte b being flag 8*b+k.
   */
  public boolean flag0;
  public boolean flag1;
  public boolean flag2;
  public boolean flag3;
  public boolean flag4;
  public boolean flag5;
  public boolean flag6;
  public boolean flag7;
  public boolean flag8;
  public boolean flag9;
  public boolean flag10;
  public boolean flag11;
  public boolean flag12;
  public boolean flag13;
  public boolean flag14;
  public boolean flag15;
  public boolean flag16;
  public boolean flag17;
  public boolean flag18;
  public boolean flag19;
  public boolean flag20;
  public boolean flag21;
  public boolean flag22;
  public boolean flag23;
  public boolean flag24;
  public boolean flag25;
  public boolean flag26;
  public boolean flag27;
  public boolean flag28;
  public boolean flag29;
  public boolean flag30;
  public boolean flag31;

  /**
   * Holds an unsigned 16-bit value, 0 to 65535, read whenever any of flag0 through flag15 is set;
   * for example, flag bytes 0x00,0x04 set flag10 alone and still make this value present.
   */
  public int     value0;
  /**
   * read() sets this from the flags, but writeData() tests this marker rather than the flags. When
   * editing flags by hand, set the matching marker too, or the written value layout will not agree
   * with the flag word.
   */
  public boolean value0_present;

  public int     value1;
  public boolean value1_present;

  public int     value2;
  public boolean value2_present;

  public int     value3;
  public boolean value3_present;

  public int     value4;
  public boolean value4_present;

  public int     value5;
  public boolean value5_present;

  /**
   * A long because the stored value is an unsigned 32-bit integer: 0xFFFFFFFF is 4294967295,
   * beyond the range of int. It is keyed to flag18.
   */
  public long    value6;
  public boolean value6_present;

  public int     value7;
  public boolean value7_present;

  public int     value8;
  public boolean value8_present;

  public int     value9;
  public boolean value9_present;

  public int     value10;
  public boolean value10_present;

  public int     value11;
  public boolean value11_present;

  public int     value12;
  public boolean value12_present;

  public int     value13;
  public boolean value13_present;

  public int     value14;
  public boolean value14_present;

  public int     value15;
  public boolean value15_present;

  public int     value16;
  public boolean value16_present;


  /**
   * Leaves parentTransform null; the final field must be assigned in every constructor.
   */
  public Ppt8Record2() {
    this.parentTransform = null;
  }

  /**
   * Binds the record to the transform that owns it; the reference is final and is shared with
   * clones.
   */
  public Ppt8Record2(Ppt8Transform parentTransform) {
    this.parentTransform = parentTransform;
  }

  /**
   * Consumes 4 flag bytes, plus 2 per present 16-bit value and 4 for value6, so a record spans 4
   * to 40 bytes. For example, flag bytes 0x01,0x00,0x01,0x80 set flag0, flag16 and flag31, which
   * brings in value0, value1 and value16 for 10 bytes in all. Stream errors are rethrown as
   * TransformException carrying the cursor's text.
   */
  @Override
  public final void read(RecordCursor context)
    throws IOException {
    // Counts the bits of flags not yet consumed; starting at 0 forces the first refill to read a
    // byte.
    int   right = 0;
    // Holds the current flag byte, shifted right as bits are consumed; it is an unsigned byte
    // value, so the right shift never brings in sign bits.
    short flags = 0;

    try {
      // Kept so writeData() can later write back into the same stream.
      this.stream = context.records[context.depth].stream;
      // Recorded before any byte is consumed, so it is the offset where writeData() starts
      // rewriting.
      this.startPosition = this.stream.getPosition();

      // A refill happens exactly when right drops to 0, which is before flag0, flag8, flag16 and
      // flag24, so four bytes are read in all.
      if (right == 0) {
        flags = this.stream.getUnsignedByte();
        right += 8;
      }

      // The lowest remaining bit is the current flag; shifting then exposes the next one.
      flag0  = ((flags & 1) != 0);
      flags >>= 1; right--;

      if (right == 0) {
        flags = this.stream.getUnsignedByte();
        right += 8;
      }

      flag1  = ((flags & 1) != 0);
      flags >>= 1; right--;

      if (right == 0) {
        flags = this.stream.getUnsignedByte();
        right += 8;
      }

      flag2  = ((flags & 1) != 0);
      flags >>= 1; right--;

      if (right == 0) {
        flags = this.stream.getUnsignedByte();
        right += 8;
      }

      flag3  = ((flags & 1) != 0);
      flags >>= 1; right--;

      if (right == 0) {
        flags = this.stream.getUnsignedByte();
        right += 8;
      }

      this.flag4  = ((flags & 1) != 0);
      flags >>= 1; right--;

      if (right == 0) {
        flags = this.stream.getUnsignedByte();
        right += 8;
      }

      flag5  = ((flags & 1) != 0);
      flags >>= 1; right--;

      if (right == 0) {
        flags = this.stream.getUnsignedByte();
        right += 8;
      }

      flag6  = ((flags & 1) != 0);
      flags >>= 1; right--;

      if (right == 0) {
        flags = this.stream.getUnsignedByte();
        right += 8;
      }

      flag7  = ((flags & 1) != 0);
      flags >>= 1; right--;

      if (right == 0) {
        flags = this.stream.getUnsignedByte();
        right += 8;
      }

      this.flag8  = ((flags & 1) != 0);
      flags >>= 1; right--;

      if (right == 0) {
        flags = this.stream.getUnsignedByte();
        right += 8;
      }

      flag9  = ((flags & 1) != 0);
      flags >>= 1; right--;

      if (right == 0) {
        flags = this.stream.getUnsignedByte();
        right += 8;
      }

      flag10  = ((flags & 1) != 0);
      flags >>= 1; right--;

      if (right == 0) {
        flags = this.stream.getUnsignedByte();
        right += 8;
      }

      flag11  = ((flags & 1) != 0);
      flags >>= 1; right--;

      if (right == 0) {
        flags = this.stream.getUnsignedByte();
        right += 8;
      }

      flag12  = ((flags & 1) != 0);
      flags >>= 1; right--;

      if (right == 0) {
        flags = this.stream.getUnsignedByte();
        right += 8;
      }

      flag13  = ((flags & 1) != 0);
      flags >>= 1; right--;

      if (right == 0) {
        flags = this.stream.getUnsignedByte();
        right += 8;
      }

      flag14  = ((flags & 1) != 0);
      flags >>= 1; right--;

      if (right == 0) {
        flags = this.stream.getUnsignedByte();
        right += 8;
      }

      flag15  = ((flags & 1) != 0);
      flags >>= 1; right--;

      if (right == 0) {
        flags = this.stream.getUnsignedByte();
        right += 8;
      }

      flag16  = ((flags & 1) != 0);
      flags >>= 1; right--;

      if (right == 0) {
        flags = this.stream.getUnsignedByte();
        right += 8;
      }

      flag17  = ((flags & 1) != 0);
      flags >>= 1; right--;

      if (right == 0) {
        flags = this.stream.getUnsignedByte();
        right += 8;
      }

      this.flag18  = ((flags & 1) != 0);
      flags >>= 1; right--;

      if (right == 0) {
        flags = this.stream.getUnsignedByte();
        right += 8;
      }

      flag19  = ((flags & 1) != 0);
      flags >>= 1; right--;

      if (right == 0) {
        flags = this.stream.getUnsignedByte();
        right += 8;
      }

      flag20  = ((flags & 1) != 0);
      flags >>= 1; right--;

      if (right == 0) {
        flags = this.stream.getUnsignedByte();
        right += 8;
      }

      flag21  = ((flags & 1) != 0);
      flags >>= 1; right--;

      if (right == 0) {
        flags = this.stream.getUnsignedByte();
        right += 8;
      }

      flag22  = ((flags & 1) != 0);
      flags >>= 1; right--;

      if (right == 0) {
        flags = this.stream.getUnsignedByte();
        right += 8;
      }

      flag23  = ((flags & 1) != 0);
      flags >>= 1; right--;

      if (right == 0) {
        flags = this.stream.getUnsignedByte();
        right += 8;
      }

      flag24  = ((flags & 1) != 0);
      flags >>= 1; right--;

      if (right == 0) {
        flags = this.stream.getUnsignedByte();
        right += 8;
      }

      flag25  = ((flags & 1) != 0);
      flags >>= 1; right--;

      if (right == 0) {
        flags = this.stream.getUnsignedByte();
        right += 8;
      }

      flag26  = ((flags & 1) != 0);
      flags >>= 1; right--;

      if (right == 0) {
        flags = this.stream.getUnsignedByte();
        right += 8;
      }

      flag27  = ((flags & 1) != 0);
      flags >>= 1; right--;

      if (right == 0) {
        flags = this.stream.getUnsignedByte();
        right += 8;
      }

      flag28  = ((flags & 1) != 0);
      flags >>= 1; right--;

      if (right == 0) {
        flags = this.stream.getUnsignedByte();
        right += 8;
      }

      flag29  = ((flags & 1) != 0);
      flags >>= 1; right--;

      if (right == 0) {
        flags = this.stream.getUnsignedByte();
        right += 8;
      }

      flag30  = ((flags & 1) != 0);
      flags >>= 1; right--;

      if (right == 0) {
        flags = this.stream.getUnsignedByte();
        right += 8;
      }

      // After flag31, right is 0 and no fifth byte is read; the value fields start directly after
      // the fourth flag byte.
      flag31  = ((flags & 1) != 0);
      flags >>= 1; right--;

      /* Optional values follow; each is present only if its flag(s) are set */
      if (flag0|flag1|flag2|flag3|flag4|flag5|flag6|flag7|flag8|flag9|flag10|flag11|flag12|flag13|flag14|flag15) {
        // One value stands for the whole group of sixteen low flags: it is read once if any of
        // them is set, however many are.
        value0 = this.stream.getUnsignedShort();
        value0_present = true;
      }
      else {
        value0_present = false;
      }
      // Values are read in field order, which is not flag order. flag21 to flag23 are tested
      // before flag17 to flag20, so after the flag word come value0, value1, then the values for
      // flags 21, 22, 23, 17, 18, 19, 20, and 24 onward.
      if (flag16) {
        value1 = this.stream.getUnsignedShort();
        value1_present = true;
      }
      else {
        value1_present = false;
      }
      if (flag21) {
        value2 = this.stream.getUnsignedShort();
        value2_present = true;
      }
      else {
        value2_present = false;
      }
      if (flag22) {
        value3 = this.stream.getUnsignedShort();
        value3_present = true;
      }
      else {
        value3_present = false;
      }
      if (flag23) {
        value4 = this.stream.getUnsignedShort();
        value4_present = true;
      }
      else {
        value4_present = false;
      }
      if (flag17) {
        value5 = this.stream.getUnsignedShort();
        value5_present = true;
      }
      else {
        value5_present = false;
      }
      // The only 32-bit value; it advances the stream by four bytes rather than two.
      if (flag18) {
        value6 = this.stream.getUnsignedInt();
        value6_present = true;
      }
      else {
        value6_present = false;
      }
      if (flag19) {
        value7 = this.stream.getUnsignedShort();
        value7_present = true;
      }
      else {
        value7_present = false;
      }
      if (flag20) {
        value8 = this.stream.getUnsignedShort();
        value8_present = true;
      }
      else {
        value8_present = false;
      }
      // From here the value order follows the flag order again, flag24 through flag31.
      if (flag24) {
        value9 = this.stream.getUnsignedShort();
        value9_present = true;
      }
      else {
        value9_present = false;
      }
      if (flag25) {
        value10 = this.stream.getUnsignedShort();
        value10_present = true;
      }
      else {
        value10_present = false;
      }
      if (flag26) {
        value11 = this.stream.getUnsignedShort();
        value11_present = true;
      }
      else {
        value11_present = false;
      }
      if (flag27) {
        value12 = this.stream.getUnsignedShort();
        value12_present = true;
      }
      else {
        value12_present = false;
      }
      if (flag28) {
        value13 = this.stream.getUnsignedShort();
        value13_present = true;
      }
      else {
        value13_present = false;
      }
      if (flag29) {
        value14 = this.stream.getUnsignedShort();
        value14_present = true;
      }
      else {
        value14_present = false;
      }
      if (flag30) {
        value15 = this.stream.getUnsignedShort();
        value15_present = true;
      }
      else {
        value15_present = false;
      }
      if (flag31) {
        value16 = this.stream.getUnsignedShort();
        value16_present = true;
      }
      else {
        value16_present = false;
      }
    }
    catch (IOException e) {
      // Wraps the failure with the cursor's description so the error identifies the record being
      // read; fields assigned before the failure keep their new values.
      throw new TransformException(context.toString(), e);
    }
  }

  /**
   * Does no work for this record and returns 0 for every input.
   */
  @Override
  public final int process(RecordCursor context)
    throws IOException {
    return 0;
  }

  /**
   * No follow-up step is taken after reading this record.
   */
  @Override
  public void postRead(RecordCursor context)
    throws IOException {
  }

  /**
   * Re-encodes the fields over the bytes read earlier, starting at startPosition. It needs read()
   * to have set stream and startPosition, and the stream must be a WritableStream or the cast
   * throws ClassCastException. With flags and present markers unchanged, the bytes written cover
   * exactly the span that was read.
   */
  @Override
  public final void writeData()
    throws IOException {
    // Number of flag bits packed into flags but not yet written.
    int right = 0;
    int flags = 0;

    // Seeking back makes this an in-place rewrite; without it the output would land wherever the
    // stream was left.
    this.stream.setPosition(this.startPosition);

    // Places flag0 at bit 0, mirroring read(), which takes the lowest bit first.
    flags  |= (this.flag0?1:0)  << right++;

    // Runs only once right reaches 8. After flag7, flag15, flag23 and flag31 a full byte is
    // emitted and right returns to 0, so exactly four flag bytes are written. For example, flag0
    // and flag7 set give 0x81 when this loop emits the first byte.
    for (; right >= 8; right -= 8) {
      ((WritableStream) this.stream).putUnsignedByte((short)(flags & 0xff));
      flags >>>= 8;
    }

    flags  |= (this.flag1?1:0)  << right++;

    for (; right >= 8; right -= 8) {
      ((WritableStream) this.stream).putUnsignedByte((short)(flags & 0xff));
      flags >>>= 8;
    }

    flags  |= (this.flag2?1:0)  << right++;

    for (; right >= 8; right -= 8) {
      ((WritableStream) this.stream).putUnsignedByte((short)(flags & 0xff));
      flags >>>= 8;
    }

    flags  |= (this.flag3?1:0)  << right++;

    for (; right >= 8; right -= 8) {
      ((WritableStream) this.stream).putUnsignedByte((short)(flags & 0xff));
      flags >>>= 8;
    }

    flags  |= (this.flag4?1:0)  << right++;

    for (; right >= 8; right -= 8) {
      ((WritableStream) this.stream).putUnsignedByte((short)(flags & 0xff));
      flags >>>= 8;
    }

    flags  |= (this.flag5?1:0)  << right++;

    for (; right >= 8; right -= 8) {
      ((WritableStream) this.stream).putUnsignedByte((short)(flags & 0xff));
      flags >>>= 8;
    }

    flags  |= (this.flag6?1:0)  << right++;

    for (; right >= 8; right -= 8) {
      ((WritableStream) this.stream).putUnsignedByte((short)(flags & 0xff));
      flags >>>= 8;
    }

    flags  |= (this.flag7?1:0)  << right++;

    for (; right >= 8; right -= 8) {
      ((WritableStream) this.stream).putUnsignedByte((short)(flags & 0xff));
      flags >>>= 8;
    }

    flags  |= (this.flag8?1:0)  << right++;

    for (; right >= 8; right -= 8) {
      ((WritableStream) this.stream).putUnsignedByte((short)(flags & 0xff));
      flags >>>= 8;
    }

    flags  |= (this.flag9?1:0)  << right++;

    for (; right >= 8; right -= 8) {
      ((WritableStream) this.stream).putUnsignedByte((short)(flags & 0xff));
      flags >>>= 8;
    }

    flags  |= (this.flag10?1:0)  << right++;

    for (; right >= 8; right -= 8) {
      ((WritableStream) this.stream).putUnsignedByte((short)(flags & 0xff));
      flags >>>= 8;
    }

    flags  |= (this.flag11?1:0)  << right++;

    for (; right >= 8; right -= 8) {
      ((WritableStream) this.stream).putUnsignedByte((short)(flags & 0xff));
      flags >>>= 8;
    }

    flags  |= (this.flag12?1:0)  << right++;

    for (; right >= 8; right -= 8) {
      ((WritableStream) this.stream).putUnsignedByte((short)(flags & 0xff));
      flags >>>= 8;
    }

    flags  |= (this.flag13?1:0)  << right++;

    for (; right >= 8; right -= 8) {
      ((WritableStream) this.stream).putUnsignedByte((short)(flags & 0xff));
      flags >>>= 8;
    }

    flags  |= (this.flag14?1:0)  << right++;

    for (; right >= 8; right -= 8) {
      ((WritableStream) this.stream).putUnsignedByte((short)(flags & 0xff));
      flags >>>= 8;
    }

    flags  |= (this.flag15?1:0)  << right++;

    for (; right >= 8; right -= 8) {
      ((WritableStream) this.stream).putUnsignedByte((short)(flags & 0xff));
      flags >>>= 8;
    }

    flags  |= (this.flag16?1:0)  << right++;

    for (; right >= 8; right -= 8) {
      ((WritableStream) this.stream).putUnsignedByte((short)(flags & 0xff));
      flags >>>= 8;
    }

    flags  |= (this.flag17?1:0)  << right++;

    for (; right >= 8; right -= 8) {
      ((WritableStream) this.stream).putUnsignedByte((short)(flags & 0xff));
      flags >>>= 8;
    }

    flags  |= (this.flag18?1:0)  << right++;

    for (; right >= 8; right -= 8) {
      ((WritableStream) this.stream).putUnsignedByte((short)(flags & 0xff));
      flags >>>= 8;
    }

    flags  |= (this.flag19?1:0)  << right++;

    for (; right >= 8; right -= 8) {
      ((WritableStream) this.stream).putUnsignedByte((short)(flags & 0xff));
      flags >>>= 8;
    }

    flags  |= (this.flag20?1:0)  << right++;

    for (; right >= 8; right -= 8) {
      ((WritableStream) this.stream).putUnsignedByte((short)(flags & 0xff));
      flags >>>= 8;
    }

    flags  |= (this.flag21?1:0)  << right++;

    for (; right >= 8; right -= 8) {
      ((WritableStream) this.stream).putUnsignedByte((short)(flags & 0xff));
      flags >>>= 8;
    }

    flags  |= (this.flag22?1:0)  << right++;

    for (; right >= 8; right -= 8) {
      ((WritableStream) this.stream).putUnsignedByte((short)(flags & 0xff));
      flags >>>= 8;
    }

    flags  |= (this.flag23?1:0)  << right++;

    for (; right >= 8; right -= 8) {
      ((WritableStream) this.stream).putUnsignedByte((short)(flags & 0xff));
      flags >>>= 8;
    }

    flags  |= (this.flag24?1:0)  << right++;

    for (; right >= 8; right -= 8) {
      ((WritableStream) this.stream).putUnsignedByte((short)(flags & 0xff));
      flags >>>= 8;
    }

    flags  |= (this.flag25?1:0)  << right++;

    for (; right >= 8; right -= 8) {
      ((WritableStream) this.stream).putUnsignedByte((short)(flags & 0xff));
      flags >>>= 8;
    }

    flags  |= (this.flag26?1:0)  << right++;

    for (; right >= 8; right -= 8) {
      ((WritableStream) this.stream).putUnsignedByte((short)(flags & 0xff));
      flags >>>= 8;
    }

    flags  |= (this.flag27?1:0)  << right++;

    for (; right >= 8; right -= 8) {
      ((WritableStream) this.stream).putUnsignedByte((short)(flags & 0xff));
      flags >>>= 8;
    }

    flags  |= (this.flag28?1:0)  << right++;

    for (; right >= 8; right -= 8) {
      ((WritableStream) this.stream).putUnsignedByte((short)(flags & 0xff));
      flags >>>= 8;
    }

    flags  |= (this.flag29?1:0)  << right++;

    for (; right >= 8; right -= 8) {
      ((WritableStream) this.stream).putUnsignedByte((short)(flags & 0xff));
      flags >>>= 8;
    }

    flags  |= (this.flag30?1:0)  << right++;

    for (; right >= 8; right -= 8) {
      ((WritableStream) this.stream).putUnsignedByte((short)(flags & 0xff));
      flags >>>= 8;
    }

    // flag31 completes the fourth byte, so the loop below leaves right at 0 and no partial byte
    // remains.
    flags  |= (this.flag31?1:0)  << right++;

    for (; right >= 8; right -= 8) {
      ((WritableStream) this.stream).putUnsignedByte((short)(flags & 0xff));
      flags >>>= 8;
    }

    // Values are written in the same field order read() used, and each depends only on its present
    // marker, not on the flag bits.
    if (this.value0_present) {
      ((WritableStream) this.stream).putUnsignedShort(this.value0);
    }
    if (this.value1_present) {
      ((WritableStream) this.stream).putUnsignedShort(this.value1);
    }
    if (this.value2_present) {
      ((WritableStream) this.stream).putUnsignedShort(this.value2);
    }
    if (this.value3_present) {
      ((WritableStream) this.stream).putUnsignedShort(this.value3);
    }
    if (this.value4_present) {
      ((WritableStream) this.stream).putUnsignedShort(this.value4);
    }
    if (this.value5_present) {
      ((WritableStream) this.stream).putUnsignedShort(this.value5);
    }
    // Written as four bytes to match the unsigned 32-bit read.
    if (this.value6_present) {
      ((WritableStream) this.stream).putUnsignedInt(this.value6);
    }
    if (this.value7_present) {
      ((WritableStream) this.stream).putUnsignedShort(this.value7);
    }
    if (this.value8_present) {
      ((WritableStream) this.stream).putUnsignedShort(this.value8);
    }
    if (this.value9_present) {
      ((WritableStream) this.stream).putUnsignedShort(this.value9);
    }
    if (this.value10_present) {
      ((WritableStream) this.stream).putUnsignedShort(this.value10);
    }
    if (this.value11_present) {
      ((WritableStream) this.stream).putUnsignedShort(this.value11);
    }
    if (this.value12_present) {
      ((WritableStream) this.stream).putUnsignedShort(this.value12);
    }
    if (this.value13_present) {
      ((WritableStream) this.stream).putUnsignedShort(this.value13);
    }
    if (this.value14_present) {
      ((WritableStream) this.stream).putUnsignedShort(this.value14);
    }
    if (this.value15_present) {
      ((WritableStream) this.stream).putUnsignedShort(this.value15);
    }
    if (this.value16_present) {
      ((WritableStream) this.stream).putUnsignedShort(this.value16);
    }
  }

  /**
   * Stores the cursor and announces this record to the cursor's handler, passing the index of the
   * record at the current depth and this instance so the handler can read or change its fields.
   */
  @Override
  public final void attach(RecordCursor context)
    throws IOException {

    this.context = context;

    // records[depth] is the record level being visited; the same slot supplies the stream in
    // read().
    context.handler.visitPpt8Record2(context.records[context.depth].index, this);
  }

  /**
   * Tells the handler that this record has ended, identifying it by the same depth-based index
   * that attach() used.
   */
  @Override
  public final void detach(RecordCursor context)
    throws IOException {

    this.context = context;

    context
      .handler
      .endPpt8Record2(context.records[context.depth].index);
  }

  /**
   * Returns a shallow copy through Object.clone. The stream, startPosition, parentTransform and
   * all flag and value fields are copied as they are, so the copy writes to the same stream at the
   * same offset; only the cursor is dropped.
   */
  @Override
  public final Object clone() {

    try {
      Ppt8Record2 copy = (Ppt8Record2) super.clone();
      // Cleared so the copy holds no cursor until attach() or detach() sets a new one.
      copy.context = null;
      return copy;
    }
    catch (CloneNotSupportedException e) {
      // Unreachable, because the class implements Cloneable and Object.clone therefore cannot
      // throw this exception.
      throw new Error("Can't happen???");
    }
  }

  /* Fields local to the instance                           */
  public RandomAccessReader stream;
  /**
   * Offset of the first flag byte, set by read() and used by writeData().
   */
  public long startPosition;

  /**
   * The last cursor passed to attach() or detach(); read() does not set it.
   */
  public RecordCursor context;
  /**
   * Null when the instance is built with the no-argument constructor.
   */
  final Ppt8Transform parentTransform;

}
