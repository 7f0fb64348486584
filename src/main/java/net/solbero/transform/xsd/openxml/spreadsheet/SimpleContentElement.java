/*
 * Binds a spreadsheet element whose only content is the number in the public value field, with no
 * attributes and no child elements. readData has the cursor read the text content, while write and
 * unbind turn value back into text in the ElementInfo buffer through writeSimpleContent. sendEvent
 * keeps the cursor in context and either gives the element to the spreadsheet handler or emits the
 * start and the text to the generic handler.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

public final class SimpleContentElement implements CursorState {

  /**
   * Numeric content, appended as decimal text by writeSimpleContent.
   */
  public long value;

  public XmlCursor context;

  public boolean needsUnbind, modified;

  MsooxSpreadsheetTransform transform;

  public SimpleContentElement(MsooxSpreadsheetTransform transform) {
    super();
    this.transform = transform;
  }

  public SimpleContentElement() {
    this(null);
  }

  /**
   * Unlike the attribute-only elements, reading here consumes the element's text through
   * readSimpleContent.
   */
  public void readData(XmlCursor cursor) throws IOException {
    this.needsUnbind = false;
    cursor.readSimpleContent();
  }

  public boolean isModified() {
    return this.modified;
  }

  /**
   * Runs only while needsUnbind is true, clearing it first. It protects the buffer, then appends
   * value as new simple content.
   */
  public void unbind() throws IOException {
    if (!this.needsUnbind) return;
    this.needsUnbind = false;
    XmlCursor cursor = this.context;
    ElementInfo self = cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(self.buf);
    writeSimpleContent(cursor, self);
  }

  /**
   * The content is appended at the current end of the buffer and located by offset and length. For
   * example, a buffer of length 8 and a value of 1234 give simpleContentOffset 8 and
   * simpleContentLength 4.
   */
  public void writeSimpleContent(TransformLookup parentLevel,net.solbero.core.xml.ElementInfo self) throws IOException {
    self.modified = true;
    StringBuffer buf = self.buf;
    self.simpleContentOffset = self.buf.length();
    buf.append(value);
    self.simpleContentLength = self.buf.length() - self.simpleContentOffset;
  }

  public void write(TransformLookup parentLevel, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo self) throws IOException {
    self.reset();
    self.elementOffset = 0;
    self.buf.append(localName);
    self.elementLength = self.buf.length();
    self.elementNamespace = namespace;
    if (self.elementNamespace == self.defaultNamespace) {
      self.prefixLength = 0;
    } else {
      String prefix = self.mapNamespace(self.elementNamespace, resolver);
      self.prefixOffset = self.buf.length();
      self.buf.append(prefix);
      self.prefixLength = self.buf.length() - self.prefixOffset;
    }
    writeSimpleContent(parentLevel,self);
  }

  /**
   * Unlike the other elements, this one does not store the handler as the level's
   * namespaceHandler.
   */
  public void sendEvent(XmlCursor cursor) throws IOException {

    this.context = cursor;
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementInfo self = state.element;

    ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (eventHandler != null) {
      ((SpreadsheetEventHandler)eventHandler).handle(state.elementId,self,this);
    } else {
      cursor.eventHandler.startElement(self);
      // Text is sent only when the content length is positive.
      if (self.simpleContentLength > 0) cursor.eventHandler.text(self.buf,self.simpleContentOffset,self.simpleContentLength);
    }
  }

  public void sendEndEvent(XmlCursor cursor) throws IOException {

    {
      ParseState state = cursor.levels[cursor.elementLevel];

      ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
      if (eventHandler != null) ((SpreadsheetEventHandler)eventHandler).endSimpleContentElement(state.elementId, state.element);
      else cursor.eventHandler.endElement(state.element);
    }
  }

  public void setVariables(XmlCursor cursor) {

  }

  /**
   * There are never child elements, so this always returns 0. The element end is read only when
   * the element at index elementLevel-1 is not flagged empty and elementLevel is above 2.
   */
  public int moveNextChild(XmlCursor cursor) throws IOException {
    if (!cursor.levels[cursor.elementLevel-1].element.elementEmpty && cursor.elementLevel > 2) cursor.readElementEnd(false);
    return 0;
  }

  /**
   * Returns false without touching context or making any cursor active.
   */
  public boolean resolveRef(XmlCursor cursor, int level, StreamState stream) {
    return false;
  }
}
