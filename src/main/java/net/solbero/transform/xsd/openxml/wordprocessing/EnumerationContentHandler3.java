/*
 * Converts an enumerated WordprocessingML value between its text and an integer index, and
 * rebuilds an element whose simple content is that value. mapEnumeration turns text into an index
 * through the transform's lookup. unmapEnumeration appends keywordNames[index] back, and in both
 * directions index 0 stands for no value. readData reads the simple content, and write and
 * writeContent rebuild the element from enumerationIndex. unbind repeats writeContent on the
 * current level's element while pending is set.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.StreamState;

public final class EnumerationContentHandler3 implements EnumerationMapper {
  public boolean modified;
  public boolean pending;
  /**
   * Index into MsooxWordProcessingTransform.keywordNames; 0 yields empty content.
   */
  public int enumerationIndex;
  MsooxWordProcessingTransform transform;
  public XmlCursor reader;

  public EnumerationContentHandler3() {
    this(null);
  }

  public EnumerationContentHandler3(MsooxWordProcessingTransform transform) {
    this.transform = transform;
  }

  public void readData(XmlCursor reader) throws IOException {
    pending = false;
    // Unlike the attribute handlers, readData consumes the element's text here.
    reader.readSimpleContent();
  }

  public boolean isModified() {
    return modified;
  }

  public void unbind() throws IOException {
    if (!pending)
      return;
    pending = false;
    XmlCursor reader = this.reader;
    ElementInfo element = reader.levels[reader.elementLevel].element;
    reader.protectBuffer(element.buf);
    writeContent(reader, element);
  }

  /**
   * Appends at the current buffer end without a reset, so the content follows any name and prefix
   * already there; e.g. buffer "xw" and a keyword of length 4 give simpleContentOffset 2 and
   * simpleContentLength 4.
   */
  public void writeContent(TransformLookup lookup, ElementInfo element) throws IOException {
    element.modified = true;
    StringBuffer buf = element.buf;
    element.simpleContentOffset = element.buf.length();
    unmapEnumeration(buf, enumerationIndex);
    element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
  }

  public void write(TransformLookup lookup, NamespaceResolver namespaceMapper, XmlNamespace namespace, String elementName, ElementInfo element) throws IOException {
    element.reset();

    element.elementOffset = 0;
    element.buf.append(elementName);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String prefix = element.mapNamespace(element.elementNamespace, namespaceMapper);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    writeContent(lookup, element);
  }

  public int mapEnumeration(StringBuffer buffer, int bufOff, int bufLen) throws TransformException {
    // An empty slice maps to 0 without calling the transform, so empty text and index 0 convert to
    // each other both ways.
    if (bufLen == 0) {
      return 0;
    }
    return transform.lookupEnumeration(buffer, bufOff, bufLen);
  }

  public void unmapEnumeration(StringBuffer buffer, int value) throws TransformException {
    if (value != 0) {
      // value must lie within keywordNames; otherwise the array access throws
      // ArrayIndexOutOfBoundsException.
      buffer.append(MsooxWordProcessingTransform.keywordNames[value]);
    }
  }

  public void sendEvent(XmlCursor reader) throws IOException {
    this.reader = reader;
    ParseState level = reader.levels[reader.elementLevel];
    ElementInfo element = level.element;

    ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    // Unlike the attribute handlers, this does not record the handler on level.namespaceHandler.
    if (namespaceHandler != null) {
      ((WordprocessingHandler)namespaceHandler).handle(level.elementId, element, this);
    } else {
      reader.eventHandler.startElement(element);

      // Without a namespace handler, a text event follows the start event only when the content is
      // non-empty.
      if (element.simpleContentLength > 0) {
        reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
      }
    }
  }

  public void sendEndEvent(XmlCursor reader) throws IOException {
    ParseState level = reader.levels[reader.elementLevel];
    ElementInfo element = level.element;

    ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (namespaceHandler != null) {
      ((WordprocessingHandler)namespaceHandler).afterEnumerationContentHandler3(level.elementId, element);
    } else {
      reader.eventHandler.endElement(element);
    }
  }

  public void setVariables(XmlCursor reader) {
  }

  /**
   * Consumes the end tag when the parent element is not empty and the depth is above 2; it never
   * reads a child and always returns 0.
   */
  public int moveNextChild(XmlCursor reader) throws IOException {
    if (!reader.levels[reader.elementLevel - 1].element.elementEmpty && reader.elementLevel > 2)
      reader.readElementEnd(false);
    return 0;
  }

  /**
   * Always false, and unlike the attribute handlers it reactivates no cursor.
   */
  public boolean resolveRef(XmlCursor reader, int p1, StreamState arg2) {
    return false;
  }
}
