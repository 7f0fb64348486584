/*
 * Reads two unsigned 16-bit values, four bytes in all, and can write them back at the offset where
 * they were read. writeData() depends on read() having set stream and offset, and needs a
 * WritableStream. register() and unregister() report the record to the context's current owner by
 * the frame's element index.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortPairRecordB implements Cloneable, DataWriter, Word8Record
{
  final Word8Transform owner;

  public int first;
  public int second;

  public ParseContext parent;

  public RandomAccessReader stream;
  public long offset;

  public ShortPairRecordB(Word8Transform owner) {
    this.owner = owner;
  }
  public ShortPairRecordB() {
    this.owner = null;
  }
  public final void read(ParseContext ctxt) throws IOException {
  try {

    stream = ctxt.frames[ctxt.depth].stream;
    offset = stream.getPosition();
    // Each value is read unsigned into an int, so it ranges from 0 to 65535.
    this.first = stream.getUnsignedShort();
    this.second = stream.getUnsignedShort();
          } catch(IOException ex) {
            throw new TransformException(ctxt.toString(), ex);
          }
  }
  public final void writeData() throws IOException {

    stream.setPosition(offset);
    ((WritableStream) stream).putUnsignedShort(this.first);
    ((WritableStream) stream).putUnsignedShort(this.second);
  }

  public final Object clone() {
    ShortPairRecordB theClone;

    try {
      theClone = (ShortPairRecordB) super.clone();
    }
    catch(CloneNotSupportedException cantHappen) {
      /* The super needs to implement Cloneable */
      throw new java.lang.Error("Can't happen???");
    }

    // The clone is shallow and points at the same stream position as this record. Only parent is
    // cleared, and it is set again by register() or unregister().
    theClone.parent = null;
    return(theClone);
  }
  public void reset(ParseContext ctxt) throws IOException {
  }

  public final void register(ParseContext ctxt) throws IOException {
    this.parent = ctxt;
    ctxt.currentOwner.visitShortPairRecordB(ctxt.frames[ctxt.depth].elementIndex, this);
  }
  public final void unregister(ParseContext ctxt)

  throws IOException {
    this.parent = ctxt;
    ctxt.currentOwner.endShortPairRecordB(ctxt.frames[ctxt.depth].elementIndex);
  }
  public final int process(ParseContext ctxt) throws IOException {
      return 0;
  }
}
