/*
 * Parses a 10-byte kerning format-0 header from the current frame's stream: a format byte, a flag
 * byte holding three single bits and a 5-bit remainder from the lowest bit up, then four unsigned
 * 16-bit search fields. read records where the header starts, and writeData, which needs read to
 * have run first, rewrites it there in the same order. matches tests a stream position for this
 * layout without moving the reader. step then pushes one child pair record per nPairs.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

final public class KernFormat0Table implements Cloneable, DataWriter, TtfStep {
  final TtfTransform transform;

  /**
   * Unsigned byte held in a short to keep values 128 to 255 positive.
   */
  public short kernFormatMask;
  public boolean kernVertical;
  public boolean kernCrossStream;
  public boolean kernVariation;
  /**
   * The top five bits of the flag byte.
   */
  public int kernUnusedBits;
  public int nPairs;
  public int searchRange;
  public int entrySelector;
  public int rangeShift;

  public RandomAccessReader input;
  public long offset;
  public ParseContext parseContext;

  public KernFormat0Table(TtfTransform ownerTransform) {
    super();
    transform = ownerTransform;
  }

  public KernFormat0Table() {
    super();
    transform = null;
  }

  @Override
  public final void read(ParseContext ctx) throws IOException {
    try {
    input = ctx.frames[ctx.depth].stream;
    offset = input.getPosition();
      kernFormatMask = input.getUnsignedByte();
      {
        // Same bit reader as the other records. Example: 0x0B gives kernVertical true,
        // kernCrossStream true, kernVariation false, then r is 1 with 5 bits left, so
        // kernUnusedBits is 1.
        int r = 0;
        int n = 0;  // Number of bits remaining
        if (n == 0)
        {
          r = input.getUnsignedByte();
          n += 8;
        }
        kernVertical = ((r & (1 << 0)) != 0);
        r >>= 1;
        n -= 1;
        if (n == 0)
        {
          r = input.getUnsignedByte();
          n += 8;
        }
        kernCrossStream = ((r & (1 << 0)) != 0);
        r >>= 1;
        n -= 1;
        if (n == 0)
        {
          r = input.getUnsignedByte();
          n += 8;
        }
        kernVariation = ((r & (1 << 0)) != 0);
        r >>= 1;
        n -= 1;
        // Exactly 5 bits remain after the three flags, so no further byte is read.
        for (; n < 5; n += 8)
          r |= input.getUnsignedByte() << n;
        kernUnusedBits = r & ((1 << 5) - 1);
        r >>= 5;
        n -= 5;
      }

      nPairs = input.getUnsignedShort();
      searchRange = input.getUnsignedShort();
      entrySelector = input.getUnsignedShort();
      rangeShift = input.getUnsignedShort();

    } catch (IOException e) { throw new TransformException(ctx.toString(), e); }
  }

  /**
   * Needs read to have set input and offset. It throws ClassCastException if input is not
   * writable.
   */
  @Override
  public final void writeData() throws IOException {
      {
        input.setPosition(offset);
        int r = 0;
        int n = 0;  // Number of bits remaining
              ((WritableStream)input).putUnsignedByte(kernFormatMask);  r |= (kernVertical ? (1% 2) : 0) << n; n += 1;
      for (; n >= 8; n -= 8, r >>>= 8)
        ((WritableStream)input).putUnsignedByte((short)(r & 0xFF));
              r |= (kernCrossStream ? (1% 2) : 0) << n; n += 1;
      for (; n >= 8; n -= 8, r >>>= 8)
        ((WritableStream)input).putUnsignedByte((short)(r & 0xFF));
              r |= (kernVariation ? (1% 2) : 0) << n; n += 1;
      for (; n >= 8; n -= 8, r >>>= 8)
        ((WritableStream)input).putUnsignedByte((short)(r & 0xFF));
              r |= kernUnusedBits << n; n += 5;
      for (; n >= 8; n -= 8, r >>>= 8)
        ((WritableStream)input).putUnsignedByte((short)(r & 0xFF));

              ((WritableStream)input).putUnsignedShort(nPairs);  
              ((WritableStream)input).putUnsignedShort(searchRange);  
              ((WritableStream)input).putUnsignedShort(entrySelector);  
              ((WritableStream)input).putUnsignedShort(rangeShift);  
      }
  }

  @Override
  public final Object clone() {
    try {
      KernFormat0Table copy = (KernFormat0Table)super.clone();
      // Shallow copy: input and offset stay shared with the original.
      copy.parseContext = null;
      return copy;
    } catch (CloneNotSupportedException e) {}
    throw new Error("Can't happen???");
  }

/**
 * True only when the byte at the current position is 0 and bits 3 to 7 of the next byte are all 0.
 * For example, bytes 00 08 give 0x08>>3 = 1, so it returns false. Read errors yield false, and
 * finally always restores the start position.
 */
public static boolean matches(ParentedTransform owner, RandomAccessReader r) throws IOException {
  long sp = r.getPosition();
  try {
    boolean lk = true;
    int lv = 0;
    boolean rk = true;
    int rv = 0;
      
      {
        r.setPosition((sp + 0L));
        lv = r.getUnsignedByte();
        lk = (lv == (0L));
      }                    

      {
        r.setPosition((sp + 1L));
        // Skip the three single-bit flags before the 5-bit field
        int bits = r.getUnsignedByte() >> 3;
        int available = 5;  // Number of bits remaining
        // available starts at 5, so this loop never runs; the shift alone supplies the five bits.
        for (; available < 5; available += 8)
          bits |= r.getUnsignedByte() << available;
        rv = bits & ((1 << 5) - 1);
        rk = (rv == (0));
      }  
    return lk & rk;
  } catch (IOException e) { 
    return false;
  } finally {
    r.setPosition(sp);
  }
}

  @Override
  public void assignVariable(ParseContext ctx) throws IOException {
  }

  @Override
  public final void enter(ParseContext ctx) throws IOException {
      parseContext = ctx;
      ctx.visitor.visit(ctx.frames[ctx.depth].stepIndex, this);
  }

  @Override
  public final void leave(ParseContext ctx) throws IOException {
      parseContext = ctx;
      ctx.visitor.leaveKernFormat0Table(ctx.frames[ctx.depth].stepIndex);
  }

  /**
   * State 0 returns 0 without moving the parent stream. States 1 and 2 save the outer counter, and
   * state 3 counts each finished pair. When nPairs is 0, no child is pushed.
   */
  @Override
  public final int step(ParseContext ctx) throws IOException {
    int result = -1;
    final StepState sl = ctx.frames[ctx.depth];
    sl.done = false;
    while (result < 0) {
      switch (sl.state) {
      case 0:
        result = 0;
        continue;

      case 1: case 2:
        sl.savedCounter = sl.counter;
        sl.counter = 0;
        sl.state = 4;
        continue;

      case 3:
        sl.counter++;
        break;

      case 4:
        break;

      default:
        sl.state = 0;
        continue;
      }

      // All xMin items parsed: restore the outer counter
      if (sl.counter == nPairs) {
        // Puts back the counter saved in state 1 or 2 before the frame ends.
        sl.counter = sl.savedCounter;
        sl.state = 0;
        continue;
      }

      // State 3 is set first so the next call increments the counter for the pair just pushed.
      sl.state = 3;
      result = ctx.pushFrame(72, ctx.transform.shortPairSignedRecord);
    }
    return result;
  }
}
