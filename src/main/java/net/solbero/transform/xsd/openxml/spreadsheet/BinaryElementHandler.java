/*
 * Writes a binary value as text content of an element, using HexCodec, and sends the element's
 * start and end events. Those events go to the spreadsheet handler when the cursor has one
 * registered, and otherwise to the cursor's generic event handler. sendEvent stores the cursor in
 * parser. When pending is true, unbind later uses that stored cursor to rewrite the current
 * element, so sendEvent must run before such an unbind. write builds a new element from a name and
 * namespace. Both write and unbind end in writeBinary, which appends the encoded text to the
 * element buffer and records where it lies.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class BinaryElementHandler
    implements CursorState {
  public XmlCursor parser;
  public boolean pending;
  public boolean modified;
    /**
     * Source bytes for the element content; when null, no text is appended and the content length
     * becomes 0.
     */
    public java.nio.ByteBuffer binaryData;
  MsooxSpreadsheetTransform transform;


  public BinaryElementHandler(MsooxSpreadsheetTransform transform) {
    this.transform = transform;
  }

  public BinaryElementHandler() {
    this(null);
  }

  @Override
  public void readData(net.solbero.core.xml.XmlCursor parser) throws java.io.IOException {
     pending = false;
    parser.readSimpleContent();
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public void unbind()
      throws java.io.IOException {
    if (!pending)
      return;
    // pending is cleared before writing, so if writeBinary throws, another unbind call returns
    // without retrying.
    pending = false;

    XmlCursor parser = this.parser;
    ElementInfo elementInfo = parser.levels[parser.elementLevel].element;
    parser.protectBuffer(elementInfo.buf);
    writeBinary(parser, elementInfo);
  }

  public void writeBinary(TransformLookup transformLookup, ElementInfo element)
      throws java.io.IOException {

    element.modified = true;
    StringBuffer buf = element.buf;
    // New content goes after whatever the buffer already holds. For example, a buffer of 10
    // characters gives offset 10, and the length is whatever encode appended, or 0 when binaryData
    // is null.
    element.simpleContentOffset = element.buf.length();
    if (binaryData != null) HexCodec.encode(binaryData,buf);
    element.simpleContentLength = element.buf.length() -
        element.simpleContentOffset;
  }

  @Override
  public void write(
      TransformLookup transformLookup, NamespaceResolver namespaceResolver,
      XmlNamespace xmlNamespace, String localName, ElementInfo elementInfo)
      throws java.io.IOException {
    elementInfo.reset();
    elementInfo.elementOffset = 0;
    elementInfo.buf.append(localName);
    elementInfo.elementLength = elementInfo.buf.length();
    elementInfo.elementNamespace = xmlNamespace;
    // Identity comparison. An element in the default namespace gets no prefix; otherwise the
    // mapped prefix string is appended after the local name and its span is recorded.
    if ( elementInfo.elementNamespace == elementInfo.defaultNamespace)
      elementInfo.prefixLength = 0;
    else {
      String s = elementInfo.mapNamespace(elementInfo.elementNamespace,
                                          namespaceResolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(s);
            elementInfo.prefixLength = elementInfo.buf.length() -
                  elementInfo.prefixOffset;
    }
    writeBinary(transformLookup, elementInfo);
  }

  @Override
  public void sendEvent( XmlCursor xmlCursor)
      throws java.io.IOException {
    parser = xmlCursor;
    ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
    ElementInfo elementInfo = parseState.element;
    ElementEventListener namespaceHandler = xmlCursor.getEventHandler(
        XmlNamespace.openxml_spreadsheet);
    // With a spreadsheet handler registered, only it receives the start, along with the element
    // id, the element and this handler. Otherwise the generic handler gets startElement, plus a
    // text event only when the content length is above 0.
    if (namespaceHandler != null) {
      ( (SpreadsheetEventHandler) namespaceHandler).
      handle( parseState.elementId, elementInfo, this);
    }
    else {
      xmlCursor.eventHandler.startElement(elementInfo);
      if (elementInfo.simpleContentLength > 0)
        xmlCursor.eventHandler.text(elementInfo.buf, elementInfo.
                                    simpleContentOffset,
                                    elementInfo.simpleContentLength);
    }
  }

  @Override
  public void sendEndEvent( XmlCursor xmlCursor)
      throws java.io.IOException {
    ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
    ElementEventListener namespaceHandler = xmlCursor.getEventHandler(
        XmlNamespace.openxml_spreadsheet);
    if (namespaceHandler != null) {
      ( (SpreadsheetEventHandler) namespaceHandler).
      endBinaryElementHandler(parseState.elementId, parseState.element);
    }
    else {
      xmlCursor.eventHandler.endElement(parseState.element);
    }
  }

  @Override
  public void setVariables(XmlCursor xmlCursor) {
  }

  @Override
  public int moveNextChild(XmlCursor xmlCursor)
      throws java.io.IOException {
    // Reads the element at the parent's level. The element end is read only when that parent is
    // not empty and the cursor is deeper than level 2. The method returns 0 in every case.
    ElementInfo element = xmlCursor.levels[xmlCursor.elementLevel - 1].element;
    if (!element.elementEmpty && xmlCursor.elementLevel > 2)
      xmlCursor.readElementEnd(false);
    return 0;
  }

  @Override
  public boolean resolveRef(XmlCursor xmlCursor, int id, StreamState ref ) {
          return false;
      }
}
