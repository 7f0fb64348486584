/*
 * Handles a presentation element whose only content is text, kept in the text field. readData has
 * the cursor read that content. sendEvent reports the element either to the presentation
 * listener's handleHslColorTransformHandler or as generic start and text events. writeContent
 * places the text into the element buffer on output. The element takes no child elements:
 * moveNextChild at most consumes the end tag.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class SimpleContentHandler3
  implements CursorState
{
  /**
   * Content emitted by writeContent; null produces an empty span.
   */
  public String text;
  public XmlCursor reader;
  public boolean loaded;
  public boolean modified;
  /**
   * Null when the no-argument constructor is used.
   */
  MsooxPresentationTransform transform;
  
  public SimpleContentHandler3(MsooxPresentationTransform transform)
  {
    this.transform = transform;
  }
  
  public SimpleContentHandler3()
  {
    this((MsooxPresentationTransform)null);
  }
  
  /**
   * Clears loaded and has the cursor read the element's text content.
   */
  @Override
  public void readData(XmlCursor cursor)
    throws IOException
  {
    this.loaded = false;
    cursor.readSimpleContent();
  }
  
  @Override
  public boolean isModified()
  {
    return this.modified;
  }
  
  /**
   * Rewrites the text only when loaded is set; the flag is cleared first, so repeated calls write
   * only once.
   */
  @Override
  public void unbind()
    throws IOException
  {
    if (!this.loaded) {
      return;
    }
    this.loaded = false;
    XmlCursor cursor = this.reader;
    ElementInfo element = cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(element.buf);
    writeContent(cursor, element);
  }
  
  /**
   * Appends the text at the buffer's current end and records its span. With a buffer of length 8
   * and text 50000, the offset is 8 and the length is 5.
   */
  public void writeContent(TransformLookup lookup, ElementInfo element)
    throws IOException
  {
    element.modified = true;
    StringBuffer buffer = element.buf;
    element.simpleContentOffset = element.buf.length();
    if (this.text != null) {
      buffer.append(this.text);
    }
    element.simpleContentLength = (element.buf.length() - element.simpleContentOffset);
  }
  
  /**
   * Rebuilds the element with its name at offset 0 and a prefix only for a non-default namespace,
   * then appends the text after them.
   */
  @Override
  public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element)
    throws IOException
  {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace)
    {
      element.prefixLength = 0;
    }
    else
    {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = (element.buf.length() - element.prefixOffset);
    }
    writeContent(lookup, element);
  }
  
  @Override
  public void sendEvent(XmlCursor cursor)
    throws IOException
  {
    // Kept for unbind, which writes through this cursor.
    this.reader = cursor;
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementInfo element = state.element;
    ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_presentation);
    if (listener != null) {
      ((PresentationHandler)listener).handleHslColorTransformHandler(state.elementId, element, this);
    } else {
      cursor.eventHandler.startElement(element);
      // The text event is skipped for empty content, so a zero-length span sends only the start
      // event.
      if (element.simpleContentLength > 0) {
        cursor.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
      }
    }
  }
  
  @Override
  public void sendEndEvent(XmlCursor cursor)
    throws IOException
  {
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_presentation);
    if (listener != null) {
      ((PresentationHandler)listener).endHslColorTransformHandler(state.elementId, state.element);
    } else {
      cursor.eventHandler.endElement(state.element);
    }
  }
  
  @Override
  public void setVariables(XmlCursor cursor) {}
  
  /**
   * Always returns 0, since no children are ever set up. The end tag is read only when the parent
   * level is not empty and the element is deeper than level 2.
   */
  @Override
  public int moveNextChild(XmlCursor cursor)
    throws IOException
  {
    if ((!cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty) && (cursor.elementLevel > 2)) {
      cursor.readElementEnd(false);
    }
    return 0;
  }
  
  /**
   * Returns false without touching the cursor.
   */
  @Override
  public boolean resolveRef(XmlCursor cursor, int index, StreamState streamState)
  {
    return false;
  }
}
