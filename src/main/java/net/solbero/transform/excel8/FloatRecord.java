/*
 * Reads one float from the current frame's stream and hands that value, with the frame's count, to
 * the cursor's handler; nothing is kept for rewriting.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

public final class FloatRecord implements RecordHandler
{
  float value;

  @Override
  public void read(RecordCursor cursor)
    throws IOException
  {
    value = cursor.frames[cursor.depth].stream.getFloat();
  }
  @Override
  public void enter(RecordCursor cursor)
    throws IOException
  {
    if (cursor.handler != null) {
      cursor.handler.handle(cursor.frames[cursor.depth].count, value);
    }
  }
  @Override
  public void exit(RecordCursor cursor) 
    throws IOException
  {
    // A null handler makes both callbacks silent instead of failing.
    if (cursor.handler != null) {
      cursor.handler.endFloat(cursor.frames[cursor.depth].count); 
    }
  }
  @Override
  public void finish(RecordCursor cursor)
  {
  }
  @Override
  public int handle(RecordCursor cursor)
    throws IOException
  {
    return 0;
  }
}
