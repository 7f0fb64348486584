/*
 * Reads and writes back one unsigned 16-bit value. Unlike a leaf record, its process yields one
 * child, element 174 backed by the transform's word8Entry11 record, and then reports the end.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UShortField
implements Cloneable, DataWriter, Word8Record {

  final Word8Transform transform;

  // data.
  public int /* unsigned */ value;

  // solbero.
  public ParseContext context;
  public RandomAccessReader stream;
  public long offset;

  public UShortField (Word8Transform transform) {
    this.transform = transform;
  }

  public UShortField () {
    this.transform = null;
  }

  // SOLBERO ACTIONS. ================
  public final void read (ParseContext ctx) throws IOException {
    try {
      this.stream = ctx.frames[ctx.depth].stream;
      this.offset = this.stream.getPosition();

      // Two bytes, stored in an int so the whole 0-65535 range fits.
      this.value = this.stream.getUnsignedShort();
    } catch (IOException e) {
      throw new TransformException (ctx.toString(), e);
    }
  }

  public final void writeData() throws IOException {
    this.stream.setPosition (this.offset);

    ((WritableStream) this.stream).putUnsignedShort (this.value);
  }

  public final Object clone() {
    try {
      UShortField clone =
        (UShortField) super.clone();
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
    ctx.currentOwner.visitUShortField(
        ctx.frames[ctx.depth].elementIndex,
        this);
  }

  public final void unregister (ParseContext ctx) throws IOException {
    this.context = ctx;
    ctx.currentOwner.endUShortField(
        ctx.frames[ctx.depth].elementIndex);
  }

  public final int process (final ParseContext ctx) throws IOException {
    ParseFrame frame = ctx.frames[ctx.depth];
    // Runs with ctx.depth on the child slot, so frame, its state and its exhausted flag belong to
    // that slot. advance and repeat set that state to 1 before calling process.
    frame.exhausted = false;

    int result = -1;

    // Trace: state 1 sets state 0 and returns 174 from beginFrame; the next call sees state 0 and
    // returns 0, ending the children.
    while (result < 0) {
      switch (frame.state ) {
        case  0: result = 0; frame.state = 0; break;

        case  1:
        case  2:
        case  3: frame.state = 0;
          result = ctx.beginFrame (174, ctx.transform.word8Entry11);
          break;

        // Any other state falls back to 0, so the loop runs once more and returns 0.
        default: ctx.frames[ctx.depth].state = 0;
      } // end switch.
    }  // end while.
    return result;
  } // end process().

}
