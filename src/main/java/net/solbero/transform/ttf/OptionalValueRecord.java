/*
 * Reads one coordinate value whose width is picked by a flag held by the parent frame's
 * GlyphVariationHeader step: a signed byte when bit 2 of the current flag is set, otherwise a
 * signed short. assignVariable then advances the parent's flag index by one, so successive reads
 * against the same parent walk the flag array in order.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class OptionalValueRecord implements Cloneable, DataWriter, TtfStep {

  // Enclosing transform instance
  final TtfTransform transform;

  public byte byteValue;

  public boolean hasByte;

  public short shortValue;

  public boolean hasShort;

  // - Data members -----------------------------------------------------------
  // - metadata
  public RandomAccessReader stream;
  public long offset;
  // - parser state
  public ParseContext state;

  // Constructor called by enclosing instance
  public OptionalValueRecord(TtfTransform transform) {
    this.transform = transform;
  }

  // Constructor without an enclosing transform
  public OptionalValueRecord() {
    transform = null;
  }

  /**
   * Read fields of enclosed types.
   */
  @Override
  public final void read(ParseContext state) throws IOException {
    try {

      stream = state.frames[state.depth].stream;
      offset = stream.getPosition();
      // The flag is taken from the parent's flag array at the parent's yCoordBytes index. For
      // example, a flag of 0x05 has bit 2 (value 4) set and selects the byte, while 0x03 selects
      // the short.
      if ((((GlyphVariationHeader) state.frames[state.depth - 1].step).getVarFlagArray(state, state.depth - 1)[((GlyphVariationHeader) state.frames[state.depth - 1].step).getYCoordBytes(state, state.depth - 1)] & (1 << 2)) > 0) {

        byteValue = stream.getByte();
        hasByte = true;
      } else {
        hasByte = false;
      }

      // This test is the exact complement of the one above, so after a successful read exactly one
      // of hasByte and hasShort is true.
      if ((((GlyphVariationHeader) state.frames[state.depth - 1].step).getVarFlagArray(state, state.depth - 1)[((GlyphVariationHeader) state.frames[state.depth - 1].step).getYCoordBytes(state, state.depth - 1)] & (1 << 2)) == 0) {

        shortValue = stream.getShort();
        hasShort = true;
      } else {
        hasShort = false;
      }
    } catch (IOException ex) {
      throw new TransformException(state.toString(), ex);
    }
  }

  @Override
  public final Object clone() {
    try {
      OptionalValueRecord copy = (OptionalValueRecord) super.clone();
      copy.state = null;
      return copy;
    } catch (CloneNotSupportedException ex) {
      // Should not occur because we are Cloneable
      throw new Error("Can't happen???");
    }
  }

  @Override
  public final void writeData() throws IOException {
    // Re-emits only the present value, so the record writes back the 1 or 2 bytes that read
    // consumed.
    stream.setPosition(offset);

    // Conditional Output field byteValue:byte
    if (hasByte) {
      ((WritableStream) stream).putByte(byteValue);
    }

    // Conditional Output field shortValue:short
    if (hasShort) {
      ((WritableStream) stream).putShort(shortValue);
    }
  }

  /**
   * For example, a parent index of 4 becomes 5 and yCoordReady is set, so a later read against the
   * same parent picks the following flag.
   */
  @Override
  public void assignVariable(ParseContext state) throws IOException {
    // Moves the parent on to the next point.
    state.frames[state.depth - 1].yCoordBytes = ((GlyphVariationHeader) state.frames[state.depth - 1].step).getYCoordBytes(state, state.depth - 1) + 1;
    state.frames[state.depth - 1].yCoordReady = true;
  }

  @Override
  public final void enter(ParseContext state) throws IOException {
    this.state = state;
    state.visitor.visit(state.frames[state.depth].stepIndex, this);
  }

  @Override
  public final void leave(ParseContext state) throws IOException {
    this.state = state;
    state.visitor.leaveOptionalValueRecord(state.frames[state.depth].stepIndex);
  }

  @Override
  public final int step(ParseContext state)
          throws IOException {
    // There are no child records, so step finishes at once.
    return 0;
  }
}
