/*
 * Decodes a 12-byte record and writes it back in place. The first two bytes hold bit fields packed
 * from the low bit of the first byte upward: flagA is bit 0, flagB bit 1, twoBitValue bits 2–3,
 * flagC bit 4 and elevenBitValue bits 5–15. An unsigned short and two unsigned ints follow.
 * writeData packs the fields the same way at the position read recorded, so read must come first;
 * the record has no nested frames.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.TransformException;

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
      int accum=0;
      int nbits=0;
      if (nbits == 0) {
        // accum keeps the unread bits with the next field at bit 0, and nbits counts them.
        accum =     stream.getUnsignedByte();
        nbits += 8;
      }
      flagA=(accum&(1 << 0))!=0;
      accum >>= 1;


      // Seven bits are left after flagA, so no byte is read here and flagB comes from bit 1.
      if (--    nbits == 0) {
        accum =     stream.getUnsignedByte();
        nbits += 8;
      }
      flagB=(accum&(1 << 0))!=0;
      accum >>= 1;


      --    nbits;
      while (nbits < 2) {
        accum |=     stream.getUnsignedByte() << nbits;
        nbits += 8;
      }
      twoBitValue=accum&((1 << 2) - 1);
      accum >>= 2;


      nbits -= 2;
      if (nbits == 0) {
        accum =     stream.getUnsignedByte();
        nbits += 8;
      }
      flagC=(accum&(1 << 0))!=0;
      accum >>= 1;


      --    nbits;
      // Only three bits of the first byte remain, so the second byte is shifted in above them;
      // bytes 0xA5 and 0x3C give 5 | (0x3C << 3) = 485.
      while (nbits < 11) {
        accum |=     stream.getUnsignedByte() << nbits;
        nbits += 8;
      }
      elevenBitValue=accum&((1 << 11) - 1);
      accum >>= 11;


      nbits -= 11;


      shortValue=stream.getUnsignedShort();
      intValue=stream.getUnsignedInt();
      // This uses getUnsignedInt, so longValue takes 4 bytes, not 8.
      longValue=stream.getUnsignedInt();
    } catch (IOException ex) {
      throw new TransformException(context.toString(), ex);
    }
  }


  @Override
  final public void writeData() throws IOException {
    int i = 0;
    int nbits = 0    ;
    stream.setPosition(startPosition);
    // Mirrors read: i gathers the pending bits, nbits counts them, and each full byte is flushed
    // as soon as it is complete.
    i |= (flagA  ?1:0) << nbits;
    if (++nbits >= 8) {
      nbits -= 8;
      ((net.solbero.core.WritableStream) stream).putUnsignedByte((short) (i&0xff));
      i >>>= 8;    }


    i |= (flagB  ?1:0) << nbits;
    if (++nbits >= 8) {
      nbits -= 8;
      ((net.solbero.core.WritableStream) stream).putUnsignedByte((short) (i&0xff));
      i >>>= 8;    }


    i |= (twoBitValue) << nbits;
    nbits += 2;
      while(nbits >= 8) {
        nbits -= 8;
        ((net.solbero.core.WritableStream) stream).putUnsignedByte((short) (i&0xff));
        i >>>= 8;      }


    i |= (flagC  ?1:0) << nbits;
    if (++nbits >= 8) {
      nbits -= 8;
      ((net.solbero.core.WritableStream) stream).putUnsignedByte((short) (i&0xff));
      i >>>= 8;    }


    // Five bits are pending at this point, so adding 11 makes 16 and the loop below writes exactly
    // two bytes.
    i |= (elevenBitValue) << nbits;
    nbits += 11;
      while(nbits >= 8) {
        nbits -= 8;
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
      // The copy shares the stream and the field values; register or unregister sets context
      // again.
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
    // Reports this record to the current owner under the frame's element index; unregister sends
    // the matching end call.
    context.currentOwner.visitBitFieldRecord2(context.frames[context.depth].elementIndex, this);
  }

  @Override
  final public void unregister(ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.endBitFieldRecord2(context.frames[context.depth].elementIndex);
  }

  @Override
  final public int process(ParseContext context) throws IOException {

    // There are no child frames, so 0 marks the record finished at once.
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
