/*
 * Parses a run of repeated items, handing each one to the transform's arrayChecker with element
 * code 191 while IndirectRefOperand.isTerminal accepts the lookahead. The item count lives in the
 * ParserState of the cursor's current frame and grows on each re-entry. begin consumes no token,
 * and attach and skip report the element to the cursor's handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class RecordHandler implements Cloneable,ParseElement {

  final PdfTransform transform;

  public PdfCursor context;

  public RandomAccessReader reader;
  public long offset;
  public int index;

  public RecordHandler( PdfTransform ctx ) {
    this.transform = ctx;
  }

  public RecordHandler() {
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
      RecordHandler copy = (RecordHandler) super.clone();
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
    cursor.handler.startRecordHandler(cursor.frames[cursor.depth].generation,this);
  }
  
  @Override
  public final void skip( PdfCursor cursor ) throws IOException {
    context = cursor;
    cursor.handler.endRecordHandler(cursor.frames[cursor.depth].generation);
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
            break;
        case 3:
            state.count++;
            // falls through to check for another repetition
        case 4:
        	if (!IndirectRefOperand.isTerminal(cursor.transform,state.reader)) {state.count=state.lastCount;state.state=0;continue;}
        case 5:
        state.state=3; 
            result = cursor.setElementState( 191, cursor.transform.arrayChecker ); 
            continue;
        
        default:
        	cursor.frames[cursor.depth].state = 0;
            continue;
      }
      state.lastCount = state.count;
      state.count = 0;
      state.state = 4;
    }
    return result;
  }

  
}
