/*
 * Holds an enumeration index and writes its text as an element's simple content, sending start and
 * end events to the spreadsheet handler when the cursor has one. mapEnumeration turns text into an
 * index through the transform's lookupCode, and unmapEnumeration turns the index back into text
 * through MsooxSpreadsheetTransform.names. Index 0 means empty text. sendEvent stores the cursor,
 * and unbind rewrites through it only while pending is true, so sendEvent has to come first. write
 * and unbind both write the text through writeValue.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

public final class EnumElementHandler2
    implements EnumerationMapper {
  public XmlCursor parser;
  public boolean pending;
  /**
   * Position in MsooxSpreadsheetTransform.names of the text to write; 0 leaves the content empty.
   */
  public int     enumIndex;
  public boolean modified;
  MsooxSpreadsheetTransform transform;


  public EnumElementHandler2(MsooxSpreadsheetTransform transform) {
    this.transform = transform;
  }

  public EnumElementHandler2() {
    this(null);
  }

  @Override
  public void readData(net.solbero.core.xml.XmlCursor parser) throws java.io.IOException {
     // After a read, pending is false, so unbind leaves the parsed content alone until pending is
     // set again.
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
    // Reset ahead of writeValue, so an exception there leaves pending false and a repeated unbind
    // does nothing.
    pending = false;

    XmlCursor parser = this.parser;
    ElementInfo elementInfo = parser.levels[parser.elementLevel].element;
    parser.protectBuffer(elementInfo.buf);
    writeValue(parser, elementInfo);
  }

  public void writeValue(TransformLookup transformLookup, ElementInfo element)
      throws java.io.IOException {

    element.modified = true;
    StringBuffer buf = element.buf;
    // The offset is the buffer length before the append. For example, 15 existing characters give
    // offset 15, and the length is 0 for index 0, otherwise the length of names[enumIndex].
    element.simpleContentOffset = element.buf.length();
    unmapEnumeration(buf, enumIndex);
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
    // Reference comparison against the default namespace. A match means no prefix; otherwise
    // mapNamespace's string follows the local name in the buffer.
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
    writeValue(transformLookup, elementInfo);
  }

  @Override
  public int mapEnumeration(StringBuffer buf, int begin, int length)
      throws TransformException {
          // Zero-length text yields index 0 directly. Only non-empty text reaches lookupCode on
          // the transform given at construction.
          if ( length == 0) return 0;
          return transform.lookupCode(buf, begin, length);
  }
  @Override
  public void unmapEnumeration(StringBuffer buf, int index)
      throws TransformException {
          // Skipping index 0 keeps empty text and index 0 paired. A non-zero index is used
          // directly as a position in names.
          if ( index != 0) buf.append( MsooxSpreadsheetTransform.names[index]);
  }

  @Override
  public void sendEvent( XmlCursor xmlCursor)
      throws java.io.IOException {
    parser = xmlCursor;
    ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
    ElementInfo elementInfo = parseState.element;
    ElementEventListener namespaceHandler = xmlCursor.getEventHandler(
        XmlNamespace.openxml_spreadsheet);
    // When the spreadsheet handler exists, it gets the start event with the element id and this
    // handler. Otherwise the generic startElement fires, followed by text only for non-empty
    // content.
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
      endEnumElementHandler2(parseState.elementId, parseState.element);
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
    // The parent element is at elementLevel - 1. readElementEnd runs only when it is not empty and
    // the level is above 2; 0 is returned either way.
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
