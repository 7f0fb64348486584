/*
 * Acts as a parse element that consumes nothing: begin only records the stream position and depth,
 * and parse returns 0 at once. withChildren replaces this element with the child at index 6 of the
 * supplied array. hasMore reports whether the reader still has unread bytes. Like the other
 * elements, it is copied from a prototype with clone, which clears context.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class DataAvailableHandler
    implements Cloneable
    , ParseElement
{
  
  final PdfTransform transform;

  public PdfCursor context;

  public RandomAccessReader stream;

  public long startOffset;

  public int depth;

  /**
   * Create a new prototype for this state. It can be cloned for reuse
   * @param transform
   */
  public DataAvailableHandler( PdfTransform transform )
  {
    this.transform = transform;
    
  }

  
  public DataAvailableHandler()
  {
    this.transform = null;
  }
  
  /**
   * Hands over to the child state at index 6
   */
  @Override
  @SuppressWarnings( "unused" )
  public ParseElement withChildren( ParseElement states[] )
  {
    // The array must hold at least seven entries, or an ArrayIndexOutOfBoundsException is thrown.
    return states[ 6 ];
  }

  /**
   * Record the stream position and depth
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
      
      // No token is read after the offset is recorded, unlike the handlers that check a start
      // token in begin.
      startOffset = cursor.transform.tokenEnd( this.stream );
      this.depth = cursor.transform.getDepth( );
    }
    catch( IOException iox )
    {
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
      DataAvailableHandler result;
      result  = (DataAvailableHandler)super.clone();
      // Clearing context leaves the copy unbound until attach or skip gives it a cursor.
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
    cursor.handler.startDataAvailableHandler( cursor.frames[ cursor.depth ].generation, this );
  }
  
  @Override
  public final void skip( PdfCursor cursor )
    throws IOException
  {
    this.context = cursor;
    cursor.handler.endDataAvailableHandler( cursor.frames[ cursor.depth ].generation );
  }

  /**
   * Nothing is parsed by this state
   * @param cursor
   * @return always 0
   * @throws IOException
   */
  @Override
  public final int parse( PdfCursor cursor )
    throws IOException
  {
    return 0;
  }

  static public boolean hasMore( ParentedTransform parent, net.solbero.core.RandomAccessReader stream )
    throws IOException
  {
    // True while the position is below the size. For example, position 100 of size 100 gives
    // false, and an empty reader gives false at position 0.
    return stream.getPosition( ) < stream.getSize( );
  }



}
