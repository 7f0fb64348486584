package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * The header of a glyph description: the number of contours and the bounding box (xMin, yMin,
 * xMax, yMax), five signed 16-bit values.
 */
public final class ShortFieldsTable implements Cloneable, DataWriter, TtfStep {
  final TtfTransform transform;
  public short valueOne;
  public short valueTwo;
  public short valueThree;
  public short valueFour;
  public short valueFive;
  public RandomAccessReader stream;
  public long startPosition;
  public ParseContext state;

  public ShortFieldsTable(TtfTransform transform) {
    this.transform = transform;
  }

  public ShortFieldsTable() {
    transform = null;
  }

  @Override
  public final void read(ParseContext state) throws IOException {
    try {
      stream = state.frames[state.depth].stream;
      startPosition = stream.getPosition();
      // This field is signed. In TrueType a negative contour count marks a composite glyph.
      valueOne = stream.getShort();
      valueTwo = stream.getShort();
      valueThree = stream.getShort();
      valueFour = stream.getShort();
      // Exactly ten bytes are read, and writeData rewrites the same ten bytes in place.
      valueFive = stream.getShort();
    } catch (IOException ex) {
      throw new TransformException(state.toString(), ex);
    }
  }

  @Override
  public final Object clone() {
    try {
      ShortFieldsTable copy = (ShortFieldsTable) super.clone();
      // The five fields are primitives, so the clone has its own values. Only the stream is
      // shared.
      copy.state = null;
      return copy;
    } catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public final void writeData() throws IOException {
    stream.setPosition(startPosition);
    ((WritableStream) stream).putShort(valueOne);
    ((WritableStream) stream).putShort(valueTwo);
    ((WritableStream) stream).putShort(valueThree);
    ((WritableStream) stream).putShort(valueFour);
    ((WritableStream) stream).putShort(valueFive);
  }

  @Override
  public void assignVariable(ParseContext state) throws IOException {
  }

  @Override
  public final void enter(ParseContext state) throws IOException {
    this.state = state;
    state.visitor.visit(state.frames[state.depth].stepIndex, this);
  }

  @Override
  public final void leave(ParseContext state) throws IOException {
    this.state = state;
    state.visitor.leaveShortFieldsTable(state.frames[state.depth].stepIndex);
  }

  @Override
  public final int step(ParseContext state) throws IOException {
    // A glyph header has no child steps.
    return 0;
  }
}
