/*
 * Parses a dictionary between START_DICTIONARY and END_DICTIONARY tokens whose entries are known
 * keys such as Placement, Width or ColSpan, each with a value, or references. begin consumes and
 * checks the opening token. parse then runs a resumable state machine kept in the current
 * ParserState: it peeks at the next token to pick a key case, consumes and checks the key, and
 * hands the value to valueStateParser under a key-specific element id. Each time a child finishes,
 * parse resumes in state 3, which counts the entry and peeks again. This repeats until neither a
 * key nor a reference is found, and then the closing token must follow.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class LayoutDictionaryHandler
    implements Cloneable
    , ParseElement
{
    /*
      <Keyed Dictionary> ::=
        token:START_DICTIONARY
        (
          <Key> <Value>
          |
          <Reference>
        )*
        token:END_DICTIONARY
    */
  
  final PdfTransform transform;

  /**
   * Cursor last passed to attach or skip; it is null in a fresh clone.
   */
  public PdfCursor context;

  public RandomAccessReader stream;

  /**
   * Position from transform.tokenEnd, taken before the opening token is consumed.
   */
  public long startOffset;

  /**
   * Value of transform.getDepth() at the time begin ran.
   */
  public int depth;

  /**
   * Create a new prototype for this state. It can be cloned for reuse
   * @param transform
   */
  public LayoutDictionaryHandler( PdfTransform transform )
  {
    this.transform = transform;
    
  }

  
  public LayoutDictionaryHandler()
  {
    this.transform = null;
  }
  
  @Override
  @SuppressWarnings( "unused" )
  public ParseElement withChildren( ParseElement states[] )
  {
    // Returns itself, so any child array passed in is ignored.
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

      // The opening token must be of kind 8. Anything else throws before parse is used, reporting
      // the token and its position.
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
      // Read failures are rewrapped as a TransformException whose message is cursor.toString().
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
      LayoutDictionaryHandler result;
      result  = (LayoutDictionaryHandler)super.clone();
      // Clearing context keeps a copy from pointing at the prototype's cursor until attach or skip
      // sets it.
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
    cursor.handler.startLayoutDictionaryHandler( cursor.frames[ cursor.depth ].generation, this );
  }
  
  @Override
  public final void skip( PdfCursor cursor )
    throws IOException
  {
    this.context = cursor;
    cursor.handler.endLayoutDictionaryHandler( cursor.frames[ cursor.depth ].generation );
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
    // Holds the token consumed by the current case, both for the kind check and for the error
    // text.
    Token t;
    int result  = -1;
    ParserState state = cursor.frames[ cursor.depth ];
    // matched is cleared at the start of every call; nothing in this method sets it again.
    state.matched = false;
    // Each pass either changes state.state and loops, or sets result from setElementState. The
    // loop ends once result is zero or above, so a hand-over that returns a negative value lets
    // the next state run in the same call.
    while( result < 0 )
    {
      // state.state is stored in the frame, so it survives between calls and lets parse resume
      // where a hand-over left off.
      switch( state.state )
      {
      default:
        // Out-of-range states fall back to 0, so the next pass insists on END_DICTIONARY.
        cursor.frames[ cursor.depth ].state = 0;
        continue;
      
      case 0:

        // End dictionary
        
        t = cursor.transform.advance( );
        // Reached when nextState found neither a known key nor a reference. An unrecognised key
        // therefore ends up here and is reported as an illegal end token, with its text also shown
        // in hex.
        if( t.kind != 9 )
        {
          throw new TransformException( "Illegal end token, found ["
                                        + t.toString( )
                                        + " ("
                                        + Helper.getHexString(t.toString() )
                                        + ")], expected END_DICTIONARY at position "
                                        + t.position  );
        }

        // Zero ends the loop and tells the caller that the dictionary is complete.
        result = 0;
        continue;

      case 1:
        // values now refers to the same nodeList array, not a copy, so later changes to nodeList
        // are seen through values.
        cursor.frames[ cursor.depth ].values = cursor.transform.nodeList;
        break;

      case 2:
        // State 2 starts a run without touching values. Both states 1 and 2 leave the switch by
        // break and reach the reset code after it.
        break;

      case 3:
        // parse resumes here after each value or reference child, so count ends up as the number
        // of entries read in this run. For example, a dictionary with two entries reaches count 2
        // before nextState returns 0.
        state.count++;
        // falls through

      case 4:
        
        // Picks the next case: 5 to 23 for a known key, 24 for a reference, or 0 to close the
        // dictionary.
        state.state = this.nextState( cursor );
                
        continue;

      case 5:
        {
          // Each key case consumes the key token and checks its kind again, because nextState only
          // looked ahead. For example, kind 320 leads here, is consumed, and its value is handed
          // to valueStateParser as element 450.
          t = cursor.transform.advance( );
          if( t.kind != 320 )
          {
            throw new TransformException( "Illegal start token, found ["
                                          + t.toString( )
                                          + "], expected KEY_Placement at position "
                                          + t.position  );
          }
          // Setting state 3 before the hand-over makes the next call count this entry and look for
          // another key.
          state.state = 3;
          result = cursor.setElementState( 450, cursor.transform.valueStateParser );
        }
        continue;

      case 6:
        {
          t = cursor.transform.advance( );
          if( t.kind != 321 )
          {
            throw new TransformException( "Illegal start token, found ["
                                          + t.toString( )
                                          + "], expected KEY_WritingMode at position "
                                          + t.position  );
          }
          state.state = 3;
          // Key kinds 320 to 327 map in order to element ids 450 to 457 (cases 5 to 12), and kinds
          // 328 to 337 map to ids 458 to 467 (cases 14 to 23).
          result = cursor.setElementState( 451, cursor.transform.valueStateParser );
        }
        continue;

      case 7:
        {
          t = cursor.transform.advance( );
          if( t.kind != 322 )
          {
            throw new TransformException( "Illegal start token, found ["
                                          + t.toString( )
                                          + "], expected KEY_SpaceBefore at position "
                                          + t.position  );
          }
          state.state = 3;
          result = cursor.setElementState( 452, cursor.transform.valueStateParser );
        }
        continue;

      case 8:
        {
          t = cursor.transform.advance( );
          if( t.kind != 323 )
          {
            throw new TransformException( "Illegal start token, found ["
                                          + t.toString( )
                                          + "], expected KEY_SpaceAfter at position "
                                          + t.position  );
          }
          state.state = 3;
          result = cursor.setElementState( 453, cursor.transform.valueStateParser );
        }
        continue;

      case 9:
        {
          t = cursor.transform.advance( );
          if( t.kind != 324 )
          {
            throw new TransformException( "Illegal start token, found ["
                                          + t.toString( )
                                          + "], expected KEY_StartIndent at position "
                                          + t.position  );
          }
          state.state = 3;
          result = cursor.setElementState( 454, cursor.transform.valueStateParser );
        }
        continue;

      case 10:
        {
          t = cursor.transform.advance( );
          if( t.kind != 325 )
          {
            throw new TransformException( "Illegal start token, found ["
                                          + t.toString( )
                                          + "], expected KEY_EndIndent at position "
                                          + t.position  );
          }
          state.state = 3;
          result = cursor.setElementState( 455, cursor.transform.valueStateParser );
        }
        continue;

      case 11:
        {
          t = cursor.transform.advance( );
          if( t.kind != 326 )
          {
            throw new TransformException( "Illegal start token, found ["
                                          + t.toString( )
                                          + "], expected KEY_TextIndent at position "
                                          + t.position  );
          }
          state.state = 3;
          result = cursor.setElementState( 456, cursor.transform.valueStateParser );
        }
        continue;

      case 12:
        {
          t = cursor.transform.advance( );
          if( t.kind != 327 )
          {
            throw new TransformException( "Illegal start token, found ["
                                          + t.toString( )
                                          + "], expected KEY_TextAlign at position "
                                          + t.position  );
          }
          state.state = 3;
          result = cursor.setElementState( 457, cursor.transform.valueStateParser );
        }
        continue;

      case 13:
        {
          t = cursor.transform.advance( );
          if( t.kind != 304 )
          {
            throw new TransformException( "Illegal start token, found ["
                                          + t.toString( )
                                          + "], expected KEY_BBox at position "
                                          + t.position  );
          }
          state.state = 3;
          // KEY_BBox is the exception to both runs: kind 304 and element id 425. The kind checked
          // here must match the kind that nextState maps to 13.
          result = cursor.setElementState( 425, cursor.transform.valueStateParser );
        }
        continue;

      case 14:
        {
          t = cursor.transform.advance( );
          if( t.kind != 328 )
          {
            throw new TransformException( "Illegal start token, found ["
                                          + t.toString( )
                                          + "], expected KEY_Width at position "
                                          + t.position  );
          }
          state.state = 3;
          result = cursor.setElementState( 458, cursor.transform.valueStateParser );
        }
        continue;

      case 15:
        {
          t = cursor.transform.advance( );
          if( t.kind != 329 )
          {
            throw new TransformException( "Illegal start token, found ["
                                          + t.toString( )
                                          + "], expected KEY_Height at position "
                                          + t.position  );
          }
          state.state = 3;
          result = cursor.setElementState( 459, cursor.transform.valueStateParser );
        }
        continue;

      case 16:
        {
          t = cursor.transform.advance( );
          if( t.kind != 330 )
          {
            throw new TransformException( "Illegal start token, found ["
                                          + t.toString( )
                                          + "], expected KEY_BlockAlign at position "
                                          + t.position  );
          }
          state.state = 3;
          result = cursor.setElementState( 460, cursor.transform.valueStateParser );
        }
        continue;

      case 17:
        {
          t = cursor.transform.advance( );
          if( t.kind != 331 )
          {
            throw new TransformException( "Illegal start token, found ["
                                          + t.toString( )
                                          + "], expected KEY_InlineAlign at position "
                                          + t.position  );
          }
          state.state = 3;
          result = cursor.setElementState( 461, cursor.transform.valueStateParser );
        }
        continue;

      case 18:
        {
          t = cursor.transform.advance( );
          if( t.kind != 332 )
          {
            throw new TransformException( "Illegal start token, found ["
                                          + t.toString( )
                                          + "], expected KEY_LineHeight at position "
                                          + t.position  );
          }
          state.state = 3;
          result = cursor.setElementState( 462, cursor.transform.valueStateParser );
        }
        continue;

      case 19:
        {
          t = cursor.transform.advance( );
          if( t.kind != 333 )
          {
            throw new TransformException( "Illegal start token, found ["
                                          + t.toString( )
                                          + "], expected KEY_BaselineShift at position "
                                          + t.position  );
          }
          state.state = 3;
          result = cursor.setElementState( 463, cursor.transform.valueStateParser );
        }
        continue;

      case 20:
        {
          t = cursor.transform.advance( );
          if( t.kind != 334 )
          {
            throw new TransformException( "Illegal start token, found ["
                                          + t.toString( )
                                          + "], expected KEY_TextDecorationType at position "
                                          + t.position  );
          }
          state.state = 3;
          result = cursor.setElementState( 464, cursor.transform.valueStateParser );
        }
        continue;

      case 21:
        {
          t = cursor.transform.advance( );
          if( t.kind != 335 )
          {
            throw new TransformException( "Illegal start token, found ["
                                          + t.toString( )
                                          + "], expected KEY_ListNumbering at position "
                                          + t.position  );
          }
          state.state = 3;
          result = cursor.setElementState( 465, cursor.transform.valueStateParser );
        }
        continue;

      case 22:
        {
          t = cursor.transform.advance( );
          if( t.kind != 336 )
          {
            throw new TransformException( "Illegal start token, found ["
                                          + t.toString( )
                                          + "], expected KEY_RowSpan at position "
                                          + t.position  );
          }
          state.state = 3;
          result = cursor.setElementState( 466, cursor.transform.valueStateParser );
        }
        continue;

      case 23:
        {
          t = cursor.transform.advance( );
          if( t.kind != 337 )
          {
            throw new TransformException( "Illegal start token, found ["
                                          + t.toString( )
                                          + "], expected KEY_ColSpan at position "
                                          + t.position  );
          }
          state.state = 3;
          result = cursor.setElementState( 467, cursor.transform.valueStateParser );
        }
        continue;

      case 24:
        {
          state.state = 3;
          // The reference is handed to referenceParser2 as element 34 without advancing first,
          // unlike the key cases. The return to state 3 then counts it like a keyed entry.
          result = cursor.setElementState( 34, cursor.transform.referenceParser2 );
        }
        continue;
      }

      // start a new run of entries
      state.lastCount = state.count;
      // Runs only after states 1 or 2 break out of the switch. The previous run's count is kept in
      // lastCount, count restarts at 0, and state 4 makes the next pass look for the first key.
      state.count = 0;
      state.state = 4;
    }
    
    return result;
  }

  
  /**
   * Chooses the next state from the kind of tokenAt(1) and, when that is not a known key, from a
   * ReferenceParser2.matches test on the frame reader.
   */
  private int nextState( PdfCursor cursor )
    throws IOException
  {
    int nextState = 0;
    int ch;

    // look at the next key without consuming it
    ch = cursor.transform.tokenAt( 1 ).kind;
    // Each case maps one key kind to the parse case that consumes it; the pairs must stay in step
    // with cases 5 to 23 in parse.
    switch( ch )
    {
      case 320: // KEY_Placement
        nextState = 5;
      break;
      case 321: // KEY_WritingMode
        nextState = 6;
      break;
      case 322: // KEY_SpaceBefore
        nextState = 7;
      break;
      case 323: // KEY_SpaceAfter
        nextState = 8;
      break;
      case 324: // KEY_StartIndent
        nextState = 9;
      break;
      case 325: // KEY_EndIndent
        nextState = 10;
      break;
      case 326: // KEY_TextIndent
        nextState = 11;
      break;
      case 327: // KEY_TextAlign
        nextState = 12;
      break;
      case 304: // KEY_BBox
        nextState = 13;
      break;
      case 328: // KEY_Width
        nextState = 14;
      break;
      case 329: // KEY_Height
        nextState = 15;
      break;
      case 330: // KEY_BlockAlign
        nextState = 16;
      break;
      case 331: // KEY_InlineAlign
        nextState = 17;
      break;
      case 332: // KEY_LineHeight
        nextState = 18;
      break;
      case 333: // KEY_BaselineShift
        nextState = 19;
      break;
      case 334: // KEY_TextDecorationType
        nextState = 20;
      break;
      case 335: // KEY_ListNumbering
        nextState = 21;
      break;
      case 336: // KEY_RowSpan
        nextState = 22;
      break;
      case 337: // KEY_ColSpan
        nextState = 23;
      break;
      default:
    // Any other kind is accepted only if a reference matches; otherwise 0 sends parse to the
    // END_DICTIONARY check, where the error is raised.
    if( ReferenceParser2.matches( cursor.transform, cursor.frames[ cursor.depth ].reader ) )
    {
      nextState = 24;
    }
    break;
    }

    return nextState;
  }


}
