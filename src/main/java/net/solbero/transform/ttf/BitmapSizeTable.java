/*
 * Parses one fixed 48-byte bitmap-size record from the current frame's stream into public fields
 * and can later overwrite those same bytes in place. read remembers the reader and start position,
 * and writeData, which therefore needs read to have run first, seeks back there and writes the
 * fields in the same order. A final byte holds two single-bit flags and a 6-bit remainder, packed
 * from the lowest bit up. During traversal, assignVariable hands the subtable-array offset and
 * subtable count to the parent frame. step seeks to that array, pushes one child record per index
 * subtable, then moves the parent past this record.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Each instance holds one record; clone gives a shallow copy with no parse context.
 */
final public class BitmapSizeTable implements Cloneable, DataWriter, TtfStep {
  final TtfTransform transform;

  public long indexSubTableArrayOffset;
  public long indexTableSize;
  public long numberOfIndexSubTables;
  public long colorRef;
  /**
   * The twelve h-prefixed fields are the horizontal line metrics, ten single bytes plus one 16-bit
   * value, and they fill 12 bytes; the v-prefixed group after it has the same layout.
   */
  public byte hascender;
  public byte hdescender;
  public short hwidthMax;
  public byte hcaretSlopeNumerator;
  public byte hcaretSlopeDenominator;
  public byte hcaretOffset;
  public byte hminOriginSB;
  public byte hminAdvanceSB;
  public byte hmaxBeforeBL;
  public byte hminAfterBL;
  public int hpad;
  public byte vascender;
  public byte vdescender;
  public short vwidthMax;
  public byte vcaretSlopeNumerator;
  public byte vcaretSlopeDenominator;
  public byte vcaretOffset;
  public byte vminOriginSB;
  public byte vminAdvanceSB;
  public byte vmaxBeforeBL;
  public byte vminAfterBL;
  public int vpad;
  public int startGlyphIndex;
  public int endGlyphIndex;
  public short ppemX;
  public short ppemY;
  public short bitDepth;
  /**
   * Both flags and flgPad come from the last byte of the record: bit 0, bit 1, then bits 2 to 7.
   */
  public boolean flgHorizontal;
  public boolean flgVertical;
  public int flgPad;

  /**
   * This reader is reused for output, so writeData needs it to be a WritableStream.
   */
  public RandomAccessReader input;
  /**
   * Start of the record within input, recorded by read so writeData rewrites the same 48 bytes.
   */
  public long offset;
  /**
   * Set by enter and leave; clone clears it.
   */
  public ParseContext parseContext;

  public BitmapSizeTable(TtfTransform ownerTransform) {
    super();
    transform = ownerTransform;
  }

  /**
   * Leaves transform null.
   */
  public BitmapSizeTable() {
    super();
    transform = null;
  }

  @Override
  public final void read(ParseContext ctx) throws IOException {
    try {
    input = ctx.frames[ctx.depth].stream;
    offset = input.getPosition();
            indexSubTableArrayOffset = input.getUnsignedInt();
            indexTableSize = input.getUnsignedInt();
            numberOfIndexSubTables = input.getUnsignedInt();
            colorRef = input.getUnsignedInt();
            hascender = input.getByte();
            hdescender = input.getByte();
            // Unsigned bytes go into shorts because a Java byte would turn 128 to 255 negative.
            hwidthMax = input.getUnsignedByte();
            hcaretSlopeNumerator = input.getByte();
            hcaretSlopeDenominator = input.getByte();
            hcaretOffset = input.getByte();
            hminOriginSB = input.getByte();
            hminAdvanceSB = input.getByte();
            hmaxBeforeBL = input.getByte();
            hminAfterBL = input.getByte();
            hpad = input.getUnsignedShort();
            vascender = input.getByte();
            vdescender = input.getByte();
            vwidthMax = input.getUnsignedByte();
            vcaretSlopeNumerator = input.getByte();
            vcaretSlopeDenominator = input.getByte();
            vcaretOffset = input.getByte();
            vminOriginSB = input.getByte();
            vminAdvanceSB = input.getByte();
            vmaxBeforeBL = input.getByte();
            vminAfterBL = input.getByte();
            vpad = input.getUnsignedShort();
            startGlyphIndex = input.getUnsignedShort();
            endGlyphIndex = input.getUnsignedShort();
            ppemX = input.getUnsignedByte();
            ppemY = input.getUnsignedByte();
            bitDepth = input.getUnsignedByte();
      {
        // r holds bits not yet used and n counts them, lowest bit first; n starts at 0, so the
        // first check always loads a byte. Example: 0x05 gives flgHorizontal true (bit 0), then r
        // is 2 and flgVertical false, then r is 1 with 6 bits left, so flgPad is 1.
        int r = 0;
        int n = 0;  // Number of bits remaining
        if (n == 0)
        {
          r = input.getUnsignedByte();
          n += 8;
        }
        flgHorizontal = ((r & (1 << 0)) != 0);
        r >>= 1;
        n -= 1;
        if (n == 0)
        {
          r = input.getUnsignedByte();
          n += 8;
        }
        flgVertical = ((r & (1 << 0)) != 0);
        r >>= 1;
        n -= 1;
        // After the two flags exactly 6 bits remain, so this loop reads nothing and the record
        // stays at 48 bytes.
        for (; n < 6; n += 8)
          r |= input.getUnsignedByte() << n;
        flgPad = r & ((1 << 6) - 1);
        r >>= 6;
        n -= 6;
      }

    } catch (IOException e) { throw new TransformException(ctx.toString(), e); }
  }

  /**
   * Rewrites the record at offset in the order read used. It throws ClassCastException if input is
   * not writable, and it writes nothing beyond these 48 bytes.
   */
  @Override
  public final void writeData() throws IOException {
      {
        input.setPosition(offset);
              ((WritableStream)input).putUnsignedInt(indexSubTableArrayOffset);  
              ((WritableStream)input).putUnsignedInt(indexTableSize);  
              ((WritableStream)input).putUnsignedInt(numberOfIndexSubTables);  
              ((WritableStream)input).putUnsignedInt(colorRef);  
              ((WritableStream)input).putByte(hascender);  
              ((WritableStream)input).putByte(hdescender);  
              ((WritableStream)input).putUnsignedByte(hwidthMax);  
              ((WritableStream)input).putByte(hcaretSlopeNumerator);  
              ((WritableStream)input).putByte(hcaretSlopeDenominator);  
              ((WritableStream)input).putByte(hcaretOffset);  
              ((WritableStream)input).putByte(hminOriginSB);  
              ((WritableStream)input).putByte(hminAdvanceSB);  
              ((WritableStream)input).putByte(hmaxBeforeBL);  
              ((WritableStream)input).putByte(hminAfterBL);  
              ((WritableStream)input).putUnsignedShort(hpad);  
              ((WritableStream)input).putByte(vascender);  
              ((WritableStream)input).putByte(vdescender);  
              ((WritableStream)input).putUnsignedByte(vwidthMax);  
              ((WritableStream)input).putByte(vcaretSlopeNumerator);  
              ((WritableStream)input).putByte(vcaretSlopeDenominator);  
              ((WritableStream)input).putByte(vcaretOffset);  
              ((WritableStream)input).putByte(vminOriginSB);  
              ((WritableStream)input).putByte(vminAdvanceSB);  
              ((WritableStream)input).putByte(vmaxBeforeBL);  
              ((WritableStream)input).putByte(vminAfterBL);  
              ((WritableStream)input).putUnsignedShort(vpad);  
              ((WritableStream)input).putUnsignedShort(startGlyphIndex);  
              ((WritableStream)input).putUnsignedShort(endGlyphIndex);  
              ((WritableStream)input).putUnsignedByte(ppemX);  
              ((WritableStream)input).putUnsignedByte(ppemY);  
              ((WritableStream)input).putUnsignedByte(bitDepth);  
      }
              {
        // Packs bits lowest first into r and writes a byte each time n reaches 8. Example:
        // horizontal true, vertical false and flgPad 1 give r = 1 | 0<<1 | 1<<2 = 5, and after the
        // pad n is 8, so 0x05 is written.
        int r = 0;
        int n = 0;  // Number of bits remaining
              r |= (flgHorizontal ? (1% 2) : 0) << n; n += 1;
      for (; n >= 8; n -= 8, r >>>= 8)
        ((WritableStream)input).putUnsignedByte((short)(r & 0xFF));
              r |= (flgVertical ? (1% 2) : 0) << n; n += 1;
      for (; n >= 8; n -= 8, r >>>= 8)
        ((WritableStream)input).putUnsignedByte((short)(r & 0xFF));
              r |= flgPad << n; n += 6;
      for (; n >= 8; n -= 8, r >>>= 8)
        ((WritableStream)input).putUnsignedByte((short)(r & 0xFF));
      }
  }

  @Override
  public final Object clone() {
    try {
      // Object.clone copies fields shallowly, so the copy shares input and offset with the
      // original.
      BitmapSizeTable copy = (BitmapSizeTable)super.clone();
      copy.parseContext = null;
      return copy;
    } catch (CloneNotSupportedException e) {}
    // Unreachable, since the class implements Cloneable.
    throw new Error("Can't happen???");
  }

  /**
   * Publishes to the parent frame (depth-1) the subtable-array offset as offset1 and the subtable
   * count as offset2, marking both as set.
   */
  @Override
  public void assignVariable(ParseContext ctx) throws IOException {
      ctx.frames[ctx.depth-1].offset1 = indexSubTableArrayOffset;
      ctx.frames[ctx.depth-1].hasOffset1 = true;
        ctx.frames[ctx.depth-1].offset2 = numberOfIndexSubTables;
        ctx.frames[ctx.depth-1].hasOffset2 = true;
  }

  @Override
  public final void enter(ParseContext ctx) throws IOException {
      // Stored before the visitor call so a visitor can reach the context through this object.
      parseContext = ctx;
      ctx.visitor.visit(ctx.frames[ctx.depth].stepIndex, this);
  }

  @Override
  public final void leave(ParseContext ctx) throws IOException {
      parseContext = ctx;
      ctx.visitor.leaveBitmapSizeTable(ctx.frames[ctx.depth].stepIndex);
  }

  /**
   * Runs the frame's state machine until a non-negative result. State 0 ends the record. States 1
   * and 2 start the child loop. State 3 is re-entered after each child and counts it. Example with
   * numberOfIndexSubTables 2: the first call pushes child 1, the next pushes child 2, and the
   * third finds counter 2, restores the outer counter, and returns 0 from state 0.
   */
  @Override
  public final int step(ParseContext ctx) throws IOException {
    int result = -1;
    final StepState sl = ctx.frames[ctx.depth];
    sl.done = false;
    while (result < 0) {
      switch (sl.state) {
      case 0:
        // Move the parent past this 48-byte record
        ctx.frames[ctx.depth-1].stream.setPosition(ctx.frames[ctx.depth-1].baseOffset + 48L);
        result = 0;
        continue;

      case 1: case 2:
      // The array offset is used as an absolute position in this frame's stream.
      sl.stream.setPosition((indexSubTableArrayOffset));

        {
          // The outer counter is saved because this loop reuses sl.counter.
          sl.savedCounter = sl.counter;
          sl.counter = 0;
          sl.state = 4;
          continue;
        }

      case 3:
        sl.counter++;
        break;

      // Entry state for the count check, so a count of zero pushes no child and ends straight
      // away.
      case 4:
        break;

      // Any unknown state is treated as finished.
      default:
        sl.state = 0;
        continue;
      }

      // All unicodeRange3 items parsed: restore the outer counter
      if (sl.counter == numberOfIndexSubTables) {
        // The int counter is compared with a long count, so it is widened first.
        sl.counter = sl.savedCounter;
        sl.state = 0;
        continue;
      }

      // State 3 is set before the push so that resuming counts the child just parsed.
      sl.state = 3;
      result = ctx.pushFrame(75, ctx.transform.variableIndexRecord);
    }
    return result;
  }
}
