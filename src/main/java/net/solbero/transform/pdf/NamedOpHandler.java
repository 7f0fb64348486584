/*
 * Element that consumes no token in begin. Its parse hands two values in turn to the transform's
 * valueStateParser, first with element code 105 and then with 106. Progress lives in the
 * ParserState of the cursor's current frame, so each call resumes where the last one returned.
 * attach and skip report the element to the cursor's handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class NamedOpHandler implements Cloneable,ParseElement {

  final PdfTransform transform;

  public PdfCursor context;

  public RandomAccessReader reader;
  public long offset;
  public int index;

  public NamedOpHandler( PdfTransform ctx ) {
    this.transform = ctx;
  }

  public NamedOpHandler() {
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
      NamedOpHandler copy = (NamedOpHandler) super.clone();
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
    cursor.handler.startNamedOpHandler(cursor.frames[cursor.depth].generation,this);
  }
  
  @Override
  public final void skip( PdfCursor cursor ) throws IOException {
    context = cursor;
    cursor.handler.endNamedOpHandler(cursor.frames[cursor.depth].generation);
  }

  @Override
  public final int parse( PdfCursor cursor ) throws IOException {
    int result = -1;
    ParserState state = cursor.frames[cursor.depth];
    state.matched = false;

    while ( result < 0 ) {
      switch ( state.state ) {
    
        case 0:
          result = 0;
          continue;
       
        case 1:
            cursor.frames[cursor.depth].values = cursor.transform.nodeList;
            break;
        case 2:
        case 3:
            break;
        case 4:
            state.state = 0; 
            result = cursor.setElementState( 106, cursor.transform.valueStateParser ); 
            continue;
        default:
        	// An unknown state resets to 0, which ends the element.
        	cursor.frames[cursor.depth].state = 0;
            continue;
      }
      state.state = 4;
      result = cursor.setElementState( 105, cursor.transform.valueStateParser );
    }
    return result;
  }

  
}
