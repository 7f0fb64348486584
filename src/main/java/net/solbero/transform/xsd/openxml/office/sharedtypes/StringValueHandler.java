/*
 * Carries a String value for an element with simple content and writes it into the element buffer
 * as is. sendEvent saves the cursor and reports the start to the shared-types listener, or to the
 * cursor's generic handler when none is registered. sendEndEvent reports the end. unbind rewrites
 * the content through the saved cursor only when pending, and write builds a complete element from
 * name, optional prefix and value.
 */
package net.solbero.transform.xsd.openxml.office.sharedtypes;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class StringValueHandler implements CursorState {

  OfficeSchemaSharedTypesTransform transform;
  public XmlCursor context;

  public String value;

  /**
   * Cleared by readData; unbind writes the value only while this is true.
   */
  public boolean pending;
  public boolean modified;

  public StringValueHandler(OfficeSchemaSharedTypesTransform transform) {
    super();
    this.transform = transform;
  }

  public StringValueHandler() {
    this(null);
  }

  /**
   * Saves the cursor needed later by unbind. A text event is sent only when the element has
   * non-empty content.
   */
  public void sendEvent(XmlCursor context) throws IOException {
    this.context = context;
    ParseState level = context.levels[context.elementLevel];
    ElementInfo e = level.element;
    ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_office_sharedtypes);
    if (eventHandler != null)
      ((SharedTypesEventHandler)eventHandler).startChild(level.elementId, e, this);
    else {
      context.eventHandler.startElement(e);
      if (e.simpleContentLength > 0)
        context.eventHandler.text(e.buf, e.simpleContentOffset, e.simpleContentLength);
    }
  }

  public void readData(XmlCursor context) throws IOException {
    pending = false;
    context.readSimpleContent();
  }

  public boolean isModified() {
    return modified;
  }

  public void sendEndEvent(XmlCursor context) throws IOException {
    ParseState level = context.levels[context.elementLevel];
    ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_office_sharedtypes);
    if (eventHandler != null)
      ((SharedTypesEventHandler)eventHandler).endChild8(level.elementId, level.element);
    else
      context.eventHandler.endElement(level.element);
  }

  /**
   * pending is cleared before writing, so the value is written once per request.
   */
  public void unbind() throws IOException {
    if (!pending)
      return;
    pending = false;
    XmlCursor context = this.context;
    ElementInfo e = context.levels[context.elementLevel].element;
    context.protectBuffer(e.buf);
    writeString(context, e);
  }

  public void writeString(TransformLookup lookup, ElementInfo e) throws IOException {
    e.modified = true;
    StringBuffer out = e.buf;
    // The value is appended unchanged after the existing buffer. With 8 characters already present
    // and "abc" as value, the offset is 8 and the length 3. A null value gives length 0.
    e.simpleContentOffset = e.buf.length();
    if (value != null)
      out.append(value);
    e.simpleContentLength = e.buf.length() - e.simpleContentOffset;
  }

  public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo element) throws IOException {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(localName);
    // The name length equals the whole buffer, which is right only if reset left it empty.
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // Identity comparison; only a non-default namespace adds a prefix, placed right after the
    // name.
    if (element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    else {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeString(lookup, element);
  }

  public void setVariables(XmlCursor context) {
  }

  public int moveNextChild(XmlCursor context) throws IOException {
    // The parent element's end is read when the parent is not empty and elementLevel is greater
    // than 2. The method always returns 0.
    ParseState level = context.levels[context.elementLevel - 1];
    if (!level.element.elementEmpty && context.elementLevel > 2)
      context.readElementEnd(false);
    return 0;
  }

  /**
   * No reference ids are handled; always false.
   */
  public boolean resolveRef(XmlCursor context, int refId, StreamState stream) {
    return false;
  }
  
}
