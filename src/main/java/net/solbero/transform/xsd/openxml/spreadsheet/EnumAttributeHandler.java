/*
 * Turns an enumeration index into text and writes that text as the simple content of an element,
 * with start and end events sent to the spreadsheet handler when the cursor has one. Text becomes
 * an index through the transform's lookupCode, and an index becomes text through
 * MsooxSpreadsheetTransform.names. Index 0 stands for empty text in both directions. sendEvent
 * stores the cursor that unbind later rewrites through, so a pending rewrite needs sendEvent
 * first. write and unbind both finish in writeValue.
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

public final class EnumAttributeHandler
    implements EnumerationMapper {
  public XmlCursor parser;
  public boolean pending;
  /**
   * Index into MsooxSpreadsheetTransform.names that writeValue writes out; 0 writes no text at
   * all.
   */
  public int     enumIndex;
  public boolean modified;
  MsooxSpreadsheetTransform transform;


  public EnumAttributeHandler(MsooxSpreadsheetTransform transform) {
    this.transform = transform;
  }

  public EnumAttributeHandler() {
    this(null);
  }

  @Override
  public void readData(net.solbero.core.xml.XmlCursor parser) throws java.io.IOException {
     // pending is reset so that the value just read is kept unless pending is set again before
     // unbind.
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
    // Cleared before the write, so a failing writeValue is not retried by a second unbind.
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
    // The text is appended at the end of the buffer. For example, a 20-character buffer with
    // enumIndex 0 gives offset 20 and length 0; a non-zero index gives length
    // names[enumIndex].length().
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
    // No prefix for the default namespace; any other namespace's prefix is appended after the
    // local name and its offset and length are stored.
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
          // Empty text maps to 0 without a lookup. Non-empty text is looked up through the
          // transform passed to the constructor.
          if ( length == 0) return 0;
          return transform.lookupCode(buf, begin, length);
  }
  @Override
  public void unmapEnumeration(StringBuffer buf, int index)
      throws TransformException {
          // Index 0 appends nothing, which mirrors mapEnumeration returning 0 for empty text. Any
          // other index must lie within names.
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
    // A registered spreadsheet handler alone gets the start event along with this handler.
    // Otherwise the generic handler gets startElement, and gets text only when an index other than
    // 0 left content behind.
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
      endEnumAttributeHandler(parseState.elementId, parseState.element);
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
    // Checks the element one level up. The end is consumed only below level 2 and when that
    // element is not empty; the result is always 0.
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
