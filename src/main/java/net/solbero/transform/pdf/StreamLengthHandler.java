/*
 * Parses an indirect object header and its body. begin reads two integers and the OBJ token and
 * resets the frame's flags. parse then picks one value element from the lookahead, and may follow
 * it with a stream sequence whose elements come from the parent frame's values.
 * computeStreamLength scans a cloned cursor with a local handler and caches the length in the
 * frame's inDictionary and keyCount fields; sawStart and sawEnd back isFileSpecFound.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformChain;
import net.solbero.core.TransformException;

public final class StreamLengthHandler implements Cloneable,ParseElement {

  final PdfTransform transform;

  /**
   * First integer read by begin.
   */
  public int count;
  /**
   * Second integer read by begin, after count.
   */
  public int pending;

  public PdfCursor context;

  public RandomAccessReader reader;
  public long offset;
  public int index;

  /**
   * inDictionary marks a length cached in keyCount. begin clears it, so the first call after each
   * begin scans, and later calls return the stored number: if a scan finds 512, a second call
   * returns 512 without scanning.
   */
  public final int computeStreamLength(PdfCursor cursor, int depth ) throws IOException {

      if ( cursor.frames[depth].inDictionary ) return cursor.frames[depth].keyCount;
  
      PdfCursor ec = this.context;
      
      // state drops to 0 if either advanceTo call returns 0. The scan is then skipped, found stays
      // false and the method throws.
      int state = 1;
      PdfCursor cursorClone = (PdfCursor)cursor.cloneAt(depth);
      {
          if ((state != 0) && cursorClone.advanceTo(26) == 0) {
            state = 0;
          }
          if ((state != 0) && cursorClone.advanceTo(30) == 0) {
            state = 0;
          }
          // Handler that keeps the last length it is given, from startInt or
          // startIndirectObjectState; for an indirect reference element it calls applyOperator(1).
          class LengthFinder extends PdfTransform2 {
        	  
        	  boolean found = false;
        	  int length;
        	  
        	  @Override
        	  public void startIndirectObjectState(int generation, IndirectObjectState object) throws IOException {
                  found = true;
                  length = object.generation;
              }

              /** A direct Length, or the integer of the object an indirect Length refers to. */
              @Override
              public void startInt(int generation, int value) throws IOException {
                  found = true;
                  length = value;
              }

              @Override
              public void startIndirectRefParser( int generation, IndirectRefParser elt ) throws IOException {  
            	  elt.applyOperator(1); 
              }
                	  
          }
          LengthFinder scanner = new LengthFinder();
          
          if ((state != 0) ) {
            cursorClone.setHandler(scanner);  
            cursorClone.descend(false);  
          }
          if (! scanner.found ) {
        	throw new TransformException( "Failed to find data for bf:variable StreamLength." );
          }
          
          // Puts back the context saved on entry, so the scan leaves this element's cursor field
          // as it was.
          this.context = ec;
        
          cursor.syncTransform();
          cursor.frames[depth].inDictionary = true;
          cursor.frames[depth].keyCount = scanner.length;
          return scanner.length;
      }      
  }  
  
  public final boolean isFileSpecFound(PdfCursor cursor, int depth) throws IOException {
      // begin sets sawEnd to true and sawStart to false, so after begin this returns false until
      // sawStart is set. A frame whose sawEnd is false throws.
      if (!cursor.frames[depth].sawEnd) throw
      new TransformException( "Access to uninitialized bf:variable named FileSpecFound." );
      return cursor.frames[depth].sawStart;
  } 

  public StreamLengthHandler( PdfTransform ctx ) {
    this.transform = ctx;
  }

  public StreamLengthHandler() {
    this.transform = null;
  }

  /**
   * Returns the fifth child instead of this element, so children must hold at least five entries.
   */
  @Override
  public ParseElement withChildren( ParseElement[] children ) {
    return children[4];
  }

  @Override
  public final void begin( PdfCursor cursor ) throws IOException {
    try {
    	  reader = cursor.frames[cursor.depth].reader;
          offset = cursor.transform.tokenEnd(reader);
          index = cursor.transform.getDepth();
      
      count = IntegerTypeParser.readIntegerType(cursor);
      pending = IntegerTypeParser.readIntegerType(cursor);
      
      Token token;
      if ((token = cursor.transform.advance()).kind != 12)
        throw new TransformException("Illegal separator token, found [" + token.toString()
            + "], expected " + "OBJ at position " + token.position);
      cursor.frames[cursor.depth].inDictionary = false;
      cursor.frames[cursor.depth].transformChain = new TransformChain();
      cursor.frames[cursor.depth].hasDefault = false;
      cursor.frames[cursor.depth].lenient = false;
      cursor.frames[cursor.depth].sawStart = false;
      cursor.frames[cursor.depth].sawEnd = true;
        
    }
    catch ( IOException ioe ) {
      throw new TransformException( cursor.toString(),ioe );
    }
  }

  @Override
  public final Object clone() {
    try {
    	StreamLengthHandler copy = (StreamLengthHandler) super.clone();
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
    cursor.handler.startStreamLengthHandler(cursor.frames[cursor.depth].generation,this);
  }
  
  @Override
  public final void skip( PdfCursor cursor ) throws IOException {
    context = cursor;
    cursor.handler.endStreamLengthHandler(cursor.frames[cursor.depth].generation);
  }

  /**
   * True when the lookahead token's kind is 806; nothing is consumed.
   */
  public static boolean isNameToken( PdfTransform group, RandomAccessReader reader ) throws IOException {
   return group.tokenAt(1).kind == 806;
  }
  
  @Override
  public final int parse( PdfCursor cursor ) throws IOException {
    int result = -1;
    ParserState state = cursor.frames[cursor.depth];
    state.matched = false;
    Token token;

    while ( result < 0 ) {
      switch ( state.state ) {
    
        case 0:
            if ((token = cursor.transform.tokenAt(1)).kind == 13)
                cursor.transform.advance();
          result = 0;
          break;
       
        case 1:
              // Copies the parent frame's values into savedValues, then falls into 2. The parent's
              // array must be at least as long as savedValues, or the copy throws.
              for (int i=0; i < state.savedValues.length; i++)
                state.savedValues[i] = cursor.frames[cursor.depth-1].values[i];
              state.values = state.savedValues;
        case 2:
            { 
                state.state = selectAfterSeparator(cursor); 
                continue;
            }
            
        case 3:
            { 
              state.state = 0; 
              result = cursor.setElementState( 28, cursor.transform.integerTypeParser ); 
              continue;
            }
            
        case 4:
            { 
              state.state = 0; 
              result = cursor.setElementState( 19, cursor.transform.realValueTransform ); 
              continue;
            }
            
        case 5:
            { 
              state.state = 0; 
              result = cursor.setElementState( 20, cursor.transform.literalStringOperand ); 
              continue;
            }
            
        case 6:
            { 
              state.state = 0; 
              result = cursor.setElementState( 21, cursor.transform.hexStringState ); 
              continue;
            }
            
        case 7:
            { 
              state.state = 0; 
              result = cursor.setElementState( 22, cursor.frames[cursor.depth-1].values[2] ); 
              continue;
            }
            
        case 8:
            { 
              state.state = 0; 
              result = cursor.setElementState( 23, cursor.transform.booleanTypeTransform ); 
              continue;
            }
            
        case 9:
            { 
              state.state = 0; 
              result = cursor.setElementState( 24, cursor.transform.nullObject ); 
              continue;
            }
            
        case 10:
            { 
              state.state = 0; 
              result = cursor.setElementState( 25, cursor.frames[cursor.depth-1].values[3] ); 
              continue;
            }   
        case 11:
        case 12:
            { 
              state.state = 13; 
              result = cursor.setElementState( 26,cursor.frames[cursor.depth-1].values[0] ); 
              continue;
            }
        case 13:
        	state.state=selectAfterObject(cursor);
        	continue;
        case 14:
        	// If no stream start follows, count takes pendingDepth and the element ends; otherwise
        	// control falls into 15.
        	if (!StreamStartOperator.isStreamStart(cursor.transform,state.reader)) {state.count=state.pendingDepth;state.state=0;continue;}
        // Stream sequence: the parent's values[9] with code 37, then values[1] with code 38, then
        // the end check in 17.
        case 15:
            { 
              state.state = 16; 
              result = cursor.setElementState( 37, cursor.frames[cursor.depth-1].values[9] ); 
              continue;
            }  

        case 16:
            { 
              state.state = 17; 
              result = cursor.setElementState( 38, cursor.frames[cursor.depth-1].values[1] ); 
              continue;
            }  

        case 17:
        	// The last step needs the dictionary end; without it, count takes pendingFlags and the
        	// element ends instead.
        	if (!DictionaryEnd.isEndDictionary(cursor.transform,state.reader)) {state.count=state.pendingFlags;state.state=0;continue;}
            { 
              state.state = 0; 
              result = cursor.setElementState( 16, cursor.transform.dictionaryEnd ); 
              continue;
            }
            
        case 18:
            { 
              state.state = 0; 
              result = cursor.setElementState( 39, cursor.frames[cursor.depth-1].values[6] ); 
              continue;
            }

        default:
        	cursor.frames[cursor.depth].state = 0;
            continue;
      }

    }
    return result;
  }

  /**
   * Peeks the next token. Four kinds map directly; otherwise PdfStreamTransform.matches is tried
   * before the second kind switch, so a token of kind 6 that also matches goes to 7, not 10.
   * Anything unmatched returns 0, which ends the element without a value.
   */
  private int selectAfterSeparator(PdfCursor cursor) throws IOException {

    switch(cursor.transform.tokenAt(1).kind) {
        case 15:
            return 5;
        case 806:
            return 3;
        case 807:
            return 4;
        case 808:
            return 6;
        default:
            if (PdfStreamTransform.matches(cursor.transform,cursor.frames[cursor.depth].reader))
                return 7;
            switch(cursor.transform.tokenAt(1).kind) {
                case 5:
                    return 9;
                case 6:
                    return 10;
                case 8:
                    return 11;
                case 809:
                    return 8;
                default:
            }
    }
    return 0;
  }
  
  /**
   * A stream start is checked before more available data, so it wins; with neither, the element
   * ends.
   */
  private int selectAfterObject(PdfCursor cursor) throws IOException {

	    if (StreamStartOperator.isStreamStart(cursor.transform,cursor.frames[cursor.depth].reader)) return 14;
	    if (DataAvailableHandler.hasMore(cursor.transform,cursor.frames[cursor.depth].reader)) return 18;
	    return 0;
	  }
}
