/*
 * Keeps a ByteBuffer value for an element with simple content and emits it as hex text. sendEvent
 * remembers the cursor and reports the element start to the shared-types listener when one is
 * registered, otherwise to the cursor's own event handler. sendEndEvent does the same for the end.
 * A pending rewrite is applied by unbind through that remembered cursor, and write produces a
 * fresh element with name, optional prefix and content.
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

public final class BinaryValueHandler implements CursorState {

  OfficeSchemaSharedTypesTransform transform;
  public XmlCursor context;

  public ByteBuffer value;

  /**
   * readData resets this, so freshly read text stays as it is; unbind writes only while it is set.
   */
  public boolean pending;
  public boolean modified;

  public BinaryValueHandler(OfficeSchemaSharedTypesTransform transform) {
    super();
    this.transform = transform;
  }

  public BinaryValueHandler() {
    this(null);
  }

  /**
   * Must precede unbind, which reads the context stored here.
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
      ((SharedTypesEventHandler)eventHandler).endChild2(level.elementId, level.element);
    else
      context.eventHandler.endElement(level.element);
  }

  /**
   * Clears the flag first, so repeated calls write the content only once.
   */
  public void unbind() throws IOException {
    if (!pending)
      return;
    pending = false;
    XmlCursor context = this.context;
    ElementInfo e = context.levels[context.elementLevel].element;
    context.protectBuffer(e.buf);
    writeBinary(context, e);
  }

  public void writeBinary(TransformLookup lookup, ElementInfo e) throws IOException {
    e.modified = true;
    StringBuffer out = e.buf;
    // Whatever HexCodec.encode adds after the existing buffer becomes the content. If it adds 4
    // characters to a 7-character buffer, the offset is 7 and the length 4.
    e.simpleContentOffset = e.buf.length();
    if (value != null)
      HexCodec.encode(value, out);
    e.simpleContentLength = e.buf.length() - e.simpleContentOffset;
  }

  public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo element) throws IOException {
    // The name must start at offset 0, so this relies on reset emptying buf.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(localName);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // Only an element outside the default namespace, checked by identity, carries a prefix,
    // appended directly after the local name.
    if (element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    else {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeBinary(lookup, element);
  }

  public void setVariables(XmlCursor context) {
  }

  public int moveNextChild(XmlCursor context) throws IOException {
    // The parent's end is consumed only for a non-empty parent when elementLevel exceeds 2; 0 is
    // returned either way.
    ParseState level = context.levels[context.elementLevel - 1];
    if (!level.element.elementEmpty && context.elementLevel > 2)
      context.readElementEnd(false);
    return 0;
  }

  /**
   * This handler resolves no references.
   */
  public boolean resolveRef(XmlCursor context, int refId, StreamState stream) {
    return false;
  }
  
}
