/*
 * Handles an element whose text is one keyword from an enumeration, converting between that text
 * and the integer id held in enumIndex. While reading, readData has the cursor read the simple
 * content. mapEnumeration turns keyword text into an id through the transform, and
 * unmapEnumeration appends the keyword for an id. For output, write lays out the name and prefix,
 * then writeContent appends the keyword for enumIndex as the element's text. Events go to the
 * random-transition callbacks of a registered presentation handler; without one, startElement,
 * text and endElement go to the cursor's generic handler.
 */
package net.solbero.transform.xsd.openxml.presentation;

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
 * A content handler for an enumeration.
 */
public final class EnumerationContentHandler2
    implements EnumerationMapper
{
  public EnumerationContentHandler2(MsooxPresentationTransform transform)
  {
    this.transform = transform;
  }

  public EnumerationContentHandler2()
  {
    this(null);
  }

  public void readData(XmlCursor cursor)
    throws IOException
  {
    // pending is cleared before the text content is read.
    pending = false;
    cursor.readSimpleContent();
  }

  public boolean isModified()
  {
    return modified;
  }

  public void unbind()
    throws IOException
  {
    // Only a pending element is rebuilt, using the cursor stored by sendEvent; the flag is cleared
    // first so a repeat call does nothing.
    if (!pending)
      return;
    pending = false;
    XmlCursor cursor = context;
    ElementInfo element = cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(element.buf);
    writeContent(cursor, element);
  }

  public void writeContent(TransformLookup transformLookup, ElementInfo element)
    throws IOException
  {
    element.modified = true;
    StringBuffer buf = element.buf;
    // The keyword is appended after whatever the buffer already holds: a buffer of length 6 and a
    // 4-character keyword give simpleContentOffset 6 and simpleContentLength 4, while an enumIndex
    // of 0 appends nothing, giving length 0.
    element.simpleContentOffset = element.buf.length();
    unmapEnumeration(buf, enumIndex);
    element.simpleContentLength = element.buf.length()-element.simpleContentOffset;
  }

  public void write(
      TransformLookup transformLookup,
      NamespaceResolver resolver, 
      XmlNamespace namespace,
      String localName, 
      ElementInfo element)
    throws IOException
  {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(localName);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    if (element.elementNamespace != element.defaultNamespace)
    {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length()-element.prefixOffset;
    }
    else
    {
      element.prefixLength = 0;
    }
    writeContent(transformLookup, element);
  }

  public int mapEnumeration(StringBuffer buf, int offset, int count)
    throws TransformException
  {
    // Empty text maps to 0, the id that unmapEnumeration writes back as no text; any other text is
    // looked up with keywordId.
    if (count == 0)
      return 0;
    return transform.keywordId(buf, offset, count);
  }

  public void unmapEnumeration(StringBuffer buf, int value)
    throws TransformException
  {
    // Id 0 stands for no keyword; any other id must be a valid index into keywordNames.
    if (value != 0)
      buf.append(MsooxPresentationTransform.keywordNames[value]);
  }

  public void setVariables(XmlCursor cursor)
  {}

  public int moveNextChild(XmlCursor cursor)
    throws IOException
  {
    // The element has no child elements: the end tag is read only when the parent is not empty and
    // the level is deeper than 2, and the method returns 0 every time.
    if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2)
      cursor.readElementEnd(false);
    return 0;
  }

  public boolean resolveRef(
      XmlCursor cursor, 
      int contextNo, 
      StreamState context)
  {
    return false;
  }

  public void sendEvent(XmlCursor cursor)
    throws IOException
  {
    // The cursor is kept for unbind before either kind of event is sent.
    context = cursor;
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementInfo element = state.element;
    ElementEventListener eventHandler = context
      .getEventHandler(XmlNamespace.openxml_presentation);
    if (eventHandler != null)
      ((PresentationHandler)eventHandler).handleRandomTransitionHandler(state.elementId, element, this);
    else {
      context.eventHandler.startElement(element);
      // A text event is sent only for non-empty content.
      if (element.simpleContentLength > 0) {
        context.eventHandler.text(
          element.buf, 
          element.simpleContentOffset, 
          element.simpleContentLength);
      }
    }
  }

  public void sendEndEvent(XmlCursor cursor) throws IOException {
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener eventHandler = cursor
      .getEventHandler(XmlNamespace.openxml_presentation);
    if (eventHandler != null)
      ((PresentationHandler)eventHandler).endRandomTransitionHandler(
        state.elementId, 
        state.element);
    else
      cursor.eventHandler.endElement(state.element);
  }

  public XmlCursor context;
  public boolean modified;
  public boolean pending;
  /**
   * Keyword id written by writeContent; 0 writes no text.
   */
  public int enumIndex;
  MsooxPresentationTransform transform;



}
