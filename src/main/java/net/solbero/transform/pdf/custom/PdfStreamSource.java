/*
 * Declares a PDF data source: readRange, with int bounds s and e, and readInto pass data to a
 * HandlerSlot, and getLength, getOffset and isEnd report size and position.
 */
package net.solbero.transform.pdf.custom;

import java.io.IOException;

import net.solbero.transform.pdf.HandlerSlot;
import net.solbero.transform.pdf.PdfOperatorMarker;

/**
 * PDF specific interface
 */

public interface PdfStreamSource extends PdfOperatorMarker {

  public boolean readRange(int s, int e, HandlerSlot handler) throws IOException;

  public boolean readInto(HandlerSlot handler) throws IOException;

  public long getLength() throws IOException;

  public long getOffset() throws IOException;

  public boolean isEnd() throws IOException;

}
