/*
 * Handles a spreadsheet element whose text content is an enumeration value, kept as an integer
 * code in enumValue. mapEnumeration turns text into a code through the transform's lookupCode and
 * unmapEnumeration turns a code back into text from the transform's names table. readData reads
 * the simple content; unbind, once pending is set, and write append the text for enumValue to the
 * element's buffer through writeContent. sendEvent passes the start to the spreadsheet namespace
 * listener, or else to the generic handler followed by any non-empty text.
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

public final class SimpleEnumHandler implements EnumerationMapper {
  /**
   * Stored by sendEvent and used by unbind, which needs sendEvent to have run first.
   */
  public XmlCursor context;
  /**
   * Code written back by writeContent; 0 writes no text.
   */
  public int enumValue;
  public boolean pending;
  public boolean modified;

  MsooxSpreadsheetTransform dynamicTransform;

  public SimpleEnumHandler(MsooxSpreadsheetTransform ddt) {
    dynamicTransform = ddt;
  }

  public SimpleEnumHandler() {
    this(null);
  }

  @Override
  public void readData(XmlCursor cursor)
      throws IOException {
    // Clears pending before the simple content is read.
    this.pending = false;
    cursor.readSimpleContent();
  }

  @Override
  public boolean isModified() {
    return this.modified;
  }

  @Override
  public void unbind()
      throws IOException {
    if (!pending) {
      return;
    }
    // Cleared first so unbind writes the content once per pending mark.
    pending = false;
    XmlCursor context = this.context;
    ElementInfo element = (context.levels[context.elementLevel]).element;
    context.protectBuffer(element.buf);
    writeContent(context, element);
  }

  public void writeContent(TransformLookup dtable, ElementInfo element)
      throws IOException {
    element.modified = true;
    StringBuffer buf = element.buf;
    // The text is appended at the end of the buffer and recorded as offset and length, e.g. with
    // 10 chars already in buf and a 4-letter name, the content spans offsets 10 to 14; a code of 0
    // gives length 0.
    element.simpleContentOffset = element.buf.length();
    unmapEnumeration(buf, enumValue);
    element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
  }

  @Override
  public void write(TransformLookup dtable, NamespaceResolver namespaceResolver,
                    XmlNamespace elementNamespace,
                    String elementNameString, ElementInfo element)
      throws IOException {
    // The element is reset and its name placed at offset 0, with a prefix only for a non-default
    // namespace.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(elementNameString);
    element.elementLength = element.buf.length();
    element.elementNamespace = elementNamespace;
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String s = element.mapNamespace(element.elementNamespace, namespaceResolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(s);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeContent(dtable, element);
  }

  @Override
  public int mapEnumeration(StringBuffer buf, int index, int len)
      throws TransformException {
    // Empty text maps to code 0 without a lookup; any other text is looked up through the
    // transform.
    if (len == 0) {
      return 0;
    }
    return dynamicTransform.lookupCode(buf, index, len);
  }

  @Override
  public void unmapEnumeration(StringBuffer buf, int code)
      throws TransformException {
    // Code 0 appends nothing, making 0 the code for empty content; other codes index the names
    // table.
    if (code != 0) {
      buf.append((MsooxSpreadsheetTransform.names[code]));

    }
  }

  @Override
  public void setVariables(XmlCursor cursor) {

  }

  @Override
  public void sendEvent(XmlCursor context) throws IOException {
    this.context = context;
    ParseState state = context.levels[context.elementLevel];
    ElementInfo element = state.element;
    ElementEventListener namespaceHandler = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (namespaceHandler != null) {
      ((SpreadsheetEventHandler) namespaceHandler).handle(state.elementId, element, this);
    } else {
      context.eventHandler.startElement(element);
      // Text is sent only when there is content, so a code-0 value gives a start event with no
      // text.
      if (element.simpleContentLength > 0)
        context.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
    }
  }

  @Override
  public void sendEndEvent(XmlCursor cursor) throws IOException {
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener namespaceHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (namespaceHandler != null) {
      ((SpreadsheetEventHandler) namespaceHandler).endSimpleEnumHandler(state.elementId,
          state.element);
    } else
      cursor.eventHandler.endElement(state.element);
  }

  @Override
  public int moveNextChild(XmlCursor cursor)
      throws IOException {
    ElementInfo element = cursor.levels[cursor.elementLevel - 1].element;
    // Returns 0 in every case, reading through to the end tag only when the element one level up
    // is non-empty and the cursor is deeper than level 2.
    if (element.elementEmpty || cursor.elementLevel <= 2)
      return 0;
    else {
      cursor.readElementEnd(false);
      return 0;
    }
  }

  @Override
  public boolean resolveRef(XmlCursor cursor, int index, StreamState state) {
    // No references are resolved for this element.
    return false;
  }

}
