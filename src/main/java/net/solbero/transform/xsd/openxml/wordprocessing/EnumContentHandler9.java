/*
 * Carries an enumeration code for a wordprocessing element whose value is its text content, and
 * converts between that text and the code. mapEnumeration turns text in a buffer into a code
 * through the transform's lookup, and unmapEnumeration appends the keyword for a code; 0 stands
 * for empty text in both directions. write builds the element's name and prefix and then its text.
 * unbind rewrites only the text of the cursor's current element, and only when contentPending is
 * set. sendEvent passes the parsed element either to a registered wordprocessing handler or to the
 * cursor's generic listener.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumContentHandler9 implements EnumerationMapper {
  MsooxWordProcessingTransform transform;
  public EnumContentHandler9 (MsooxWordProcessingTransform transform) {
    this.transform = transform;
  }
  public EnumContentHandler9 () {}

  /**
   * Set by callers that want enumValue written back; unbind acts only while it is true.
   */
  public boolean contentPending;
  public boolean modified;
  public XmlCursor reader;
  public int enumValue;

  @Override
  public boolean isModified () {
    return this.modified;
  }
  @Override
  public final void readData (XmlCursor reader)
    throws java.io.IOException
  {
    contentPending = false;
    // Consumes the element's text content through the cursor and cancels any pending write.
    reader.readSimpleContent();
  }

  @Override
  public final void unbind () throws java.io.IOException {
    // Clearing the flag first means a second call returns here instead of appending the text
    // again.
    if (!contentPending) return;
    contentPending = false;
    XmlCursor reader = this.reader;
    ElementInfo element = reader.levels[reader.elementLevel].element;

    reader.protectBuffer(element.buf);
    writeEnumValue (reader, element);
  }

  public final void writeEnumValue (TransformLookup state, ElementInfo element)
    throws java.io.IOException
  {
    element.modified = true;
    StringBuffer buf = element.buf;
    // The text goes after the existing buffer contents and is found by offset and length. Example:
    // at buffer length 5, a four-character keyword gives offset 5 and length 4, while enumValue 0
    // appends nothing and gives length 0.
    element.simpleContentOffset = element.buf.length();
    unmapEnumeration (buf, enumValue);
    element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
  }

  @Override
  public final void write (TransformLookup state, NamespaceResolver resolver, XmlNamespace elementNamespace, String elementName, ElementInfo element)
    throws java.io.IOException
  {
    // elementLength is the full buffer length from offset 0, so this relies on reset leaving buf
    // empty.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(elementName);
    element.elementLength = element.buf.length();
    element.elementNamespace = elementNamespace;
    // Identity comparison: an element in its default namespace gets no prefix text and
    // prefixLength 0.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    writeEnumValue (state, element);
  }

  @Override
  public final int mapEnumeration (StringBuffer buf, int offset, int length)
    throws net.solbero.core.TransformException
  { return length == 0 ? 0 : transform.lookupEnumeration(buf, offset, length); }
  @Override
  public final void unmapEnumeration (StringBuffer buf, int value)
    throws net.solbero.core.TransformException
  { if (value != 0) buf.append (MsooxWordProcessingTransform.keywordNames[value]); }

  @Override
  public final void sendEvent (XmlCursor reader) throws java.io.IOException {
    this.reader = reader;
    ParseState level = reader.levels[reader.elementLevel];
    ElementInfo element = level.element;

    ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    // A registered wordprocessing handler receives the element together with this state; otherwise
    // the generic listener gets a start event and then any text.
    if (eventHandler != null) {
      WordprocessingHandler wordprocessingHandler = (WordprocessingHandler)eventHandler;
      wordprocessingHandler.handle (level.elementId, element, this);
    } else {
      reader.eventHandler.startElement(element);

      // Empty content raises no text event, so an element written with enumValue 0 is reported
      // with only its start and end.
      if (element.simpleContentLength > 0) {
        reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
      }
    }
  }

  @Override
  public final void sendEndEvent (XmlCursor reader) throws java.io.IOException {
    ParseState level = reader.levels[reader.elementLevel];
    ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    // Same choice as sendEvent, so the end event goes to the same kind of receiver as the start
    // event.
    if (eventHandler != null) {
      WordprocessingHandler wordprocessingHandler = (WordprocessingHandler)eventHandler;
      wordprocessingHandler.afterEnumContentHandler9 (level.elementId, level.element);
    } else {
      reader.eventHandler.endElement(level.element);
    }
  }

  // Parser interface
  @Override
  public final void setVariables (XmlCursor reader) {}
  @Override
  public final int moveNextChild (XmlCursor reader) throws java.io.IOException {
    // The end is read only when the parent level's element is not empty and the cursor is deeper
    // than level 2; elementLevel must be at least 1. The method always returns 0.
    if (!reader.levels[reader.elementLevel-1].element.elementEmpty) {
      if (reader.elementLevel > 2) {
        reader.readElementEnd(false);
      }
    }
    return 0;
  }
  @Override
  public final boolean resolveRef (XmlCursor reader, int foreignId, StreamState streamState) { return false; }
}
