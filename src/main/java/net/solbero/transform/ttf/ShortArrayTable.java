/*
 * Reads the frame's limit count of values with getShort and stores each one widened into an int
 * array. The array goes to the visitor through visitD on enter and leaveIntArrayD on leave, and
 * read must run before enter.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class ShortArrayTable implements TtfStep {
  int values[];

  public ShortArrayTable() {
  }

  @Override
  public void read(ParseContext context)
      throws IOException {
    // Limits above 100000 are rejected before anything is allocated. A limit of exactly 100000
    // still allocates the array and reads 100000 values.
    if (context.frames[context.depth].limit > 100000)
      throw new TransformException("Attempted to allocate an array of " + context.frames[context.depth].limit + " items. The limit is " + 100000 + " items");
    values = new int[context.frames[context.depth].limit];
    for (int i=0; i<values.length; ++i) {
      values[i] = context.frames[context.depth].stream.getShort();
    }
  }

  @Override
  public void enter(ParseContext context)
      throws IOException {
    if (context.visitor != null) context.visitor.visitD(context.frames[context.depth].stepIndex, values);
  }

  @Override
  public void leave(ParseContext context)
      throws IOException {
    if (context.visitor != null) context.visitor.leaveIntArrayD(context.frames[context.depth].stepIndex);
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
