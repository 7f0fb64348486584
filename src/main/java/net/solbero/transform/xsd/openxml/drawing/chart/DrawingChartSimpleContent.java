/*
 * Converts a chart element's simple text content to and from an integer token value and reports
 * the element as events. The value is written out by write, or later by unbind, which appends the
 * token name for enumValue to the element buffer and records where that text starts and how long
 * it is. sendEvent stores the cursor in context, and unbind writes through that cursor, so
 * sendEvent must run before unbind can write. Events go to a chart-specific handler when the
 * cursor has one, otherwise to the cursor's generic handler.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 *  simple enumerated content of an element in the drawing chart namespace
 */
public final class DrawingChartSimpleContent implements EnumerationMapper
  {
  /**
   * Token index; 0 stands for no token, which unmapEnumeration renders as no text and
   * mapEnumeration returns for empty text.
   */
  public int enumValue;
  public XmlCursor context;
  /**
   * When true, unbind writes enumValue into the current element; readData and unbind both clear
   * it.
   */
  public boolean pendingWrite;
  public boolean modified;
  DrawingChartTransform transform;

  public DrawingChartSimpleContent( DrawingChartTransform transform )
    {
    this.transform = transform;
    }

  public DrawingChartSimpleContent()
    {
    this( null );
    }

  @Override
  public void readData( XmlCursor g )
      throws IOException
    {
    pendingWrite = false;
    g.readSimpleContent();
    }

  @Override
  public boolean isModified()
    {
    return modified;
    }

  @Override
  public void unbind()
      throws IOException
    {
    if( !pendingWrite )
      return;
    pendingWrite = false;
    XmlCursor g = context;
    // Writes into the element at the cursor's current level, using the cursor saved by the latest
    // sendEvent.
    ElementInfo element = g.levels[g.elementLevel].element;
    g.protectBuffer( element.buf );
    writeSimpleContent( g, element );
    }

  public void writeSimpleContent( TransformLookup lookup, ElementInfo element )
      throws IOException
    {
    element.modified = true;
    StringBuffer buf = element.buf;
    // Offset is the buffer length before the token is appended: a 3-char name plus a 1-char prefix
    // gives offset 4, and a 5-char token then gives length 5.
    element.simpleContentOffset = element.buf.length();
    unmapEnumeration( buf, enumValue );
    element.simpleContentLength = element.buf.length()-element.simpleContentOffset;
    }

  @Override
  public void write( TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String elementName, ElementInfo element )
      throws IOException
    {
    element.reset();
    element.elementOffset = 0;
    element.buf.append( elementName );
    element.elementLength = element.buf.length();
    element.elementNamespace = elementNamespace;

    // A prefixLength of 0 marks an element in the default namespace as written without a prefix.
    if( element.elementNamespace == element.defaultNamespace )
      {
      element.prefixLength = 0;
      }
    else
      {
      String prefix = element.mapNamespace( element.elementNamespace, resolver );
      element.prefixOffset = element.buf.length();
      element.buf.append( prefix );
      element.prefixLength = element.buf.length()-element.prefixOffset;
      }

    writeSimpleContent( lookup, element );
    }

  @Override
  public int mapEnumeration( StringBuffer buf, int offset, int length )
      throws TransformException
    {
    // Empty text maps to 0 without a lookup; other text needs the transform given to the
    // constructor.
    return length==0? 0 : transform.lookupToken( buf, offset, length );
    }

  @Override
  public void unmapEnumeration( StringBuffer buf, int enumValue )
      throws TransformException
    {
    // For 0 nothing is appended, so simpleContentLength ends up 0 and sendEvent emits no text.
    if( enumValue != 0 )
      buf.append( DrawingChartTransform.tokenNames[ enumValue ] );
    }

  @Override
  public void sendEvent( XmlCursor g )
      throws IOException
    {
    context = g;
    ParseState level = g.levels[ g.elementLevel ];
    ElementInfo element = level.element;
    ElementEventListener el = g.getEventHandler( XmlNamespace.openxml_drawing_chart );
    if( el != null )
      {
      ((ChartEventHandler)el).handle( level.elementId, element, this );
      }
    else
      {
      g.eventHandler.startElement( element );
      // Text is reported only when the content is non-empty.
      if( element.simpleContentLength>0 )
        {
        g.eventHandler.text( element.buf, element.simpleContentOffset, element.simpleContentLength );
        }
      }
    }

  @Override
  public void sendEndEvent( XmlCursor g )
      throws IOException
    {
    ParseState level = g.levels[ g.elementLevel ];
    ElementEventListener el = g.getEventHandler( XmlNamespace.openxml_drawing_chart );
    if( el != null )
      {
      ((ChartEventHandler)el).endDrawingChartSimpleContent( level.elementId, level.element );
      }
    else
      {
      g.eventHandler.endElement( level.element );
      }
    }

  @Override
  public void setVariables( XmlCursor g )
    {
    }

  /**
   *  0 if there are no more children 
   */
  @Override
  public int moveNextChild( XmlCursor g )
      throws IOException
    {
    // Simple content has no children, so this returns 0 in every case and only consumes the end
    // tag when the parent was not empty and the level is above 2.
    if( g.levels[ g.elementLevel-1 ].element.elementEmpty || g.elementLevel<=2 )
      return 0;

    g.readElementEnd( false );

    return 0; // no child
    }

  @Override
  public boolean resolveRef( XmlCursor g, int elementId, StreamState stream )
    {
    // No references are resolved for this content.
    return false;
    }

  }
