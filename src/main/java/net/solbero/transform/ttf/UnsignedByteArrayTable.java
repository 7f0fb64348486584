package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.TransformException;

/**
 * Reads the frame length as a count of unsigned bytes, each kept as an int 0..255.
 */
public final class UnsignedByteArrayTable implements TtfStep {
  int values[];

  public UnsignedByteArrayTable() {
  }

  @Override
  public void read(ParseContext context)
      throws IOException {
    // Counts above 100000 are refused before the array is allocated, so a bad length cannot
    // exhaust memory.
    if (context.frames[context.depth].length > 100000)
      throw new TransformException("Attempted to allocate an array of " + context.frames[context.depth].length + " items. The limit is " + 100000 + " items");
    values = new int[context.frames[context.depth].length];
    for (int i=0; i<values.length; ++i) {
      values[i] = context.frames[context.depth].reader.getUnsignedByte();
    }
  }

  @Override
  public void enter(ParseContext context)
      throws IOException {
    if (context.readVisitor != null) context.readVisitor.setUnsignedByteArray(context.frames[context.depth].tag, values);
  }

  @Override
  public void leave(ParseContext context)
      throws IOException {
    if (context.readVisitor != null) context.readVisitor.clearUnsignedByteArray(context.frames[context.depth].tag);
  }

  @Override
  public int step(ParseContext context)
      throws IOException {
    return 0;
  }

  @Override
  public void assignVariable(ParseContext context) {
  }
}
