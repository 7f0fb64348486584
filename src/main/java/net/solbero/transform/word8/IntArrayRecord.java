/*
 * Decodes a record with a two-byte bit-packed header, plus an unsigned 16-bit value and a
 * one-element byte array found at the current frame's position, and writes both parts back. read()
 * keeps offset for the header and dataOffset for the trailing data. writeData() seeks to each in
 * turn, so it must run after read() on a WritableStream.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class IntArrayRecord implements Cloneable, DataWriter, Word8Record
{
  final Word8Transform owner;

  public int bitsA;
  public boolean flag;
  public int bitsB;
  public int bitsC;
  public int shortValue;
  public int[] values;

  public ParseContext parent;

  public RandomAccessReader stream;
  public long offset;
  public long dataOffset;

  public IntArrayRecord(Word8Transform owner) {
    this.owner = owner;
  }
  public IntArrayRecord() {
    this.owner = null;
  }
  public final void read(ParseContext ctxt) throws IOException {
  try {
            int i;
            int bitbuf, nbits;

    stream = ctxt.frames[ctxt.depth].stream;
    offset = stream.getPosition();
    nbits = 0;
    bitbuf = 0;
    // Two bytes are loaded, with the first as the low 8 bits. bitsA takes bits 0 to 8, flag bit 9,
    // bitsB bits 10 to 12 and bitsC bits 13 to 15. For example, bytes 0x34 0x12 give 0x1234, which
    // yields bitsA 0x34, flag true, bitsB 4 and bitsC 0.
    while (nbits < 9) {
      bitbuf |= ((int) stream.getUnsignedByte()) << nbits;
      nbits += 8;
    }
    this.bitsA = (bitbuf & 0x1ff);
    bitbuf >>= 9;
    nbits -= 9;
    // Seven bits are still buffered after bitsA, so no byte is read here, and the later loops read
    // none either.
    if (nbits == 0) {
      bitbuf = (int)stream.getUnsignedByte();
      nbits += 8;
    }
    this.flag = (bitbuf & 0x001) != 0;
    bitbuf >>= 1;
    nbits--;
    while (nbits < 3) {
      bitbuf |= ((int) stream.getUnsignedByte()) << nbits;
      nbits += 8;
    }
    this.bitsB = (bitbuf & 0x007);
    bitbuf >>= 3;
    nbits -= 3;
    while (nbits < 3) {
      bitbuf |= ((int) stream.getUnsignedByte()) << nbits;
      nbits += 8;
    }
    this.bitsC = (bitbuf & 0x007);
    bitbuf >>= 3;
    nbits -= 3;
    // The trailing data starts at the current frame's position rather than after the header, which
    // is why the stream is moved explicitly.
    this.dataOffset = ctxt.frames[ctxt.depth].position + 0L;
        stream.setPosition(dataOffset);
    this.shortValue = stream.getUnsignedShort();
    this.values = new int[1];
    for (i = 0; i < this.values.length; i++) {
      this.values[i] = (int) stream.getUnsignedByte();
    }
          } catch(IOException ex) {
            throw new TransformException(ctxt.toString(), ex);
          }
  }
  public final void writeData() throws IOException {
        int i;
        int bitbuf, nbits;

    bitbuf = 0;
    nbits = 0;
    stream.setPosition(offset);
    bitbuf |= this.bitsA << nbits;
    nbits += 9;
    while (nbits >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bitbuf & 0xff));
      bitbuf >>>= 8;
      nbits -= 8;
    }
    bitbuf |= (this.flag?1:0) << nbits;
    nbits++;
    while (nbits >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bitbuf & 0xff));
      bitbuf >>>= 8;
      nbits -= 8;
    }
    bitbuf |= this.bitsB << nbits;
    nbits += 3;
    while (nbits >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bitbuf & 0xff));
      bitbuf >>>= 8;
      nbits -= 8;
    }
    bitbuf |= this.bitsC << nbits;
    nbits += 3;
    // The four fields fill exactly 16 bits, so the second byte is flushed here and nothing is left
    // pending. Each field must fit its width, or its extra bits spill into the next field or are
    // dropped.
    while (nbits >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bitbuf & 0xff));
      bitbuf >>>= 8;
      nbits -= 8;
    }
        stream.setPosition(dataOffset);
    ((WritableStream) stream).putUnsignedShort(this.shortValue);
    for (i = 0; i < this.values.length; i++) {
      ((WritableStream) stream).putUnsignedByte((short) this.values[i]);
    }
  }

  public final Object clone() {
    IntArrayRecord theClone;

    try {
      theClone = (IntArrayRecord) super.clone();
    }
    catch(CloneNotSupportedException cantHappen) {
      /* The super needs to implement Cloneable */
      throw new java.lang.Error("Can't happen???");
    }

    theClone.parent = null;
    // values is copied so that changes to the clone's array do not reach this record.
    theClone.values = this.values == null ? null : this.values.clone();
    return(theClone);
  }
  public void reset(ParseContext ctxt) throws IOException {
  }

  public final void register(ParseContext ctxt) throws IOException {
    this.parent = ctxt;
    ctxt.currentOwner.visitIntArrayRecord(ctxt.frames[ctxt.depth].elementIndex, this);
  }
  public final void unregister(ParseContext ctxt)

  throws IOException {
    this.parent = ctxt;
    ctxt.currentOwner.endIntArrayRecord(ctxt.frames[ctxt.depth].elementIndex);
  }
  public final int process(ParseContext ctxt) throws IOException {
      return 0;
  }
}
