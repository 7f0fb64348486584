/*
 * Cursor state for the ST_Points type, an element holding only text and no child elements.
 * sendEvent records the cursor and reports the element either to a registered ink main handler or
 * as a generic start plus text event. unbind and write rebuild the element's content in its buffer
 * through the shared endSimpleContent step.
 */
package net.solbero.transform.xsd.ms2010.ink.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.xsd.StringBinding2;

public final class PointsType implements CursorState {
  /**
   * Produces the text that endSimpleContent appends to the element buffer; when this is null the
   * content comes out empty.
   */
  public StringBinding2.StringList valueRules;
  public XmlCursor stream;
  /**
   * unbind does nothing unless this is set, and both readData and unbind clear it.
   */
  public boolean pending;
  public boolean modified;
  MS2010InkMainTransform transform;

  public PointsType(MS2010InkMainTransform transform) {
    this.transform = transform;
    valueRules = new StringBinding2.StringList();
  }

  public PointsType() {
    this(null);
  }

  public void readData(XmlCursor stream) throws IOException {
    pending = false;
    stream.readSimpleContent();
  }

  public boolean isModified() {
    return modified;
  }

  public void unbind() throws IOException {
    if (!pending) {
      return;
    }
    pending = false;

    // Uses the cursor stored by the last sendEvent, so sendEvent must have run for this cursor
    // first.
    XmlCursor stream = this.stream;
    ElementInfo element = stream.levels[stream.elementLevel].element;
    stream.protectBuffer(element.buf);
    endSimpleContent(stream,element);
  }

  public void endSimpleContent(TransformLookup attributeResolver,ElementInfo element) throws IOException {
    element.modified = true;
    StringBuffer buf = element.buf;

    // Content is appended after whatever the buffer already holds. If it holds 10 characters and
    // valueRules adds 7, the offset is 10 and the length is 7.
    element.simpleContentOffset = element.buf.length();
    if (valueRules != null) {
      valueRules.unbind(buf);
    }
    element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
  }

  public void write(TransformLookup attributeResolver,NamespaceResolver namespaceResolver,XmlNamespace elementNamespace,String elementName,ElementInfo element) throws IOException {
    // The rebuilt buffer holds the name from offset 0, then the prefix when one is needed, then
    // the simple content.
    element.reset();

    element.elementOffset = 0;
    element.buf.append(elementName);
    element.elementLength = element.buf.length();
    element.elementNamespace = elementNamespace;

    // An element in the default namespace gets no prefix text, only a zero prefix length.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    }
    else {
      String prefix = element.mapNamespace(element.elementNamespace,namespaceResolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    endSimpleContent(attributeResolver,element);
  }

  public void sendEvent(final XmlCursor cursor) throws IOException {
    this.stream = cursor;
    ParseState top = cursor.levels[cursor.elementLevel];
    final ElementInfo element = top.element;
    InkMainHandler outputHandler = (InkMainHandler) cursor.getEventHandler(XmlNamespace.ms_2010_ink_main);
    if (outputHandler != null) {
      outputHandler.startChildA(top.elementId,element,this);
    }
    else {
      cursor.eventHandler.startElement(element);
      if (element.simpleContentLength > 0) {
        cursor.eventHandler.text(element.buf,element.simpleContentOffset,element.simpleContentLength);
      }
    }
  }

  public void sendEndEvent(final XmlCursor cursor) throws IOException {
    ParseState top = cursor.levels[cursor.elementLevel];
    InkMainHandler outputHandler = (InkMainHandler) cursor.getEventHandler(XmlNamespace.ms_2010_ink_main);
    if (outputHandler != null) {
      outputHandler.closeChildL(top.elementId,top.element);
    }
    else {
      // Send an "end-element" event
      cursor.eventHandler.endElement(top.element);
    }
  }

  public void setVariables(XmlCursor cursor) {
  }

  /**
   * Simple content has no child elements, so this always returns 0. It only consumes the end tag
   * when the element one level up is not empty and the depth is above 2.
   */
  public int moveNextChild(final XmlCursor cursor) throws IOException {
    if (!cursor.levels[cursor.elementLevel-1].element.elementEmpty) {
      if (cursor.elementLevel > 2) {
        // Check for the end of the current element
        cursor.readElementEnd(false);
      }
    }

    return 0;
  }

  public boolean resolveRef(XmlCursor cursor,int nameId,StreamState state) {
    return false;
  }
}
