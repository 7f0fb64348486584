/*
 * Reads a run of unsigned 32-bit integers whose count is the coded value on the current frame
 * divided by four. It writes them back in place, starting at the offset where reading began.
 * Values are kept as longs so each full unsigned 32-bit value fits.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class LongArrayField
implements Cloneable, DataWriter, Word8Record {

  final Word8Transform transform;

  // data.
  public long[] values;

  // solbero.
  public ParseContext context;
  public RandomAccessReader stream;
  public long offset;

  // ===== NUMBER FRAME USE. ===========================
  public long /* number frame use */ length;

  public LongArrayField (Word8Transform transform) {
    this.transform = transform;
  }

  public LongArrayField () {
    this.transform = null;
  }

  // SOLBERO ACTIONS. ================
  public final void read (ParseContext ctx) throws IOException {
    try {
      this.stream = ctx.frames[ctx.depth].stream;
      this.offset = this.stream.getPosition();

      // ====== NUMBER FRAME SETUP ====================
      this.length = ctx.frames[ctx.depth].codedValue / 4;
      // Checks the count against the 100000-item cap before any array is allocated.
      if (this.length > 100000) {
        throw new TransformException ("Attempted to allocate an "
            +"array of "+this.length+" items. The limit is 100000 items");
      }
      this.values = new long [(int) this.length];

      for (int i = 0; i < this.values.length; ++i) {
        this.values[i] = this.stream.getUnsignedInt();
      }
    } catch (IOException e) {
      throw new TransformException (ctx.toString(), e);
    }
  }

  public final void writeData() throws IOException {
    this.stream.setPosition (this.offset);

    // Writes exactly values.length items, so changing the array's length changes how many bytes
    // are written from offset.
    for (int i = 0; i < this.values.length; ++i) {
      ((WritableStream) this.stream).putUnsignedInt (
          this.values[i]);
    }
  }

  public final Object clone() {
    try {
      LongArrayField clone =
        (LongArrayField) super.clone();
      clone.context = null;
      // Copies the array so that edits made through a clone do not change this record's values.
      clone.values =
          (this.values == null)? null : this.values.clone();
      return clone;
    } catch (CloneNotSupportedException e) {
      throw new Error ("Can't happen???");
    }
  }

  public void reset (ParseContext ctx) throws IOException {
  }

  public final void register (ParseContext ctx) throws IOException {
    this.context = ctx;
    ctx.currentOwner.visitLongArrayField(
        ctx.frames[ctx.depth].elementIndex,
        this);
  }

  public final void unregister (ParseContext ctx) throws IOException {
    this.context = ctx;
    ctx.currentOwner.endLongArrayField(
        ctx.frames[ctx.depth].elementIndex);
  }

  // this record has no child elements.
  public final int process (final ParseContext ctx) throws IOException {
    return 0;
  } // end process().

}
