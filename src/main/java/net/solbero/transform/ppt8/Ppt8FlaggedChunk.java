/*
 * Decodes and re-encodes an 8-byte record header: a 4-bit type and a 12-bit count packed
 * little-endian into two bytes, then 2-byte flags and a 4-byte length. read stores type and length
 * in the frame one level deeper and keeps the start offset so writeData can overwrite the header
 * in place. process walks the child records of a type-15 frame, then moves the parent stream past
 * this record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class Ppt8FlaggedChunk implements Cloneable, DataWriter, RecordHandler {

  final Ppt8Transform transform;

  // bitfield
  public int type;
  public int count;

  public int flags;

  public int length;

  public short step;
  public boolean hasTail;

  public RecordCursor transformContext;

  public RandomAccessReader stream;
  public long startPos;

  public Ppt8FlaggedChunk(Ppt8Transform transform) {
    this.transform = transform;
  }

  public Ppt8FlaggedChunk() {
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
        // One byte is enough for the 4 type bits, so this loop always runs once and leaves 4 spare
        // bits in the accumulator.
        bits |= this.stream.getUnsignedByte() << bitShift;
        bitShift += 8;
      }

      // Example: first byte 0x2F gives type 15; its high nibble 0x2 stays in bits as the low part
      // of count.
      this.type = bits & 0xf;

      bits >>= 4;

      bitShift -= 4/*0x4*/;

      transformContext.records[
          transformContext.depth + 1].mode = this.type;

      // count: next 12 bits
      while (bitShift < 12/*0xc*/) {
        bits |= this.stream.getUnsignedByte() << bitShift;
        bitShift += 8;
      }

      // Continuing: second byte 0x0A shifted left by 4 and OR-ed in gives 0xA2, so count is 162.
      this.count = bits & 0xfff;
      bits >>= 12/*0xc*/;
      bitShift -= 12/*0xc*/;

      this.flags = this.stream.getUnsignedShort();
      this.length = this.stream.getInt();
      transformContext.records[
          transformContext.depth + 1].length = this.length;

      // 15 is also the mode process treats as having child records; every other type sets hasTail
      // and step.
      if (this.type == 15/*0xf*/) {
        this.hasTail = false;
      }
      else {
        this.step = 1/*0x1*/;
        this.hasTail = true;
      }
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

    // Needs a prior read, which sets stream and startPos; the stream must be a WritableStream or
    // the casts fail.
    this.stream.setPosition(this.startPos);
    bits |= this.type << bitShift;
    bitShift += 4/*0x4*/;
    while (bitShift >= 8/*0x8*/) {
      ((WritableStream)this.stream).putUnsignedByte(
          (short)(bits & 0xff));
      bits >>>= 8/*0x8*/;
      bitShift -= 8/*0x8*/;
    }
    // Type must fit 0 to 15 and count 0 to 4095: a wider type overlaps count, and count bits above
    // 12 land past the two bytes written.
    bits |= this.count << bitShift;
    bitShift += 12/*0xc*/;
    // For type 15 and count 162, bits is 0xA2F and the bytes 0x2F, 0x0A are written, as read
    // decoded them.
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

    if (this.hasTail) {
    }
  }

  @Override
  public final Object clone() {
    try {
      Ppt8FlaggedChunk result = (Ppt8FlaggedChunk) super.clone();

      // The copy shares stream and startPos; only its cursor link is dropped.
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

    transformContext.handler.visitPpt8FlaggedChunk(
        transformContext.records[transformContext.depth].index, this);
  }

  @Override
  final public void detach(RecordCursor transformContext)
      throws IOException {
    this.transformContext =
      transformContext;

    transformContext.handler.endPpt8FlaggedChunk(
        transformContext.records[transformContext.depth].index);
  }

  @Override
  public final int process(RecordCursor transformContext) throws IOException {
    int nextRecord = -1;

    ParseFrame record =
        transformContext.records[transformContext.depth];
    record.pending = false;

    while (nextRecord < 0) {
      switch (record.state) {
        case 0: {
          // move the parent stream past the end of this record
          transformContext.records[transformContext.depth - 1].
              stream.setPosition(transformContext.records[transformContext.
              depth - 1].startOffset +
              (transformContext.records[transformContext.depth].length + 8/*0x8*/));
          nextRecord = 0;
          continue;
        }
        case 1:
        case 2:
          // A frame whose mode is not 15 has no children and goes straight to the skip in state 0.
          if (transformContext.records[
              transformContext.depth].mode != 15/*0xf*/) {
            record.state = 0;
            continue;
          }
          // Parks count so it can number the children from 0 and be restored when the body ends.
          record.markPosition = record.stream.getPosition();
          record.savedCount = record.count;
          record.count = 0;
          record.state = 4;
          continue;
        case 3:
          record.count++;
          // fall through
        case 4:
          // E.g. with markPosition 100 and length 40 the walk ends once the position reaches 140,
          // or earlier if hasMore reports false.
          if (!Ppt8StreamHandler.hasMore(transformContext.parentTransform, record.stream)
              || record.stream.getPosition() - record.markPosition >=
              transformContext.records[transformContext.depth].length) {
            record.count = record.savedCount;
            record.state = 0;
            continue;
          }
          break;
        case 5:
          break;
        default:
          transformContext.records[transformContext.depth].state = 0;
          continue;
      }
      // parse the next child record
      record.state = 3;
      // State 3 is set first so the next call increments count before checking for more.
      nextRecord = transformContext.setCurrentHandler(5,
          transformContext.parentTransform.ppt8StreamHandler);
    }
    return nextRecord;
  }
}
