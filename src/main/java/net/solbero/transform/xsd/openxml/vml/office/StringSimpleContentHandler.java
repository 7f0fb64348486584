/*
 * Binds an element's simple text content to stringValue and writes that string back as the
 * content. readData clears pendingUnbind and has the cursor read the text. sendEvent stores the
 * cursor and routes the start either to the office listener's startElement39, with this object, or
 * to the generic listener with any text. unbind, once pendingUnbind is set, and write both rebuild
 * the content through writeContent.
 */
package net.solbero.transform.xsd.openxml.vml.office;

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

public final class StringSimpleContentHandler implements CursorState {
  public boolean modified;
  public boolean pendingUnbind;
  /**
   * A null value produces empty content rather than an error.
   */
  public String stringValue;
  /**
   * The cursor from the latest sendEvent. unbind uses it to find the current element, so sendEvent
   * must come first.
   */
  public XmlCursor context;
  VmlOfficeTransform transform;
  
  public StringSimpleContentHandler() {
    this(null);
  }
  
  public StringSimpleContentHandler(VmlOfficeTransform transform) {
    this.transform = transform;
  }
  
  @Override
  public void readData(XmlCursor cursor) throws IOException {
    pendingUnbind = false;
    cursor.readSimpleContent();
  }
  
  @Override
  public boolean isModified() {
    return this.modified;
  }
  
  @Override
  public void unbind() throws IOException {
    if (!pendingUnbind) {
      return;
    }
    // Cleared before rewriting, so only the first unbind after a set flag changes the element.
    pendingUnbind = false;
    // Rewrite the current element's content from the bound value
    XmlCursor context = this.context;
    ElementInfo owner = context.levels[context.elementLevel].element;
    context.protectBuffer(owner.buf);
    writeContent(context, owner);
  }

  @Override
  public void write(TransformLookup lookup, NamespaceResolver namespaceResolver, XmlNamespace namespace, String local, ElementInfo element) throws IOException {
    // reset() must leave the buffer empty: with local name "abc", elementOffset 0 and
    // elementLength 3 describe the name only if nothing precedes it.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(local);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // An identity check against the default namespace decides whether a prefix is stored after the
    // name.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeContent(lookup, element);
  }
    
  /**
   * Example: a buffer length of 12 and stringValue "abc" give simpleContentOffset 12 and
   * simpleContentLength 3; a null value gives length 0.
   */
  public void writeContent(TransformLookup lookup, ElementInfo element) throws IOException {
    element.modified = true;
    StringBuffer buf = element.buf;
    element.simpleContentOffset = element.buf.length();
    if (this.stringValue != null) {
      buf.append(this.stringValue);
    }
    element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
  }
  
  @Override
  public int moveNextChild(XmlCursor cursor) throws IOException {
    // The end tag is consumed only when the level below is not flagged empty and the depth exceeds
    // 2. The method reports 0 in every case.
    if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
      if (cursor.elementLevel > 2) {
        cursor.readElementEnd(false);
      }
    }
    return 0;
  }
    
  @Override
  public void setVariables(XmlCursor cursor) {
  }
  
  @Override
  public boolean resolveRef(XmlCursor cursor, int member, StreamState element) {
    return false;
  }
  
  @Override
  public void sendEvent(XmlCursor cursor) throws IOException {
    this.context = cursor;
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementInfo element = state.element;
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_vml_office);
    if (handler != null) {
      ((OfficeEventHandler)handler).startElement39(state.elementId, element, this);
    }
    else {
      cursor.eventHandler.startElement(element);
      // No text event is sent for empty content, so a null or empty value yields only start and
      // end events.
      if (element.simpleContentLength > 0) {
        cursor.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
      }
    }
  }
  
  @Override
  public void sendEndEvent(XmlCursor cursor) throws IOException {
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_vml_office);
    if (handler != null) {
      ((OfficeEventHandler)handler).endElement38(state.elementId, state.element);
    }
    else {
      cursor.eventHandler.endElement(state.element);
    }
  }

}
