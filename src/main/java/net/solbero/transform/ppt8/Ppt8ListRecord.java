/*
 * Parses the 8-byte header of a record, made of a 4-bit kind, a 12-bit index, a 16-bit attribute
 * and a 32-bit length, and writes it back at the same offset. It also steps the record's body
 * through a state machine. read must precede writeData, since it sets the stream and start offset
 * that writeData seeks to. read passes kind and length down to the next-deeper cursor frame, where
 * process reads them. In this variant the skip in process treats length as unsigned.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class Ppt8ListRecord implements Cloneable, DataWriter, RecordHandler {
  /**
   * Null after the no-argument constructor; process gets the transform from the cursor.
   */
  final Ppt8Transform parentTransform;

  /**
   * Value 0b1111 is the only kind whose body process walks as children.
   */
  public int kind;

  /**
   * Low 4 bits come from byte one's high nibble, and high 8 bits from byte two.
   */
  public int index;

  public int attribute;

  /**
   * Body size in bytes, not counting the 8-byte header.
   */
  public int length;

  public short step;

  public boolean hasBody;

  public RecordCursor context;

  public RandomAccessReader stream;

  /**
   * Saved by read; writeData seeks back here.
   */
  public long startOffset;

  public Ppt8ListRecord(Ppt8Transform parent) {
    parentTransform = parent;
  }

  public Ppt8ListRecord() {
    parentTransform = null;
  }

  @Override
  public final void read(RecordCursor context) throws IOException {
    int bits = 0;
    int shift = 0;
    try {
      stream = context.records[context.depth].stream;
      startOffset = stream.getPosition();

      // kind
      while (shift < 4) { bits |= stream.getUnsignedByte() << shift; shift += 8; }
      // Bytes 0x2F 0x01 yield kind 0xF here and index 0x2 | 0x01 << 4 = 0x12 below.
      this.kind = bits & 0xFFFFFFFF >>> (32 - 4);
      bits >>>= 4;
      shift -= 4;
      // The deeper frame receives kind, which process tests as mode.
      context.records[context.depth + 1].mode = this.kind;

      // index
      while (shift < 12) { bits |= stream.getUnsignedByte() << shift; shift += 8; }
      this.index = bits & 0xFFFFFFFF >>> (32 - 12);
      bits >>>= 12;
      shift -= 12;

      // attribute
      this.attribute = stream.getUnsignedShort();

      // length
      this.length = stream.getInt();
      // The deeper frame's length limits the child walk and sets the skip distance.
      context.records[context.depth + 1].length = this.length;


      // setup step
      if (this.kind !=  0b1111) {
        step = 1;
        hasBody = true;
      } else
        hasBody = false;

    } catch (IOException e) {
      throw new TransformException(context.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException {
    int bits = 0;
    int shift = 0;
    // The casts below only succeed on a WritableStream.
    stream.setPosition(startOffset);

    // kind
    bits |= this.kind << shift; shift += 4;
    // Four pending bits are less than a byte, so nothing is written yet.
    while (shift >= 8) { ((WritableStream)stream).putUnsignedByte((short)(bits & 0xFF)); bits >>>= 8;  shift -= 8; }

    // index
    bits |= this.index << shift; shift += 12;
    // Emits kind joined with index's low nibble, then index's upper 8 bits, mirroring read.
    while (shift >= 8) { ((WritableStream)stream).putUnsignedByte((short)(bits & 0xFF)); bits >>>= 8;  shift -= 8; }

    // attribute
    ((WritableStream)stream).putUnsignedShort(this.attribute);

    // length
    ((WritableStream)stream).putInt(this.length);


    // step
    if (hasBody) {
    }

  }

  @Override
  public final Object clone() {
    try {
      // Shallow clone: stream and parentTransform are shared, and context is cleared.
      Ppt8ListRecord copy = (Ppt8ListRecord)super.clone();
      copy.context = null;
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void postRead(RecordCursor context) throws IOException {
  }

  @Override
  public final void attach(RecordCursor context) throws IOException {
    this.context = context;
    // Sends the index of the current cursor frame rather than this.index.
    context.handler.visitPpt8ListRecord(context.records[context.depth].index, this);
  }

  @Override
  public final void detach(RecordCursor context) throws IOException {
    this.context = context;
    context.handler.endPpt8ListRecord(context.records[context.depth].index);
  }

  // States: 0 skips past the record, 1/2 start the children of a container,
  // 3/4 move to the next child, 5 runs the entry handler.
  @Override
  public final int process(RecordCursor context) throws IOException {
    int nextAction = -1;
    ParseFrame f = context.records[context.depth];
    f.dirty = false;
    // Loops over states until a branch assigns a non-negative action.
    while (nextAction < 0) {
      switch (f.state) {
      case 0:
        // Masking with 0xFFFFFFFFL widens length as unsigned, so a stored -1 counts as 4294967295
        // bytes; start 100 with length 20 still gives 128.
        context.records[context.depth - 1].stream.setPosition(context.records[context.depth - 1].startOffset +
                                                              ((context.records[context.depth].length & 0xFFFFFFFFL) + 8));
        nextAction = 0;
        continue;
      case 1:
      case 2:
        // Non-container kinds fall straight to the skip.
        if (context.records[context.depth].mode != 0b1111) {
          f.state = 0;
          continue;
        }
        f.markPosition = f.stream.getPosition();
        // Keeps the parent's count aside so this level counts its children from zero.
        f.savedCount = f.count;
        f.count = 0;
        f.state = 4;
        continue;
      case 3:
        // back from the entry handler
        f.count++;
        // fall through
      case 4:
        // Finishes when no data remains or the bytes since the mark reach the signed int length.
        if (!Ppt8StreamHandler.hasMore(context.parentTransform, f.stream) ||
            f.stream.getPosition() - f.markPosition >= context.records[context.depth].length) {
          f.count = f.savedCount;
          f.state = 0;
          continue;
        }
        break;
      case 5:
        // State 5 dispatches immediately, skipping the end check.
        break;
      default:
        context.records[context.depth].state = 0;
        continue;
      }
      // Set before the hand-off so the next call returns to state 3 and counts the child.
      f.state = 3;
      nextAction = context.setCurrentHandler(5, context.parentTransform.ppt8StreamHandler);
    }
    return nextAction;
  }

}
