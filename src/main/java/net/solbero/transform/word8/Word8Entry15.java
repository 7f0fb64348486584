package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Property modifier (sprm) with a variable operand: the 16-bit opcode, a byte count, then that many bytes.
 */
public final class Word8Entry15 implements Cloneable, DataWriter, Word8Record {
  final Word8Transform transform;
  /** the opcode */
  public int sprm;
  /** the number of operand bytes */
  public short cb;
  /** the operand bytes */
  public short[] operand;

  public ParseContext context;
  /** The stream the record was read from. */
  public RandomAccessReader stream;
  /** Start of the record in the stream, where writeData puts the fields back. */
  public long offset;

  public Word8Entry15(Word8Transform transform) {
    this.transform = transform;
  }

  public Word8Entry15() {
    this.transform = null;
  }

  @Override
  public final void read(ParseContext context) throws IOException {
    try {
      stream = context.frames[context.depth].stream;
      offset = stream.getPosition();
      sprm = stream.getUnsignedShort();
      cb = stream.getUnsignedByte();
      operand = new short[cb];
      for (int i = 0; i < operand.length; i++) {
        operand[i] = stream.getUnsignedByte();
      }
    } catch (IOException ex) {
      throw new TransformException(context.toString(), ex);
    }
  }

  @Override
  public final void writeData() throws IOException {
    stream.setPosition(offset);
    ((WritableStream) stream).putUnsignedShort(sprm);
    ((WritableStream) stream).putUnsignedByte(cb);
    for (int i = 0; i < operand.length; i++) {
      ((WritableStream) stream).putUnsignedByte(operand[i]);
    }
  }

  @Override
  public final Object clone() {
    try {
      Word8Entry15 copy = (Word8Entry15) super.clone();
      copy.context = null;
      copy.operand = operand == null ? null : operand.clone();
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
    context.currentOwner.visitWord8Entry15(context.frames[context.depth].elementIndex, this);
  }

  @Override
  public final void unregister(ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.endWord8Entry15(context.frames[context.depth].elementIndex);
  }

  @Override
  public final int process(ParseContext context) throws IOException {
    return 0;
  }
}
