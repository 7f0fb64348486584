/*
 * Parses a dictionary between START_DICTIONARY and END_DICTIONARY tokens whose body is a run of
 * items recognised by ReferenceParser2.matches. begin consumes and checks the opening token. parse
 * then runs a resumable state machine held in the current ParserState: it counts each finished
 * item, tests for another, and hands each one to valueStateParser under element id 605. When the
 * test fails, the closing token is required. attach and skip notify cursor.handler with the
 * frame's generation, and clone yields a copy whose context is null.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class StartDictionaryHandler
    implements Cloneable
    , ParseElement
{
    /*
      <StartDictionary> ::=
      token:START_DICTIONARY
      (
                    Reference
      )*
      token:END_DICTIONARY
    */
  
  final PdfTransform transform;

  public PdfCursor context;

  public RandomAccessReader stream;

  public long startOffset;

  public int depth;

  /**
   * Create a new prototype for this state. It can be cloned for reuse
   * @param transform
   */
  public StartDictionaryHandler( PdfTransform transform )
  {
    this.transform = transform;
    
  }

  
  public StartDictionaryHandler()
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

      // A token of any kind other than 8 stops the parse with a TransformException naming the
      // token and its position.
      t = cursor.transform.advance( );
      // START_DICTIONARY
      if( t.kind != 8 )
      {
        throw new TransformException( "Illegal start token, found ["
                                      + t.toString( )
                                      + "], expected START_DICTIONARY at position "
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
      StartDictionaryHandler result;
      result  = (StartDictionaryHandler)super.clone();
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
    cursor.handler.startStartDictionaryHandler( cursor.frames[ cursor.depth ].generation, this );
  }
  
  @Override
  public final void skip( PdfCursor cursor )
    throws IOException
  {
    this.context = cursor;
    cursor.handler.endStartDictionaryHandler( cursor.frames[ cursor.depth ].generation );
  }

  /**
   * Parse
   * @param cursor
   * @return 0 once the dictionary has ended, otherwise the result of handing over to a child state
   * @throws IOException
   */
  @Override
  public final int parse( PdfCursor cursor )
    throws IOException
  {
    Token t;
    int result  = -1;
    ParserState state = cursor.frames[ cursor.depth ];
    state.matched = false;
    while( result < 0 )
    {
      switch( state.state )
      {
      default:
        // Unknown states fall back to 0, which demands the closing token on the next pass.
        cursor.frames[ cursor.depth ].state = 0;
        continue;
      
      case 0:

        // End dictionary
        
        t = cursor.transform.advance( );
        // Reached when nextState finds no further reference, so any other content before the end
        // is reported here as an illegal end token, with its hex form.
        if( t.kind != 9 )
        {
          throw new TransformException( "Illegal end token, found ["
                                        + t.toString( )
                                        + " ("
                                        + Helper.getHexString(t.toString() )
                                        + ")], expected END_DICTIONARY at position "
                                        + t.position  );
        }

        result = 0;
        continue;

      case 1:
        // values now shares the nodeList array rather than holding a copy of it.
        cursor.frames[ cursor.depth ].values = cursor.transform.nodeList;
        break;

      case 2:
        break;

      case 3:
        // parse resumes here after each item. For example, a dictionary holding three references
        // reaches count 3 before case 0 reads the end token.
        state.count++;
        // falls through

      case 4:
        
        state.state = this.nextState( cursor );
                
        continue;

      case 5:
        {
          state.state = 3;
          // Although the item was selected by ReferenceParser2.matches, it is handed to
          // valueStateParser as element 605. State 3 is set first so the next call counts the
          // item.
          result = cursor.setElementState( 605, cursor.transform.valueStateParser );
        }
        continue;
      }

      // start a new run of entries
      state.lastCount = state.count;
      // Reached from states 1 and 2 only. The old count moves to lastCount before the run starts
      // again from state 4.
      state.count = 0;
      state.state = 4;
    }
    
    return result;
  }

  
  private int nextState( PdfCursor cursor )
    throws IOException
  {
    int nextState = 0;
    int ch;

    // Only a reference match continues the run; 0 sends parse to the END_DICTIONARY check.
    if( ReferenceParser2.matches( cursor.transform, cursor.frames[ cursor.depth ].reader ) )
    {
      nextState = 5;
    }
    return nextState;
  }


}
