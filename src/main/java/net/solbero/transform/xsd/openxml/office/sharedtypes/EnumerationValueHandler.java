/*
 * Converts an element's simple content between text and a keyword id kept in enumIndex, looking
 * ids up through the transform and rendering them from keywordNames. sendEvent records the cursor
 * and passes the start to the shared-types listener if present, else to the cursor's handler.
 * sendEndEvent passes the end the same way. A pending rewrite in unbind, and a full element built
 * by write, both emit enumIndex as text.
 */
package net.solbero.transform.xsd.openxml.office.sharedtypes;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumerationValueHandler implements EnumerationMapper {

  OfficeSchemaSharedTypesTransform transform;
  public XmlCursor context;

  /**
   * Zero means no keyword; it is written as empty content.
   */
  public int enumIndex;

  /**
   * Cleared by readData, so parsed content is left alone; unbind rewrites only while true.
   */
  public boolean pending;
  public boolean modified;

  public EnumerationValueHandler(OfficeSchemaSharedTypesTransform transform) {
    super();
    this.transform = transform;
  }

  public EnumerationValueHandler() {
    this(null);
  }

  /**
   * unbind uses the context saved here, so this call must come first.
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
      ((SharedTypesEventHandler)eventHandler).endChild15(level.elementId, level.element);
    else
      context.eventHandler.endElement(level.element);
  }

  /**
   * Because pending is reset before writing, a second call does nothing.
   */
  public void unbind() throws IOException {
    if (!pending)
      return;
    pending = false;
    XmlCursor context = this.context;
    ElementInfo e = context.levels[context.elementLevel].element;
    context.protectBuffer(e.buf);
    writeEnumeration(context, e);
  }

  public void writeEnumeration(TransformLookup lookup, ElementInfo e) throws IOException {
    e.modified = true;
    StringBuffer out = e.buf;
    // The content range is the text appended after the existing buffer. A 6-character buffer plus
    // a 5-letter keyword gives offset 6, length 5; id 0 gives length 0.
    e.simpleContentOffset = e.buf.length();
    unmapEnumeration(out, enumIndex);
    e.simpleContentLength = e.buf.length() - e.simpleContentOffset;
  }

  public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo element) throws IOException {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(localName);
    // Assumes reset left buf empty, since the name length is the buffer's whole length.
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // Namespaces are compared by identity; a prefix is added only outside the default namespace
    // and sits right after the name.
    if (element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    else {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeEnumeration(lookup, element);
  }

  public void setVariables(XmlCursor context) {
  }

  public int moveNextChild(XmlCursor context) throws IOException {
    // Looks one level up: the parent's end is read only if the parent is non-empty and
    // elementLevel exceeds 2. Returns 0 in every case.
    ParseState level = context.levels[context.elementLevel - 1];
    if (!level.element.elementEmpty && context.elementLevel > 2)
      context.readElementEnd(false);
    return 0;
  }

  public boolean resolveRef(XmlCursor context, int refId, StreamState stream) {
    return false;
  }

  public int mapEnumeration(StringBuffer in, int start, int end) throws TransformException {
    // An end offset of 0 maps to id 0 directly; any other range goes to the transform's keyword
    // lookup.
    if (end == 0)
      return 0;
    return transform.lookupKeyword(in, start, end);
  }

  public void unmapEnumeration(StringBuffer out, int id) throws TransformException {
    // The reverse of mapEnumeration: 0 yields no text, and any other id is written as
    // keywordNames[id].
    if (id != 0)
      out.append(OfficeSchemaSharedTypesTransform.keywordNames[id]);
  }

}
