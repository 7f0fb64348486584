/*
 * Parses and rewrites a four-byte record: three whole unsigned header bytes, then one byte packed
 * with a 5-bit code and three single-bit flags. read takes the stream and start offset from the
 * parse context's current frame. writeData later seeks back to that offset and writes the fields
 * in the same layout, so read must run first. register and unregister pass the record to the
 * context's current owner, and process returning 0 marks it as having no children.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class BitFlagsRecord
implements Cloneable, DataWriter, Word8Record {

  final Word8Transform transform;

  // data.
  public short /* unsigned */ headerA;
  public short /* unsigned */ headerB;
  public short /* unsigned */ headerC;

  /**
   * Holds the low five bits of the packed byte, so read yields values 0 to 31.
   */
  public int /* unsigned bits */ code;
  public boolean flagA;
  public boolean flagB;
  public boolean flagC;

  // solbero.
  public ParseContext context;
  public RandomAccessReader stream;
  public long offset;

  public BitFlagsRecord (Word8Transform transform) {
    this.transform = transform;
  }

  public BitFlagsRecord () {
    this.transform = null;
  }

  // SOLBERO ACTIONS. ================
  public final void read (ParseContext ctx) throws IOException {
    try {
      this.stream = ctx.frames[ctx.depth].stream;
      this.offset = this.stream.getPosition();

      this.headerA = this.stream.getUnsignedByte();
      this.headerB = this.stream.getUnsignedByte();
      this.headerC = this.stream.getUnsignedByte();

      int bitstream = 0;
      int bits = 0;
      while (bits < 5) {
        bitstream |= (this.stream.getUnsignedByte() << bits);
        bits += 8;
      }
      // Example: a packed byte of 0xA3 gives code 3 (binary 00011) and leaves 0b101 after the
      // shift, so flagA is true, flagB false and flagC true.
      this.code = (bitstream >> 0) & ((1 << 5) - 1);
      bitstream >>= 5; bits -= 5;
      // bits is 3, 2 and 1 at these three checks, so none of them loads another byte and the
      // packed field stays one byte.
      if (bits == 0) {
        bitstream = this.stream.getUnsignedByte();
        bits += 8;
      }
      this.flagA =  (bitstream & 0x01) != 0;
      bitstream >>= 1; --bits;
      if (bits == 0) {
        bitstream = this.stream.getUnsignedByte();
        bits += 8;
      }
      this.flagB =  (bitstream & 0x01) != 0;
      bitstream >>= 1; --bits;
      if (bits == 0) {
        bitstream = this.stream.getUnsignedByte();
        bits += 8;
      }
      this.flagC =  (bitstream & 0x01) != 0;
      bitstream >>= 1; --bits;
    } catch (IOException e) {
      throw new TransformException (ctx.toString(), e);
    }
  }

  public final void writeData() throws IOException {
    this.stream.setPosition (this.offset);

    ((WritableStream) this.stream).putUnsignedByte (this.headerA);
    ((WritableStream) this.stream).putUnsignedByte (this.headerB);
    ((WritableStream) this.stream).putUnsignedByte (this.headerC);

    int bitstream = 0;
    int bits = 0;
    // Packs in the order read uses: code in bits 0-4, then flags A, B and C in bits 5, 6 and 7.
    // The single byte is written only when flagC brings bits to 8.
    bitstream |= (this.code << bits);
    bits += 5;
    while (bits >= 8) {
      ((WritableStream) this.stream).putUnsignedByte ((short) (bitstream & 0xff));
      bitstream >>>= 8;
      bits -= 8;
    }
    bitstream |= ((((this.flagA)?1:0)) << bits);
    bits += 1;
    while (bits >= 8) {
      ((WritableStream) this.stream).putUnsignedByte ((short) (bitstream & 0xff));
      bitstream >>>= 8;
      bits -= 8;
    }
    bitstream |= ((((this.flagB)?1:0)) << bits);
    bits += 1;
    while (bits >= 8) {
      ((WritableStream) this.stream).putUnsignedByte ((short) (bitstream & 0xff));
      bitstream >>>= 8;
      bits -= 8;
    }
    bitstream |= ((((this.flagC)?1:0)) << bits);
    bits += 1;
    while (bits >= 8) {
      ((WritableStream) this.stream).putUnsignedByte ((short) (bitstream & 0xff));
      bitstream >>>= 8;
      bits -= 8;
    }
  }

  public final Object clone() {
    try {
      BitFlagsRecord clone =
        (BitFlagsRecord) super.clone();
      // Object.clone is shallow, so the copy shares stream and offset with this record but has no
      // context until it is registered.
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
    ctx.currentOwner.visitBitFlagsRecord(
        ctx.frames[ctx.depth].elementIndex,
        this);
  }

  public final void unregister (ParseContext ctx) throws IOException {
    this.context = ctx;
    ctx.currentOwner.endBitFlagsRecord(
        ctx.frames[ctx.depth].elementIndex);
  }

  // this record has no child elements.
  public final int process (final ParseContext ctx) throws IOException {
    return 0;
  } // end process().

}
