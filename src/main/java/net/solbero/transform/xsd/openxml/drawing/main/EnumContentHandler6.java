/*
 * Reads, rewrites and announces an element whose text is an enumeration keyword, and also serves
 * as the mapper between that text and an int code. Code 0 stands for no text in both directions:
 * mapEnumeration returns 0 for an empty range, and unmapEnumeration appends nothing for 0, which
 * makes sendEvent's generic path skip the text event. Other codes index
 * DrawingMainTransform.keywordNames, and lookups of text go through the transform.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumContentHandler6
  implements EnumerationMapper
{
  public int value;
  public XmlCursor context;
  public boolean pending;
  public boolean modified;
  DrawingMainTransform transform;
  
  public EnumContentHandler6(DrawingMainTransform transform)
  {
    this.transform = transform;
  }
  
  public EnumContentHandler6()
  {
    this(null);
  }
  
  /**
   * Clears pending and has the cursor read the element's text content.
   */
  public void readData(XmlCursor cursor)
    throws IOException
  {
    this.pending = false;
    cursor.readSimpleContent();
  }
  
  public boolean isModified()
  {
    return this.modified;
  }
  
  /**
   * Rewrites the text of the element at the cursor's current level only while pending is set,
   * clearing the flag first and calling protectBuffer before any text is appended.
   */
  public void unbind()
    throws IOException
  {
    if (!this.pending) {
      return;
    }
    this.pending = false;
    XmlCursor context = this.context;
    ElementInfo element = context.levels[context.elementLevel].element;
    context.protectBuffer(element.buf);
    writeSimpleContent(context, element);
  }
  
  /**
   * Appends the keyword for value and records where it sits in the buffer; for value 0 the
   * recorded length is 0.
   */
  public void writeSimpleContent(TransformLookup lookup, ElementInfo element)
    throws IOException
  {
    element.modified = true;
    StringBuffer buf = element.buf;
    element.simpleContentOffset = element.buf.length();
    unmapEnumeration(buf, this.value);
    element.simpleContentLength = (element.buf.length() - element.simpleContentOffset);
  }
  
  public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element)
    throws IOException
  {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      name = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(name);
      element.prefixLength = (element.buf.length() - element.prefixOffset);
    }
    writeSimpleContent(lookup, element);
  }
  
  /**
   * An empty range maps to 0 without consulting the transform; other text is looked up by its
   * offset and length in the buffer.
   */
  public int mapEnumeration(StringBuffer buf, int offset, int length)
    throws TransformException
  {
    if (length == 0) {
      return 0;
    }
    return this.transform.lookupEnumeration(buf, offset, length);
  }
  
  public void unmapEnumeration(StringBuffer buf, int code)
    throws TransformException
  {
    if (code != 0) {
      buf.append(DrawingMainTransform.keywordNames[code]);
    }
  }
  
  public void sendEvent(XmlCursor cursor)
    throws IOException
  {
    this.context = cursor;
    ParseState level = cursor.levels[cursor.elementLevel];
    ElementInfo element = level.element;
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (handler != null)
    {
      ((DrawingMainHandler)handler).handle(level.elementId, element, this);
    }
    else
    {
      cursor.eventHandler.startElement(element);
      if (element.simpleContentLength > 0) {
        cursor.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
      }
    }
  }
  
  public void sendEndEvent(XmlCursor cursor)
    throws IOException
  {
    ParseState level = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (handler != null) {
      ((DrawingMainHandler)handler).enterEnumContentHandler6(level.elementId, level.element);
    } else {
      cursor.eventHandler.endElement(level.element);
    }
  }
  
  public void setVariables(XmlCursor cursor)
  {}
  
  /**
   * The element has no children. The end tag is consumed only when the element one entry below
   * elementLevel is not empty and elementLevel is above 2, and the result is always 0.
   */
  public int moveNextChild(XmlCursor cursor)
    throws IOException
  {
    ElementInfo element = cursor.levels[(cursor.elementLevel - 1)].element;
    if ((!element.elementEmpty) && (cursor.elementLevel > 2)) {
      cursor.readElementEnd(false);
    }
    return 0;
  }
  
  /**
   * Always false, with all arguments ignored.
   */
  public boolean resolveRef(XmlCursor cursor, int index, StreamState streamState)
  {
    return false;
  }
}
