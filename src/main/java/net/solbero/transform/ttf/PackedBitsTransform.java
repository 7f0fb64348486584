/*
 * Decodes and re-encodes a 4-byte record of packed bit fields. Eleven one-bit flags and a five-bit
 * value fill two bytes, least significant bit first, and a 16-bit word follows. read pulls bits
 * from a byte buffer that is refilled on demand and copies flag0 and flag1 into the next frame
 * down. writeData packs the same fields back at the start position, flushing whole bytes as they
 * fill. peekBit tests one bit of the first byte without moving the stream.
 */
package net.solbero.transform.ttf;

public final class PackedBitsTransform implements java.lang.Cloneable, net.solbero.core.DataWriter, net.solbero.transform.ttf.TtfStep
{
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
  public int packedValue;
  public int trailingWord;
  public net.solbero.transform.ttf.ParseContext context;
  public PackedBitsTransform(net.solbero.transform.ttf.TtfTransform owner)
  {
    this.owner = owner;
  }
  public PackedBitsTransform()
  {
    this.owner = null;
  }
  @Override
  public final void read(net.solbero.transform.ttf.ParseContext context) throws java.io.IOException
  {
    // Eleven single-bit flags, least significant bit first, then a 5-bit value and a 16-bit word
    try
    {
      this.stream = context.frames[context.depth].stream;
      this.startPosition = this.stream.getPosition();
      // bits holds the unread bits with the next one in bit 0, and available counts them; a fresh
      // byte is read whenever available reaches zero.
      int bits = 0, available = 0;
      if (available == 0)
      {
        bits = this.stream.getUnsignedByte();
        available += 8;
      }
      flag0 = (bits & 1) != 0;
      bits >>= 1;
      available--;
      // flag0 and flag1 are also stored on the frame at depth + 1, so a deeper step can read them
      // there.
      context.frames[context.depth + 1].flag0 = flag0;
      if (available == 0)
      {
        bits = this.stream.getUnsignedByte();
        available += 8;
      }
      flag1 = (bits & 1) != 0;
      bits >>= 1;
      available--;
      context.frames[context.depth + 1].flag1 = flag1;
      if (available == 0)
      {
        bits = this.stream.getUnsignedByte();
        available += 8;
      }
      flag2 = (bits & 1) != 0;
      bits >>= 1;
      available--;
      // Flags 2 to 10 are kept only on this object.
      if (available == 0)
      {
        bits = this.stream.getUnsignedByte();
        available += 8;
      }
      flag3 = (bits & 1) != 0;
      bits >>= 1;
      available--;
      if (available == 0)
      {
        bits = this.stream.getUnsignedByte();
        available += 8;
      }
      flag4 = (bits & 1) != 0;
      bits >>= 1;
      available--;
      if (available == 0)
      {
        bits = this.stream.getUnsignedByte();
        available += 8;
      }
      flag5 = (bits & 1) != 0;
      bits >>= 1;
      available--;
      if (available == 0)
      {
        bits = this.stream.getUnsignedByte();
        available += 8;
      }
      flag6 = (bits & 1) != 0;
      bits >>= 1;
      available--;
      if (available == 0)
      {
        bits = this.stream.getUnsignedByte();
        available += 8;
      }
      flag7 = (bits & 1) != 0;
      bits >>= 1;
      available--;
      // flag8 starts the second byte, since the first byte supplied flag0 to flag7 from bit 0 to
      // bit 7.
      if (available == 0)
      {
        bits = this.stream.getUnsignedByte();
        available += 8;
      }
      flag8 = (bits & 1) != 0;
      bits >>= 1;
      available--;
      if (available == 0)
      {
        bits = this.stream.getUnsignedByte();
        available += 8;
      }
      flag9 = (bits & 1) != 0;
      bits >>= 1;
      available--;
      if (available == 0)
      {
        bits = this.stream.getUnsignedByte();
        available += 8;
      }
      flag10 = (bits & 1) != 0;
      bits >>= 1;
      available--;
      // After flag10 five bits of the second byte remain, so for this layout the loop reads
      // nothing; it would pull another byte only if fewer than five were left.
      while (available < 5)
      {
        bits |= this.stream.getUnsignedByte() << available;
        available += 8;
      }
      // The mask of 31 takes bits 3 to 7 of the second byte; e.g. a second byte of 0xA9 gives
      // flags 8 to 10 as true, false, false and packedValue 0xA9 >> 3 = 21.
      packedValue = bits & ((1 << 5) - 1);
      bits >>= 5;
      available -= 5;
      // The trailing word follows the two packed bytes, making the record four bytes long.
      trailingWord = this.stream.getUnsignedShort();
    }
    catch (java.io.IOException exception)
    {
      throw new net.solbero.core.TransformException(context.toString(), exception);
    }
  }
  @Override
  public final void writeData() throws java.io.IOException
  {
    this.stream.setPosition(this.startPosition);
    // Mirrors read: each field is ORed in above the bits already pending, and each whole byte is
    // flushed as soon as it fills, low bits first.
    int bits = 0, available = 0;
    bits |= (flag0 ? 1 : 0) << available;
    available++;
    while (available >= 8)
    {
      ((net.solbero.core.WritableStream)this.stream).putUnsignedByte((short)(bits & ((1 << 8) - 1)));
      bits >>>= 8;
      available -= 8;
    }
    bits |= (flag1 ? 1 : 0) << available;
    available++;
    while (available >= 8)
    {
      ((net.solbero.core.WritableStream)this.stream).putUnsignedByte((short)(bits & ((1 << 8) - 1)));
      bits >>>= 8;
      available -= 8;
    }
    bits |= (flag2 ? 1 : 0) << available;
    available++;
    while (available >= 8)
    {
      ((net.solbero.core.WritableStream)this.stream).putUnsignedByte((short)(bits & ((1 << 8) - 1)));
      bits >>>= 8;
      available -= 8;
    }
    bits |= (flag3 ? 1 : 0) << available;
    available++;
    while (available >= 8)
    {
      ((net.solbero.core.WritableStream)this.stream).putUnsignedByte((short)(bits & ((1 << 8) - 1)));
      bits >>>= 8;
      available -= 8;
    }
    bits |= (flag4 ? 1 : 0) << available;
    available++;
    while (available >= 8)
    {
      ((net.solbero.core.WritableStream)this.stream).putUnsignedByte((short)(bits & ((1 << 8) - 1)));
      bits >>>= 8;
      available -= 8;
    }
    bits |= (flag5 ? 1 : 0) << available;
    available++;
    while (available >= 8)
    {
      ((net.solbero.core.WritableStream)this.stream).putUnsignedByte((short)(bits & ((1 << 8) - 1)));
      bits >>>= 8;
      available -= 8;
    }
    bits |= (flag6 ? 1 : 0) << available;
    available++;
    while (available >= 8)
    {
      ((net.solbero.core.WritableStream)this.stream).putUnsignedByte((short)(bits & ((1 << 8) - 1)));
      bits >>>= 8;
      available -= 8;
    }
    bits |= (flag7 ? 1 : 0) << available;
    available++;
    // The eighth flag completes the first byte, so this loop is the one that writes it.
    while (available >= 8)
    {
      ((net.solbero.core.WritableStream)this.stream).putUnsignedByte((short)(bits & ((1 << 8) - 1)));
      bits >>>= 8;
      available -= 8;
    }
    bits |= (flag8 ? 1 : 0) << available;
    available++;
    while (available >= 8)
    {
      ((net.solbero.core.WritableStream)this.stream).putUnsignedByte((short)(bits & ((1 << 8) - 1)));
      bits >>>= 8;
      available -= 8;
    }
    bits |= (flag9 ? 1 : 0) << available;
    available++;
    while (available >= 8)
    {
      ((net.solbero.core.WritableStream)this.stream).putUnsignedByte((short)(bits & ((1 << 8) - 1)));
      bits >>>= 8;
      available -= 8;
    }
    bits |= (flag10 ? 1 : 0) << available;
    available++;
    while (available >= 8)
    {
      ((net.solbero.core.WritableStream)this.stream).putUnsignedByte((short)(bits & ((1 << 8) - 1)));
      bits >>>= 8;
      available -= 8;
    }
    // packedValue lands at bit 3 above flags 8 to 10, completing the second byte; only its low
    // five bits reach the stream, because anything higher is shifted out and never flushed.
    bits |= packedValue << available;
    available += 5;
    while (available >= 8)
    {
      ((net.solbero.core.WritableStream)this.stream).putUnsignedByte((short)(bits & ((1 << 8) - 1)));
      bits >>>= 8;
      available -= 8;
    }
    ((net.solbero.core.WritableStream)this.stream).putUnsignedShort(trailingWord);
  }
  @Override
  public final java.lang.Object clone()
  {
    try
    {
      PackedBitsTransform clone = (PackedBitsTransform)super.clone();
      // Every data field is a primitive, so apart from the shared stream and owner the copy is
      // independent.
      clone.context = null;
      return clone;
    }
    catch (java.lang.CloneNotSupportedException e)
    {
      throw new java.lang.Error("Can't happen???");
    }
  }
  @Override
  public void assignVariable(net.solbero.transform.ttf.ParseContext context) throws java.io.IOException
  {
  }
  @Override
  public final void enter(net.solbero.transform.ttf.ParseContext context) throws java.io.IOException
  {
    this.context = context;
    context.visitor.visit(context.frames[context.depth].stepIndex, this);
  }
  @Override
  public final void leave(net.solbero.transform.ttf.ParseContext context) throws java.io.IOException
  {
    this.context = context;
    context.visitor.leavePackedBitsTransform(context.frames[context.depth].stepIndex);
  }
  @Override
  public final int step(net.solbero.transform.ttf.ParseContext context) throws java.io.IOException
  {
    return 0;
  }
  /**
   * Reports bit 5 of the byte at the current position, the same bit that read decodes into flag5.
   * The position is restored in all cases, and a read failure yields false.
   */
  public static boolean peekBit(net.solbero.core.ParentedTransform owner, net.solbero.core.RandomAccessReader stream) throws java.io.IOException
  {
    long streamStart = stream.getPosition();
    int bits = 0, available = 0;
    try
    {
      stream.setPosition(streamStart + 0);
      bits = stream.getUnsignedByte();
      available += 8;
      // skip the five low bits of the first byte
      bits >>= 5;
      available -= 5;
      boolean result = true;
      result &= (bits & 1) != 0;
      bits >>= 1;
      available--;
      return result;
    }
    catch (java.io.IOException exception)
    {
    }
    finally
    {
      stream.setPosition(streamStart);
    }
    return false;
  }
  final net.solbero.transform.ttf.TtfTransform owner;
  public long startPosition;
  public net.solbero.core.RandomAccessReader stream;
}
