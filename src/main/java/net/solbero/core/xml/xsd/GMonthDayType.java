/*
 * Binds the text content of an XML Schema gMonthDay element to an XMLGregorianCalendar while a
 * cursor streams a document, and writes such a value back. sendEvent records the cursor and passes
 * this object to an XSD listener, which may call bind to parse the text on demand. readData clears
 * the bound flag so each element is parsed afresh. unbind and write both append the value's text
 * to the element's buffer and point the content offset and length at it.
 */
package net.solbero.core.xml.xsd;

import java.io.IOException;

import javax.xml.datatype.XMLGregorianCalendar;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XsdBinding;

public final class GMonthDayType implements CursorState {

  @Override
  public boolean resolveRef(XmlCursor cursor, int index, StreamState streamState) {
    return false;
  }

  public boolean testElement(XmlCursor cursor) throws IOException {
    return false;
  }

  @Override
  public int moveNextChild(XmlCursor cursor) throws IOException {
    // Checks the element one level up: if it is not empty and the cursor is deeper than level 2,
    // its end is read here. The result is 0 in every case.
    ElementInfo element = cursor.levels[cursor.elementLevel - 1].element;
    if (!element.elementEmpty && cursor.elementLevel > 2) {
      cursor.readElementEnd(false);
    }
    return 0;
  }

  @Override
  public void setVariables(XmlCursor cursor) {}

  @Override
  public void readData(XmlCursor cursor) throws IOException {
    // Cleared first, so a later bind parses the newly read text instead of keeping the previous
    // element's value.
    bound = false;
    cursor.readSimpleContent();
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  public boolean bound;
  public boolean modified;
  public XMLGregorianCalendar elementValue;
  public XmlCursor currentCursor;

  /**
   * Does nothing until readData or unbind clears the flag. It reads currentCursor, so sendEvent
   * must have run first, and it parses the content span of the current level's element.
   */
  public void bind() throws IOException {
    if (bound)
      return;
    bound = true;
    modified = false;
    XmlCursor c = currentCursor;
    ParseState s = c.levels[c.elementLevel];
    ElementInfo ei = s.element;
    elementValue = XsdBinding.bindDateTime(ei.buf, ei.simpleContentOffset, ei.simpleContentLength);
  }

  @Override
  public void unbind() throws IOException {
    if (!bound)
      return;
    bound = false;
    XmlCursor c = currentCursor;
    ParseState s = c.levels[c.elementLevel];
    ElementInfo ei = s.element;
    // Called before unbind(ei) appends to this same buffer.
    c.protectBuffer(ei.buf);
    unbind(ei);
  }

  public void unbind(ElementInfo ei) throws IOException {
    StringBuffer buf = ei.buf;
    // The new text goes after everything already in the buffer, and the old span is no longer
    // referenced. Example: a 40-character buffer and the value "--12-25" give offset 40 and length
    // 7. A null value gives length 0.
    ei.simpleContentOffset = buf.length();
    if (elementValue != null)
      XsdBinding.unbindDateTime(elementValue, buf);
    ei.simpleContentLength = buf.length() - ei.simpleContentOffset;
  }

  XSDTransform transform;

  public GMonthDayType(XSDTransform t) {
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
    // Compares by identity, so the prefix is left out only for the exact default namespace object.
    // Otherwise the mapped prefix is appended after the name.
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
    // An XSD listener receives this object and can call bind for the typed value. Without one,
    // generic start and text events are sent, and text only when the content is non-empty.
    if (h != null) {
      ((XsdEventListener) h).eventST_XSD_gMonthDay(s.elementId, s.element, this);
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
    // Mirrors sendEvent's choice, so a listener that got the start event also gets the matching
    // end.
    if (h != null) {
      ((XsdEventListener) h).eventEndST_XSD_gMonthDay(s.elementId, s.element);
    } else {
      cursor.eventHandler.endElement(s.element);
    }
  }

}
