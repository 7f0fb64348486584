/*
 * Holds one enumerated simple-content value as an index and converts between text and index.
 * mapEnumeration looks text up through the transform, and unmapEnumeration writes the text for an
 * index from the transform's shared names table. write lays down the element name and prefix and
 * then calls writeValue to append the content text. unbind repeats that rewrite on the element at
 * the stored cursor's level, but only while pending is set, and sendEvent stores the cursor that
 * unbind relies on.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class SimpleContentHandler4 implements net.solbero.core.xml.EnumerationMapper {
  public SimpleContentHandler4() {
    this(null);
  }

  public SimpleContentHandler4(MsooxSpreadsheetTransform transform) {
    this.transform = transform;
  }

  /**
   * Index 0 means no value: empty text maps to it, and writing it produces no text.
   */
  public int enumIndex;

  public net.solbero.core.xml.XmlCursor reader;

  public boolean pending;

  public boolean modified;

  MsooxSpreadsheetTransform transform;

  @Override
  public void readData(net.solbero.core.xml.XmlCursor in)
      throws IOException {
    // Cancels any pending rewrite before the cursor reads the element's content.
    pending = false;
    in.readSimpleContent();
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public void unbind() throws IOException {
    if (!pending) return;
    pending = false;
    net.solbero.core.xml.XmlCursor in = reader;
    int level = in.elementLevel;
    net.solbero.core.xml.ElementInfo element =
        in.levels[level].element;
    in.protectBuffer(element.buf);
    writeValue(in, element);
  }

  public void writeValue(net.solbero.core.xml.TransformLookup lookup,
                         net.solbero.core.xml.ElementInfo element)
      throws IOException {
    element.modified = true;
    StringBuffer buf = element.buf;
    // Content starts at the current end of the buffer; with index 0, simpleContentLength becomes
    // 0.
    element.simpleContentOffset = element.buf.length();
    unmapEnumeration(buf, enumIndex);
    element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
  }

  @Override
  public void write(net.solbero.core.xml.TransformLookup lookup,
                    net.solbero.core.xml.NamespaceResolver nsResolver, net.solbero.core.xml.XmlNamespace elementNamespace,
                    String elementLocalName, net.solbero.core.xml.ElementInfo element)
      throws IOException {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(elementLocalName);
    element.elementLength = element.buf.length();
    element.elementNamespace = elementNamespace;
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String prefix = element.mapNamespace(element.elementNamespace, nsResolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    writeValue(lookup, element);
  }

  @Override
  public int mapEnumeration(StringBuffer buffer, int defaultIndex,
                            int length) throws TransformException {
    // Empty text yields index 0 without consulting the transform; otherwise the buffer,
    // defaultIndex and length go to lookupCode.
    return (length == 0) ? 0 : transform.lookupCode(
      buffer, defaultIndex, length);
  }

  @Override
  public void unmapEnumeration(
    StringBuffer buf, int enumIndex) throws TransformException {
    // Index 0 appends nothing; any other index is used as a position in names.
    if (enumIndex != 0)
      buf.append(MsooxSpreadsheetTransform.names[enumIndex]);
  }

  @Override
  public void sendEvent(net.solbero.core.xml.XmlCursor in)
      throws IOException {
    reader = in;
    net.solbero.core.xml.ParseState ps = in.levels[
        in.elementLevel];
    net.solbero.core.xml.ElementInfo element = ps.element;
    net.solbero.core.xml.ElementEventListener ns =
        in.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    // With a spreadsheet handler, that handler alone receives the element and this handler.
    // Otherwise startElement is followed by a text event only when the content length is above 0,
    // so empty content sends no text.
    if (ns != null) {
      ((SpreadsheetEventHandler) ns).handle(ps.elementId, element, this);
    } else {
      in.eventHandler.startElement(element);
      if (element.simpleContentLength > 0) {
        in.eventHandler.text(
          element.buf,
          element.simpleContentOffset, element.simpleContentLength);
      }
    }
  }

  @Override
  public void sendEndEvent(net.solbero.core.xml.XmlCursor in) throws IOException {
    net.solbero.core.xml.ParseState levels[] = in.levels;
    int level = in.elementLevel;
    net.solbero.core.xml.ParseState parseState = levels[level];
    net.solbero.core.xml.ElementEventListener handler =
        in.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    if (handler != null) {
      ((SpreadsheetEventHandler) handler).endSimpleContentHandler4(parseState.elementId,
                                               parseState.element);
    } else
      in.eventHandler.endElement(parseState.element);
  }

  @Override
  public void setVariables(net.solbero.core.xml.XmlCursor in) {
  }

  @Override
  public int moveNextChild(net.solbero.core.xml.XmlCursor in) throws IOException {
    int level = in.elementLevel - 1;
    net.solbero.core.xml.ParseState[] ls = in.levels;
    net.solbero.core.xml.ElementInfo pe = ls[level].element;
    if (!pe.elementEmpty) {
      // Reads to the element end only when the parent has content and the depth exceeds 2; the
      // method returns 0 either way.
      if (in.elementLevel > 2)
        in.readElementEnd(false);
    }
    return 0;
  }

  @Override
  public boolean resolveRef(net.solbero.core.xml.XmlCursor in, int field,
                            net.solbero.core.xml.StreamState streamState) {
    // Does no reference handling and, unlike AttributeElementHandler, does not reactivate the
    // stored cursor.
    return false;
  }

}
