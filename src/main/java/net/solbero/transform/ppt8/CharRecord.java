/*
 * Sends its char value to the cursor's handler on attach and closes it on detach, using the
 * current frame's index, and does both only when the cursor has a handler; read, postRead and
 * process do nothing, and process returns 0.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

public final class CharRecord implements RecordHandler
{

  char value;

  @Override
  public void read(RecordCursor cursor) throws IOException
  {}

  @Override
  public void attach(RecordCursor cursor) throws IOException
  {
    if (cursor.handler != null)
      cursor.handler.visitChar(cursor.records[cursor.depth].index, value);
  }

  @Override
  public void detach(RecordCursor cursor) throws IOException
  {
    if (cursor.handler != null)
      cursor.handler.endChar(cursor.records[cursor.depth].index);
  }

  //>> RecordHandler implementation
  @Override
  public void postRead(RecordCursor cursor)
  {}

  @Override
  public int process(RecordCursor cursor) throws IOException
  {
    return 0;
  }
}
