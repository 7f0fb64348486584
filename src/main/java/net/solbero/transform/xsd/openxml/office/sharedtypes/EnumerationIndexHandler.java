/*
 * Maps an element's simple content to and from an integer keyword id held in enumIndex, using the
 * transform's keyword lookup and the shared keywordNames table. sendEvent stores the cursor and
 * reports the start to the shared-types listener or to the generic handler. sendEndEvent reports
 * the end. unbind, through the stored cursor, and write both render enumIndex back to text via
 * unmapEnumeration.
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

public final class EnumerationIndexHandler implements EnumerationMapper {

  OfficeSchemaSharedTypesTransform transform;
  public XmlCursor context;

  /**
   * Id 0 stands for no keyword and renders as empty content.
   */
  public int enumIndex;

  /**
   * readData clears this; unbind rewrites the content only while it is set.
   */
  public boolean pending;
  public boolean modified;

  public EnumerationIndexHandler(OfficeSchemaSharedTypesTransform transform) {
    super();
    this.transform = transform;
  }

  public EnumerationIndexHandler() {
    this(null);
  }

  /**
   * Stores the cursor that unbind later depends on. Without a listener, a text event follows only
   * for non-empty content.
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
      ((SharedTypesEventHandler)eventHandler).endChild4(level.elementId, level.element);
    else
      context.eventHandler.endElement(level.element);
  }

  /**
   * The flag is dropped before writing, so the rewrite happens once.
   */
  public void unbind() throws IOException {
    if (!pending)
      return;
    pending = false;
    XmlCursor context = this.context;
    ElementInfo e = context.levels[context.elementLevel].element;
    context.protectBuffer(e.buf);
    writeEnumerationIndex(context, e);
  }

  public void writeEnumerationIndex(TransformLookup lookup, ElementInfo e) throws IOException {
    e.modified = true;
    StringBuffer out = e.buf;
    // Content starts at the buffer's end; with enumIndex 0 nothing is appended and the length
    // stays 0.
    e.simpleContentOffset = e.buf.length();
    unmapEnumeration(out, enumIndex);
    e.simpleContentLength = e.buf.length() - e.simpleContentOffset;
  }

  public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo element) throws IOException {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(localName);
    // The name is taken to fill the whole buffer, which holds only if reset leaves it empty.
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // Identity comparison. For a non-default namespace the prefix follows the name, e.g. name
    // "val" then prefix "w" at offset 3, length 1.
    if (element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    else {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeEnumerationIndex(lookup, element);
  }

  public void setVariables(XmlCursor context) {
  }

  public int moveNextChild(XmlCursor context) throws IOException {
    // Reads the parent's element end only when the parent is not empty and elementLevel is above
    // 2; always returns 0.
    ParseState level = context.levels[context.elementLevel - 1];
    if (!level.element.elementEmpty && context.elementLevel > 2)
      context.readElementEnd(false);
    return 0;
  }

  public boolean resolveRef(XmlCursor context, int refId, StreamState stream) {
    return false;
  }

  public int mapEnumeration(StringBuffer in, int start, int end) throws TransformException {
    // A zero end offset yields id 0 without consulting the transform; otherwise the keyword lookup
    // decides the id.
    if (end == 0)
      return 0;
    return transform.lookupKeyword(in, start, end);
  }

  public void unmapEnumeration(StringBuffer out, int id) throws TransformException {
    // Id 0 appends nothing, matching mapEnumeration's 0 result. Other ids index keywordNames
    // directly.
    if (id != 0)
      out.append(OfficeSchemaSharedTypesTransform.keywordNames[id]);
  }

}
