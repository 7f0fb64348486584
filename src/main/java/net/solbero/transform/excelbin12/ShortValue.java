/*
 * Reads one short from the current frame's stream and keeps it as a short. enterChild reports it
 * with visitShort2 and skipChild closes it with endShort2, both under the frame's type and only
 * when a handler is attached. processNext always returns 0.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

public final class ShortValue implements RecordHandler
{
  short value;

  @Override
  public void readRecord(ParseStack parseStack) throws IOException {
    value = (parseStack.frames[parseStack.depth]).stream.getShort();
  }

  @Override
  public void enterChild(ParseStack parseStack) throws IOException
  {
    if (parseStack.handler != null)
      parseStack.handler.visitShort2(parseStack.frames[parseStack.depth].type, value);
  }

  @Override
  public void skipChild(ParseStack parseStack) throws IOException
  {
    if (parseStack.handler != null)
      parseStack.handler.endShort2(parseStack.frames[parseStack.depth].type);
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
