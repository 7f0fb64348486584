/*
 * Maps an element's text to an integer enumeration index and writes the index back out as text,
 * using the host transform's name table. readData reads the text content, mapEnumeration turns it
 * into a code, and write or unbind appends the name for enumIndex after the element name and
 * optional prefix. Events go to a diagram-namespace handler or, without one, to the generic
 * handler as start plus text. The element has no children, so moveNextChild only consumes the end
 * tag.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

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
 *  EnumerationContentHandler handles enumerated simple type content
 *    of an element.
 */
public final class EnumerationContentHandler implements EnumerationMapper {

  public EnumerationContentHandler() {
    // Leaves transform null, which mapEnumeration needs for any non-empty text.
    this(null);
  }

  public EnumerationContentHandler(DrawingDiagramTransform transform_host) {
    transform = transform_host;
  }

  @Override
  public void readData(XmlCursor reader) throws IOException {
    pending = false;
    // The element's text is read here so it can be mapped to an index.
    reader.readSimpleContent();
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public void unbind() throws IOException {
    // Only a pending change is written, into the buffer of the cursor stored by sendEvent.
    if (!pending) return;
    XmlCursor reader = this.reader;
    pending = false;
    ElementInfo elem = reader.levels[reader.elementLevel].element;
    reader.protectBuffer(elem.buf);
    writeSimpleContent(reader, elem);
  }

  public void writeSimpleContent(TransformLookup state, ElementInfo elem)
   throws IOException {
   elem.modified = true;
    StringBuffer buf = elem.buf;
    // The text is recorded as an offset and length in the buffer; enumIndex 0 appends nothing, so
    // the length is 0.
    elem.simpleContentOffset = buf.length();
    unmapEnumeration(buf, enumIndex);
    elem.simpleContentLength = buf.length() - elem.simpleContentOffset;
   }

  @Override
  public void write(TransformLookup state,
    NamespaceResolver parent_namespaces, XmlNamespace elementNamespace,
    String elementName, ElementInfo elem) throws IOException {
    elem.reset();
    int base = 0;
    elem.elementOffset = base;
    elem.buf.append(elementName);
    elem.elementLength = elem.buf.length() - base;
    elem.elementNamespace = elementNamespace;
    // A prefix is added after the name only when the namespace differs from the default.
    if (elem.elementNamespace == elem.defaultNamespace)
      elem.prefixLength = 0;
    else {
      String prefix = elem.mapNamespace(elem.elementNamespace,
        parent_namespaces);
      elem.prefixOffset = elem.buf.length();
      elem.buf.append(prefix);
      elem.prefixLength = elem.buf.length() - elem.prefixOffset;
      } // end of else
   writeSimpleContent(state, elem);
  }

  @Override
  public int mapEnumeration(StringBuffer data, int offset, int length)
    throws TransformException {
    // Empty text maps to 0 without a lookup, and unmapEnumeration writes nothing for 0, so 0
    // round-trips as empty content.
    if (length == 0) return 0;
    return transform.lookupNameCode(data, offset, length);
  }

  @Override
  public void unmapEnumeration(StringBuffer buf, int val)
    throws TransformException {
    // A non-zero code is used as an index into DrawingDiagramTransform.elementNames.
    if (val != 0)
      buf.append(DrawingDiagramTransform.elementNames[val]);
  }

  @Override
  public void sendEvent(XmlCursor reader) throws IOException {
    this.reader = reader;
    ParseState state = reader.levels[reader.elementLevel];
    ElementInfo info = state.element;
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.
      openxml_drawing_diagram);
    // A registered handler receives this object and the element, and no separate text event is
    // sent.
    if (handler != null) {
      ((DiagramElementHandler2)handler).handle(
        state.elementId, info, this);
      } // end of if ()
    else {
      reader.eventHandler.startElement(info);
      // Text is sent only when the content is non-empty.
      if (info.simpleContentLength > 0)
      reader.eventHandler.text(info.buf, info.simpleContentOffset,
        info.simpleContentLength);
      } // end of else
  } // end of method sendEvent

  @Override
  public void sendEndEvent(XmlCursor reader) throws IOException {
    ParseState state = reader.levels[reader.elementLevel];
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.
      openxml_drawing_diagram);
    if (handler != null)
      ((DiagramElementHandler2)handler).visitEnumerationContentHandler(
        state.elementId, state.element);
    else
      reader.eventHandler.endElement(state.element);
  }

  @Override
  public void setVariables(XmlCursor cursor) {
  }

  @Override
  public int moveNextChild(XmlCursor reader) throws IOException {
    // With a non-empty parent and a level above 2 the end tag is read; 0 is returned in every
    // case, as there are no children.
    if (!reader.levels[reader.elementLevel - 1].element.elementEmpty)
    if (reader.elementLevel > 2) reader.readElementEnd(false);
    return 0;
  }

  @Override
  public boolean resolveRef(XmlCursor reader, int origin, StreamState stream) {
    // Returns false without using the cursor.
    return false;
  }

  /**
   * Code of the current value; 0 means no value.
   */
  public int enumIndex;
  public boolean pending;
  public boolean modified;
  public XmlCursor reader;
  DrawingDiagramTransform transform;

} // end of class EnumerationContentHandler
