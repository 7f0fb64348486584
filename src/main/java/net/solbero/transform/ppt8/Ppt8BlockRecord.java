/*
 * Reads and rewrites the 8-byte header of one record, made of a 4-bit kind, a 12-bit index, a
 * 16-bit attribute and a 32-bit length, and runs a small state machine over the record's body.
 * read must run before writeData, because it captures the stream and start offset that writeData
 * seeks back to. read also copies kind and length into the next-deeper cursor frame, where process
 * later reads them as mode and length. attach and detach report the record to the cursor's
 * handler. process either skips the body or hands each child to the transform's stream handler.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class Ppt8BlockRecord implements Cloneable, DataWriter, RecordHandler {
  /**
   * Null when built with the no-argument constructor; process reaches the transform through the
   * cursor, not through this field.
   */
  final Ppt8Transform parentTransform;

  /**
   * Low nibble of the first header byte; the value 0b1111 is the one case in which process walks
   * the body as children.
   */
  public int kind;

  /**
   * Built from the high nibble of byte one as its low 4 bits and all of byte two as its high 8
   * bits.
   */
  public int index;

  public int attribute;

  /**
   * Body size in bytes, excluding the 8-byte header.
   */
  public int length;

  public short step;

  public boolean hasBody;

  public RecordCursor context;

  public RandomAccessReader stream;

  /**
   * Set by read; writeData seeks back here to overwrite the same header bytes.
   */
  public long startOffset;

  public Ppt8BlockRecord(Ppt8Transform parent) {
    parentTransform = parent;
  }

  public Ppt8BlockRecord() {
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
      // For first bytes 0x2F 0x01, kind is 0xF and index becomes 0x2 | 0x01 << 4 = 0x12.
      this.kind = bits & 0xFFFFFFFF >>> (32 - 4);
      bits >>>= 4;
      shift -= 4;
      // Written into the deeper frame, where process tests it as mode.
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
      // The deeper frame's copy bounds the child walk and sets the skip target in process.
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
    // The casts below require that stream is a WritableStream.
    stream.setPosition(startOffset);

    // kind
    bits |= this.kind << shift; shift += 4;
    // Only 4 bits are pending at this point, so no byte is written yet.
    while (shift >= 8) { ((WritableStream)stream).putUnsignedByte((short)(bits & 0xFF)); bits >>>= 8;  shift -= 8; }

    // index
    bits |= this.index << shift; shift += 12;
    // With 16 bits pending, this writes kind plus the low nibble of index, then the top 8 bits of
    // index, which mirrors read.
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
      // Object.clone makes a shallow copy, so stream and parentTransform are shared; context is
      // cleared so the copy is not bound to a cursor.
      Ppt8BlockRecord copy = (Ppt8BlockRecord)super.clone();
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
    // Passes the index held in the current cursor frame, not this.index.
    context.handler.visitPpt8BlockRecord(context.records[context.depth].index, this);
  }

  @Override
  public final void detach(RecordCursor context) throws IOException {
    this.context = context;
    context.handler.endPpt8BlockRecord(context.records[context.depth].index);
  }

  // States: 0 skips past the record, 1/2 start the children of a container,
  // 3/4 move to the next child, 5 runs the entry handler.
  @Override
  public final int process(RecordCursor context) throws IOException {
    int nextAction = -1;
    ParseFrame f = context.records[context.depth];
    f.dirty = false;
    // Moves through states without returning until a branch sets a non-negative action.
    while (nextAction < 0) {
      switch (f.state) {
      case 0:
        // Seeks the parent stream past this record: start offset plus length plus the 8 header
        // bytes. Start 100 and length 20 give 128.
        context.records[context.depth - 1].stream.setPosition(context.records[context.depth - 1].startOffset +
                                                              (context.records[context.depth].length + 8));
        nextAction = 0;
        continue;
      case 1:
      case 2:
        // Records of any other kind skip straight to the end.
        if (context.records[context.depth].mode != 0b1111) {
          f.state = 0;
          continue;
        }
        f.markPosition = f.stream.getPosition();
        // Parks the parent's child count so each level counts its own children from zero.
        f.savedCount = f.count;
        f.count = 0;
        f.state = 4;
        continue;
      case 3:
        // back from the entry handler
        f.count++;
        // fall through
      case 4:
        // Ends the walk when no data remains or the bytes read since the mark reach length,
        // restoring the saved count first.
        if (!Ppt8StreamHandler.hasMore(context.parentTransform, f.stream) ||
            f.stream.getPosition() - f.markPosition >= context.records[context.depth].length) {
          f.count = f.savedCount;
          f.state = 0;
          continue;
        }
        break;
      case 5:
        // Entering in state 5 dispatches at once, without the end check.
        break;
      default:
        context.records[context.depth].state = 0;
        continue;
      }
      // Set before the hand-off, so the next call resumes in state 3 and counts the child just
      // handled.
      f.state = 3;
      nextAction = context.setCurrentHandler(5, context.parentTransform.ppt8StreamHandler);
    }
    return nextAction;
  }

}
