/*
 * Cursor state for a drawing-main element whose text is an enumeration value, held as enumIndex,
 * an index into DrawingMainTransform.keywordNames. readData reads the element's simple content,
 * and mapEnumeration turns text into an index through the transform. On output, unmapEnumeration
 * turns enumIndex back into text. sendEvent and sendEndEvent route start and end events to the
 * namespace handler or, without one, to the generic handler, which also receives the text. Index 0
 * stands for empty text in both directions.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.TransformException;

final public class EnumerationContent implements net.solbero.core.xml.EnumerationMapper {
  /**
   * Read by mapEnumeration for non-empty text, so it must be non-null before such text is mapped;
   * the no-argument constructor leaves it null.
   */
  DrawingMainTransform transform;

  public EnumerationContent(DrawingMainTransform transform) {
    this.transform = transform;
  }

  public EnumerationContent() {
    this(null);
  }

  @Override
  public void readData(net.solbero.core.xml.XmlCursor c) throws IOException {
    // Clearing pendingUnbind before reading keeps a later unbind from rewriting the freshly read
    // content unless the flag is raised again.
    pendingUnbind = false;
    c.readSimpleContent();
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public void unbind() throws IOException {
    if (!pendingUnbind) {
      return;
    }
    pendingUnbind = false;
    net.solbero.core.xml.XmlCursor c = this.context;
    net.solbero.core.xml.ElementInfo toElement = c.levels[c.elementLevel].element;
    c.protectBuffer(toElement.buf);
    writeEnumeration(c, toElement);
  }

  @Override
  public void write(net.solbero.core.xml.TransformLookup lt, net.solbero.core.xml.NamespaceResolver namespaceResolver, net.solbero.core.xml.XmlNamespace namespace, String elementName, net.solbero.core.xml.ElementInfo e) throws IOException {
    e.reset();
    e.elementOffset = 0;
    e.buf.append(elementName);
    e.elementLength = e.buf.length();
    e.elementNamespace = namespace;
    if (e.elementNamespace == e.defaultNamespace) {
      e.prefixLength = 0;
    } else {
      String prefix = e.mapNamespace(namespace, namespaceResolver);
      e.prefixOffset = e.buf.length();
      e.buf.append(prefix);
      e.prefixLength = e.buf.length() - e.prefixOffset;
    }
    writeEnumeration(lt, e);
  }

  /**
   * Records the span of the appended keyword: a 10-char buffer and a 5-char keyword give
   * simpleContentOffset 10 and simpleContentLength 5; enumIndex 0 appends nothing and yields
   * length 0.
   */
  public void writeEnumeration(net.solbero.core.xml.TransformLookup lt, net.solbero.core.xml.ElementInfo e) throws IOException {
    e.modified = true;
    StringBuffer buf = e.buf;
    e.simpleContentOffset = buf.length();
    unmapEnumeration(buf, enumIndex);
    e.simpleContentLength = e.buf.length() - e.simpleContentOffset;
  }

  @Override
  public int mapEnumeration(StringBuffer buf, int offset, int len) throws TransformException {
    if (len == 0) {
      return 0;
    }
    return transform.lookupEnumeration(buf, offset, len);
  }

  @Override
  public void unmapEnumeration(StringBuffer buf, int index) throws TransformException {
    if (index == 0) {
      return;
    }
    buf.append(DrawingMainTransform.keywordNames[index]);
  }

  public net.solbero.core.xml.XmlCursor context;

  @Override
  public void sendEvent(net.solbero.core.xml.XmlCursor c) throws IOException {
    this.context = c;
    net.solbero.core.xml.ParseState state = c.levels[c.elementLevel];
    net.solbero.core.xml.ElementInfo e = state.element;
    net.solbero.core.xml.ElementEventListener handler = c.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
    // The handler is not stored on the level here; without a handler, text follows startElement
    // only when simpleContentLength is positive.
    if (handler != null) {
      ((DrawingMainHandler)handler).handle(state.elementId, e, this);
    } else {
      c.eventHandler.startElement(e);
      if (e.simpleContentLength > 0) {
        c.eventHandler.text(e.buf, e.simpleContentOffset, e.simpleContentLength);
      }
    }
  }

  @Override
  public void sendEndEvent(net.solbero.core.xml.XmlCursor c) throws IOException {
    net.solbero.core.xml.ParseState state = c.levels[c.elementLevel];
    net.solbero.core.xml.ElementEventListener handler = c.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
    if (handler != null) {
      ((DrawingMainHandler)handler).enterEnumerationContent(state.elementId, state.element);
    } else {
      c.eventHandler.endElement(state.element);
    }
  }

  @Override
  public void setVariables(net.solbero.core.xml.XmlCursor c) {
  }

  @Override
  public int moveNextChild(net.solbero.core.xml.XmlCursor c) throws IOException {
    // Always returns 0, reading the element end only when the parent level is not empty and the
    // cursor is below level 2.
    if (c.levels[c.elementLevel - 1].element.elementEmpty || c.elementLevel <= 2) {
      return 0;
    }
    c.readElementEnd(false);
    return 0;
  }

  @Override
  public boolean resolveRef(net.solbero.core.xml.XmlCursor c, int refId, net.solbero.core.xml.StreamState state) {
    // Enumeration content resolves no references.
    return false;
  }

  /**
   * Position in keywordNames written by writeEnumeration; 0 means the element gets no text.
   */
  public int enumIndex;

  public boolean pendingUnbind;
  public boolean modified;

}
