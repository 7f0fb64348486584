/*
 * Holds a ByteBuffer value for one element with simple content and writes it back as hex text.
 * sendEvent keeps the cursor and reports the element start, either to a registered shared-types
 * listener or to the cursor's generic handler. sendEndEvent does the same for the end. unbind
 * reuses that stored cursor, so it must follow sendEvent, and write builds a whole element: name,
 * optional prefix, then content.
 */
package net.solbero.transform.xsd.openxml.office.sharedtypes;

import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class BinaryBufferValueHandler implements CursorState {

  OfficeSchemaSharedTypesTransform transform;
  public XmlCursor context;

  public ByteBuffer value;

  /**
   * Nothing here sets this true; readData clears it, and unbind acts only while it is true.
   */
  public boolean pending;
  public boolean modified;

  public BinaryBufferValueHandler(OfficeSchemaSharedTypesTransform transform) {
    super();
    this.transform = transform;
  }

  public BinaryBufferValueHandler() {
    this(null);
  }

  /**
   * The text event is sent only for non-empty content, so an empty element yields just a start
   * event.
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
      ((SharedTypesEventHandler)eventHandler).endChild1(level.elementId, level.element);
    else
      context.eventHandler.endElement(level.element);
  }

  /**
   * Runs at most once per pending request, since the flag is cleared before writing.
   */
  public void unbind() throws IOException {
    if (!pending)
      return;
    pending = false;
    XmlCursor context = this.context;
    ElementInfo e = context.levels[context.elementLevel].element;
    context.protectBuffer(e.buf);
    writeEncodedBinary(context, e);
  }

  public void writeEncodedBinary(TransformLookup lookup, ElementInfo e) throws IOException {
    e.modified = true;
    StringBuffer out = e.buf;
    // Content begins at the buffer's current end and its length is how much the buffer grew. If
    // encode adds 4 characters to a 5-character buffer, the offset is 5 and the length 4. A null
    // value leaves the length at 0.
    e.simpleContentOffset = e.buf.length();
    if (value != null)
      HexCodec.encode(value, out);
    e.simpleContentLength = e.buf.length() - e.simpleContentOffset;
  }

  public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo element) throws IOException {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(localName);
    // Taking the whole buffer length as the name length assumes reset leaves buf empty; "data"
    // gives offset 0, length 4.
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // Namespaces are compared by identity. A prefix such as "w" is stored after the name, at
    // offset 4 with length 1.
    if (element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    else {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeEncodedBinary(lookup, element);
  }

  public void setVariables(XmlCursor context) {
  }

  public int moveNextChild(XmlCursor context) throws IOException {
    // Checks the parent level: its end is read only when the parent is not empty and the cursor is
    // deeper than level 2. The result is always 0.
    ParseState level = context.levels[context.elementLevel - 1];
    if (!level.element.elementEmpty && context.elementLevel > 2)
      context.readElementEnd(false);
    return 0;
  }

  public boolean resolveRef(XmlCursor context, int refId, StreamState stream) {
    return false;
  }
  
}
