/*
 * Decodes and re-encodes a fixed eight-byte record: three unsigned shorts, then two bytes whose
 * bits hold a 2-bit field, two flags, a 4-bit field and a full byte, lowest bits first. read
 * remembers the stream and start offset, so writeData can later seek back and overwrite the same
 * bytes from the public fields. enter and exit report the record to the cursor's handler. handle
 * runs a state machine kept in the cursor frame: it begins three nested records in turn, then
 * moves the parent stream past this record.
 */
package net.solbero.transform.excel8;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;

public final class BitFieldRecord4
        implements Cloneable, net.solbero.core.DataWriter, RecordHandler
{
  public int shortA;
  public int shortB;
  public int shortC;
  public int bitsD;
  public boolean flagA;
  public boolean flagB;
  public int nibbleE;
  public int byteF;

  final Excel8Transform transform;
  //
  // calling context data
  //
  RecordCursor context;
  //
  // reading context
  //
  public RandomAccessReader stream;
  /**
   * Offset where read found the record; writeData seeks back here before writing.
   */
  public long position;


  public BitFieldRecord4(Excel8Transform transform) {
    super();
    this.transform = transform;
  }

  public BitFieldRecord4() {
    this.transform = null;
  }

  public final void read(RecordCursor context)
          throws java.io.IOException
  {
    try {
      stream = context.frames[context.depth].stream;
      position = stream.getPosition();
      shortA = stream.getUnsignedShort();
      shortB = stream.getUnsignedShort();
      // shortB is copied into the length of the frame one level deeper before the remaining fields
      // are read.
      context.frames[context.depth + 1].length = shortB;
      shortC = stream.getUnsignedShort();
      int value = 0;
      int shift = 0;
      // Bit reader: value holds the unread bits and shift counts them. Each loop tops value up
      // with whole bytes, low bits first, until enough bits are ready; here one byte is read, so
      // shift becomes 8.
      while (shift < 2) {
        value |= (stream.getUnsignedByte() << shift);
        shift += 8;
      }
      // Example: for the byte 0xB6 (1011 0110), bitsD = 2, flagA = true (bit 2), flagB = false
      // (bit 3) and nibbleE = 11, while shift falls 8, 6, 5, 4, 0.
      bitsD = value & ((1 << 2) - 1);
      value >>= 2;
      shift -= 2;
      if (shift == (0)) {
        value = stream.getUnsignedByte();
        shift += 8;
      }
      flagA = ((value & ((1 << 1) - 1)) != 0);
      value >>= 1;
      shift -= 1;
      if (shift == (0)) {
        value = stream.getUnsignedByte();
        shift += 8;
      }
      flagB = ((value & ((1 << 1) - 1)) != 0);
      value >>= 1;
      shift -= 1;
      while (shift < 4) {
        value |= (stream.getUnsignedByte() << shift);
        shift += 8;
      }
      nibbleE = value & ((1 << 4) - 1);
      value >>= 4;
      shift -= 4;
      // After the nibble shift is 0, so exactly one more byte is read and becomes byteF; the
      // record spans 8 bytes in all.
      while (shift < 8) {
        value |= (stream.getUnsignedByte() << shift);
        shift += 8;
      }
      byteF = value & ((1 << 8) - 1);
      value >>= 8;
      shift -= 8;
      context.frames[context.depth].index = shortB;
      context.frames[context.depth].hasData = true;
    } catch (java.io.IOException e) {
      throw new net.solbero.core.TransformException(context.toString(), e);
    }
  }

  /**
   * Must follow read, which sets stream and position; the stream must also be a WritableStream or
   * the cast throws ClassCastException.
   */
  public final void writeData() throws java.io.IOException {
    int value = 0;
    int shift = 0;
    stream.setPosition(position);
    ((WritableStream) stream).putUnsignedShort(shortA);
    ((WritableStream) stream).putUnsignedShort(shortB);
    ((WritableStream) stream).putUnsignedShort(shortC);
    // Packing mirrors read: each field is ORed in at the current shift, and once 8 bits are
    // pending the low byte is written. bitsD, flagA, flagB and nibbleE fill one byte and byteF
    // fills the second. Nothing is masked, so bitsD must stay in 0..3, nibbleE in 0..15 and byteF
    // in 0..255, or they spill into neighbouring bits.
    value |= ((bitsD) << shift);
    shift += 2;
    while (shift >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (value & 0xFF));
      value >>>= 8;
      shift -= 8;
    }
    value |= ((flagA ? 1 : 0) << shift);
    shift += 1;
    while (shift >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (value & 0xFF));
      value >>>= 8;
      shift -= 8;
    }
    value |= ((flagB ? 1 : 0) << shift);
    shift += 1;
    while (shift >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (value & 0xFF));
      value >>>= 8;
      shift -= 8;
    }
    value |= ((nibbleE) << shift);
    shift += 4;
    while (shift >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (value & 0xFF));
      value >>>= 8;
      shift -= 8;
    }
    value |= ((byteF) << shift);
    shift += 8;
    while (shift >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (value & 0xFF));
      value >>>= 8;
      shift -= 8;
    }
  }

  /**
   * Object.clone copies fields shallowly, so the copy shares stream and position with the
   * original; only context is cleared.
   */
  public final Object clone() {
    try {
      BitFieldRecord4 that = (BitFieldRecord4) super.clone();
      that.context = null;
      return that;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  public void finish(RecordCursor context)
          throws java.io.IOException
  {
  }

  public final void enter(RecordCursor context)
          throws java.io.IOException
  {
    this.context = context;
    context.handler.handle(
            context.frames[context.depth].count,
            this);
  }

  public final void exit(RecordCursor context)
          throws java.io.IOException
  {
    this.context = context;
    context.handler.endBitFieldRecord4(
            context.frames[context.depth].count);
  }


  /**
   * frame.state persists between calls, and the loop stops at the first non-negative code. A call
   * that returns beginRecord's code therefore resumes at the next state. Starting from state 1, 2
   * or 3, the order is record 191 and then 192 with the nested handler, then 193 with the trailing
   * handler, and finally state 0 returns 0. A negative code from beginRecord moves straight on to
   * the next state.
   */
  public final int handle(final RecordCursor cursor)
          throws java.io.IOException
  {
    int code = -1;
    final TransformState frame = cursor.frames[cursor.depth];
    final RecordCursor context = cursor;
    frame.done = false;
    while (code < 0) {
      switch (frame.state) {
        case 0:
          // skip past the record body (4-byte header plus length) in the parent stream
          context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].position + (context.frames[context.depth].length + (4)));
          code = 0;
          continue;
        case 1:
        case 2:
        case 3:
          frame.state = 4;
          code = cursor.beginRecord(
                  191,
                  cursor.transform.nestedRecordHandler);
          continue;
        case 4:
          frame.state = 5;
          code = cursor.beginRecord(
                  192,
                  cursor.transform.nestedRecordHandler);
          continue;
        case 5:
          frame.state = 0;
          code = cursor.beginRecord(
                  193,
                  cursor.transform.trailingRecordHandler);
          continue;
        // Unknown states fall back to 0, which ends the record with the skip.
        default:
          context.frames[context.depth].state = 0;
          continue;
      }
    }
    return code;
  }

}
