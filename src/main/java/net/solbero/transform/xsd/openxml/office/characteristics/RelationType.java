/*
 * Reads and writes the ST_Relation enumeration as an element's simple text, converting between
 * text such as "gt" and its kind number through the transform's name tables. sendEvent records the
 * cursor as stream. unbind and write later append the text for enumValue through writeValue.
 * moveNextChild sets up no child.
 */
package net.solbero.transform.xsd.openxml.office.characteristics;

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

public final class RelationType
  implements EnumerationMapper
{
  /**
   * Kind number of the current value; 0 means no value.
   */
  public int enumValue;
  public XmlCursor stream;
  public boolean pendingUnbind;
  public boolean modified;
  OfficeCharacteristicsTransform transform;
  
  public RelationType(OfficeCharacteristicsTransform transform) { this.transform = transform; }
  
  public RelationType() {
    this(null);
  }
  
  public final void readData(XmlCursor cursor) throws IOException {
    pendingUnbind = false;
    cursor.readSimpleContent();
  }
  
  public boolean isModified()
  {
    return modified;
  }
  
  /**
   * Acts only while pendingUnbind is set, and clears it first. It needs the stream from an earlier
   * sendEvent, calls protectBuffer on the current element's buffer and rewrites the simple
   * content.
   */
  public final void unbind() throws IOException {
    if (!pendingUnbind) {
      return;
    }
    pendingUnbind = false;
    XmlCursor stream = this.stream;
    ElementInfo info = stream.levels[stream.elementLevel].element;
    stream.protectBuffer(info.buf);
    writeValue(stream, info);
  }
  
  /**
   * Appends the value's text and records its span: enumValue 8 appends "gt" for a
   * simpleContentLength of 2, while 0 appends nothing and leaves the length 0.
   */
  public void writeValue(TransformLookup lookup, ElementInfo info) throws IOException
  {
    info.modified = true;
    StringBuffer buf = info.buf;
    info.simpleContentOffset = info.buf.length();
    unmapEnumeration(buf, enumValue);
    info.simpleContentLength = (info.buf.length() - info.simpleContentOffset);
  }
  
  /**
   * The name goes at offset 0, the prefix follows when the namespace is not the default one, and
   * the value text comes last.
   */
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo info)
    throws IOException
  {
    info.reset();
    info.elementOffset = 0;
    info.buf.append(name);
    info.elementLength = info.buf.length();
    info.elementNamespace = namespace;
    if (info.elementNamespace == info.defaultNamespace) {
      info.prefixLength = 0;
    } else {
      String prefix = info.mapNamespace(info.elementNamespace, resolver);
      info.prefixOffset = info.buf.length();
      info.buf.append(prefix);
      info.prefixLength = (info.buf.length() - info.prefixOffset);
    }
    writeValue(lookup, info);
  }
  
  /**
   * Empty text maps to 0 without a lookup, and lookupKind also returns 0 for unknown text.
   */
  public int mapEnumeration(StringBuffer buf, int offset, int length) throws TransformException
  {
    if (length == 0) {
      return 0;
    }
    return transform.lookupKind(buf, offset, length);
  }
  
  public void unmapEnumeration(StringBuffer buf, int value) throws TransformException
  {
    if (value == 0) return; buf.append(OfficeCharacteristicsTransform.enumNames[value]);
  }
  
  /**
   * Without a characteristics handler, the generic handler gets the start event, plus a text event
   * only when the content is non-empty.
   */
  public void sendEvent(XmlCursor cursor) throws IOException
  {
    stream = cursor;
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementInfo info = state.element;
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_office_characteristics);
    if (handler != null) {
      ((CharacteristicsEventAdapter)handler).startOptionElement(state.elementId, info, this);
    } else {
      cursor.eventHandler.startElement(info);
      if (info.simpleContentLength > 0) {
        cursor.eventHandler.text(info.buf, info.simpleContentOffset, info.simpleContentLength);
      }
    }
  }
  
  public void sendEndEvent(XmlCursor cursor) throws IOException {
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_office_characteristics);
    if (handler != null) {
      ((CharacteristicsEventAdapter)handler).endOptionElement(state.elementId, state.element);
    } else {
      cursor.eventHandler.endElement(state.element);
    }
  }
  
  public void setVariables(XmlCursor cursor) {}
  
  /**
   * Reads the closing tag only when the previous level's element is not empty and the cursor is
   * deeper than level 2. It always returns 0.
   */
  public int moveNextChild(XmlCursor cursor) throws IOException
  {
    if ((!cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty) && (cursor.elementLevel > 2)) cursor.readElementEnd(false);
    return 0;
  }
  
  public boolean resolveRef(XmlCursor cursor, int refs, StreamState state) {
    return false;
  }
}
