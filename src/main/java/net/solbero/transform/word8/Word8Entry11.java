package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Border (BRC): line width in eighths of a point, border type, colour index, then one byte holding
 * the space to the text in points (5 bits), the shadow flag, the frame flag and a reserved bit; 4 bytes.
 */
public final class Word8Entry11 implements Cloneable, DataWriter, Word8Record {
  final Word8Transform transform;
  /** line width in eighths of a point */
  public short dptLineWidth;
  /** border type */
  public short brcType;
  /** colour index */
  public short ico;
  /** dptSpace 5 bits, fShadow, fFrame, reserved, low bits first */
  public short spaceBits;
  /** Space between the border and the text, in points. */
  public int dptSpace;
  /** fShadow. */
  public boolean shadow;
  /** fFrame. */
  public boolean frame;

  public ParseContext context;
  /** The stream the record was read from. */
  public RandomAccessReader stream;
  /** Start of the record in the stream, where writeData puts the fields back. */
  public long offset;

  public Word8Entry11(Word8Transform transform) {
    this.transform = transform;
  }

  public Word8Entry11() {
    this.transform = null;
  }

  @Override
  public final void read(ParseContext context) throws IOException {
    try {
      stream = context.frames[context.depth].stream;
      offset = stream.getPosition();
      dptLineWidth = stream.getUnsignedByte();
      brcType = stream.getUnsignedByte();
      ico = stream.getUnsignedByte();
      spaceBits = stream.getUnsignedByte();
      dptSpace = spaceBits & 0x1F;
      shadow = (spaceBits & 0x20) != 0;
      frame = (spaceBits & 0x40) != 0;
    } catch (IOException ex) {
      throw new TransformException(context.toString(), ex);
    }
  }

  @Override
  public final void writeData() throws IOException {
    stream.setPosition(offset);
    ((WritableStream) stream).putUnsignedByte(dptLineWidth);
    ((WritableStream) stream).putUnsignedByte(brcType);
    ((WritableStream) stream).putUnsignedByte(ico);
    ((WritableStream) stream).putUnsignedByte(spaceBits);
  }

  @Override
  public final Object clone() {
    try {
      Word8Entry11 copy = (Word8Entry11) super.clone();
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
    context.currentOwner.visitWord8Entry11(context.frames[context.depth].elementIndex, this);
  }

  @Override
  public final void unregister(ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.endWord8Entry11(context.frames[context.depth].elementIndex);
  }

  @Override
  public final int process(ParseContext context) throws IOException {
    return 0;
  }
}
