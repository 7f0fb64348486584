/*
 * Reads a length-prefixed string record, one unsigned byte followed by text in code page 1252 with
 * a width of 1, whose size comes from that byte. writeData() puts both back at the record's start,
 * so it must follow read() and needs a WritableStream.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class PascalStringRecord implements Cloneable, DataWriter, Word8Record
{
  final Word8Transform owner;

  public short length;
  public EncodedString text;

  public ParseContext parent;

  public RandomAccessReader stream;
  public long offset;

  public PascalStringRecord(Word8Transform owner) {
    this.owner = owner;
  }
  public PascalStringRecord() {
    this.owner = null;
  }
  public final void read(ParseContext ctxt) throws IOException {
  try {

    stream = ctxt.frames[ctxt.depth].stream;
    offset = stream.getPosition();
    // The length is an unsigned byte, so it lies between 0 and 255.
    this.length = stream.getUnsignedByte();
    this.text = new EncodedString(stream,
                                  stream.getPosition(),
                                  (long) this.length,
                                  1,
                                  CharMaps.CODEPAGE_1252);
          } catch(IOException ex) {
            throw new TransformException(ctxt.toString(), ex);
          }
  }
  public final void writeData() throws IOException {

    stream.setPosition(offset);
    ((WritableStream) stream).putUnsignedByte(this.length);
    this.text.write((WritableStream) stream);
  }

  public final Object clone() {
    PascalStringRecord theClone;

    try {
      theClone = (PascalStringRecord) super.clone();
    }
    catch(CloneNotSupportedException cantHappen) {
      /* The super needs to implement Cloneable */
      throw new java.lang.Error("Can't happen???");
    }

    // The clone is shallow, so text is the same object in both records.
    theClone.parent = null;
    return(theClone);
  }
  public void reset(ParseContext ctxt) throws IOException {
  }

  public final void register(ParseContext ctxt) throws IOException {
    this.parent = ctxt;
    ctxt.currentOwner.visitPascalStringRecord(ctxt.frames[ctxt.depth].elementIndex, this);
  }
  public final void unregister(ParseContext ctxt)

  throws IOException {
    this.parent = ctxt;
    ctxt.currentOwner.endPascalStringRecord(ctxt.frames[ctxt.depth].elementIndex);
  }
  public final int process(ParseContext ctxt) throws IOException {
      return 0;
  }
}
