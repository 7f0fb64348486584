/*
 * Reads a three-byte record, an unsigned 16-bit value and one unsigned byte, and can rewrite it in
 * place at the offset where it was read. read() also hands the byte to the frame one level deeper,
 * and process() then uses the byte stored on its own frame to move the parent stream or to start a
 * nested frame.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ByteRecord3 implements Cloneable, DataWriter, Word8Record
{
  final Word8Transform owner;

  public int first;
  public short value;

  public ParseContext parent;

  public RandomAccessReader stream;
  public long offset;

  public ByteRecord3(Word8Transform owner) {
    this.owner = owner;
  }
  public ByteRecord3() {
    this.owner = null;
  }
  public final void read(ParseContext ctxt) throws IOException {
  try {

    stream = ctxt.frames[ctxt.depth].stream;
    offset = stream.getPosition();
    this.first = stream.getUnsignedShort();
    this.value = stream.getUnsignedByte();
    /* The byte value is handed on to the following frame */
    ctxt.frames[ctxt.depth + 1].pendingByte = this.value;
          } catch(IOException ex) {
            throw new TransformException(ctxt.toString(), ex);
          }
  }
  public final void writeData() throws IOException {

    // Relies on read() having set stream and offset, and the stream must be a WritableStream or
    // the cast fails.
    stream.setPosition(offset);
    ((WritableStream) stream).putUnsignedShort(this.first);
    ((WritableStream) stream).putUnsignedByte(this.value);
  }

  public final Object clone() {
    ByteRecord3 theClone;

    try {
      theClone = (ByteRecord3) super.clone();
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
    ctxt.currentOwner.visitByteRecord3(ctxt.frames[ctxt.depth].elementIndex, this);
  }
  public final void unregister(ParseContext ctxt)

  throws IOException {
    this.parent = ctxt;
    ctxt.currentOwner.endByteRecord3(ctxt.frames[ctxt.depth].elementIndex);
  }
  public final int process(ParseContext ctxt) throws IOException {
      ParseFrame frame;
      int result = -1;

      frame = ctxt.frames[ctxt.depth];
      frame.finished = false;
      while (result < 0) {
          switch (frame.state) {
              // Seeks the parent frame's stream to the parent's position plus pendingByte plus 3,
              // then returns 0. For example, a parent position of 100 and a pendingByte of 5 leave
              // the stream at 108.
              case 0: {
                  /* Position past the end of the array */
                  ctxt.frames[ctxt.depth - 1].stream
                  .setPosition((ctxt.frames[ctxt.depth - 1].position
                  + (ctxt.frames[ctxt.depth].pendingByte + 3)));
                  result = 0;
                  break;
              }
              case 1:
              case 2:
              // States 1 to 3 reset the state to 0 and return whatever beginFrame returns. A
              // negative result sends the loop round again into case 0.
              case 3: {
                  frame.state = 0;
                  result = ctxt.beginFrame(189, ctxt.transform.namedFontRecord);
                  break;
              }
              // Any other state falls back to 0 without setting result, so the next pass does the
              // case 0 seek.
              default: {
                  ctxt.frames[ctxt.depth].state = 0;
              }
          }
      }

      return(result);
  }
}
