/*
 * Parses and rewrites a cell-format-like record: two unsigned shorts (ixfe and length), then
 * sixteen packed bits split into six fields, then fixed shorts and six bytes, then raw bytes up to
 * length + 4. read unpacks the bits least-significant first through an accumulator (acc) and a
 * count of the bits it holds (accFlags). writeData packs them back the same way, so both sides
 * must keep identical field order and widths. finish publishes ushortB and ushortC to the parent
 * frame, and handle skips the parent stream past the record by its declared length.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class FlagsRecord2 implements Cloneable, DataWriter,
    RecordHandler {

  final Excel8Transform transform;

  public int ixfe;

  public int length;

  public boolean locked;

  public int alignBits;

  public int borderBits;

  public int patternBits;

  public int indentBits;

  public boolean wrap;

  public int ushortA;

  public int ushortB;

  public int ushortC;

  public int bytesBlock[];

  public int extraBytes[];

  public RecordCursor context;

  public RandomAccessReader stream;

  public long startPosition;

  public FlagsRecord2(final Excel8Transform transform) {
    this.transform = transform;
  }

  public FlagsRecord2() {
    this.transform = null;
  }

  @Override
  public final void read(final RecordCursor c) throws IOException {
    try {
      // acc holds bits not yet consumed with the lowest bit next; accFlags counts how many of them
      // are valid.
      int acc = 0;
      int accFlags = 0;
      this.stream = c.frames[c.depth].stream;
      this.startPosition = this.stream.getPosition();
      this.ixfe = (this.stream.getUnsignedShort());
      this.length = (this.stream.getUnsignedShort());
      c.frames[c.depth + 1].length = this.length;
      // accFlags is 0 at this point, so the first packed byte is always loaded here.
      if (accFlags == 0) {
        acc = this.stream.getUnsignedByte();
        accFlags += 8;
      }
      this.locked = ((acc & 0x1) != 0);
      acc >>= 1;
      accFlags--;
      // After locked there are 7 bits, so align (bits 1-3) and border (bits 4-6) come from the
      // first byte without a new read.
      while (accFlags < 3) {
        acc |= (this.stream.getUnsignedByte()) << accFlags;
        accFlags += 8;
      }
      this.alignBits = (acc & 0x7);
      acc >>= 3;
      accFlags -= 3;
      while (accFlags < 3) {
        acc |= (this.stream.getUnsignedByte()) << accFlags;
        accFlags += 8;
      }
      this.borderBits = (acc & 0x7);
      acc >>= 3;
      accFlags -= 3;
      // Only bit 7 of the first byte remains, so a second byte is shifted in above it. patternBits
      // therefore combines bit 7 of byte one with bit 0 of byte two.
      while (accFlags < 2) {
        acc |= (this.stream.getUnsignedByte()) << accFlags;
        accFlags += 8;
      }
      this.patternBits = (acc & 0x3);
      acc >>= 2;
      accFlags -= 2;
      // accFlags is 7 here, so no byte is read. wrap takes bit 1 of byte two, and indentBits takes
      // bits 2-7, which leaves accFlags at 0.
      if (accFlags == 0) {
        acc = this.stream.getUnsignedByte();
        accFlags += 8;
      }
      this.wrap = ((acc & 0x1) != 0);
      acc >>= 1;
      accFlags--;
      while (accFlags < 6) {
        acc |= (this.stream.getUnsignedByte()) << accFlags;
        accFlags += 8;
      }
      this.indentBits = (acc & 0x3f);
      acc >>= 6;
      accFlags -= 6;
      // Fixed-layout fields follow the two packed bytes: a short, six bytes, then two more shorts.
      this.ushortA = (this.stream.getUnsignedShort());
      this.bytesBlock = new int[6];
      for (int i = 0; i < this.bytesBlock.length; i++) {
        this.bytesBlock[i] = ((int) this.stream.getUnsignedByte());
      }
      this.ushortB = (this.stream.getUnsignedShort());
      this.ushortC = (this.stream.getUnsignedShort());
      // The remaining-byte count is length + 4 minus the bytes consumed since the frame's
      // position, capped at 100000 before allocating.
      if (
          (((long) (this.length)) + 4L) -
          (c.frames[c.depth].stream.getPosition() -
          c.frames[c.depth].position) >
          100000L) {
        throw new TransformException(
            "Attempted to allocate an array of " +
            ((this.length) + 4 -
            (c.frames[c.depth].stream.getPosition() -
            c.frames[c.depth].position)) +
            " items. The limit is " + 100000 + " items");
      }
      this.extraBytes = new int[
          (int) ((((long) (this.length)) + 4L) -
          (c.frames[c.depth].stream.getPosition() -
          c.frames[c.depth].position))];
      for (int i = 0; i < this.extraBytes.length; i++) {
        this.extraBytes[i] = ((int) this.stream.getUnsignedByte());
      }
    } catch (IOException e) {
      throw new TransformException(c.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException {
    int acc = 0;
    int accFlags = 0;
    this.stream.setPosition(this.startPosition);
    ((WritableStream) (this.stream))
        .putUnsignedShort((this.ixfe));
    ((WritableStream) (this.stream))
        .putUnsignedShort((this.length));
    // Each field is ORed in above the pending bits, and every full byte is flushed low byte first.
    // The widths 1+3+3+2+1+6 total 16 bits, so exactly two bytes are written and nothing is left
    // in acc.
    acc |= (this.locked ? 1 : 0) << accFlags;
    accFlags += 1;
    while (accFlags >= 8) {
      ((WritableStream) (this.stream))
          .putUnsignedByte(((short) (acc & 0xff)));
      acc = acc >>> 8;
      accFlags -= 8;
    }
    // Field values are not masked; a value wider than its slot spills into the bits of the next
    // field.
    acc |= (this.alignBits) << accFlags;
    accFlags += 3;
    while (accFlags >= 8) {
      ((WritableStream) (this.stream))
          .putUnsignedByte(((short) (acc & 0xff)));
      acc = acc >>> 8;
      accFlags -= 8;
    }
    acc |= (this.borderBits) << accFlags;
    accFlags += 3;
    while (accFlags >= 8) {
      ((WritableStream) (this.stream))
          .putUnsignedByte(((short) (acc & 0xff)));
      acc = acc >>> 8;
      accFlags -= 8;
    }
    acc |= (this.patternBits) << accFlags;
    accFlags += 2;
    while (accFlags >= 8) {
      ((WritableStream) (this.stream))
          .putUnsignedByte(((short) (acc & 0xff)));
      acc = acc >>> 8;
      accFlags -= 8;
    }
    acc |= (this.wrap ? 1 : 0) << accFlags;
    accFlags += 1;
    while (accFlags >= 8) {
      ((WritableStream) (this.stream))
          .putUnsignedByte(((short) (acc & 0xff)));
      acc = acc >>> 8;
      accFlags -= 8;
    }
    acc |= (this.indentBits) << accFlags;
    accFlags += 6;
    while (accFlags >= 8) {
      ((WritableStream) (this.stream))
          .putUnsignedByte(((short) (acc & 0xff)));
      acc = acc >>> 8;
      accFlags -= 8;
    }
    ((WritableStream) (this.stream))
        .putUnsignedShort((this.ushortA));
    for (int i = 0; i < this.bytesBlock.length; i++) {
      ((WritableStream) (this.stream))
          .putUnsignedByte(((short) this.bytesBlock[i]));
    }
    ((WritableStream) (this.stream))
        .putUnsignedShort((this.ushortB));
    ((WritableStream) (this.stream))
        .putUnsignedShort((this.ushortC));
    for (int i = 0; i < this.extraBytes.length; i++) {
      ((WritableStream) (this.stream))
          .putUnsignedByte(((short) this.extraBytes[i]));
    }
  }

  @Override
  public final Object clone() {
    try {
      final FlagsRecord2 cl =
          ((FlagsRecord2) super.clone());
      cl.context = null;
      cl.bytesBlock = (this.bytesBlock == null) ? null :
          (this.bytesBlock.clone());
      cl.extraBytes = (this.extraBytes == null) ? null :
          (this.extraBytes.clone());
      return cl;
    } catch (final CloneNotSupportedException cnse) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public final void enter(final RecordCursor c) throws IOException {
    this.context = c;
    c.handler.handle((c.frames[c.depth].count), this);
  }

  @Override
  public final void exit(final RecordCursor c) throws IOException {
    this.context = c;
    c.handler.endFlagsRecord2((c.frames[c.depth].count));
  }

  @Override
  public final int handle(final RecordCursor c) throws IOException {
    // Seeks the parent stream to its position + length + 4 so parsing resumes right after this
    // record.
    c.frames[c.depth - 1].stream.setPosition(((
        c.frames[c.depth - 1].position +
        (c.frames[c.depth].length + 4))));
    return 0;
  }

  @Override
  public void finish(final RecordCursor c) throws IOException {
    // Records ushortB as the parent frame's width and ushortC as its marker, and sets the flags
    // marking both values present.
    c.frames[c.depth - 1].width = (this.ushortB);
    c.frames[c.depth - 1].flagB = true;
    c.frames[c.depth - 1].marker = (this.ushortC);
    c.frames[c.depth - 1].flagH = true;
  }
}
