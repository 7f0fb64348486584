/*
 * Reads an 8-byte header (two little-endian bytes holding a 4-bit type and a 12-bit count, 2 bytes
 * of flags, a 4-byte length) and can write it back at the offset it came from. The type and length
 * are passed down as mode and length of the frame at depth + 1. attach and detach notify the
 * cursor's handler; process iterates child records while mode is 15 and then moves the parent
 * stream past this record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class Ppt8FlaggedChunkB implements Cloneable, DataWriter, RecordHandler {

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

  public Ppt8FlaggedChunkB(Ppt8Transform transform) {
    this.transform = transform;
  }

  public Ppt8FlaggedChunkB() {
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
        // One byte covers the 4 type bits, so this loop runs once and leaves 4 bits in the accumulator.
        bits |= this.stream.getUnsignedByte() << bitShift;
        bitShift += 8;
      }

      // For a first byte 0x5C the type is 0xC (12) and the upper nibble 0x5 carries over into
      // count.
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

      // If the next byte is 0x01, it is shifted to 0x10 and OR-ed with 0x5, so count is 0x15, 21.
      this.count = bits & 0xfff;
      bits >>= 12/*0xc*/;
      bitShift -= 12/*0xc*/;

      this.flags = this.stream.getUnsignedShort();
      // Flags and length follow the two packed bytes; the header totals 8 bytes, the same 8 that
      // process adds when skipping.
      this.length = this.stream.getInt();
      transformContext.records[
          transformContext.depth + 1].length = this.length;

      // For type 15 step keeps its earlier value; process uses the same 15 to decide that children
      // follow.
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

    // Overwrites in place, so read must have set stream and startPos, and the stream must also be
    // a WritableStream.
    this.stream.setPosition(this.startPos);
    bits |= this.type << bitShift;
    bitShift += 4/*0x4*/;
    while (bitShift >= 8/*0x8*/) {
      ((WritableStream)this.stream).putUnsignedByte(
          (short)(bits & 0xff));
      bits >>>= 8/*0x8*/;
      bitShift -= 8/*0x8*/;
    }
    // The type nibble is still unwritten here, so count's low 4 bits share the first byte with it;
    // a type above 15 would spill into count.
    bits |= this.count << bitShift;
    bitShift += 12/*0xc*/;
    // Emits exactly two bytes; count bits above 12 fall outside them and are dropped, so count
    // must stay within 0 to 4095.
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
      Ppt8FlaggedChunkB result = (Ppt8FlaggedChunkB) super.clone();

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

    transformContext.handler.visitPpt8FlaggedChunkB(
        transformContext.records[transformContext.depth].index, this);
  }

  @Override
  final public void detach(RecordCursor transformContext)
      throws IOException {
    this.transformContext =
      transformContext;

    transformContext.handler.endPpt8FlaggedChunkB(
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
          // Mode other than 15 means no child records, so the frame is skipped at once.
          if (transformContext.records[
              transformContext.depth].mode != 15/*0xf*/) {
            record.state = 0;
            continue;
          }
          record.markPosition = record.stream.getPosition();
          // savedCount holds the frame's count while count tallies children from 0; the end check
          // in state 4 restores it.
          record.savedCount = record.count;
          record.count = 0;
          record.state = 4;
          continue;
        case 3:
          record.count++;
          // fall through
        case 4:
          // Ends when hasMore reports false or length bytes past markPosition are consumed:
          // markPosition 200 and length 16 stop at 216.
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
      nextRecord = transformContext.setCurrentHandler(5,
          transformContext.parentTransform.ppt8StreamHandler);
    }
    return nextRecord;
  }
}
