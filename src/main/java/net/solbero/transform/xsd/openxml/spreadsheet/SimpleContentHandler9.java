/*
 * Handles an element whose text content is one enumeration value, kept as the integer code
 * enumValue. mapEnumeration turns text into a code through the transform's lookup, and
 * unmapEnumeration appends the text for a code taken from MsooxSpreadsheetTransform.names.
 * sendEvent stores the cursor and raises either a typed spreadsheet callback or generic start and
 * text events. unbind and write both serialise through writeContent, which appends the enumeration
 * text as the element's simple content.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;

final public class SimpleContentHandler9
extends Object implements

EnumerationMapper {
  MsooxSpreadsheetTransform transform;
  /**
   * Code 0 means no value: unmapEnumeration then appends nothing, which gives empty content.
   */
  public int enumValue;
  public SimpleContentHandler9(MsooxSpreadsheetTransform transform) {
    this.transform = transform;
  }
  public SimpleContentHandler9() {
    this(null);
  }
  /**
   * Set by sendEvent and read by unbind, so sendEvent has to come first.
   */
  public XmlCursor reader;
  public boolean bound;
  public boolean modified;
  @Override
  public void readData(XmlCursor xmlReader)
      throws  IOException {
    // Clearing bound before the cursor reads the simple content makes a later unbind return
    // without writing anything.
    bound = false;
    xmlReader.readSimpleContent();
  }
  @Override
  public boolean isModified() {
    return modified;
  }
  @Override
  public void setVariables(XmlCursor xmlReader) {
  }
  @Override
  public void unbind() throws IOException {

    if (!bound) {
      return;
    }
    bound = false;
    // Writes the current enumValue back into the cursor's current element after passing its buffer
    // to protectBuffer.
    ElementInfo element =
        reader.levels[reader.elementLevel].element;
    reader.protectBuffer(element.buf);


    writeContent(reader, element);
  }
  public void writeContent(TransformLookup lookups,
                           ElementInfo element)
      throws IOException {

    element.modified = true;

    StringBuffer buf = element.buf;
    // Content is appended at the buffer end and located by offset and length. For example, a
    // buffer of length 20 and a 6-character name give offset 20 and length 6, while enumValue 0
    // gives length 0.
    element.
        simpleContentOffset = element.buf.length();
    unmapEnumeration(buf, enumValue);
    element.simpleContentLength = element.buf.length() -
        element.simpleContentOffset;

  }
  @Override
  public void write(TransformLookup lookups,
                    NamespaceResolver namespaceScope,
                    XmlNamespace defaultNamespace,
                    String elementName, ElementInfo element)
      throws IOException {

    element.reset();
    element.elementOffset = 0;
    element.buf.append(elementName);
    element.elementLength = element.buf.length();
    element.elementNamespace =
        defaultNamespace;
    // A prefix is written only when the requested namespace differs from the element's default;
    // otherwise the name stays unprefixed.
    if (element.elementNamespace ==
        element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String prefix = element.mapNamespace(element.elementNamespace
                                           , namespaceScope);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);

      element.prefixLength = element.buf.length() -
          element.prefixOffset;
    }


    writeContent(lookups, element);
  }
  @Override
  public int mapEnumeration(StringBuffer buf, int length, int strCode)
  throws TransformException {
    // Code 0 maps to 0 without consulting the transform; any other code is resolved by
    // transform.lookupCode on the buffered text.
    if (strCode==0) {
      return 0;
    }
    return transform.lookupCode(buf, length, strCode);
  }

  @Override
  public void unmapEnumeration(StringBuffer buf, int enumValue)
  throws TransformException {
    if (enumValue==0) {
      return;
    }
    // enumValue indexes names directly, so it has to lie within that array's range.
    buf.append(MsooxSpreadsheetTransform.names[enumValue]);
  }
  @Override
  public void sendEvent(XmlCursor xmlReader) throws IOException {
    this.reader = xmlReader;
    ParseState level = xmlReader.levels[xmlReader.elementLevel];
    ElementInfo element = level.element;

    ElementEventListener namespaceHandler = xmlReader.
                                    getEventHandler(XmlNamespace.openxml_spreadsheet);

    // Without a spreadsheet handler, the generic listener gets startElement, followed by a text
    // event only when the content is non-empty.
    if (namespaceHandler != null) {
      ( (SpreadsheetEventHandler) namespaceHandler).handle(level.elementId, element, this);
    }
    else {
      xmlReader.eventHandler.startElement(element);
      if (element.simpleContentLength > 0) {
        xmlReader.eventHandler.text(element.buf, element.simpleContentOffset
                                    , element.simpleContentLength);
      }
    }
  }
  @Override
  public void sendEndEvent(XmlCursor xmlReader) throws IOException {


    ParseState level = xmlReader.levels[xmlReader.elementLevel];
    ElementInfo element = level.element;

    ElementEventListener namespaceHandler =
      xmlReader.getEventHandler(XmlNamespace.openxml_spreadsheet);

    // Mirrors sendEvent: the endSimpleContentHandler9 callback when a spreadsheet handler is
    // registered, the generic endElement otherwise.
    if (namespaceHandler != null) {
      ((SpreadsheetEventHandler) namespaceHandler).endSimpleContentHandler9(level.elementId, level.element);
    }
    else {
      xmlReader.eventHandler.endElement(element);
    }



  }

  @Override
  public int moveNextChild(XmlCursor xmlReader) throws IOException {
    // When the element one level up is not empty and the cursor is deeper than level 2, its end is
    // read; the method returns 0 in every case.
    if (!xmlReader.levels[xmlReader.elementLevel - 1].element.elementEmpty) {
      if (xmlReader.elementLevel > 2) {
        xmlReader.readElementEnd(false);
      }
    }
    return 0;
  }
  @Override
  public boolean resolveRef(XmlCursor xmlReader, int request, StreamState handle) {
    return false;
  }
}
