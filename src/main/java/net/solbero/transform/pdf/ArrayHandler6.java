/*
 * Parses an array whose items come from four element kinds, with progress kept in the ParserState
 * of the cursor's current frame. begin consumes and checks the START_ARRAY token. Each parse call
 * then peeks at the next token, hands one item to a shared element of the transform through
 * setElementState, and at the end consumes END_ARRAY. attach and skip report the array to the
 * cursor's handler with the frame's generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ArrayHandler6 implements Cloneable,ParseElement {

  final PdfTransform transform;

  /**
   * Cursor last passed to attach or skip; clones get null here, so a copy does not keep the
   * original's cursor.
   */
  public PdfCursor context;

  public RandomAccessReader reader;
  public long offset;
  public int index;

  public ArrayHandler6( PdfTransform ctx ) {
    this.transform = ctx;
  }

  public ArrayHandler6() {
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
      if ((token = cursor.transform.advance()).kind != 6)
        throw new TransformException("Illegal start token, found [" + token.toString()
            + "], expected " + "START_ARRAY at position " + token.position);
    }
    catch ( IOException ioe ) {
      throw new TransformException( cursor.toString(),ioe );
    }
  }

  @Override
  public final Object clone() {
    try {
      ArrayHandler6 copy = (ArrayHandler6) super.clone();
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
    cursor.handler.startArrayHandler6(cursor.frames[cursor.depth].generation,this);
  }
  
  @Override
  public final void skip( PdfCursor cursor ) throws IOException {
    context = cursor;
    cursor.handler.endArrayHandler6(cursor.frames[cursor.depth].generation);
  }

  @Override
  public final int parse( PdfCursor cursor ) throws IOException {
    int result = -1;
    ParserState state = cursor.frames[cursor.depth];
    state.matched = false;

    while ( result < 0 ) {
      switch ( state.state ) {
    
        case 0:
          {
            Token token;
            if ((token = cursor.transform.advance()).kind != 7)
              throw new TransformException("Illegal end token, found [" + token.toString() + " (" + Helper.getHexString(token.toString()) + ")]" +
                  ", expected " + "END_ARRAY at position " + token.position);
            result = 0;
            continue;
          }
    	  
        case 1:
            cursor.frames[cursor.depth].values = cursor.transform.nodeList;
            break;
        case 2:
            break;
        case 3:
            state.count++;
            // falls through to select the next element
        case 4:
            state.state = selectNext(cursor); 
            continue;
        case 5:
            state.state = 3; 
            result = cursor.setElementState( 20, cursor.transform.literalStringOperand ); 
            continue;
        case 6:
            state.state = 3; 
            result = cursor.setElementState( 21, cursor.transform.hexStringState ); 
            continue;
        case 7:
            state.state = 3; 
            result = cursor.setElementState( 27, cursor.transform.indirectRefParser ); 
            continue;
        case 8:
            state.state = 3; 
            result = cursor.setElementState( 24, cursor.transform.nullObject ); 
            continue;
        default:
        	// An unknown state falls back to 0, which then demands END_ARRAY.
        	cursor.frames[cursor.depth].state = 0;
            continue;
      }
      state.lastCount = state.count;
      state.count = 0;
      state.state = 4;
    }
    return result;
  }
  
  /**
   * Peeks one token ahead without consuming it; any kind not mapped here returns 0, which ends the
   * array.
   */
  private int selectNext(PdfCursor cursor) throws IOException {

    switch(cursor.transform.tokenAt(1).kind) {
        case 15:
            return 5;
        case 808:
            return 6;
        case 5:
            return 8;
        case 806:
            return 7;
        default:
    }
    return 0;
  }
}
