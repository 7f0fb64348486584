package net.solbero.transform.xsd.ms2012.ppt.main;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;

/**
 * Passes every element of the PowerPoint 2012 main namespace on to the event handler unchanged,
 * writing modified attributes back first; with no event handler everything is dropped.
 */
public class PptMainForwardingHandler extends PptMainDefaultHandler
{
  public PptMainForwardingHandler( ParentedTransform parentTransform )
  {
    super( parentTransform );
  }

  /**
   * Sends the start of an element, followed by its simple text content if it has any.
   */
  private void writeStart( ElementInfo element, CursorState state ) throws IOException
  {
    if ( eventHandler != null )
    {
      // Modified attributes are written back into the element before it is sent, so the event
      // carries the new values. An unmodified state is sent as read. With no event handler,
      // nothing is written back either.
      if ( state.isModified() )
        state.unbind();
      eventHandler.startElement( element );
      // Zero length means no simple content, so no text event follows the start.
      if ( element.simpleContentLength > 0 )
        eventHandler.text( element.buf, element.simpleContentOffset, element.simpleContentLength );
    }
  }

  private void writeEnd( ElementInfo element ) throws IOException
  {
    if ( eventHandler != null )
      eventHandler.endElement( element );
  }

  /**
   * Text outside the simple content is passed on unchanged, and dropped when there is no handler.
   */
  @Override
  public void eventText( StringBuffer buffer, int offset, int length ) throws IOException
  {
    if ( eventHandler != null )
      eventHandler.text( buffer, offset, length );
  }

  @Override
  public void onStartChild( int id, ElementInfo element, PresetTransition handler ) throws IOException { writeStart( element, handler ); }
  @Override
  public void onEndPresetTransition( int id, ElementInfo element ) throws IOException { writeEnd( element ); }
  @Override
  public void onStartChild( int id, ElementInfo element, UserProviderHandler handler ) throws IOException { writeStart( element, handler ); }
  @Override
  public void onEndUserProvider( int id, ElementInfo element ) throws IOException { writeEnd( element ); }
  @Override
  public void onStartChild( int id, ElementInfo element, AuthorIndexWriter handler ) throws IOException { writeStart( element, handler ); }
  @Override
  public void onEndParentCommentIdentifier( int id, ElementInfo element ) throws IOException { writeEnd( element ); }
  @Override
  public void onStartChild( int id, ElementInfo element, TimeZoneBiasWriter handler ) throws IOException { writeStart( element, handler ); }
  @Override
  public void onEndCommentThreading( int id, ElementInfo element ) throws IOException { writeEnd( element ); }
  @Override
  public void onStartChild( int id, ElementInfo element, ExtendedGuide handler ) throws IOException { writeStart( element, handler ); }
  @Override
  public void onEndExtendedGuide( int id, ElementInfo element ) throws IOException { writeEnd( element ); }
  @Override
  public void onStartChild( int id, ElementInfo element, ExtensionListHandler handler ) throws IOException { writeStart( element, handler ); }
  @Override
  public void onEndExtensionList( int id, ElementInfo element ) throws IOException { writeEnd( element ); }
  @Override
  public void onStartChild( int id, ElementInfo element, ValueWriter handler ) throws IOException { writeStart( element, handler ); }
  @Override
  public void onEndChartTrackingRefBased( int id, ElementInfo element ) throws IOException { writeEnd( element ); }
}
