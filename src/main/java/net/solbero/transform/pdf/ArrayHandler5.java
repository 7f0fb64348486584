/*
 * Parses one array entry: a name, optionally followed by either a value or a reference, as one
 * state of the cursor-driven parser. Prototypes are built with a PdfTransform and copied through
 * clone, which clears context so a copy starts unbound. begin records where the entry starts and
 * consumes the leading name. parse then peeks at the stream and hands control to the value or the
 * reference parser through cursor.setElementState. attach and skip report the start and end of
 * this element to cursor.handler, keyed by the current frame's generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ArrayHandler5
    implements Cloneable
    , ParseElement
{
    /*
    <Array Entry> ::=
        <Name>
        (
          <Value>
          |
          <Reference>
        )?
 */
  
  final PdfTransform transform;

  /**
   * Holds the name returned by NameState.readName during the latest call to begin.
   */
  public Token token;

  public PdfCursor context;

  public RandomAccessReader stream;

  /**
   * Offset from transform.tokenEnd on the frame reader, taken before the leading name is read.
   */
  public long startOffset;

  public int depth;

  /**
   * Create a new prototype for this state. It can be cloned for reuse
   * @param transform
   */
  public ArrayHandler5( PdfTransform transform )
  {
    this.transform = transform;
    
  }

  
  public ArrayHandler5()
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
   * Record the stream position and depth and read the leading name
   * @param cursor
   * @throws IOException
   */
  @Override
  public final void begin( PdfCursor cursor )
    throws IOException
  {
  	try
  	{
	  this.stream = cursor.frames[ cursor.depth ].reader;
      
      this.startOffset = cursor.transform.tokenEnd( this.stream );
  	this.depth = cursor.transform.getDepth();

  	this.token = NameState.readName( cursor );
  	}
  	catch( IOException iox )
  	{
  		// Read failures are rethrown as a TransformException whose message is cursor.toString().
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
      ArrayHandler5 result;
      result  = (ArrayHandler5)super.clone();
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
    cursor.handler.startArrayHandler5( cursor.frames[ cursor.depth ].generation, this );
  }
  
  @Override
  public final void skip( PdfCursor cursor )
    throws IOException
  {
    this.context = cursor;
    cursor.handler.endArrayHandler5( cursor.frames[ cursor.depth ].generation );
  }

  /**
   * Parse
   * @param cursor
   * @return 0 once the entry is complete, otherwise the result of handing over to a child state
   * @throws IOException
   */
  @Override
  public final int parse( PdfCursor cursor )
    throws IOException
  {
    int result  = -1;
    ParserState state = cursor.frames[ cursor.depth ];
    state.matched = false;
    // The loop runs until a case sets a non-negative result. If a hand-over returns a negative
    // value, the state set just before it runs in the same call.
    while( result < 0 )
    {
    switch( state.state )
    {
      default:
        // Any unknown state is reset to 0. The break leaves only the switch, so the next pass
        // reaches case 0 and returns 0.
        cursor.frames[ cursor.depth ].state = 0;
      break;
      case 0:
        result = 0;
        continue;
      case 1:
        // State 1 copies only savedValues.length entries of nodeList into savedValues. It then
        // points values at that copy and falls through into state 2 to choose the branch.
        for( int i = 0; i < cursor.frames[ cursor.depth ].savedValues.length; i++ )
        {
          cursor.frames[ cursor.depth ].savedValues[ i ] = cursor.transform.nodeList[ i ];
        }
        cursor.frames[ cursor.depth ].values = cursor.frames[ cursor.depth ].savedValues;
      
      case 2:
        // nextState yields 3 for a value, 5 for a reference and 0 for neither, so an entry with
        // only a name finishes on the next pass with result 0.
        state.state = nextState( cursor );
        
        continue;
        
      case 3:
      
        {
          // State 4 is set before handing over, so the next call to parse resumes at case 4
          // instead of starting again. For example, a value entry goes 1 -> 2 -> 3, then child
          // 390, then 4 -> 0.
          state.state = 4;
          state.values[ 0 ] = cursor.transform.nodeList[0];
          result = cursor.setElementState( 390, cursor.transform.valueStateParser );
        }
        continue;
        
      case 4:
        // On resumption values[0] is refreshed from nodeList[0], replacing the copy taken before
        // the hand-over.
        state.values[ 0 ] = cursor.transform.nodeList[ 0 ];
        state.state = 0;
        continue;
      
      case 5:
        {
          // <Reference>
          state.state = 0;
          // No resume step follows a reference, because the state is already 0 and the next call
          // returns 0 at once.
          result = cursor.setElementState( 34, cursor.transform.referenceParser2 );
        }
        continue;
        
    }
    }
    
    return result;
  }

  
  private int nextState( PdfCursor cursor )
    throws IOException
  {
    int nextState = 0;
    int ch;

    // The value test runs first, so input accepted by both isValueStart and
    // ReferenceParser2.matches goes to the value parser.
    if( ValueTypeParser.isValueStart( cursor.transform, cursor.frames[ cursor.depth ].reader ) )
    {
      nextState = 3;
    }
    else if( ReferenceParser2.matches( cursor.transform, cursor.frames[ cursor.depth ].reader ) )
    {
      nextState = 5;
 
    }
    return nextState;
  }

  public static boolean canRead( PdfTransform transform, net.solbero.core.RandomAccessReader stream )
    throws IOException
  {
    int eventKey = 1;
    // Only the start of a name is checked, which matches the leading <Name> every entry begins
    // with.
    return NameState.startsName( transform, stream );  



  }



}
