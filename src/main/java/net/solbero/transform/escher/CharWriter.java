package net.solbero.transform.escher;

import java.io.IOException;

/**
 * Reports a single character to the handler; it reads nothing from the stream.
 */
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
  public void notifyStart(RecordStack recordStack) throws IOException
  {
    // Unlike the record classes, a missing handler is tolerated here.
    if (recordStack.handler != null)
    {
      recordStack.handler.startRecord(recordStack.records[recordStack.depth].stream, character);
    }
  }

  @Override
  public void notifyEnd(RecordStack recordStack) throws IOException
  {
    if (recordStack.handler != null)
    {
      recordStack.handler.endCharacter(recordStack.records[recordStack.depth].stream);
    }
  }

  @Override
  public void afterRead(RecordStack recordStack)
  {
  }

  @Override
  public int skipToEnd(RecordStack recordStack) throws IOException
  {
    // Consumes no bytes, so there is nothing to skip.
    return 0;
  }

}
