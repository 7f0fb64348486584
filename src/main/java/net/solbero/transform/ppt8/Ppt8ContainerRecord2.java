/*
 * Decodes and re-encodes an 8-byte record header: a kind nibble and a 12-bit index packed into two
 * bytes, then a 16-bit attribute and a 32-bit length. It also drives the record's body through a
 * state machine. read captures the stream and start offset, and writeData seeks back to them, so
 * read has to come first. read pushes kind and length into the next-deeper cursor frame for
 * process to use. attach and detach notify the cursor's handler.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class Ppt8ContainerRecord2 implements Cloneable, DataWriter, RecordHandler {
  /**
   * Left null by the no-argument constructor; process takes the transform from the cursor instead.
   */
  final Ppt8Transform parentTransform;

  /**
   * Only the value 0b1111 makes process walk the body as a series of children.
   */
  public int kind;

  /**
   * High nibble of byte one supplies its low 4 bits, and byte two supplies its high 8 bits.
   */
  public int index;

  public int attribute;

  /**
   * Body size in bytes; the 8-byte header is not counted.
   */
  public int length;

  public short step;

  public boolean hasBody;

  public RecordCursor context;

  public RandomAccessReader stream;

  /**
   * Position captured by read and reused by writeData to overwrite the same bytes.
   */
  public long startOffset;

  public Ppt8ContainerRecord2(Ppt8Transform parent) {
    parentTransform = parent;
  }

  public Ppt8ContainerRecord2() {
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
      // Shift binds tighter than the AND, so the mask is 0xFFFFFFFF >>> 28 = 0xF. One byte is
      // read, its low nibble becomes kind, and the high nibble stays in the accumulator for index.
      this.kind = bits & 0xFFFFFFFF >>> (32 - 4);
      bits >>>= 4;
      shift -= 4;
      // Handed to the deeper frame, where process checks it as mode.
      context.records[context.depth + 1].mode = this.kind;

      // index
      while (shift < 12) { bits |= stream.getUnsignedByte() << shift; shift += 8; }
      // For bytes 0x2F 0x01, the leftover nibble 0x2 joins 0x01 << 4, so index is 0x12.
      this.index = bits & 0xFFFFFFFF >>> (32 - 12);
      bits >>>= 12;
      shift -= 12;

      // attribute
      this.attribute = stream.getUnsignedShort();

      // length
      this.length = stream.getInt();
      // This copy in the deeper frame bounds the child walk and the skip target in process.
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
    // Each cast below fails unless stream is a WritableStream.
    stream.setPosition(startOffset);

    // kind
    bits |= this.kind << shift; shift += 4;
    // Kind alone is 4 bits, so nothing is emitted yet.
    while (shift >= 8) { ((WritableStream)stream).putUnsignedByte((short)(bits & 0xFF)); bits >>>= 8;  shift -= 8; }

    // index
    bits |= this.index << shift; shift += 12;
    // Sixteen bits are now pending. The first byte is kind plus the low nibble of index, and the
    // second is index's top 8 bits, matching the read layout.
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
      // Shallow copy: stream and parentTransform stay shared, and context is cleared so the clone
      // is not tied to a cursor.
      Ppt8ContainerRecord2 copy = (Ppt8ContainerRecord2)super.clone();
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
    // Uses the current cursor frame's index rather than this.index.
    context.handler.visitPpt8ContainerRecord2(context.records[context.depth].index, this);
  }

  @Override
  public final void detach(RecordCursor context) throws IOException {
    this.context = context;
    context.handler.endPpt8ContainerRecord2(context.records[context.depth].index);
  }

  // States: 0 skips past the record, 1/2 start the children of a container,
  // 3/4 move to the next child, 5 runs the entry handler.
  @Override
  public final int process(RecordCursor context) throws IOException {
    int nextAction = -1;
    ParseFrame f = context.records[context.depth];
    f.dirty = false;
    // Moves through states until some branch yields a non-negative action.
    while (nextAction < 0) {
      switch (f.state) {
      case 0:
        // Seeks the parent stream to parent start plus length plus 8 header bytes, for example 100
        // + 20 + 8 = 128, then returns action 0.
        context.records[context.depth - 1].stream.setPosition(context.records[context.depth - 1].startOffset +
                                                              (context.records[context.depth].length + 8));
        nextAction = 0;
        continue;
      case 1:
      case 2:
        // Records of any kind other than 0b1111 go straight to the skip.
        if (context.records[context.depth].mode != 0b1111) {
          f.state = 0;
          continue;
        }
        f.markPosition = f.stream.getPosition();
        // Saves the parent's count so the children here are counted from zero and the outer count
        // comes back intact.
        f.savedCount = f.count;
        f.count = 0;
        f.state = 4;
        continue;
      case 3:
        // back from the entry handler
        f.count++;
        // fall through
      case 4:
        // Stops when no data remains or the bytes consumed since the mark reach length.
        if (!Ppt8StreamHandler.hasMore(context.parentTransform, f.stream) ||
            f.stream.getPosition() - f.markPosition >= context.records[context.depth].length) {
          f.count = f.savedCount;
          f.state = 0;
          continue;
        }
        break;
      case 5:
        // State 5 dispatches immediately, without the end check.
        break;
      default:
        context.records[context.depth].state = 0;
        continue;
      }
      // Set before dispatching, so the next call resumes at state 3 and counts the finished child.
      f.state = 3;
      nextAction = context.setCurrentHandler(5, context.parentTransform.ppt8StreamHandler);
    }
    return nextAction;
  }

}
