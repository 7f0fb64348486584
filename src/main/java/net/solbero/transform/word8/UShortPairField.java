/*
 * Reads two unsigned 16-bit values, four bytes in all, from the context's current stream. It keeps
 * the start offset so that writeData can seek back and rewrite them in the same order. It has no
 * children, and register and unregister pass it to the context's current owner under the current
 * frame's element index.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UShortPairField
implements Cloneable, DataWriter, Word8Record {

  final Word8Transform transform;

  // data.
  public int /* unsigned */ first;
  public int /* unsigned */ second;

  // solbero.
  public ParseContext context;
  public RandomAccessReader stream;
  public long offset;

  public UShortPairField (Word8Transform transform) {
    this.transform = transform;
  }

  public UShortPairField () {
    this.transform = null;
  }

  // SOLBERO ACTIONS. ================
  public final void read (ParseContext ctx) throws IOException {
    try {
      this.stream = ctx.frames[ctx.depth].stream;
      this.offset = this.stream.getPosition();

      // first comes from the lower stream position and second follows it, and writeData keeps that
      // order.
      this.first = this.stream.getUnsignedShort();
      this.second = this.stream.getUnsignedShort();
    } catch (IOException e) {
      throw new TransformException (ctx.toString(), e);
    }
  }

  public final void writeData() throws IOException {
    this.stream.setPosition (this.offset);

    ((WritableStream) this.stream).putUnsignedShort (this.first);
    ((WritableStream) this.stream).putUnsignedShort (this.second);
  }

  public final Object clone() {
    try {
      UShortPairField clone =
        (UShortPairField) super.clone();
      // The clone shares stream and offset, but context is cleared until the copy is registered.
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
    ctx.currentOwner.visitUShortPairField(
        ctx.frames[ctx.depth].elementIndex,
        this);
  }

  public final void unregister (ParseContext ctx) throws IOException {
    this.context = ctx;
    ctx.currentOwner.endUShortPairField(
        ctx.frames[ctx.depth].elementIndex);
  }

  // this record has no child elements.
  public final int process (final ParseContext ctx) throws IOException {
    // Returning 0 marks this record's frame as exhausted when a caller tries to advance into it.
    return 0;
  } // end process().

}
