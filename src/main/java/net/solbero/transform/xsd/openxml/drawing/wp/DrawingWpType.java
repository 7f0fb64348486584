/*
 * Holds one int as an element's simple content and writes it back as decimal text. readData asks
 * the cursor for the simple content and clears contentPending. sendEvent stores the cursor and
 * sends the start to the wp listener. Without a listener it sends a generic start plus the content
 * text. unbind writes value through that stored cursor, but only while contentPending is set.
 */
package net.solbero.transform.xsd.openxml.drawing.wp;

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

public final class DrawingWpType
  implements CursorState
{
  /**
   * 
   * a {@code DrawingWpTransform} containing {@code this}
   * 
   */
  DrawingWpTransform
    transform;
  /**
   * 
   * the simple content value written back on unbind
   * 
   */
  public int
    value;
  /**
   * 
   * whether the simple content must be written back, and whether it was modified
   * 
   */
  public boolean
    contentPending,
    modified;
  /**
   * 
   * the cursor positioned at this element
   * 
   */
  public XmlCursor
    stream;
  
  /**
   * 
   * Construct a {@code DrawingWpType} object with the given transform
   * 
   */
  public DrawingWpType
    (DrawingWpTransform transform)
  {
    this.transform = transform;
  }
  
  /**
   * 
   * Construct a {@code DrawingWpType} object with a null transform
   * 
   */
  public DrawingWpType()
  {
    this(null);
  }
  
  public void
    readData(final XmlCursor s)
    throws IOException
  {
    // Cleared so unbind writes nothing back for an element that was only read.
    contentPending = false;
    s.readSimpleContent();
  }
  public boolean
    isModified()
  {
    return modified;
  }
  public void
    unbind()
    throws IOException
  {
    // Cleared before writing, so a repeated unbind returns at once; writing goes to the current
    // level's element after protectBuffer.
    final boolean wasPending = contentPending;
    if(!wasPending)
    {
      return;
    }
    contentPending = false;
    final XmlCursor s = stream;
    final ElementInfo e = s.levels[s.elementLevel].element;
    s.protectBuffer(e.buf);
    writeValue(s, e);
  }
  public void
    writeValue
    (TransformLookup tl, ElementInfo e)
    throws IOException
  {
    e.modified = true;
    final StringBuffer sb = e.buf;
    // Appends the decimal text, e.g. value 914400 at buffer length 8 gives simpleContentOffset 8
    // and simpleContentLength 6; a negative value includes its minus sign.
    e.simpleContentOffset = e.buf.length();
    sb.append(value);
    e.simpleContentLength = e.buf.length() - e.simpleContentOffset;
  }
  public void
    write(final TransformLookup tl, final NamespaceResolver nr, final XmlNamespace n, final String elementName, final ElementInfo e)
    throws IOException
  {
    // Name at offset 0 over the whole buffer after reset, prefix appended when the namespace
    // differs from the default, then the content text.
    e.reset();
    e.elementOffset = 0;
    final StringBuffer sb = e.buf;
    sb.append(elementName);
    e.elementLength = e.buf.length();
    e.elementNamespace = n;
    if(e.elementNamespace != e.defaultNamespace)
    {
      final String ns = e.mapNamespace(e.elementNamespace, nr);
      e.prefixOffset = e.buf.length();
      sb.append(ns);
      e.prefixLength = e.buf.length() - e.prefixOffset;
    }
    else
    {
      e.prefixLength = 0;
    }
    writeValue(tl, e);
  }
  public void
    sendEvent
    (final XmlCursor s)
    throws IOException
  {
    stream = s;
    final ParseState l = s.levels[s.elementLevel];
    final ElementInfo e = l.element;
    final ElementEventListener b = s.getEventHandler(XmlNamespace.openxml_drawing_wp);
    if(b != null)
    {
      final BaseWpEventHandler w = (BaseWpEventHandler) b;
      w.onStartElement(l.elementId, e, this);
    }
    else
    {
      s.eventHandler.startElement(e);
      // Empty content (length 0) sends no text event.
      if(e.simpleContentLength > 0)
      {
        s.eventHandler.text(e.buf, e.simpleContentOffset, e.simpleContentLength);
      }
    }
  }
  public void
    sendEndEvent
    (final XmlCursor s)
    throws IOException
  {
    final ParseState l = s.levels[s.elementLevel];
    final ElementEventListener b = s.getEventHandler(XmlNamespace.openxml_drawing_wp);
    if(b != null)
    {
      final BaseWpEventHandler w = (BaseWpEventHandler) b;
      // The listener gets onEndSimpleElement here rather than onEndElement.
      w.onEndSimpleElement(l.elementId, l.element);
    }
    else
    {
      s.eventHandler.endElement(l.element);
    }
  }
  public void
    setVariables
    (XmlCursor s)
  {
  }
  public int
    moveNextChild
    (XmlCursor g)
    throws IOException
  {
    int n = 0;
    // Always returns 0 as there are no child elements; if the element one level up is not empty
    // and the level is deeper than 2, readElementEnd(false) runs first.
    final ElementInfo e = g.levels[g.elementLevel - 1].element;
    if(!e.elementEmpty && g.elementLevel > 2)
    {
      g.readElementEnd(false);
    }
    return n;
  }
  public boolean
    resolveRef
    (XmlCursor g, int i, StreamState k)
  {
    return false;
  }
}
