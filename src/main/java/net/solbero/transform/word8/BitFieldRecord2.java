package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.TransformException;

/**
 * Packs two flags, a 2-bit value, a flag and an 11-bit value into 16 bits, then a short and two
 * 32-bit values: 12 bytes in all.
 */
public final class BitFieldRecord2 implements Cloneable, net.solbero.core.DataWriter, Word8Record {
  public BitFieldRecord2(Word8Transform transform) {
    this.transform = transform;
  }

  public BitFieldRecord2() {
    transform = null;
  }

  @Override
  final public void read(ParseContext context) throws IOException {
    try {
      stream = context.frames[context.depth].stream;
      startPosition = stream.getPosition();
      int b0=0;
      int i1=0;
      if (i1 == 0) {
        b0 =     stream.getUnsignedByte();
        i1 += 8;
      }
      flagA=(b0&(1 << 0))!=0;
      b0 >>= 1;


      if (--    i1 == 0) {
        b0 =     stream.getUnsignedByte();
        i1 += 8;
      }
      flagB=(b0&(1 << 0))!=0;
      b0 >>= 1;


      // After 2 bits, 6 remain in the first byte, so the 2-bit value needs no new read.
      --    i1;
      while (i1 < 2) {
        b0 |=     stream.getUnsignedByte() << i1;
        i1 += 8;
      }
      twoBitValue=b0&((1 << 2) - 1);
      b0 >>= 2;


      i1 -= 2;
      // Byte boundary not yet reached (4 bits left), so this reads nothing; the flag uses bit 4.
      if (i1 == 0) {
        b0 =     stream.getUnsignedByte();
        i1 += 8;
      }
      flagC=(b0&(1 << 0))!=0;
      b0 >>= 1;


      --    i1;
      // The 11-bit value takes the first byte's last 3 bits and 8 from a second byte: 3 + 8 = 11.
      while (i1 < 11) {
        b0 |=     stream.getUnsignedByte() << i1;
        i1 += 8;
      }
      elevenBitValue=b0&((1 << 11) - 1);
      b0 >>= 11;


      i1 -= 11;


      shortValue=stream.getUnsignedShort();
      intValue=stream.getUnsignedInt();
      longValue=stream.getUnsignedInt();
    } catch (IOException ex) {
      throw new TransformException(context.toString(), ex);
    }
  }


  @Override
  final public void writeData() throws IOException {
    int i = 0;
    int i1 = 0    ;
    stream.setPosition(startPosition);
    i |= (flagA  ?1:0) << i1;
    if (++i1 >= 8) {
      i1 -= 8;
      ((net.solbero.core.WritableStream) stream).putUnsignedByte((short) (i&0xff));
      i >>>= 8;    }


    i |= (flagB  ?1:0) << i1;
    if (++i1 >= 8) {
      i1 -= 8;
      ((net.solbero.core.WritableStream) stream).putUnsignedByte((short) (i&0xff));
      i >>>= 8;    }


    i |= (twoBitValue) << i1;
    i1 += 2;
      while(i1 >= 8) {
        i1 -= 8;
        ((net.solbero.core.WritableStream) stream).putUnsignedByte((short) (i&0xff));
        i >>>= 8;      }


    i |= (flagC  ?1:0) << i1;
    if (++i1 >= 8) {
      i1 -= 8;
      ((net.solbero.core.WritableStream) stream).putUnsignedByte((short) (i&0xff));
      i >>>= 8;    }


    // 5 bits pending plus 11 makes 16, so two bytes are written and nothing is left over.
    i |= (elevenBitValue) << i1;
    i1 += 11;
      while(i1 >= 8) {
        i1 -= 8;
        ((net.solbero.core.WritableStream) stream).putUnsignedByte((short) (i&0xff));
        i >>>= 8;      }


    ((net.solbero.core.WritableStream) stream).putUnsignedShort(shortValue);
    ((net.solbero.core.WritableStream) stream).putUnsignedInt    (intValue);
    ((net.solbero.core.WritableStream) stream).putUnsignedInt    (longValue);
  }

  @Override
  final public Object clone() {
    try {
      BitFieldRecord2 copy;
      copy = (BitFieldRecord2) super.clone();
      copy.context = null;
      return copy;
    } catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void reset(ParseContext context) throws IOException {
  }

  @Override
  final public void register(ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.visitBitFieldRecord2(context.frames[context.depth].elementIndex, this);
  }

  @Override
  final public void unregister(ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.endBitFieldRecord2(context.frames[context.depth].elementIndex);
  }

  @Override
  final public int process(ParseContext context) throws IOException {

    return 0;
  }


  public boolean flagA;
  public boolean flagB;
  public int twoBitValue;
  public boolean flagC;
  public int elevenBitValue;
  public int shortValue;
  public long intValue;
  public long longValue;

  final Word8Transform transform;      // transform this stream uses
  public ParseContext context;                            // context of this file
  public net.solbero.core.RandomAccessReader stream;
  public long startPosition;                      // start of record
}
