/*
 * Exposes the text of an XML Schema ID element as a String during cursor streaming and writes a
 * String back into the element's buffer. sendEvent stores the cursor and hands this object to an
 * XSD listener. The listener's bind call copies the content span into elementValue. unbind or
 * write then appends that value to the buffer and repoints the content offset and length.
 */
package net.solbero.core.xml.xsd;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class IdType implements CursorState {

  @Override
  public boolean resolveRef(XmlCursor cursor, int index, StreamState streamState) {
    return false;
  }

  public boolean testElement(XmlCursor cursor) throws IOException {
    return false;
  }

  @Override
  public int moveNextChild(XmlCursor cursor) throws IOException {
    ElementInfo element = cursor.levels[cursor.elementLevel - 1].element;
    // Reads the end of a non-empty element one level up when deeper than level 2, and always
    // returns 0.
    if (!element.elementEmpty && cursor.elementLevel > 2) {
      cursor.readElementEnd(false);
    }
    return 0;
  }

  @Override
  public void setVariables(XmlCursor cursor) {}

  @Override
  public void readData(XmlCursor cursor) throws IOException {
    // Resetting the flag makes the next bind copy the newly read content rather than reuse the
    // last value.
    bound = false;
    cursor.readSimpleContent();
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  public boolean bound;
  public boolean modified;
  public String elementValue;
  public XmlCursor currentCursor;

  /**
   * Bind is lazy: the first call after readData or unbind copies the span from the current level's
   * buffer, and later calls return at once. currentCursor must already be set by sendEvent.
   */
  public void bind() throws IOException {
    if (bound)
      return;
    bound = true;
    modified = false;
    XmlCursor c = currentCursor;
    ParseState s = c.levels[c.elementLevel];
    ElementInfo ei = s.element;
    StringBuffer buf = ei.buf;
    int start = ei.simpleContentOffset;
    // substring copies the characters into a new String, so later appends to the buffer do not
    // change elementValue.
    elementValue = buf.substring(start, start + ei.simpleContentLength);
  }

  @Override
  public void unbind() throws IOException {
    if (!bound)
      return;
    bound = false;
    XmlCursor c = currentCursor;
    ParseState s = c.levels[c.elementLevel];
    ElementInfo ei = s.element;
    // Runs before unbind(ei) appends the value to this buffer.
    c.protectBuffer(ei.buf);
    unbind(ei);
  }

  public void unbind(ElementInfo ei) throws IOException {
    StringBuffer buf = ei.buf;
    // Appends rather than overwrites: with a 12-character buffer and value "a1", the content
    // becomes offset 12 and length 2. A null value leaves length 0, and sendEvent then sends no
    // text.
    ei.simpleContentOffset = buf.length();
    if (elementValue != null)
      buf.append(elementValue);
    ei.simpleContentLength = buf.length() - ei.simpleContentOffset;
  }

  XSDTransform transform;

  public IdType(XSDTransform t) {
    transform = t;
  }

  @Override
  public void write(TransformLookup lookup, NamespaceResolver ns, XmlNamespace namespace,
      String elementName, ElementInfo ei) throws IOException {
    ei.reset();
    ei.elementOffset = 0;
    ei.buf.append(elementName);
    ei.elementLength = ei.buf.length();
    ei.elementNamespace = namespace;
    // Reference equality decides the prefix. Any other namespace object gets a mapped prefix
    // appended after the name, followed by the value via unbind(ei).
    if (ei.elementNamespace == ns.getDefaultNamespace()) {
      ei.prefixLength = 0;
    } else {
      String p = ei.mapNamespace(ei.elementNamespace, ns);
      ei.prefixOffset = ei.buf.length();
      ei.buf.append(p);
      ei.prefixLength = ei.buf.length() - ei.prefixOffset;
    }
    unbind(ei);
  }

  @Override
  public void sendEvent(XmlCursor cursor) throws IOException {
    currentCursor = cursor;

    ParseState s = cursor.levels[cursor.elementLevel];
    ElementEventListener h = cursor.getEventHandler(XmlNamespace.xsd);
    // When an XSD listener is registered it gets this object for typed access. Otherwise the plain
    // start-element event is sent, with a text event only for non-empty content.
    if (h != null) {
      ((XsdEventListener) h).eventST_XSD_ID(s.elementId, s.element, this);
    } else {
      cursor.eventHandler.startElement(s.element);
      if (s.element.simpleContentLength > 0) {
        cursor.eventHandler.text(s.element.buf, s.element.simpleContentOffset,
            s.element.simpleContentLength);
      }
    }
  }

  @Override
  public void sendEndEvent(XmlCursor cursor) throws IOException {
    ParseState s = cursor.levels[cursor.elementLevel];
    ElementEventListener h = cursor.getEventHandler(XmlNamespace.xsd);
    // Uses the same listener lookup as sendEvent, so start and end events go to the same handler.
    if (h != null) {
      ((XsdEventListener) h).eventEndST_XSD_ID(s.elementId, s.element);
    } else {
      cursor.eventHandler.endElement(s.element);
    }
  }

}
