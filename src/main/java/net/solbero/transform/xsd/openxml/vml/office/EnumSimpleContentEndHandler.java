/*
 * Binds an element's simple text content to an enumeration index held in enumValue and writes it
 * back as text. readData clears pendingUnbind and has the cursor read the content. sendEvent keeps
 * the cursor in context and passes this object to the office listener's startElement30 when one is
 * registered; otherwise it emits a generic start event plus any text. When pendingUnbind is set,
 * unbind rebuilds the content through writeContent, and write does so for a new element.
 */
package net.solbero.transform.xsd.openxml.vml.office;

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

public final class EnumSimpleContentEndHandler implements EnumerationMapper {
  public boolean modified;
  public boolean pendingUnbind;
  /**
   * Index 0 stands for empty content: mapEnumeration returns 0 for zero-length text, and
   * unmapEnumeration appends nothing for 0.
   */
  public int enumValue;
  /**
   * Set by sendEvent. unbind reads it, so unbind has to follow sendEvent for the same element.
   */
  public XmlCursor context;
  VmlOfficeTransform transform;
  
  public EnumSimpleContentEndHandler() {
    this(null);
  }
  
  public EnumSimpleContentEndHandler(VmlOfficeTransform transform) {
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
    // The flag is cleared first, so a repeated unbind does nothing.
    pendingUnbind = false;
    // Rewrite the current element's content from the bound value
    XmlCursor context = this.context;
    ElementInfo owner = context.levels[context.elementLevel].element;
    context.protectBuffer(owner.buf);
    writeContent(context, owner);
  }

  /**
   * Appends the content at the buffer's end and records its span. With a buffer length of 20 and a
   * 6-character name, the content gets offset 20 and length 6; for enumValue 0 the length is 0.
   */
  public void writeContent(TransformLookup lookup, ElementInfo element) throws IOException {
    element.modified = true;
    StringBuffer buf = element.buf;
    element.simpleContentOffset = element.buf.length();
    this.unmapEnumeration(buf, enumValue);
    element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
  }
  
  @Override
  public void write(TransformLookup lookup, NamespaceResolver namespaceResolver, XmlNamespace namespace, String local, ElementInfo element) throws IOException {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(local);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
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
    
  @Override
  public int mapEnumeration(StringBuffer buf, int offset, int len) throws TransformException {
    if (len == 0) {
      return 0;
    } else {
      // unmapEnumeration indexes VmlOfficeTransform.names with the same int, so the index returned
      // by this lookup must agree with that table.
      return transform.lookupAttributeId(buf, offset, len);
    }
  }
  
  @Override
  public void unmapEnumeration(StringBuffer buf, int value) throws TransformException {
    if (value != 0) {
      buf.append(VmlOfficeTransform.names[value]);
    }
  }
  
  @Override
  public int moveNextChild(XmlCursor cursor) throws IOException {
    // The end tag is read only when the level below is not marked empty and the depth exceeds 2.
    // The method always returns 0.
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
      ((OfficeEventHandler)handler).startElement30(state.elementId, element, this);
    }
    else {
      cursor.eventHandler.startElement(element);
      // Text is sent only for non-empty content, so an element bound to index 0 yields only start
      // and end events.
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
      ((OfficeEventHandler)handler).endElement29(state.elementId, state.element);
    }
    else {
      cursor.eventHandler.endElement(state.element);
    }
  }

}
