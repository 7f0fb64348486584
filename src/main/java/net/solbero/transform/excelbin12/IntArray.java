/*
 * Reads a counted run of ints from the current frame's stream into an array and passes it to the
 * visitor under the frame's type. The count is the frame's indexB, limited to 100000. Both handler
 * calls are skipped when no handler is attached.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class IntArray implements RecordHandler
{
  int[] values;

  @Override
  public void readRecord(ParseStack parseStack) throws IOException
  {
    // Counts up to and including 100000 pass. Larger ones throw before allocation, and a negative
    // one makes the allocation throw NegativeArraySizeException.
    if ((parseStack.frames[parseStack.depth]).indexB > 100000)
      throw new TransformException("Attempted to allocate an array of " + (parseStack.frames[parseStack.depth]).indexB + " items. The limit is " + 100000 + " items");
    this.values = new int[(parseStack.frames[parseStack.depth]).indexB];
    // For example, indexB of 3 gives a three-slot array filled by three getInt calls in stream
    // order.
    for (int i = 0; i < this.values.length; i++)
      this.values[i] = (parseStack.frames[parseStack.depth]).stream.getInt();
  }

  @Override
  public void enterChild(ParseStack parseStack) throws IOException
  {
    if (parseStack.handler != null)
      parseStack.handler.visitIntArray5(parseStack.frames[parseStack.depth].type, this.values);
  }

  @Override
  public void skipChild(ParseStack parseStack) throws IOException
  {
    if (parseStack.handler != null)
      parseStack.handler.endIntArray5(parseStack.frames[parseStack.depth].type);
  }

  @Override
  public void exitChild(ParseStack parseStack)
  {}

  @Override
  public int processNext(ParseStack parseStack) throws IOException
  {
    return 0;
  }
}
