/*
 * Handles a spreadsheet element whose text content is one value of an enumeration, held as the int
 * code in enumValue. mapEnumeration turns text into a code through the transform's lookup, and
 * unmapEnumeration turns a code back into its name. write rebuilds the element name and namespace
 * prefix in the ElementInfo buffer and then appends the content. unbind appends only the content,
 * for the cursor's current element, and only while pending is set. sendEvent and sendEndEvent hand
 * the element to the spreadsheet event handler when one is registered, and otherwise to the
 * cursor's generic handler.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

public final class EnumTextHandler3 implements EnumerationMapper {
  /**
   * Used only by mapEnumeration; the no-argument constructor leaves it null.
   */
  MsooxSpreadsheetTransform transform;
  public XmlCursor reader;
  public boolean modified;
  public boolean pending;
  public EnumTextHandler3(MsooxSpreadsheetTransform transform) {
    this.transform = transform;
  }
  public EnumTextHandler3() {
    this(null);
  }
  public int enumValue;
  /**
   * Clearing pending makes a later unbind do nothing.
   */
  public void readData(XmlCursor reader) throws IOException {
    this.pending = false;
    reader.readSimpleContent();
  }
  public boolean isModified() {
    return this.modified;
  }
  public void unbind() throws IOException {
    if (!pending)
      return;
    // Clearing the flag before writing means a second unbind does not append the text again.
    pending = false;
    XmlCursor _reader = this.reader;
    ElementInfo dest = _reader.levels[_reader.elementLevel].element;
    _reader.protectBuffer(dest.buf);
    writeSimpleContent(_reader, dest);
  }
  public void writeSimpleContent(TransformLookup context, ElementInfo parent) throws IOException {
    parent.modified = true;
    StringBuffer text = parent.buf;
    // Offset and length bracket the appended name so the content can be found inside the shared
    // buffer. A code of 0 appends nothing and gives a length of 0.
    parent.simpleContentOffset = parent.buf.length();
    unmapEnumeration(text,this.enumValue);
    parent.simpleContentLength = parent.buf.length() - parent.simpleContentOffset;
  }
  public void write(TransformLookup context, NamespaceResolver resolver, XmlNamespace namespace,
                    String elementName, ElementInfo parent) throws IOException {
    parent.reset();
    parent.elementOffset = 0;
    StringBuffer name = parent.buf;
    name.append(elementName);
    parent.elementLength = name.length();
    parent.elementNamespace = namespace;
    // Reference comparison: no prefix is written for the default namespace. Otherwise the prefix
    // follows the name, so for name "x" and prefix "ab" prefixOffset is 1 and prefixLength is 2.
    if (parent.elementNamespace == parent.defaultNamespace)
      parent.prefixLength = 0;
    else {
      String prefix = parent.mapNamespace(parent.elementNamespace, resolver);
      parent.prefixOffset = name.length();
      name.append(prefix);
      parent.prefixLength = name.length() - parent.prefixOffset;
    }
    writeSimpleContent(context, parent);
  }
  public int mapEnumeration(StringBuffer buffer, int offset,int length) throws TransformException {
    // Empty text maps to 0 without a lookup, so 0 means no value. unmapEnumeration writes nothing
    // for 0, which makes the two methods round-trip.
    return (length == 0) ? 0 : transform.lookupCode(buffer,offset,length);
  }
  public void unmapEnumeration(StringBuffer buffer, int enumValue) throws TransformException {
    if (enumValue != 0)
      buffer.append(MsooxSpreadsheetTransform.names[enumValue]);
  }
  public void sendEvent(XmlCursor _reader) throws IOException {
    this.reader = _reader;
    ParseState _elementState = _reader.levels[_reader.elementLevel];
    ElementInfo element = _elementState.element;
    ElementEventListener handler = _reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler != null)
      ((SpreadsheetEventHandler)handler).handle(_elementState.elementId,element,this);
    else {
      _reader.eventHandler.startElement(element);
      // A text event is sent only when there is content; an empty element gets just the start
      // event.
      if (element.simpleContentLength > 0)
        _reader.eventHandler.text(element.buf,element.simpleContentOffset,element.simpleContentLength);
    }
  }
  public void sendEndEvent(XmlCursor _reader) throws IOException {
    ParseState _elementState = _reader.levels[_reader.elementLevel];
    ElementInfo element = _elementState.element;
    ElementEventListener handler = _reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler != null)
      ((SpreadsheetEventHandler)handler).endEnumTextHandler3(_elementState.elementId,element);
    else
      _reader.eventHandler.endElement(element);
  }

  public void setVariables(XmlCursor reader) {
  }


  public boolean resolveRef(XmlCursor reader, int contextId, StreamState streamState) {
    return false;
  }


  /**
   * Takes no child elements and always returns 0. When the parent is not empty and the level is
   * deeper than 2, it first reads the element's end tag.
   */
  public int moveNextChild(XmlCursor _reader) throws IOException {
    if (!_reader.levels[_reader.elementLevel - 1].element.elementEmpty)
    {
      if (_reader.elementLevel > 2)
      {
        _reader.readElementEnd(false);
      }
    }
    return 0;
  }
}
