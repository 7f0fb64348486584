/*
 * Binds an element whose text is a single keyword from MS2010WordWordmlTransform.keywordNames,
 * kept as an index where 0 stands for no value. During parsing, sendEvent saves the cursor and
 * hands the element to the WordML namespace handler, falling back to the cursor's generic start
 * and text events. sendEndEvent reports the end through endEnumContentBindingAlt or the generic
 * endElement. The keyword is written into the element buffer by unbind, when content is pending,
 * or by write after a new name and prefix. mapEnumeration turns text into an index and
 * unmapEnumeration turns an index back into text.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlNamespace;

public final class EnumContentBindingAlt
    implements EnumerationMapper
{
  /**
   * Provides lookupEnumeration; it is null after the no-argument constructor, so mapEnumeration
   * needs a binding built with a transform.
   */
  MS2010WordWordmlTransform transform;

  // Variables
  public int enumIndex;
  /**
   * Set by sendEvent and read by unbind, which therefore depends on sendEvent having run.
   */
  public XmlCursor reader;
  /**
   * unbind writes only when this is set, and it is reset by readData and unbind.
   */
  public boolean contentPending;
  public boolean modified;

  public EnumContentBindingAlt( MS2010WordWordmlTransform transform )
  {
    this.transform = transform;
  }

  public EnumContentBindingAlt()
  {
    this( null );
  }

  @Override
  public void readData( XmlCursor reader )
      throws IOException
  {
    // Resetting the flag stops a later unbind from writing; the cursor reads the actual text.
    contentPending = false;
    reader.readSimpleContent();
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
    XmlCursor reader;
    ElementInfo elementInfo;

    if( !contentPending )
    {
      return;
    }
    // Reset before appending, so only the first of several unbind calls writes the keyword.
    contentPending = false;

    // Protect buffer before update
    reader = this.reader;
    // Takes the element at the cursor's present level, which must still be this element.
    elementInfo = reader.levels[ reader.elementLevel ].element;
    reader.protectBuffer( elementInfo.buf );

    // Append simple content
    appendEnumeration( reader, elementInfo );
  }

  public void appendEnumeration( TransformLookup lookup, ElementInfo elementInfo )
      throws IOException
  {
    StringBuffer buf;

    // Append to buffer
    elementInfo.modified = true;
    buf = elementInfo.buf;
    // The offset is the buffer length before the keyword and the length is the growth: from 20
    // characters, a 4-character keyword gives offset 20 and length 4, and index 0 gives length 0.
    elementInfo.simpleContentOffset = elementInfo.buf.length();
    unmapEnumeration( buf, enumIndex );
    elementInfo.simpleContentLength = elementInfo.buf.length() - elementInfo.simpleContentOffset;
  }

  @Override
  public void write( TransformLookup lookup,
                     NamespaceResolver resolver, XmlNamespace namespace, String elementType,
                     ElementInfo elementInfo )
      throws IOException
  {
    elementInfo.reset();
    // The buffer is reset and the name placed at offset 0, so a 6-character element type gives
    // elementLength 6, with any prefix starting at 6.
    elementInfo.elementOffset = 0;
    elementInfo.buf.append( elementType );
    elementInfo.elementLength = elementInfo.buf.length();
    elementInfo.elementNamespace = namespace;
    // Identity check: no prefix in the default namespace, otherwise the resolver's prefix is
    // appended after the name.
    if( elementInfo.elementNamespace == elementInfo.defaultNamespace )
    {
      elementInfo.prefixLength = 0;
    }
    else
    {
      String prefix = elementInfo.mapNamespace( elementInfo.elementNamespace, resolver );
      elementInfo.prefixOffset = elementInfo.buf.length();
      elementInfo.buf.append( prefix );
      elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
    }

    appendEnumeration( lookup, elementInfo );
  }

  // Interface EnumerationMapper
  @Override
  public int mapEnumeration( StringBuffer buf, int startOffset, int length )
      throws TransformException
  {
    // Zero-length text gives index 0 without calling the transform, matching unmapEnumeration's
    // empty output for 0.
    if( length == 0 )
    {
      return 0;
    }
    else
    {
      return transform.lookupEnumeration( buf, startOffset, length );
    }
  }

  @Override
  public void unmapEnumeration( StringBuffer buf, int enumIndex )
      throws TransformException
  {
    // Nonzero indexes must fall inside keywordNames.
    if( enumIndex != 0 )
    {
      buf.append( MS2010WordWordmlTransform.keywordNames[ enumIndex ] );
    }
  }

  // Interface CursorState
  @Override
  public void sendEvent( XmlCursor reader )
      throws IOException
  {
    ParseState level;
    ElementInfo elementInfo;
    WordmlEventHandler event;
    ElementEventListener eventHandler;

    // Get parse level data
    this.reader = reader;
    level = reader.levels[ reader.elementLevel ];
    elementInfo = level.element;

    // Find namespace handler, if any
    eventHandler = reader.getEventHandler( XmlNamespace.ms_2010_word_wordml );
    // With a WordML handler, this binding goes along with the element; otherwise the generic
    // handler gets startElement and text.
    if( eventHandler != null )
    {
      event = ( WordmlEventHandler )eventHandler;
      event.startChild( level.elementId, elementInfo, this );
    }
    else
    {
      reader.eventHandler.startElement( elementInfo );
      // Empty content, such as index 0 produces, sends no text event.
      if( elementInfo.simpleContentLength > 0 )
      {
        reader.eventHandler.text( elementInfo.buf,
                                  elementInfo.simpleContentOffset,
                                  elementInfo.simpleContentLength );
      }
    }
  }

  @Override
  public void sendEndEvent( XmlCursor reader )
      throws IOException
  {
    ParseState level;
    WordmlEventHandler event;
    ElementEventListener eventHandler;

    // Get parse level data
    level = reader.levels[ reader.elementLevel ];

    // Find namespace handler, if any
    eventHandler = reader.getEventHandler( XmlNamespace.ms_2010_word_wordml );
    if( eventHandler != null )
    {
      event = ( WordmlEventHandler )eventHandler;
      event.endEnumContentBindingAlt( level.elementId, level.element );
    }
    else
    {
      reader.eventHandler.endElement( level.element );
    }
  }

  @Override
  public void setVariables( XmlCursor reader )
  {

  }

  @Override
  public int moveNextChild( XmlCursor reader )
      throws IOException
  {
    ParseState level;

    // If parent is empty or near the root: done (no children expected)
    level = reader.levels[ reader.elementLevel - 1 ];
    if( level.element.elementEmpty || reader.elementLevel <= 2 )
    {
      return 0;
    }

    // Done reading any expected children
    reader.readElementEnd( false );
    return 0;
  }

  @Override
  public boolean resolveRef( XmlCursor reader, int id, StreamState beginState )
  {
    return false;
  }
}
