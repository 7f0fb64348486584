/*
 * Element for an operator that is only its token: begin consumes the token and checks that it is
 * OP_dquote, and parse returns 0 at once without reading operands. attach and skip report the
 * element to the cursor's handler under the current frame's generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class DoubleQuoteHandler implements Cloneable,ParseElement {

  final PdfTransform transform;

  public PdfCursor context;

  public RandomAccessReader reader;
  public long offset;
  public int index;

  public DoubleQuoteHandler( PdfTransform ctx ) {
    this.transform = ctx;
  }

  public DoubleQuoteHandler() {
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
      if ((token = cursor.transform.advance()).kind != 616)
        throw new TransformException("Illegal start token, found [" + token.toString()
            + "], expected " + "OP_dquote at position " + token.position);
    }
    catch ( IOException ioe ) {
      throw new TransformException( cursor.toString(),ioe );
    }
  }

  @Override
  public final Object clone() {
    try {
      DoubleQuoteHandler copy = (DoubleQuoteHandler) super.clone();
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
    cursor.handler.startDoubleQuoteHandler(cursor.frames[cursor.depth].generation,this);
  }
  
  @Override
  public final void skip( PdfCursor cursor ) throws IOException {
    context = cursor;
    cursor.handler.endDoubleQuoteHandler(cursor.frames[cursor.depth].generation);
  }

  @Override
  public final int parse( PdfCursor cursor ) throws IOException {
    return 0;
  }

  
}
