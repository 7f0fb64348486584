/*
 * Carries namespaceUri, name and url values for one spreadsheet element and writes each as an
 * attribute when its has-flag is set. sendEvent stores the cursor and passes the element to the
 * spreadsheet namespace handler or to the generic start event. When pendingEnd is set, unbind
 * rewrites the attribute list into the current element's buffer. write places the element name and
 * an optional prefix before the attributes. moveNextChild reports no children and only moves past
 * the element's end.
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

public final class NamespaceReferenceWriter implements Cloneable, CursorState {

  /**
   * Not read by any method of this class; null when built with the no-argument constructor.
   */
  final MsooxSpreadsheetTransform transform;
  public boolean pendingEnd;
  public String namespaceUri;
  /**
   * Each has-flag decides on its own whether its attribute is written, even when the matching
   * value is null.
   */
  public boolean hasNamespaceUri, modified;
  public String name;
  public boolean hasName;
  public String url;
  public boolean hasUrl;
  public NamespaceReferenceWriter(MsooxSpreadsheetTransform transform) {
    this.transform = transform;
  }
  public NamespaceReferenceWriter() {
    transform = null;
  }
  /**
   * Set by sendEvent and cleared by clone; unbind and resolveRef dereference it.
   */
  public XmlCursor context;
  private boolean initialized = false;
  public final void readData(XmlCursor context) throws IOException {
    pendingEnd = false;
  }
  public boolean isModified() { return modified; }
  /**
   * Clears pendingEnd first so a repeated call is a no-op, then protects the current element's
   * buffer and rebuilds its attributes in place.
   */
  public final void unbind() throws IOException {
    if (!pendingEnd)
      return;
    pendingEnd = false;
    XmlCursor context = this.context;
    ElementInfo startElement = context.levels[context.elementLevel].element;
    ElementInfo endElement = context.levels[context.elementLevel].element;
    context.protectBuffer(startElement.buf);
    writeAttributes(context, endElement, startElement);
  }
  /**
   * Resets info and writes the name from offset 0; a prefix from mapNamespace is appended only
   * when the namespace is not identical to the element's default one.
   */
  public final void write(TransformLookup transformLookup, NamespaceResolver namespaceResolver, XmlNamespace namespace, String name, ElementInfo info) throws IOException {
    info.reset();
    info.elementOffset = 0;
    info.buf.append(name);
    info.elementLength = info.buf.length();
    info.elementNamespace = namespace;
    if(info.elementNamespace == info.defaultNamespace)
      info.prefixLength = 0;
    else {
      String prefix = info.mapNamespace(info.elementNamespace, namespaceResolver);
      info.prefixOffset = info.buf.length();
      info.buf.append(prefix);
      info.prefixLength = info.buf.length() - info.prefixOffset;
    }
    writeAttributes(transformLookup, namespaceResolver, info);
  }
  /**
   * Writes attributes in the fixed order namespaceUri, name, url, each as value then name in
   * info.buf. With only hasUrl set, url "a" and an empty buf, the value is at 0 and "url" at 1-3,
   * giving attributeCount 1.
   */
  public final void writeAttributes(TransformLookup transformLookup, NamespaceResolver namespaceResolver, ElementInfo info) throws IOException {
    info.modified = true;
    StringBuffer buffer;
    info.attributeCount = 0;
    if(hasNamespaceUri) {
      if(info.attributes[info.attributeCount] == null)
        info.attributes[info.attributeCount] = info.newAttribute();
      ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
      ++info.attributeCount;
      attr.kind = 0;
      buffer = info.buf;
      attr.valueOffset = buffer.length();
      // A null value leaves the value empty; appending null to a StringBuffer would add the text
      // "null".
      if(namespaceUri != null)
        buffer.append(namespaceUri);
      attr.valueLength = buffer.length() - attr.valueOffset;
      attr.nameOffset = buffer.length();
      buffer.append("namespaceUri");
      attr.nameLength = buffer.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if(hasName) {
      if(info.attributes[info.attributeCount] == null)
        info.attributes[info.attributeCount] = info.newAttribute();
      ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
      ++info.attributeCount;
      attr.kind = 0;
      buffer = info.buf;
      attr.valueOffset = buffer.length();
      if(name != null)
        buffer.append(name);
      attr.valueLength = buffer.length() - attr.valueOffset;
      attr.nameOffset = buffer.length();
      buffer.append("name");
      attr.nameLength = buffer.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if(hasUrl) {
      if(info.attributes[info.attributeCount] == null)
        info.attributes[info.attributeCount] = info.newAttribute();
      ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
      ++info.attributeCount;
      attr.kind = 0;
      buffer = info.buf;
      attr.valueOffset = buffer.length();
      if(url != null)
        buffer.append(url);
      attr.valueLength = buffer.length() - attr.valueOffset;
      attr.nameOffset = buffer.length();
      buffer.append("url");
      attr.nameLength = buffer.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
  }
  /**
   * Makes a shallow copy with the cursor cleared; Cloneable makes the catch branch unreachable.
   */
  public final Object clone() {
    try {
      NamespaceReferenceWriter writer =  (NamespaceReferenceWriter)super.clone();
      writer.context = null;
      return writer;
    }
    catch(CloneNotSupportedException error) {
      throw new Error("Can't happen???");
    }
  }
  public void setVariables(XmlCursor cursor) throws IOException { }
  /**
   * Keeps the cursor for unbind, then hands the element to the spreadsheet handler, recorded on
   * the level, or to the generic start event.
   */
  public final void sendEvent(XmlCursor cursor) throws IOException {
    context = cursor;
    ParseState level = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if(handler != null) {
      ((SpreadsheetEventHandler)handler).handle(level.elementId, level.element, this);
      level.namespaceHandler = handler;
    }
    else
      cursor.eventHandler.startElement(level.element);
  }
  /**
   * Queries the handler again and sends either the type-specific end callback or the generic
   * endElement.
   */
  public final void sendEndEvent(XmlCursor cursor) throws IOException {
    ParseState level = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if(handler != null)
      ((SpreadsheetEventHandler)handler).endNamespaceReferenceWriter(level.elementId, level.element);
    else
      cursor.eventHandler.endElement(level.element);
  }
  /**
   * Reactivates the stored context and always returns false; the arguments are ignored.
   */
  public boolean resolveRef(XmlCursor cursor, int refId, StreamState state) throws IOException {
    XmlCursor ctx = context;
    boolean result = false;
    context = ctx;
    context.makeActive();
    return result;
  }
  /**
   * Always returns 0 (no children). When the parent is not empty and the level is deeper than 2,
   * it reads past the end tag; at level 2 or shallower nothing is read.
   */
  public final int moveNextChild(XmlCursor cursor) throws IOException {
    if(!cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
      if(cursor.elementLevel <= 2);
      else
        cursor.readElementEnd(false);
    return 0;
  }
}
