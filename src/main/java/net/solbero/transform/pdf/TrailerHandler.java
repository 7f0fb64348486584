/*
 * Parses a trailer. begin consumes and checks the TRAILER token, and parse hands the dictionary to
 * trailerDictState. parse then tests, in fixed order, for an end-of-dictionary marker, a startxref
 * section and an end-of-file marker. Each of these optional parts is handed to its own parser only
 * when its check on the frame reader succeeds; otherwise the state moves on to the next check.
 * State lives in the current ParserState, so after each child parse resumes at the following
 * check.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class TrailerHandler
    implements Cloneable
    , ParseElement
{
    
// Trailer: TRAILER <Dictionary>, then the optional parts EndDictionary, StartXref and %%EOF in turn
  
  final PdfTransform transform;

  public PdfCursor context;

  public RandomAccessReader stream;

  public long startOffset;

  public int depth;

  /**
   * Create a new prototype for this state. It can be cloned for reuse
   * @param transform
   */
  public TrailerHandler( PdfTransform transform )
  {
    this.transform = transform;
    
  }

  
  public TrailerHandler()
  {
    this.transform = null;
  }
  
  @Override
  @SuppressWarnings( "unused" )
  public ParseElement withChildren( ParseElement states[] )
  {
    return this;
  }

  /**
   * Record the stream position and depth and read the start token
   * @param cursor
   * @throws IOException
   */
  @Override
  public final void begin( PdfCursor cursor )
    throws IOException
  {
    Token t;
    try
    {

      this.stream = cursor.frames[ cursor.depth ].reader;
      
      startOffset = cursor.transform.tokenEnd( this.stream );
      this.depth = cursor.transform.getDepth();

      // The first token must be of kind 2; otherwise the trailer is rejected with the token's
      // position.
      t = cursor.transform.advance( );
      // TRAILER
      if( t.kind != 2 )
      {
        throw new TransformException( "Illegal start token, found ["
                                      + t.toString( )
                                      + "], expected TRAILER at position "
                                      + t.position  );
      }
    }
    catch( IOException iox )
    {
      // Read failures are rewrapped with cursor.toString() as the message.
      throw new TransformException( cursor.toString(  ), iox );
      
    }
  }

  @Override
  public void end( PdfCursor cursor )
    throws IOException
  {
  }

  @Override
  public final Object clone()
  {
    try
    {
      TrailerHandler result;
      result  = (TrailerHandler)super.clone();
      result.context = null;
      return result;
    }
    catch( CloneNotSupportedException cnsx )
    {
      throw new Error( "Can't happen???" );
    }
  }
  
  @Override
  public final void attach( PdfCursor cursor )
    throws IOException
  {
    this.context = cursor;
    cursor.handler.startTrailerHandler( cursor.frames[ cursor.depth ].generation, this );
  }
  
  @Override
  public final void skip( PdfCursor cursor )
    throws IOException
  {
    this.context = cursor;
    cursor.handler.endTrailerHandler( cursor.frames[ cursor.depth ].generation );
  }

  /**
   * Parse
   * @param cursor
   * @return 0 once the trailer is complete, otherwise the result of handing over to a child state
   * @throws IOException
   */
  @Override
  public final int parse( PdfCursor cursor )
    throws IOException
  {
    int result  = -1;
    ParserState state = cursor.frames[ cursor.depth ];
    state.matched = false;
    while( result < 0 )
    {
    switch( state.state )
    {
      default:
        // Unknown states drop to 0. The break leaves only the switch, so the next pass returns 0.
        cursor.frames[ cursor.depth ].state = 0;
      break;
      case 0:
        result = 0;
        continue;
      case 1:
        // Shares nodeList as values, then falls through into the dictionary step.
        cursor.frames[ cursor.depth ].values = cursor.transform.nodeList;
      
      case 2:
      case 3:
        // States 2 and 3 also start here, so entering at either one parses the dictionary again.
        // The child is element 15, and parse resumes at state 4.
        state.state = 4;
        result = cursor.setElementState( 15, cursor.transform.trailerDictState );
        
        
        continue;
      
      case 4:
      {
        // When no end marker is seen, count is set from pendingGroup and the startxref check runs
        // in the same call.
        if( !DictionaryEnd.isEndDictionary( cursor.transform, state.reader ) )
        {
          state.count = state.pendingGroup;
          state.state = 5;
          continue;
        }

        // <EndDictionary>
        state.state = 5;
        result = cursor.setElementState( 16, cursor.transform.dictionaryEnd );
        continue;
      }
      case 5:
      {
        // Same pattern as the previous step: a miss sets count from pendingGroup and moves on,
        // while a hit hands over to startXrefHandler as element 17 and resumes at state 6.
        if( !StartXrefHandler.checkStartXref( cursor.transform, state.reader ) )
        {
          state.count = state.pendingGroup;
          state.state = 6;
          continue;
        }

        // STARTXREF
        state.state = 6;
        result = cursor.setElementState( 17, cursor.transform.startXrefHandler );
        continue;
      }
      case 6:
      {
        if( !EofParser.matchesEof( cursor.transform, state.reader ) )
        {
          state.count = state.pendingGroup;
          // When none of the optional parts matches, one call runs 4 -> 5 -> 6 -> 0 and returns 0.
          state.state = 0;
          continue;
        }

        // %%EOF
        state.state = 0;
        // The state is already 0, so once eofParser (element 18) has run, the next call ends the
        // trailer with 0.
        result = cursor.setElementState( 18, cursor.transform.eofParser );
        continue;
      }
      
    }
    }
    
    return result;
  }



}
