/*
 * Holds the text content of a wordml element and writes it back into the element's buffer.
 * sendEvent keeps the cursor in context and reports the element. The report goes to a
 * WordmlEventHandler for the namespace, or else as a start event followed by the text when there
 * is any. unbind writes the content back only while pending is set; readData clears that flag and
 * has the cursor read the simple content. moveNextChild never yields a child.
 */
package net.solbero.transform.xsd.ms2012.word.wordml;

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

@SuppressWarnings("unused")
public final class SimpleContentHandler implements CursorState
{
  /**
   * Text appended by writeContent; null results in an empty content range, not an error.
   */
  public String content;
  public XmlCursor context;
  /**
   * Cleared by readData and by unbind; unbind writes only while it is true.
   */
  public boolean pending;
  public boolean modified;

  MS2012WordWordmlTransform transform;

  public SimpleContentHandler(MS2012WordWordmlTransform transform)
  {
    this.transform = transform;
  }

  public SimpleContentHandler()
  {
    this(null);
  }

  public void readData(XmlCursor xcur) throws IOException
  {
    pending = false;
    xcur.readSimpleContent();
  }

  public boolean isModified()
  {
    return modified;
  }

  /**
   * Writes content into the element at the cursor's current level after protecting its buffer; the
   * flag is cleared first, so repeated calls write once.
   */
  public void unbind() throws IOException
  {
    if (!pending)
      return;
    pending = false;
    XmlCursor xcur = context;
    ElementInfo rootElement = xcur.levels[xcur.elementLevel].element;
    xcur.protectBuffer(rootElement.buf);
    writeContent(xcur, rootElement);
  }

  /**
   * Appends content at the end of the shared buffer and records where it lies. For example, with a
   * buffer of length 12 and content "abc", the result is offset 12 and length 3; null content
   * gives offset 12 and length 0.
   */
  public void writeContent(TransformLookup streamState, ElementInfo element) throws IOException
  {

    element.modified = true;
    StringBuffer buf = element.buf;
    element.simpleContentOffset = element.buf.length();
    if (content == null)
    { /* nothing to do */
    }
    else
      buf.append(content);
    element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
  }

  /**
   * Rebuilds the element from scratch: the name goes at offset 0, then a prefix unless the
   * namespace is the element's default, then the content.
   */
  public void write(TransformLookup streamState, NamespaceResolver namespaceResolver, XmlNamespace namespace, String localName, ElementInfo element) throws IOException
  {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(localName);
    element.elementLength = element.buf.length() - element.elementOffset;
    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace)
    {
      element.prefixLength = 0;
    }
    else
    {
      String namespacePrefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(namespacePrefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    writeContent(streamState, element);

  }

  public void sendEvent(XmlCursor xcur) throws IOException
  {
    this.context = xcur;
    ParseState state = xcur.levels[xcur.elementLevel];
    ElementInfo element = state.element;
    ElementEventListener chandler = xcur.getEventHandler(XmlNamespace.ms_2012_word_wordml);
    if (chandler != null)
    {
      WordmlEventHandler wemHandler = (WordmlEventHandler) chandler;
      wemHandler.startSimpleContent(state.elementId, element, this);
    }
    else
    {
      xcur.eventHandler.startElement(element);

      // Text is sent only when non-empty, so an element without content produces only start and
      // end events.
      if (element.simpleContentLength > 0)
        xcur.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
    }
  }

  public void sendEndEvent(XmlCursor xcur) throws IOException
  {
    ParseState state = xcur.levels[xcur.elementLevel];
    ElementEventListener chandler = xcur.getEventHandler(XmlNamespace.ms_2012_word_wordml);
    if (chandler != null)
    {
      WordmlEventHandler wemHandler = (WordmlEventHandler) chandler;
      wemHandler.endSimpleContent(state.elementId, state.element);
    }
    else
      xcur.eventHandler.endElement(state.element);
  }

  public void setVariables(XmlCursor xcur)
  {
  }

  /**
   * Always returns 0. When the parent is not empty and the cursor is deeper than level 2, it first
   * consumes the element's end.
   */
  public int moveNextChild(XmlCursor xcur) throws IOException
  {
    ElementInfo ei = xcur.levels[xcur.elementLevel - 1].element;

    if (ei.elementEmpty || xcur.elementLevel <= 2)
      return 0; // no children
    xcur.readElementEnd(false);
    return 0; // at end
  }
  public boolean resolveRef(XmlCursor xcur, int index, StreamState target)
  {
    return false;
  }
}
