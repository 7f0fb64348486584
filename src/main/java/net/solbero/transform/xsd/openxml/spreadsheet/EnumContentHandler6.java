/*
 * Maps the text of a spreadsheet element with enumerated simple content to an integer code and
 * back, and emits its events. readData clears pending and reads the text; mapEnumeration turns
 * text into a code through the transform, and unmapEnumeration turns enumIndex back into text
 * through the transform's names table. While pending is set, unbind rewrites the current element's
 * text from enumIndex using the cursor saved by sendEvent. The element has no children, so
 * moveNextChild only consumes its end tag.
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

public final class EnumContentHandler6 implements EnumerationMapper {
  MsooxSpreadsheetTransform transform;

  public EnumContentHandler6() {
    this(null);
  }

  public EnumContentHandler6(final MsooxSpreadsheetTransform transform) {
    this.transform = transform;
  }

  public void readData(final XmlCursor context) throws java.io.IOException {
    pending = false;
    context.readSimpleContent();
  }

  public boolean isModified() {
    return modified;
  }

  /**
   * Code of the current value: 0 means empty content, and any other value indexes
   * MsooxSpreadsheetTransform.names.
   */
  public int enumIndex;
  public boolean pending;
  public boolean modified;

  public void unbind() throws java.io.IOException {
    if (!pending) return;
    pending = false;
    final XmlCursor context = this.context;
    final ElementInfo oldElement = context.levels[context.elementLevel].element;
    // The new text is appended to the element's own buffer, so the buffer is protected first.
    context.protectBuffer(oldElement.buf); // offsets may change
    writeContent(context, oldElement);
  }

  public void writeContent(final TransformLookup lookup, final ElementInfo element) throws java.io.IOException {
    StringBuffer buf;
    element.modified = true;
    buf = element.buf;
    // The content offset is the buffer length before the name is appended, so an enumIndex of 0
    // yields a simpleContentLength of 0.
    element.simpleContentOffset = buf.length();
    unmapEnumeration(buf, enumIndex);
    element.simpleContentLength = buf.length() - element.simpleContentOffset;
  }

  public void write(final TransformLookup lookup, final NamespaceResolver resolver, final XmlNamespace namespace, final String name, final ElementInfo element) throws java.io.IOException {

    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      final String qPrefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(qPrefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeContent(lookup, element);
  }

  public int mapEnumeration(final StringBuffer buf, final int offset, final int length) throws TransformException {
    int code;
    // Empty text maps to 0 without a lookup, the same code that unmapEnumeration writes as
    // nothing; other text gets whatever code transform.lookupCode returns.
    if (length == 0) return 0;
    code = transform.lookupCode(buf, offset, length);
    return code;
  }

  public void unmapEnumeration(final StringBuffer buf, final int index2) throws TransformException {
    String name;
    if (index2 == 0) return;
    name = MsooxSpreadsheetTransform.names[index2];
    buf.append(name);
  }

  public void sendEvent(final XmlCursor context) throws java.io.IOException {
    // Saved so that unbind can later use this cursor.
    this.context = context;
    final ParseState level = context.levels[context.elementLevel];
    final ElementInfo element = level.element;
    final ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (eventHandler != null) {
      ((SpreadsheetEventHandler)eventHandler).handle(level.elementId, element, this);
    } else {
      context.eventHandler.startElement(element);
      // Text is sent only when there is content, so an empty value gives only start and end
      // events.
      if (element.simpleContentLength > 0) context.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
    }
  }

  public void sendEndEvent(final XmlCursor context) throws java.io.IOException {
    final ParseState level = context.levels[context.elementLevel];
    final ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (eventHandler != null) {
      ((SpreadsheetEventHandler)eventHandler).endEnumContentHandler6(level.elementId, level.element);
    } else
      context.eventHandler.endElement(level.element);
  }

  public void setVariables(final XmlCursor context) {}

  public int moveNextChild(final XmlCursor context) throws java.io.IOException {

    // Reads the end tag only when the level below is not marked empty and the nesting is deeper
    // than two; either way there are no children, so 0 is returned.
    if (!context.levels[context.elementLevel - 1].element.elementEmpty && (context.elementLevel > 2)) context.readElementEnd(false);
    return 0;
  }

  public XmlCursor context;

  public boolean resolveRef(final XmlCursor context, final int refCode, final StreamState stream) {
    return false;
  }
}
