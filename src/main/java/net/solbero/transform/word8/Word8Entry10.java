package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Table cell descriptor (TC) of a table definition: 16 bits of cell flags (merge, vertical text,
 * vertical alignment), an unused word, then the top, left, bottom and right borders (BRC, 4 bytes each); 20 bytes.
 */
public final class Word8Entry10 implements Cloneable, DataWriter, Word8Record {
  final Word8Transform transform;
  /** fFirstMerged, fMerged, fVertical, fBackward, fRotateFont, fVertMerge, fVertRestart, vertAlign, low bits first */
  public int flags;
  /** not used */
  public int unused;
  /** top border */
  public int brcTop;
  /** left border */
  public int brcLeft;
  /** bottom border */
  public int brcBottom;
  /** right border */
  public int brcRight;

  public ParseContext context;
  /** The stream the record was read from. */
  public RandomAccessReader stream;
  /** Start of the record in the stream, where writeData puts the fields back. */
  public long offset;

  public Word8Entry10(Word8Transform transform) {
    this.transform = transform;
  }

  public Word8Entry10() {
    this.transform = null;
  }

  @Override
  public final void read(ParseContext context) throws IOException {
    try {
      stream = context.frames[context.depth].stream;
      offset = stream.getPosition();
      flags = stream.getUnsignedShort();
      unused = stream.getUnsignedShort();
      brcTop = stream.getInt();
      brcLeft = stream.getInt();
      brcBottom = stream.getInt();
      brcRight = stream.getInt();
    } catch (IOException ex) {
      throw new TransformException(context.toString(), ex);
    }
  }

  @Override
  public final void writeData() throws IOException {
    stream.setPosition(offset);
    ((WritableStream) stream).putUnsignedShort(flags);
    ((WritableStream) stream).putUnsignedShort(unused);
    ((WritableStream) stream).putInt(brcTop);
    ((WritableStream) stream).putInt(brcLeft);
    ((WritableStream) stream).putInt(brcBottom);
    ((WritableStream) stream).putInt(brcRight);
  }

  @Override
  public final Object clone() {
    try {
      Word8Entry10 copy = (Word8Entry10) super.clone();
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
    context.currentOwner.visitWord8Entry10(context.frames[context.depth].elementIndex, this);
  }

  @Override
  public final void unregister(ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.endWord8Entry10(context.frames[context.depth].elementIndex);
  }

  @Override
  public final int process(ParseContext context) throws IOException {
    return 0;
  }
}
