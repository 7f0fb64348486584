package net.solbero.transform.jpeg;

import java.io.IOException;

/**
 * Contract for one element kind. The context drives the calls in the order read, dispatchValue,
 * then dispatchEnd, with reset at the element's end.
 */
public interface JpegSegmentHandler {
  /** The handler parses the element data at the current file offset, moves
      the stream past the data it has read, and sets up the value field with
      the data
      @param context the element context
      @exception IOException on error
  */
  void read(JpegContext context) throws IOException;

  /**
   * The handlers shown here all return 0.
   */
  int getSize(JpegContext context) throws IOException;

  /** The handler reinitializes itself at the end of an element.
      @param context the element context
      @exception IOException on error
      */
  void reset(JpegContext context) throws IOException;

  /** The handler notifies the visitor which is interested in the element data
      by calling the appropriate visitXXXYYY method.
      @param context the element context
      @exception IOException on error
      */
  void dispatchValue(JpegContext context) throws IOException;

  /** The handler notifies the visitor that the element has ended.
      @param context the element context
      @exception IOException on error
      */
  void dispatchEnd(JpegContext context) throws IOException;
}
