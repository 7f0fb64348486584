/*
 * Reads 16-bit values into an int array, with their count taken from the frame's coded value, and
 * hands that array to the current owner on register. It keeps no start position and has no
 * writeData.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.TransformException;

/**
 * Always consumes length shorts from the current frame's stream
 */
public final class ShortArrayRecord implements Word8Record {

  @Override
  public void read(ParseContext context) throws IOException {
    // Counts above 100,000 are refused before the array is allocated.
    if (context.frames[context.depth].codedValue > 100000)
      throw new TransformException("Attempted to allocate an array of " + (context.frames[context.depth].codedValue) + " items. The limit is " + 100000 + " items");
    values = new int[context.frames[context.depth].codedValue];
    for (int i = 0; i < values.length; i ++)
      values[i] = context.frames[context.depth].stream.getShort();
  }


  @Override
  public void register(ParseContext context) throws IOException {
    // register should follow read, because the owner receives the values array itself, which is
    // null before read; both owner calls are skipped when there is no current owner.
    if (context.currentOwner != null)
      context.currentOwner.visitShortArrayRecord(context.frames[context.depth].elementIndex, values);
  }


  @Override
  public void unregister(ParseContext context) throws IOException {
    if (context.currentOwner != null)
      context.currentOwner.endShortArrayRecord(context.frames[context.depth].elementIndex);
  }


  @Override
  public void reset(ParseContext context) {
  }


  @Override
  public int process(ParseContext context) throws IOException {
    return 0;
  }

  int[] values;
}
