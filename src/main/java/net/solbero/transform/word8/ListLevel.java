/*
 * Decodes a record made of a two-byte bit-packed header, two signed 16-bit values and two UTF-16
 * encoded strings, and writes them all back from the offset where reading began. read() sets the
 * stream and offset that writeData() needs, so writeData() must follow read() and the stream must
 * be a WritableStream. register() and unregister() pass the record to the context's current owner
 * under the frame's element index.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class ListLevel implements Cloneable, DataWriter, Word8Record
{
  final Word8Transform owner;

  public boolean flagA;
  public int fieldA;
  public int fieldB;
  public boolean flagB;
  public int fieldC;
  public short shortA;
  public short shortB;
  public EncodedString nameA;
  public EncodedString nameB;

  public ParseContext parent;

  public RandomAccessReader stream;
  public long offset;

  public ListLevel(Word8Transform owner) {
    this.owner = owner;
  }
  public ListLevel() {
    this.owner = null;
  }
  public final void read(ParseContext ctxt) throws IOException {
  try {
            int bitbuf, nbits;

    stream = ctxt.frames[ctxt.depth].stream;
    offset = stream.getPosition();
    // The first byte supplies the low bits. flagA is bit 0, fieldA bits 1 and 2, fieldB bits 3 and
    // 4, flagB bit 5, and fieldC bits 6 to 15. For example, bytes 0x41 0x02 give 0x0241, which
    // yields flagA true, fieldA 0, fieldB 0, flagB false and fieldC 9.
    nbits = 0;
    bitbuf = 0;
    if (nbits == 0) {
      bitbuf = (int)stream.getUnsignedByte();
      nbits += 8;
    }
    this.flagA = (bitbuf & 0x001) != 0;
    bitbuf >>= 1;
    nbits--;
    while (nbits < 2) {
      bitbuf |= ((int) stream.getUnsignedByte()) << nbits;
      nbits += 8;
    }
    this.fieldA = (bitbuf & 0x003);
    bitbuf >>= 2;
    nbits -= 2;
    while (nbits < 2) {
      bitbuf |= ((int) stream.getUnsignedByte()) << nbits;
      nbits += 8;
    }
    this.fieldB = (bitbuf & 0x003);
    bitbuf >>= 2;
    nbits -= 2;
    // Two bits remain from the first byte at this point, so flagB is taken without a new read.
    if (nbits == 0) {
      bitbuf = (int)stream.getUnsignedByte();
      nbits += 8;
    }
    this.flagB = (bitbuf & 0x001) != 0;
    bitbuf >>= 1;
    nbits--;
    // fieldC needs 10 bits but only 2 are buffered, so the second header byte is read and shifted
    // up by 2.
    while (nbits < 10) {
      bitbuf |= ((int) stream.getUnsignedByte()) << nbits;
      nbits += 8;
    }
    this.fieldC = (bitbuf & 0x3ff);
    bitbuf >>= 10;
    nbits -= 10;
    this.shortA = stream.getShort();
    this.shortB = stream.getShort();
    // Both strings are built at the stream's current position with the fixed values 101 and 51, a
    // width of 2 and the UTF-16 map, so their sizes do not depend on the data.
    this.nameA = new EncodedString(stream,
                                   stream.getPosition(),
                                   (long) 101,
                                   2,
                                   CharMaps.UNICODE_UTF16);
    this.nameB = new EncodedString(stream,
                                   stream.getPosition(),
                                   (long) 51,
                                   2,
                                   CharMaps.UNICODE_UTF16);
          } catch(IOException ex) {
            throw new TransformException(ctxt.toString(), ex);
          }
  }
  public final void writeData() throws IOException {
        int bitbuf, nbits;

    bitbuf = 0;
    nbits = 0;
    stream.setPosition(offset);
    bitbuf |= (this.flagA?1:0) << nbits;
    nbits++;
    while (nbits >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bitbuf & 0xff));
      bitbuf >>>= 8;
      nbits -= 8;
    }
    bitbuf |= this.fieldA << nbits;
    nbits += 2;
    while (nbits >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bitbuf & 0xff));
      bitbuf >>>= 8;
      nbits -= 8;
    }
    bitbuf |= this.fieldB << nbits;
    nbits += 2;
    while (nbits >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bitbuf & 0xff));
      bitbuf >>>= 8;
      nbits -= 8;
    }
    bitbuf |= (this.flagB?1:0) << nbits;
    nbits++;
    while (nbits >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bitbuf & 0xff));
      bitbuf >>>= 8;
      nbits -= 8;
    }
    bitbuf |= this.fieldC << nbits;
    nbits += 10;
    // The five fields total 16 bits, so both header bytes have been flushed once fieldC is added.
    // fieldA, fieldB and fieldC must fit in 2, 2 and 10 bits, or their extra bits land in the
    // following fields or are dropped.
    while (nbits >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bitbuf & 0xff));
      bitbuf >>>= 8;
      nbits -= 8;
    }
    ((WritableStream) stream).putShort(this.shortA);
    ((WritableStream) stream).putShort(this.shortB);
    this.nameA.write((WritableStream) stream);
    this.nameB.write((WritableStream) stream);
  }

  public final Object clone() {
    ListLevel theClone;

    try {
      theClone = (ListLevel) super.clone();
    }
    catch(CloneNotSupportedException cantHappen) {
      /* The super needs to implement Cloneable */
      throw new java.lang.Error("Can't happen???");
    }

    // The clone is shallow: nameA and nameB are the same objects in both records.
    theClone.parent = null;
    return(theClone);
  }
  public void reset(ParseContext ctxt) throws IOException {
  }

  public final void register(ParseContext ctxt) throws IOException {
    this.parent = ctxt;
    ctxt.currentOwner.visitListLevel(ctxt.frames[ctxt.depth].elementIndex, this);
  }
  public final void unregister(ParseContext ctxt)

  throws IOException {
    this.parent = ctxt;
    ctxt.currentOwner.endListLevel(ctxt.frames[ctxt.depth].elementIndex);
  }
  public final int process(ParseContext ctxt) throws IOException {
      return 0;
  }
}
