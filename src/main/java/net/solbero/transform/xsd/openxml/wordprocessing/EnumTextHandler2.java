/*
 * Maps a wordprocessing element's text content to and from an enumeration code held in enumValue.
 * mapEnumeration returns 0 for empty text and otherwise asks the transform's lookup;
 * unmapEnumeration appends the keyword for a nonzero code and nothing for 0. write lays out the
 * element's name, optional prefix and text in its shared buffer. unbind replaces only the text of
 * the cursor's current element, and only while contentPending is set. sendEvent passes the parsed
 * element to a registered wordprocessing handler, or reports start and text to the cursor's
 * generic listener.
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

public final class EnumTextHandler2 implements EnumerationMapper {
  MsooxWordProcessingTransform transform;
  public EnumTextHandler2 (MsooxWordProcessingTransform transform) {
    this.transform = transform;
  }
  public EnumTextHandler2 () {}

  /**
   * Signals that enumValue should be written back; unbind checks and clears it.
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
    // The text content is read here, and any pending write is dropped.
    reader.readSimpleContent();
  }

  @Override
  public final void unbind () throws java.io.IOException {
    // Returns at once when no write is pending; clearing the flag first keeps a repeated unbind
    // from appending the text twice.
    if (!contentPending) return;
    contentPending = false;
    XmlCursor reader = this.reader;
    ElementInfo element = reader.levels[reader.elementLevel].element;

    reader.protectBuffer(element.buf);
    writeEnumText (reader, element);
  }

  public final void writeEnumText (TransformLookup state, ElementInfo element)
    throws java.io.IOException
  {
    element.modified = true;
    StringBuffer buf = element.buf;
    // The text is appended after the current buffer contents. Example: at buffer length 7, a
    // three-character keyword gives offset 7 and length 3, and code 0 gives length 0.
    element.simpleContentOffset = element.buf.length();
    unmapEnumeration (buf, enumValue);
    element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
  }

  @Override
  public final void write (TransformLookup state, NamespaceResolver resolver, XmlNamespace elementNamespace, String elementName, ElementInfo element)
    throws java.io.IOException
  {
    // elementOffset 0 together with elementLength equal to the buffer length assumes reset leaves
    // buf empty.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(elementName);
    element.elementLength = element.buf.length();
    element.elementNamespace = elementNamespace;
    // An element in its default namespace, compared by identity, gets no prefix text and
    // prefixLength 0.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    writeEnumText (state, element);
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
    // With a registered wordprocessing handler, it receives the element and this state; without
    // one, the generic listener gets a start event and then the text, if there is any.
    if (eventHandler != null) {
      WordprocessingHandler wordprocessingHandler = (WordprocessingHandler)eventHandler;
      wordprocessingHandler.handle (level.elementId, element, this);
    } else {
      reader.eventHandler.startElement(element);

      // No text event is raised for empty content, for example after writing code 0.
      if (element.simpleContentLength > 0) {
        reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
      }
    }
  }

  @Override
  public final void sendEndEvent (XmlCursor reader) throws java.io.IOException {
    ParseState level = reader.levels[reader.elementLevel];
    ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    // The end event goes to the same kind of receiver that sendEvent chose.
    if (eventHandler != null) {
      WordprocessingHandler wordprocessingHandler = (WordprocessingHandler)eventHandler;
      wordprocessingHandler.afterEnumTextHandler2 (level.elementId, level.element);
    } else {
      reader.eventHandler.endElement(level.element);
    }
  }

  // Parser interface
  @Override
  public final void setVariables (XmlCursor reader) {}
  @Override
  public final int moveNextChild (XmlCursor reader) throws java.io.IOException {
    // The end is read only if the parent level's element is not empty and the cursor is deeper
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
