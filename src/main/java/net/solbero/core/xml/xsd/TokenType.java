/*
 * Handles XML Schema token elements as Strings while a cursor streams a document. sendEvent keeps
 * the cursor and offers this object to an XSD listener. bind then copies the element's content
 * span into elementValue on first use. unbind and write append elementValue to the element's
 * buffer and record its offset and length. readData resets the bound flag for each newly read
 * element.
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

public final class TokenType implements CursorState {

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
    // If the element one level up is non-empty and the cursor is below level 2, its end is
    // consumed. The return is always 0.
    if (!element.elementEmpty && cursor.elementLevel > 2) {
      cursor.readElementEnd(false);
    }
    return 0;
  }

  @Override
  public void setVariables(XmlCursor cursor) {}

  @Override
  public void readData(XmlCursor cursor) throws IOException {
    // Without this reset, bind would return early and keep the text of the previous element.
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
   * Only the first call after readData or unbind copies text. It relies on currentCursor from
   * sendEvent and on the current level's content offset and length.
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
    // The value is a copy, so edits to elementValue affect the buffer only when unbind writes them
    // back.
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
    // Happens before unbind(ei) adds characters to this buffer.
    c.protectBuffer(ei.buf);
    unbind(ei);
  }

  public void unbind(ElementInfo ei) throws IOException {
    StringBuffer buf = ei.buf;
    // The old content remains in the buffer and only the offset and length move. Example: buffer
    // length 30 and value "abc" give offset 30 and length 3. A null value gives length 0.
    ei.simpleContentOffset = buf.length();
    if (elementValue != null)
      buf.append(elementValue);
    ei.simpleContentLength = buf.length() - ei.simpleContentOffset;
  }

  XSDTransform transform;

  public TokenType(XSDTransform t) {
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
    // The prefix is omitted only when namespace is the same object as the default. Otherwise the
    // mapped prefix follows the name in the buffer, then the value.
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
    // A registered XSD listener gets this object and may bind it. Otherwise generic events are
    // sent, skipping text when the content length is 0.
    if (h != null) {
      ((XsdEventListener) h).eventST_XSD_token(s.elementId, s.element, this);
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
    // Matches sendEvent: the XSD listener if present, otherwise the generic end-element event.
    if (h != null) {
      ((XsdEventListener) h).eventEndST_XSD_token(s.elementId, s.element);
    } else {
      cursor.eventHandler.endElement(s.element);
    }
  }

}
