package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Property modifier (sprm) with a one-byte operand: the 16-bit opcode, then the operand; 3 bytes.
 */
public final class EscherSelectionGroupRecord implements Cloneable, DataWriter, Word8Record {
  final Word8Transform transform;
  /** the opcode */
  public int sprm;
  /** the operand */
  public short operand;

  public ParseContext context;
  /** The stream the record was read from. */
  public RandomAccessReader stream;
  /** Start of the record in the stream, where writeData puts the fields back. */
  public long offset;

  public EscherSelectionGroupRecord(Word8Transform transform) {
    this.transform = transform;
  }

  public EscherSelectionGroupRecord() {
    this.transform = null;
  }

  @Override
  public final void read(ParseContext context) throws IOException {
    try {
      stream = context.frames[context.depth].stream;
      offset = stream.getPosition();
      sprm = stream.getUnsignedShort();
      // The unsigned byte (0..255) fits the short field; writeData narrows it back with
      // putUnsignedByte, so operand must stay in 0..255.
      operand = stream.getUnsignedByte();
    } catch (IOException ex) {
      throw new TransformException(context.toString(), ex);
    }
  }

  @Override
  public final void writeData() throws IOException {
    // Rewrites the 3 bytes in read order. Only read sets stream and offset, so read must run
    // first, and the stream must be writable.
    stream.setPosition(offset);
    ((WritableStream) stream).putUnsignedShort(sprm);
    ((WritableStream) stream).putUnsignedByte(operand);
  }

  @Override
  public final Object clone() {
    try {
      EscherSelectionGroupRecord copy = (EscherSelectionGroupRecord) super.clone();
      // The copy keeps the stream and offset, so both copies write to the same bytes.
      copy.context = null;
      return copy;
    } catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void reset(ParseContext context) throws IOException {
  }

  @Override
  public final void register(ParseContext context) throws IOException {
    this.context = context;
    // currentOwner must be non-null; there is no check here.
    context.currentOwner.visitEscherSelectionGroupRecord(context.frames[context.depth].elementIndex, this);
  }

  @Override
  public final void unregister(ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.endEscherSelectionGroupRecord(context.frames[context.depth].elementIndex);
  }

  @Override
  public final int process(ParseContext context) throws IOException {
    // No child frames.
    return 0;
  }
}
