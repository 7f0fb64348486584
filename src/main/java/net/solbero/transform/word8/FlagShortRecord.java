/*
 * Reads a record made of an unsigned 16-bit value and one byte, which holds a flag in bit 0 and a
 * 7-bit field in bits 1 to 7. writeData() puts the same three bytes back at the offset where
 * reading began, so it must follow read() and needs a WritableStream.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class FlagShortRecord implements Cloneable, DataWriter, Word8Record
{
  final Word8Transform owner;

  public int first;
  public boolean flag;
  public int fieldB;

  public ParseContext parent;

  public RandomAccessReader stream;
  public long offset;

  public FlagShortRecord(Word8Transform owner) {
    this.owner = owner;
  }
  public FlagShortRecord() {
    this.owner = null;
  }
  public final void read(ParseContext ctxt) throws IOException {
  try {
            int bitbuf, nbits;

    stream = ctxt.frames[ctxt.depth].stream;
    offset = stream.getPosition();
    this.first = stream.getUnsignedShort();
    nbits = 0;
    bitbuf = 0;
    // nbits is always 0 at this point, so the byte is always read. For a byte of 0x0B, flag is
    // true and fieldB is 5, because 0x0B shifted right once is 5.
    if (nbits == 0) {
      bitbuf = (int)stream.getUnsignedByte();
      nbits += 8;
    }
    this.flag = (bitbuf & 0x001) != 0;
    bitbuf >>= 1;
    nbits--;
    // Seven bits are still buffered after the flag, so this loop reads nothing and fieldB comes
    // from the same byte.
    while (nbits < 7) {
      bitbuf |= ((int) stream.getUnsignedByte()) << nbits;
      nbits += 8;
    }
    this.fieldB = (bitbuf & 0x07f);
    bitbuf >>= 7;
    nbits -= 7;
          } catch(IOException ex) {
            throw new TransformException(ctxt.toString(), ex);
          }
  }
  public final void writeData() throws IOException {
        int bitbuf, nbits;

    bitbuf = 0;
    nbits = 0;
    stream.setPosition(offset);
    ((WritableStream) stream).putUnsignedShort(this.first);
    bitbuf |= (this.flag?1:0) << nbits;
    nbits++;
    while (nbits >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bitbuf & 0xff));
      bitbuf >>>= 8;
      nbits -= 8;
    }
    // fieldB is placed above the flag bit, and the byte is emitted once 8 bits are pending. Only
    // the low 8 bits are written, so any bits of fieldB above the seventh are dropped.
    bitbuf |= this.fieldB << nbits;
    nbits += 7;
    while (nbits >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bitbuf & 0xff));
      bitbuf >>>= 8;
      nbits -= 8;
    }
  }

  public final Object clone() {
    FlagShortRecord theClone;

    try {
      theClone = (FlagShortRecord) super.clone();
    }
    catch(CloneNotSupportedException cantHappen) {
      /* The super needs to implement Cloneable */
      throw new java.lang.Error("Can't happen???");
    }

    theClone.parent = null;
    return(theClone);
  }
  public void reset(ParseContext ctxt) throws IOException {
  }

  public final void register(ParseContext ctxt) throws IOException {
    this.parent = ctxt;
    ctxt.currentOwner.visitFlagShortRecord(ctxt.frames[ctxt.depth].elementIndex, this);
  }
  public final void unregister(ParseContext ctxt)

  throws IOException {
    this.parent = ctxt;
    ctxt.currentOwner.endFlagShortRecord(ctxt.frames[ctxt.depth].elementIndex);
  }
  public final int process(ParseContext ctxt) throws IOException {
      return 0;
  }
}
