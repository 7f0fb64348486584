/*
 * Contract each Excelbin12 record handler implements, with the ParseStack passed to every call:
 * readRecord parses fields, enterChild and skipChild notify the stack's handler, and processNext
 * returns an int.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

public interface RecordHandler
{
  public abstract int processNext(ParseStack stack)
    throws IOException;

  public abstract void readRecord(ParseStack stack)
    throws IOException;

  public abstract void exitChild(ParseStack stack)
    throws IOException;

  public abstract void enterChild(ParseStack stack)
    throws IOException;

  public abstract void skipChild(ParseStack stack)
    throws IOException;
}
