/*
 * Binds an Office Math element whose text content is an integer held as a BigInteger. On reading,
 * the cursor reads the simple content, and sendEvent passes the element to the registered
 * OfficeMathHandler or else sends start and text events to the generic handler. write and unbind
 * rebuild the element's name, prefix and text in its ElementInfo buffer. The element has no child
 * elements, so moveNextChild only reads past the end tag.
 */
package net.solbero.transform.xsd.openxml.office.math;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class OfficeMathInteger implements CursorState {
  public OfficeMathInteger() {this(null);}
  public OfficeMathInteger(OfficeMathTransform owner) { transform = owner; }
  public boolean needsUnbind;
  public boolean modified;
  OfficeMathTransform transform;
  /**
   * Null writes empty content, with a text length of 0.
   */
  public java.math.BigInteger value;
  /**
   * Set by sendEvent; unbind rebuilds the element at this cursor's current level.
   */
  public XmlCursor parser;

  public void readData(XmlCursor parser) throws java.io.IOException {
    needsUnbind = false;
    parser.readSimpleContent();
  }

  public boolean isModified() { return modified; }

  public void unbind() throws java.io.IOException {
    if (!needsUnbind) return;
    needsUnbind = false;
    XmlCursor p = parser;
    {
      ElementInfo element = p.levels[p.elementLevel].element;
      p.protectBuffer(element.buf);
      writeContent(p, element);
    } 
  }

  /**
   * Appends the decimal text of value after whatever is already in the buffer: with "x" (length 1)
   * in the buffer and value 42, the text offset is 1 and its length is 2.
   */
  public void writeContent(TransformLookup tb, ElementInfo elementInfo) throws java.io.IOException {
    elementInfo.modified = true;
    StringBuffer buffer = elementInfo.buf;
    elementInfo.simpleContentOffset = elementInfo.buf.length();
    if (value != null) {
      buffer.append(value);
    }
    elementInfo.simpleContentLength = elementInfo.buf.length() - elementInfo.simpleContentOffset;
  }

  public void write(TransformLookup tb, NamespaceResolver namespaces,
                    XmlNamespace defaultNamespace, String name,
                    ElementInfo elementInfo) throws java.io.IOException {
    // Same layout as the other Office Math writers: the name at offset 0, then any prefix, then
    // the text appended by writeContent.
    elementInfo.reset();
    elementInfo.elementOffset = 0;
    elementInfo.buf.append(name);
    elementInfo.elementLength = elementInfo.buf.length();
    elementInfo.elementNamespace = defaultNamespace;
    if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
      elementInfo.prefixLength = 0;
    } else {
      String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaces);
      elementInfo.prefixOffset = elementInfo.buf.length();
      elementInfo.buf.append(prefix);
      elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
    }
    writeContent(tb, elementInfo);
  }

  public void sendEvent(XmlCursor parser) throws java.io.IOException {
    this.parser = parser;
    ParseState state = parser.levels[parser.elementLevel];
    ElementInfo element = state.element;
    ElementEventListener eh = parser.getEventHandler(XmlNamespace.openxml_office_math);
    if (eh != null) {
      ((OfficeMathHandler)eh).readPart(state.elementId,
                                       element, this);
    } else {
      parser.eventHandler.startElement(element);
      // A text event is sent only for non-empty content, so an empty element yields only start and
      // end events.
      if (element.simpleContentLength > 0) {
        parser.eventHandler.text(element.buf, element.simpleContentOffset,
                                 element.simpleContentLength);
      }
    } 
  }

  public void sendEndEvent(XmlCursor parser) throws java.io.IOException {
    ParseState state = parser.levels[parser.elementLevel];
    ElementEventListener eh = parser.getEventHandler(XmlNamespace.openxml_office_math);
    if (eh != null) {
      ((OfficeMathHandler)eh).enterPart73(state.elementId, 
                                       state.element);
    } else {
      parser.eventHandler.endElement(state.element);
    }
  }

  public void setVariables(XmlCursor p) {
  }

  public int moveNextChild(XmlCursor parser) throws java.io.IOException {
    ParseState parentState = parser.levels[parser.elementLevel-1];
    XmlCursor p = parser;
    // At level 2 or lower, or when the parent is empty, nothing is read; otherwise the end tag is
    // read and 0 reports that there are no children.
    if (parentState.element.elementEmpty || parser.elementLevel <= 2) return 0; 
    p.readElementEnd(false);
    return 0;
  }

  /**
   * Reports false for every reference and does nothing else.
   */
  public boolean resolveRef(XmlCursor parser, int id, StreamState s) {
    return false;
  }
}
