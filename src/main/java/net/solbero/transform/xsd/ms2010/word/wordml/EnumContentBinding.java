/*
 * Binds an element whose simple content is one keyword from a fixed list. The keyword is held as
 * an index into MS2010WordWordmlTransform.keywordNames, where 0 means no keyword. sendEvent
 * remembers the cursor and reports the element to the WordML namespace handler, or to the cursor's
 * generic handler when none is registered, and sendEndEvent ends the element the same way. unbind
 * writes the keyword for enumIndex back into the element's buffer only while content is pending.
 * write builds a fresh element name, optional prefix and keyword, and mapEnumeration and
 * unmapEnumeration convert between text and index.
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

public final class EnumContentBinding
    implements EnumerationMapper
{
  /**
   * Source of the keyword lookup in mapEnumeration; the no-argument constructor leaves it null, so
   * mapping text needs an instance built with a transform.
   */
  MS2010WordWordmlTransform transform;

  // Variables
  public int enumIndex;
  /**
   * Cursor captured by sendEvent and read back by unbind, so sendEvent must run before unbind.
   */
  public XmlCursor reader;
  /**
   * Gate for unbind: the keyword is appended only while this is true, and both readData and unbind
   * clear it.
   */
  public boolean contentPending;
  public boolean modified;

  public EnumContentBinding( MS2010WordWordmlTransform transform )
  {
    this.transform = transform;
  }

  public EnumContentBinding()
  {
    this( null );
  }

  @Override
  public void readData( XmlCursor reader )
      throws IOException
  {

    // Read simple content
    contentPending = false;
    // Clearing the flag means a later unbind returns without writing; the text itself is consumed
    // by the cursor.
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

    // Simple content
    if( !contentPending )
    {
      return;
    }
    // Cleared before writing, so a repeated unbind call appends nothing more.
    contentPending = false;

    // Protect buffer before update
    reader = this.reader;
    // Uses the cursor's current level, so unbind must be called while that level is still this
    // element.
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
    // The content offsets bracket only what unmapEnumeration appends: with the buffer at 12
    // characters and a 5-character keyword, the offset is 12 and the length 5; for index 0 the
    // length is 0.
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
    // After reset the name is written at offset 0, so elementLength equals its length: a
    // 3-character element type gives elementLength 3, and any prefix then starts at 3.
    elementInfo.elementOffset = 0;
    elementInfo.buf.append( elementType );
    elementInfo.elementLength = elementInfo.buf.length();
    elementInfo.elementNamespace = namespace;
    // Reference comparison: an element in the default namespace gets no prefix, otherwise the
    // resolver's prefix follows the name.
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
    // Empty text maps to 0, the index unmapEnumeration writes as nothing, so empty content stays
    // empty without consulting the transform.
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
    // enumIndex must be within keywordNames.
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
    // A registered WordML handler receives this binding with the element, so it can work with
    // enumIndex; otherwise the generic handler gets start and text events.
    if( eventHandler != null )
    {
      event = ( WordmlEventHandler )eventHandler;
      event.startChild( level.elementId, elementInfo, this );
    }
    else
    {
      reader.eventHandler.startElement( elementInfo );
      // Zero-length content, as written for index 0, sends no text event.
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
      event.endEnumContentBinding( level.elementId, level.element );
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
    // Reads the parent's level, so elementLevel must be at least 1. When the parent was empty or
    // this element is within the first two levels, it returns at once; otherwise the cursor reads
    // to this element's end tag. It returns 0 on both paths.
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
