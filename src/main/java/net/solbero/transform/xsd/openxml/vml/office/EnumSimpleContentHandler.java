/*
 * Binds an element's text content to the enumeration index enumValue and serializes it back
 * through the names table of VmlOfficeTransform. The cursor calls readData first, which clears
 * pendingUnbind and reads the simple content. sendEvent then records the cursor and either gives
 * this object to the office listener through startElement45 or emits generic start and text
 * events. A set pendingUnbind makes unbind rewrite the content from enumValue; write does the same
 * after naming a fresh element.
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

public final class EnumSimpleContentHandler implements EnumerationMapper {
  public boolean modified;
  public boolean pendingUnbind;
  /**
   * A value of 0 means no content. Zero-length text maps to 0, and 0 unmaps to nothing.
   */
  public int enumValue;
  /**
   * Needed by unbind, which rewrites the element at this cursor's current level, so sendEvent must
   * run before it.
   */
  public XmlCursor context;
  VmlOfficeTransform transform;
  
  public EnumSimpleContentHandler() {
    this(null);
  }
  
  public EnumSimpleContentHandler(VmlOfficeTransform transform) {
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
    // Reset before writing so that a second call for the same element is a no-op.
    pendingUnbind = false;
    // Rewrite the current element's content from the bound value
    XmlCursor context = this.context;
    ElementInfo owner = context.levels[context.elementLevel].element;
    context.protectBuffer(owner.buf);
    writeContent(context, owner);
  }

  /**
   * New content always goes at the current end of element.buf. For example, a buffer length of 8
   * and a 4-character name give simpleContentOffset 8 and simpleContentLength 4.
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
    // The name is assumed to start the buffer after reset(), since elementLength is taken as the
    // whole buffer length.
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
      // The returned int must be a valid index into VmlOfficeTransform.names, because
      // unmapEnumeration uses it directly.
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
    // The end tag is consumed only when the level below is not flagged empty and the depth is more
    // than 2. The result is 0 either way.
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
      ((OfficeEventHandler)handler).startElement45(state.elementId, element, this);
    }
    else {
      cursor.eventHandler.startElement(element);
      // Empty content produces no text event for the generic listener.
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
      ((OfficeEventHandler)handler).endElement44(state.elementId, state.element);
    }
    else {
      cursor.eventHandler.endElement(state.element);
    }
  }

}
