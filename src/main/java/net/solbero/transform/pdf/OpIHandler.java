/*
 * Element for the OP_i operator: begin checks and consumes that token, and parse then returns 0
 * straight away. attach and skip report the element to the cursor's handler with the frame's
 * generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class OpIHandler implements Cloneable,ParseElement {

  final PdfTransform transform;

  public PdfCursor context;

  public RandomAccessReader reader;
  public long offset;
  public int index;

  public OpIHandler( PdfTransform ctx ) {
    this.transform = ctx;
  }

  public OpIHandler() {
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
      
      Token token;
      if ((token = cursor.transform.advance()).kind != 573)
        throw new TransformException("Illegal start token, found [" + token.toString()
            + "], expected " + "OP_i at position " + token.position);
    }
    catch ( IOException ioe ) {
      throw new TransformException( cursor.toString(),ioe );
    }
  }

  @Override
  public final Object clone() {
    try {
      OpIHandler copy = (OpIHandler) super.clone();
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
    cursor.handler.startOpIHandler(cursor.frames[cursor.depth].generation,this);
  }
  
  @Override
  public final void skip( PdfCursor cursor ) throws IOException {
    context = cursor;
    cursor.handler.endOpIHandler(cursor.frames[cursor.depth].generation);
  }

  @Override
  public final int parse( PdfCursor cursor ) throws IOException {
    return 0;
  }

  
}
