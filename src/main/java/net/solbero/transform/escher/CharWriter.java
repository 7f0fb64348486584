/*
 * Forwards a stored char value to the stack's handler when a record begins, and signals the
 * handler again when the record ends; both callbacks do nothing if the stack has no handler, and
 * no bytes are ever read.
 */
package net.solbero.transform.escher;

import java.io.IOException;

public final class CharWriter implements EscherRecordHandler
{

  char character;

  public CharWriter()
  {
  }

  @Override
  public void read(RecordStack recordStack) throws IOException
  {
  }

  @Override
  public void begin(RecordStack recordStack) throws IOException
  {
    if (recordStack.handler != null)
    {
      recordStack.handler.startChar(recordStack.records[recordStack.depth].recordType, character);
    }
  }

  @Override
  public void end(RecordStack recordStack) throws IOException
  {
    if (recordStack.handler != null)
    {
      recordStack.handler.endChar(recordStack.records[recordStack.depth].recordType);
    }
  }

  @Override
  public void afterChildren(RecordStack recordStack)
  {
  }

  @Override
  public int skip(RecordStack recordStack) throws IOException
  {
    // Returns 0 without moving any stream, because read consumed nothing.
    return 0;
  }

}
