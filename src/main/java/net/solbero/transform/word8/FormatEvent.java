/*
 * Decodes a two-byte bit-packed record from the current frame's stream into a 5-bit value, a 3-bit
 * value and eight boolean flags. It packs those fields back into the same two bytes at the saved
 * offset. read takes the fields least significant bit first, and writeData follows the same order,
 * so an unchanged record writes back its original bytes. begin and end report the record to the
 * context's handler under the frame's tag. process returns 0, so no child frames are started.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class FormatEvent implements Word8Record, Cloneable, DataWriter
{
  public FormatEvent(Word8Transform t)
  {
    transform = t;
  }

  public FormatEvent()
  {
    transform = null;
  }
  final Word8Transform transform;
  /**
   * Decodes with a running accumulator val and targetShift, which counts the unread bits still
   * held in val. A new byte is fetched only when that count runs out, so exactly two bytes are
   * read.
   */
  public final void read(ParseContext currentContext) throws IOException
  {
    int val = 0;
    int targetShift = 0;
    try {
      stream = currentContext.frames[currentContext.depth].stream;
      position = stream.getPosition();
      // bit-packed fields, least significant bits first
      for (targetShift = 0; targetShift < 5; targetShift += 8)
        val |= (stream.getUnsignedByte() << targetShift);
      // Trace with a first byte of 0xA7 (167): the loop reads it and leaves targetShift at 8, so
      // lowValue is 167 & 31 = 7.
      lowValue = (val & ((1 << 5) - 1));
      val >>= 5;
      targetShift -= 5;
      // Three bits are still held after the shift, so this loop reads nothing, and threeBitValue
      // is the top three bits of the first byte: 167 >> 5 = 5.
      for (; targetShift < 3; targetShift += 8)
        val |= (stream.getUnsignedByte() << targetShift);
      threeBitValue = (val & ((1 << 3) - 1));
      val >>= 3;
      targetShift -= 3;
      // The first byte is now used up, so the second byte is loaded whole and its bits 0 to 7
      // become flagA through flagH in order. With 0x81, flagA and flagH are true and the other
      // flags are false.
      if (targetShift == 0) {
        val = stream.getUnsignedByte();
        targetShift = 8;
      }
        flagA = ( (val & (1 << (0))) != 0 );
      val >>= 1;
      if (--targetShift == 0) {
        val = stream.getUnsignedByte();
        targetShift = 8;
      }
        flagB = ( (val & (1 << (0))) != 0 );
      val >>= 1;
      if (--targetShift == 0) {
        val = stream.getUnsignedByte();
        targetShift = 8;
      }
        flagC = ( (val & (1 << (0))) != 0 );
      val >>= 1;
      if (--targetShift == 0) {
        val = stream.getUnsignedByte();
        targetShift = 8;
      }
        flagD = ( (val & (1 << (0))) != 0 );
      val >>= 1;
      if (--targetShift == 0) {
        val = stream.getUnsignedByte();
        targetShift = 8;
      }
        flagE = ( (val & (1 << (0))) != 0 );
      val >>= 1;
      if (--targetShift == 0) {
        val = stream.getUnsignedByte();
        targetShift = 8;
      }
        flagF = ( (val & (1 << (0))) != 0 );
      val >>= 1;
      if (--targetShift == 0) {
        val = stream.getUnsignedByte();
        targetShift = 8;
      }
        flagG = ( (val & (1 << (0))) != 0 );
      val >>= 1;
      if (--targetShift == 0) {
        val = stream.getUnsignedByte();
        targetShift = 8;
      }
        flagH = ( (val & (1 << (0))) != 0 );
      val >>= 1;
      // This leaves targetShift at 0, so both bytes are consumed with no bits left over.
      --targetShift;
    }
    catch ( IOException ioe ) {
      throw new TransformException(currentContext.toString(), ioe);
    }
  }

  public void reset(ParseContext context) throws IOException
  {
  }

  public final void begin(ParseContext context) throws IOException
  {
    this.context = context;
    context.handler.beginRecord(context.frames[context.depth].tag, this);
  }

  public final void end(ParseContext context) throws IOException
  {
    this.context = context;
    context.handler.endFormatEvent(context.frames[context.depth].tag);
  }

  /**
   * Rebuilds the bytes at the offset that read saved. lowValue fills bits 0 to 4 and threeBitValue
   * fills bits 5 to 7; the first byte is written when the shift reaches 8. The flags fill the
   * second byte, which is written after flagH. lowValue must stay within 0 to 31 and threeBitValue
   * within 0 to 7, because they are ORed in unmasked.
   */
  public final void writeData() throws IOException
  {
    int val = 0;
    int targetShift = 0;

    stream.setPosition(position);

    // pack the fields back, least significant bits first
    val |= (lowValue << targetShift);
    targetShift += 5;
    while (targetShift >= 8) {
      ((WritableStream)stream).putUnsignedByte((short)(val & ((1 << 8) - 1)));
      val >>>= 8;
      targetShift -= 8;
    }

    val |= (threeBitValue << targetShift);
    targetShift += 3;
    while (targetShift >= 8) {
      ((WritableStream)stream).putUnsignedByte((short)(val & ((1 << 8) - 1)));
      val >>>= 8;
      targetShift -= 8;
    }

    val |= ((flagA ? 1 : 0) << targetShift);
    if (++targetShift >= 8) {
      ((WritableStream)stream).putUnsignedByte((short)(val & ((1 << 8) - 1)));
      val >>>= 8;
      targetShift -= 8;
    }

    val |= ((flagB ? 1 : 0) << targetShift);
    if (++targetShift >= 8) {
      ((WritableStream)stream).putUnsignedByte((short)(val & ((1 << 8) - 1)));
      val >>>= 8;
      targetShift -= 8;
    }

    val |= ((flagC ? 1 : 0) << targetShift);
    if (++targetShift >= 8) {
      ((WritableStream)stream).putUnsignedByte((short)(val & ((1 << 8) - 1)));
      val >>>= 8;
      targetShift -= 8;
    }

    val |= ((flagD ? 1 : 0) << targetShift);
    if (++targetShift >= 8) {
      ((WritableStream)stream).putUnsignedByte((short)(val & ((1 << 8) - 1)));
      val >>>= 8;
      targetShift -= 8;
    }

    val |= ((flagE ? 1 : 0) << targetShift);
    if (++targetShift >= 8) {
      ((WritableStream)stream).putUnsignedByte((short)(val & ((1 << 8) - 1)));
      val >>>= 8;
      targetShift -= 8;
    }

    val |= ((flagF ? 1 : 0) << targetShift);
    if (++targetShift >= 8) {
      ((WritableStream)stream).putUnsignedByte((short)(val & ((1 << 8) - 1)));
      val >>>= 8;
      targetShift -= 8;
    }

    val |= ((flagG ? 1 : 0) << targetShift);
    if (++targetShift >= 8) {
      ((WritableStream)stream).putUnsignedByte((short)(val & ((1 << 8) - 1)));
      val >>>= 8;
      targetShift -= 8;
    }

    val |= ((flagH ? 1 : 0) << targetShift);
    if (++targetShift >= 8) {
      ((WritableStream)stream).putUnsignedByte((short)(val & ((1 << 8) - 1)));
      val >>>= 8;
      targetShift -= 8;
    }

  }

  public final int process(ParseContext context) throws IOException
  {
    return 0;
  }

  /**
   * The shallow copy keeps the field values and the stream and transform references. Only context
   * is cleared, until begin or end sets it again.
   */
  public final Object clone()
  {
    try {
      FormatEvent c = (FormatEvent)super.clone();
      c.context = null;
      return c;
    } catch (CloneNotSupportedException cnse) {
      // this can never happen; we support clone()
      throw new Error("Can't happen???");
    }
  }

  // instance variables
  public int lowValue;
  public int threeBitValue;
  public boolean flagA;
  public boolean flagB;
  public boolean flagC;
  public boolean flagD;
  public boolean flagE;
  public boolean flagF;
  public boolean flagG;
  public boolean flagH;
  public ParseContext context;
  public RandomAccessReader stream;
  public long position;
}
