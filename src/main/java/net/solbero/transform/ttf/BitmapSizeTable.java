package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

final public class BitmapSizeTable implements Cloneable, DataWriter, TtfStep {
  final TtfTransform transform;

  public long unicodeRange1;
  public long unicodeRange2;
  public long unicodeRange3;
  public long unicodeRange4;
  public byte panoseFamily;
  public byte panoseSerif;
  public short panoseWeight;
  public byte panoseProportion;
  public byte panoseContrast;
  public byte panoseStroke;
  public byte panoseArm;
  public byte panoseLetterform;
  public byte panoseMidline;
  public byte panoseXHeight;
  public int fsSelection;
  public byte fontSpare1;
  public byte fontSpare2;
  public short fsType;
  public byte subscriptYSize;
  public byte subscriptXOffset;
  public byte subscriptYOffset;
  public byte superscriptXSize;
  public byte superscriptYSize;
  public byte superscriptXOffset;
  public byte superscriptYOffset;
  public int strikeoutSize;
  public int strikeoutPosition;
  public int familyClass;
  public short weightBits;
  public short widthBits;
  public short italicBits;
  public boolean flagBit0;
  public boolean flagBit1;
  public int bitsField;

  public RandomAccessReader input;
  public long startPosition;
  public ParseContext parseContext;

  public BitmapSizeTable(TtfTransform ownerTransform) {
    super();
    transform = ownerTransform;
  }

  public BitmapSizeTable() {
    super();
    transform = null;
  }

  @Override
  public final void read(ParseContext ctx) throws IOException {
    try {
    input = ctx.frames[ctx.depth].reader;
    startPosition = input.getPosition();
            unicodeRange1 = input.getUnsignedInt();
            unicodeRange2 = input.getUnsignedInt();
            unicodeRange3 = input.getUnsignedInt();
            unicodeRange4 = input.getUnsignedInt();
            panoseFamily = input.getByte();
            panoseSerif = input.getByte();
            panoseWeight = input.getUnsignedByte();
            panoseProportion = input.getByte();
            panoseContrast = input.getByte();
            panoseStroke = input.getByte();
            panoseArm = input.getByte();
            panoseLetterform = input.getByte();
            panoseMidline = input.getByte();
            panoseXHeight = input.getByte();
            fsSelection = input.getUnsignedShort();
            fontSpare1 = input.getByte();
            fontSpare2 = input.getByte();
            fsType = input.getUnsignedByte();
            subscriptYSize = input.getByte();
            subscriptXOffset = input.getByte();
            subscriptYOffset = input.getByte();
            superscriptXSize = input.getByte();
            superscriptYSize = input.getByte();
            superscriptXOffset = input.getByte();
            superscriptYOffset = input.getByte();
            strikeoutSize = input.getUnsignedShort();
            strikeoutPosition = input.getUnsignedShort();
            familyClass = input.getUnsignedShort();
            weightBits = input.getUnsignedByte();
            widthBits = input.getUnsignedByte();
            italicBits = input.getUnsignedByte();
      {
        int r = 0;
        int n = 0;  // Number of bits remaining
        if (n == 0)
        {
          r = input.getUnsignedByte();
          n += 8;
        }
        flagBit0 = ((r & (1 << 0)) != 0);
        r >>= 1;
        n -= 1;
        if (n == 0)
        {
          r = input.getUnsignedByte();
          n += 8;
        }
        flagBit1 = ((r & (1 << 0)) != 0);
        r >>= 1;
        n -= 1;
        for (; n < 6; n += 8)
          r |= input.getUnsignedByte() << n;
        bitsField = r & ((1 << 6) - 1);
        r >>= 6;
        n -= 6;
      }

    } catch (IOException e) { throw new TransformException(ctx.toString(), e); }
  }

  @Override
  public final void writeData() throws IOException {
      {
        input.setPosition(startPosition);
              ((WritableStream)input).putUnsignedInt(unicodeRange1);  
              ((WritableStream)input).putUnsignedInt(unicodeRange2);  
              ((WritableStream)input).putUnsignedInt(unicodeRange3);  
              ((WritableStream)input).putUnsignedInt(unicodeRange4);  
              ((WritableStream)input).putByte(panoseFamily);  
              ((WritableStream)input).putByte(panoseSerif);  
              ((WritableStream)input).putUnsignedByte(panoseWeight);  
              ((WritableStream)input).putByte(panoseProportion);  
              ((WritableStream)input).putByte(panoseContrast);  
              ((WritableStream)input).putByte(panoseStroke);  
              ((WritableStream)input).putByte(panoseArm);  
              ((WritableStream)input).putByte(panoseLetterform);  
              ((WritableStream)input).putByte(panoseMidline);  
              ((WritableStream)input).putByte(panoseXHeight);  
              ((WritableStream)input).putUnsignedShort(fsSelection);  
              ((WritableStream)input).putByte(fontSpare1);  
              ((WritableStream)input).putByte(fontSpare2);  
              ((WritableStream)input).putUnsignedByte(fsType);  
              ((WritableStream)input).putByte(subscriptYSize);  
              ((WritableStream)input).putByte(subscriptXOffset);  
              ((WritableStream)input).putByte(subscriptYOffset);  
              ((WritableStream)input).putByte(superscriptXSize);  
              ((WritableStream)input).putByte(superscriptYSize);  
              ((WritableStream)input).putByte(superscriptXOffset);  
              ((WritableStream)input).putByte(superscriptYOffset);  
              ((WritableStream)input).putUnsignedShort(strikeoutSize);  
              ((WritableStream)input).putUnsignedShort(strikeoutPosition);  
              ((WritableStream)input).putUnsignedShort(familyClass);  
              ((WritableStream)input).putUnsignedByte(weightBits);  
              ((WritableStream)input).putUnsignedByte(widthBits);  
              ((WritableStream)input).putUnsignedByte(italicBits);  
      }
              {
        int r = 0;
        int n = 0;  // Number of bits remaining
              r |= (flagBit0 ? (1% 2) : 0) << n; n += 1;
      for (; n >= 8; n -= 8, r >>>= 8)
        ((WritableStream)input).putUnsignedByte((short)(r & 0xFF));
              r |= (flagBit1 ? (1% 2) : 0) << n; n += 1;
      for (; n >= 8; n -= 8, r >>>= 8)
        ((WritableStream)input).putUnsignedByte((short)(r & 0xFF));
              r |= bitsField << n; n += 6;
      for (; n >= 8; n -= 8, r >>>= 8)
        ((WritableStream)input).putUnsignedByte((short)(r & 0xFF));
      }
  }

  @Override
  public final Object clone() {
    try {
      BitmapSizeTable cls = (BitmapSizeTable)super.clone();
      cls.parseContext = null;
      return cls;
    } catch (CloneNotSupportedException e) {}
    throw new Error("Can't happen???");
  }

  @Override
  public void assignVariable(ParseContext ctx) throws IOException {
      ctx.frames[ctx.depth-1].offset1 = unicodeRange1;
      ctx.frames[ctx.depth-1].hasOffset1 = true;
        ctx.frames[ctx.depth-1].offset2 = unicodeRange3;
        ctx.frames[ctx.depth-1].hasOffset2 = true;
  }

  @Override
  public final void enter(ParseContext ctx) throws IOException {
      parseContext = ctx;
      ctx.visitor.begin(ctx.frames[ctx.depth].step, this);
  }

  @Override
  public final void leave(ParseContext ctx) throws IOException {
      parseContext = ctx;
      ctx.visitor.endBitmapSizeTable(ctx.frames[ctx.depth].step);
  }

  @Override
  public final int step(ParseContext ctx) throws IOException {
    int result = -1;
    final StepState sl = ctx.frames[ctx.depth];
    sl.done = false;
    while (result < 0) {
      switch (sl.state) {
      case 0:
        // Move the parent past this 48-byte record
        ctx.frames[ctx.depth-1].reader.setPosition(ctx.frames[ctx.depth-1].frameStart + 48L);
        result = 0;
        continue;

      case 1: case 2:
      sl.reader.setPosition((unicodeRange1));

        {
          sl.savedCount = sl.count;
          sl.count = 0;
          sl.state = 4;
          continue;
        }

      case 3:
        sl.count++;
        break;

      case 4:
        break;

      default:
        sl.state = 0;
        continue;
      }

      // All unicodeRange3 items parsed: restore the outer counter
      if (sl.count == unicodeRange3) {
        sl.count = sl.savedCount;
        sl.state = 0;
        continue;
      }

      sl.state = 3;
      result = ctx.pushFrame(75, ctx.transform.bitmapSizeItemStep);
    }
    return result;
  }
}
