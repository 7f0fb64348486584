/*
 * Leaf element that consumes nothing: begin reads no token and parse returns 0 at once. It records
 * where it starts and reports itself to the cursor's handler on attach and skip.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ObjectRefHandler implements Cloneable,ParseElement {

  final PdfTransform transform;

  public PdfCursor context;

  public RandomAccessReader reader;
  public long offset;
  public int index;

  public ObjectRefHandler( PdfTransform ctx ) {
    this.transform = ctx;
  }

  public ObjectRefHandler() {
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
    }
    catch ( IOException ioe ) {
      throw new TransformException( cursor.toString(),ioe );
    }
  }

  @Override
  public final Object clone() {
    try {
      ObjectRefHandler copy = (ObjectRefHandler) super.clone();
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
    cursor.handler.startObjectRefHandler(cursor.frames[cursor.depth].generation,this);
  }
  
  @Override
  public final void skip( PdfCursor cursor ) throws IOException {
    context = cursor;
    cursor.handler.endObjectRefHandler(cursor.frames[cursor.depth].generation);
  }

  @Override
  public final int parse( PdfCursor cursor ) throws IOException {
    return 0;
  }


}
