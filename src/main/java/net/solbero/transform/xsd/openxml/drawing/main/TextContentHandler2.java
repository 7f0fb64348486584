/*
 * Reads, rewrites and announces an element whose text content is a single int held in value. write
 * lays down the name and optional prefix, then calls writeTextContent. unbind repeats
 * writeTextContent on the element at the cursor's current level when pending is set, using the
 * cursor that sendEvent stored. With no drawing-main handler registered, start, text and end
 * events go to the cursor's generic event handler.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class TextContentHandler2
  implements CursorState
{
  /**
   * Integer written as the element's text by writeTextContent.
   */
  public int value;
  public XmlCursor context;
  public boolean pending;
  public boolean modified;
  DrawingMainTransform transform;
  
  public TextContentHandler2(DrawingMainTransform transform)
  {
    this.transform = transform;
  }
  
  public TextContentHandler2()
  {
    this(null);
  }
  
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
   * Does nothing unless pending is set. The flag is cleared before the text is rewritten, and the
   * buffer is protected before anything is appended.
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
    writeTextContent(context, element);
  }
  
  /**
   * StringBuffer.append(int) writes the decimal form, so value -12 gives 3 characters. Since an
   * int always yields at least one character, the length recorded here is never 0.
   */
  public void writeTextContent(TransformLookup lookup, ElementInfo element)
    throws IOException
  {
    element.modified = true;
    StringBuffer buf = element.buf;
    element.simpleContentOffset = element.buf.length();
    buf.append(this.value);
    element.simpleContentLength = (element.buf.length() - element.simpleContentOffset);
  }
  
  /**
   * Uses the same layout as the other handlers: the name at offset 0, a prefix appended only when
   * the namespace object differs from the default namespace, then the text.
   */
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
    writeTextContent(lookup, element);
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
      ((DrawingMainHandler)handler).enterTextContentHandler2(level.elementId, level.element);
    } else {
      cursor.eventHandler.endElement(level.element);
    }
  }
  
  public void setVariables(XmlCursor cursor)
  {}
  
  /**
   * The element has no children. The end tag is read only when the element one entry below
   * elementLevel is not empty and elementLevel exceeds 2, and the result is always 0.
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
  
  public boolean resolveRef(XmlCursor cursor, int index, StreamState streamState)
  {
    return false;
  }
}
