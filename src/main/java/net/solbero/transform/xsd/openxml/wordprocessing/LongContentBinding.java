/*
 * Carries one long integer as the text content of a wordprocessing element. sendEvent stores the
 * cursor in xmlReader and either passes the element and this binding to a registered
 * wordprocessing handler or emits start and text events. sendEndEvent finishes through
 * afterLongContentBinding or endElement. write places the element name and optional prefix in the
 * buffer, and writeLongContent appends the text BufferLongs.append makes of longValue. unbind
 * performs that append on the cursor's current element and depends on sendEvent having stored the
 * cursor first.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.BufferLongs;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Binds an element whose simple content is a long integer value.
 */
public final class LongContentBinding
  implements CursorState
{
  /**
   * The value written as content. A handler given this binding by sendEvent can set it before
   * unbind or write.
   */
  public long longValue;
  
  public final void readData(XmlCursor cursor)
    throws IOException
  {
    // Clearing the flag before reading means a later unbind leaves the value just read unchanged.
    this.simpleContentPending = false;
    cursor.readSimpleContent();
  }
  
  public final boolean isModified()
  {
    return this.modified;
  }
  
  public final void unbind()
    throws IOException
  {
    if (!this.simpleContentPending) {
      return;
    }
    this.simpleContentPending = false;
    XmlCursor cursor = this.xmlReader;
    // The element at the cursor's current level, reached through xmlReader, which stays unset
    // until sendEvent runs.
    ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(elementInfo.buf);
    writeLongContent(cursor, elementInfo);
  }
  
  public void writeLongContent(TransformLookup lookup, ElementInfo elementInfo)
    throws IOException
  {
    elementInfo.modified = true;
    StringBuffer buf = elementInfo.buf;
    // Content begins at the buffer's current end: if name and prefix fill 4 characters, the offset
    // is 4, and if BufferLongs.append adds 3 characters, simpleContentLength becomes 3.
    elementInfo.simpleContentOffset = elementInfo.buf.length();
    BufferLongs.append(buf, this.longValue);
    elementInfo.simpleContentLength = (elementInfo.buf.length() - elementInfo.simpleContentOffset);
  }
  
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo elementInfo)
    throws IOException
  {
    elementInfo.reset();
    // Offsets count from 0, so reset must leave the buffer empty for elementLength to equal the
    // name's length.
    elementInfo.elementOffset = 0;
    elementInfo.buf.append(elementName);
    elementInfo.elementLength = elementInfo.buf.length();
    elementInfo.elementNamespace = namespace;
    // Only the very same object as the default namespace is left unprefixed, otherwise the mapped
    // prefix follows the name.
    if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
    {
      elementInfo.prefixLength = 0;
    }
    else
    {
      elementName = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
      elementInfo.prefixOffset = elementInfo.buf.length();
      elementInfo.buf.append(elementName);
      elementInfo.prefixLength = (elementInfo.buf.length() - elementInfo.prefixOffset);
    }
    writeLongContent(lookup, elementInfo);
  }
  
  public LongContentBinding(MsooxWordProcessingTransform transform)
  {
    this.transform = transform;
  }
  
  public LongContentBinding()
  {
    // Leaves transform null; no method of this class reads transform, so both constructors behave
    // alike.
    this(null);
  }
  
  public final void setVariables(XmlCursor cursor) {}
  
  public final void sendEvent(XmlCursor cursor)
    throws IOException
  {
    this.xmlReader = cursor;
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementInfo elementInfo = state.element;
    
    ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (listener != null)
    {
      WordprocessingHandler handler = (WordprocessingHandler)listener;
      handler.handle(state.elementId, elementInfo, this);
    }
    else
    {
      cursor.eventHandler.startElement(elementInfo);
      // With no handler, a text event is sent only when the content is nonempty.
      if (elementInfo.simpleContentLength > 0) {
        cursor.eventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
      }
    }
  }
  
  public final void sendEndEvent(XmlCursor cursor)
    throws IOException
  {
    ParseState state = cursor.levels[cursor.elementLevel];
    
    ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (listener != null)
    {
      WordprocessingHandler handler = (WordprocessingHandler)listener;
      handler.afterLongContentBinding(state.elementId, state.element);
    }
    else
    {
      cursor.eventHandler.endElement(state.element);
    }
  }
  
  public final int moveNextChild(XmlCursor cursor)
    throws IOException
  {
    // Reads the parent level, so elementLevel must be at least 1. The current element's end is
    // consumed only past depth 2 and under a non-empty parent, and the result is always 0.
    if ((!cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty) && (cursor.elementLevel > 2)) {
      cursor.readElementEnd(false);
    }
    return 0;
  }
  
  public final boolean resolveRef(XmlCursor cursor, int pathPos, StreamState ref)
  {
    return false;
  }
  
  MsooxWordProcessingTransform transform;
  /**
   * Set by sendEvent and used by unbind.
   */
  public XmlCursor xmlReader;
  /**
   * unbind writes content only while this is true; readData clears it.
   */
  public boolean simpleContentPending;
  public boolean modified;
}
