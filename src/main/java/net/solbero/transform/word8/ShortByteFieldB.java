/*
 * Holds an unsigned 16-bit value followed by an unsigned byte kind, three bytes in all, read from
 * the current frame's stream. The start offset is kept so that writeData can seek back and rewrite
 * both fields in place, in read order. process returns 0, so the record has no children, and
 * register and unregister pass it to the current owner by element index.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortByteFieldB
implements Cloneable, DataWriter, Word8Record {

  final Word8Transform transform;

  // data.
  public int /* unsigned */ value;
  public short /* unsigned */ kind;

  // solbero.
  public ParseContext context;
  public RandomAccessReader stream;
  public long offset;

  public ShortByteFieldB (Word8Transform transform) {
    this.transform = transform;
  }

  public ShortByteFieldB () {
    this.transform = null;
  }

  // SOLBERO ACTIONS. ================
  public final void read (ParseContext ctx) throws IOException {
    try {
      this.stream = ctx.frames[ctx.depth].stream;
      this.offset = this.stream.getPosition();

      // The wider Java types hold the unsigned ranges 0-65535 and 0-255 without going negative.
      this.value = this.stream.getUnsignedShort();
      this.kind = this.stream.getUnsignedByte();
    } catch (IOException e) {
      throw new TransformException (ctx.toString(), e);
    }
  }

  public final void writeData() throws IOException {
    this.stream.setPosition (this.offset);

    ((WritableStream) this.stream).putUnsignedShort (this.value);
    ((WritableStream) this.stream).putUnsignedByte (this.kind);
  }

  public final Object clone() {
    try {
      ShortByteFieldB clone =
        (ShortByteFieldB) super.clone();
      // Shares stream and offset with the original, and clears context until the copy is
      // registered.
      clone.context = null;
      return clone;
    } catch (CloneNotSupportedException e) {
      throw new Error ("Can't happen???");
    }
  }

  public void reset (ParseContext ctx) throws IOException {
  }

  public final void register (ParseContext ctx) throws IOException {
    this.context = ctx;
    ctx.currentOwner.visitShortByteFieldB(
        ctx.frames[ctx.depth].elementIndex,
        this);
  }

  public final void unregister (ParseContext ctx) throws IOException {
    this.context = ctx;
    ctx.currentOwner.endShortByteFieldB(
        ctx.frames[ctx.depth].elementIndex);
  }

  // this record has no child elements.
  public final int process (final ParseContext ctx) throws IOException {
    return 0;
  } // end process().

}
