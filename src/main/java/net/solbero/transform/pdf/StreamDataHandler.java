/*
 * On begin, moves the frame's reader to the end of the current token, gets the page stream from
 * the PageStreamHandler in the parent frame and stores it in value, then restarts the transform on
 * the reader. parse rewinds the parent frame's reader to that frame's saved offset and returns 0.
 * attach and skip report the element to the cursor's handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class StreamDataHandler implements Cloneable,ParseElement {

  final PdfTransform transform;

  /**
   * Reader returned by the parent handler's getPageStream; it is replaced on each begin.
   */
  public RandomAccessReader value;

  public PdfCursor context;

  public RandomAccessReader reader;
  public long offset;
  public int index;

  public StreamDataHandler( PdfTransform ctx ) {
    this.transform = ctx;
  }

  public StreamDataHandler() {
    this.transform = null;
  }

  @Override
  public ParseElement withChildren( ParseElement[] children ) {
    return this;
  }

  @Override
  public final void begin( PdfCursor cursor ) throws IOException {
    try {
        reader = cursor.frames[cursor.depth].reader;
        offset = cursor.transform.tokenEnd(reader);
        index = cursor.transform.getDepth();
      
	      reader.setPosition(cursor.transform.tokenEnd(reader));
	      // Needs a depth of at least 1 and a PageStreamHandler as the parent frame's handler;
	      // otherwise the array access or the cast throws.
	      value =	((PageStreamHandler)cursor.frames[cursor.depth-1].handler).getPageStream(cursor,cursor.depth-1);
	      cursor.transform.restart(reader);
    }
    catch ( IOException ioe ) {
      throw new TransformException( cursor.toString(),ioe );
    }
  }

  @Override
  public final Object clone() {
    try {
      StreamDataHandler copy = (StreamDataHandler) super.clone();
      copy.context = null;
      return copy;
    }
    catch ( CloneNotSupportedException cnse ) {
      // can't actually happen
      throw new Error( "Can't happen???" );
    }
  }

  @Override
  public void end( PdfCursor cursor ) throws IOException {
    return;
  }

  @Override
  public final void attach( PdfCursor cursor ) throws IOException {
    context = cursor;
    cursor.handler.startStreamDataHandler(cursor.frames[cursor.depth].generation,this);
  }
  
  @Override
  public final void skip( PdfCursor cursor ) throws IOException {
    context = cursor;
    cursor.handler.endStreamDataHandler(cursor.frames[cursor.depth].generation);
  }

  @Override
  public final int parse( PdfCursor cursor ) throws IOException {
    // Leaves the enclosing frame's reader at the offset that frame recorded, no matter how far
    // this element read.
    cursor.frames[cursor.depth-1].reader.setPosition(cursor.frames[cursor.depth-1].offset+0L); 
    return 0;
  }

  
}
