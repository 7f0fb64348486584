/*
 * Handles a record whose 8-byte header, the same type/count, flags and length layout as the
 * flagged chunks, is followed by a 4-byte unsigned value kept in a long. read copies the length to
 * the next-deeper frame but, unlike them, sets no mode there; writeData rewrites all 12 bytes at
 * the saved offset. process has no child walk: every call repositions the parent stream and
 * returns 0.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class Ppt8LongTailChunk implements Cloneable, DataWriter, RecordHandler {

  final Ppt8Transform transform;

  // bitfield
  public int type;
  public int count;

  public int flags;

  public int length;

  /**
   * Held in a long so an unsigned 32-bit value fits without turning negative.
   */
  public long extra;

  public RecordCursor transformContext;

  public RandomAccessReader stream;
  public long startPos;

  public Ppt8LongTailChunk(Ppt8Transform transform) {
    this.transform = transform;
  }

  public Ppt8LongTailChunk() {
    this.transform = null;
  }

  @Override
  public final void read(RecordCursor transformContext) throws IOException {
    int bits = 0x0;
    int bitShift = 0x0;

    try {
      ParseFrame record =
        transformContext.records[transformContext.depth];

      stream = record.stream;

      // remember our start position for writing
      startPos = this.stream.getPosition();

      // type: low 4 bits of the little-endian header
      while (bitShift < 4/*0x4*/) {
        bits |= this.stream.getUnsignedByte() << bitShift;
        bitShift += 8;
      }

      // Example: bytes 0x31, 0x00 decode to type 1 and count 3.
      this.type = bits & 0xf;

      bits >>= 4;

      bitShift -= 4/*0x4*/;

      // count: next 12 bits
      while (bitShift < 12/*0xc*/) {
        bits |= this.stream.getUnsignedByte() << bitShift;
        bitShift += 8;
      }

      this.count = bits & 0xfff;
      bits >>= 12/*0xc*/;
      bitShift -= 12/*0xc*/;

      this.flags = this.stream.getUnsignedShort();
      this.length = this.stream.getInt();
      // A negative length is refused before it reaches the child frame; the IOException is wrapped
      // by the catch below like any read failure.
      if (this.length < 0) {
        throw new IOException("Record length out of range: " + this.length);
      }
      transformContext.records[
          transformContext.depth + 1].length = this.length;
      // Read after the length is stored, so a failure here still leaves the child frame's length
      // set.
      this.extra = this.stream.getUnsignedInt();
    }
    catch (IOException ex) {
      throw new TransformException(transformContext.toString(), ex);
    }
  }

  // assumes that our field values were set directly

  @Override
  public final void writeData() throws IOException {
    int bits = 0x0;
    int bitShift = 0x0;

    // Seeks to the saved offset; requires read to have run and a WritableStream.
    this.stream.setPosition(this.startPos);
    bits |= this.type << bitShift;
    bitShift += 4/*0x4*/;
    while (bitShift >= 8/*0x8*/) {
      ((WritableStream)this.stream).putUnsignedByte(
          (short)(bits & 0xff));
      bits >>>= 8/*0x8*/;
      bitShift -= 8/*0x8*/;
    }
    // Count must fit 12 bits and type 4 bits; wider values are cut off or overlap when the two
    // bytes are written.
    bits |= this.count << bitShift;
    bitShift += 12/*0xc*/;
    while (bitShift >= 8/*0x8*/) {
      ((WritableStream)this.stream).putUnsignedByte(
          (short)(bits & 0xff));
      bits >>>= 8/*0x8*/;
      bitShift -= 8/*0x8*/;
    }

    ((WritableStream)this.stream).putUnsignedShort(
        this.flags);
    ((WritableStream)this.stream).putInt(
        this.length);
    ((WritableStream)this.stream).putUnsignedInt(
        this.extra);
  }

  @Override
  public final Object clone() {
    try {
      Ppt8LongTailChunk result = (Ppt8LongTailChunk) super.clone();

      // Clears the cursor on the copy; stream and offsets are shared.
      result.transformContext = null;

      return result;
    }
    catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void postRead(RecordCursor transformContext) throws IOException {
  }

  @Override
  final public void attach(RecordCursor transformContext)
      throws IOException {
    this.transformContext =
        transformContext;

    transformContext.handler.visitPpt8LongTailChunk(
        transformContext.records[transformContext.depth].index, this);
  }

  @Override
  final public void detach(RecordCursor transformContext)
      throws IOException {
    this.transformContext =
      transformContext;

    transformContext.handler.endPpt8LongTailChunk(
        transformContext.records[transformContext.depth].index);
  }

  @Override
  public final int process(RecordCursor transformContext) throws IOException {
    // move the parent stream past the end of this record
    transformContext.records[
        transformContext.depth - 1].stream.setPosition(transformContext.records[
        transformContext.depth - 1].startOffset +
        (transformContext.records[
            transformContext.depth].length + 8/*0x8*/));

    // Returns 0 on every call; the parent stream was just set to its startOffset plus this length
    // plus 8.
    return 0;
  }
}
