/*
 * Holds the values of one spreadsheet publishing element and writes them back as up to six
 * attributes, three of them always present. sendEvent stores the cursor and passes the element to
 * the spreadsheet namespace handler or to the generic start event. When pendingEnd is set, unbind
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

public final class PublishInfoWriter implements Cloneable, CursorState {

  /**
   * Not read by any method of this class; null when built with the no-argument constructor.
   */
  final MsooxSpreadsheetTransform transform;
  public boolean pendingEnd;
  /**
   * Always written as the id attribute in decimal form.
   */
  public long publishId;
  /**
   * divId and destinationFile have no has-flag and are always written; a null value gives an empty
   * value.
   */
  public String divId;
  public String sourceObject;
  public boolean hasSourceObject;
  public String destinationFile;
  public String title;
  public boolean hasTitle;
  /**
   * Written as "true" or "false" only when hasAutoRepublish is set.
   */
  public boolean autoRepublish;
  public boolean hasAutoRepublish, modified;
  public PublishInfoWriter(MsooxSpreadsheetTransform transform) {
    this.transform = transform;
  }
  public PublishInfoWriter() {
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
   * Clears pendingEnd before work so repeated calls are no-ops, protects the current element's
   * buffer and rebuilds its attributes.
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
   * Resets info and writes the name from offset 0; a prefix is appended only when the namespace is
   * not identical to the default one, with prefixOffset at the name's end.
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
   * Writes attributes in the order id, divId, sourceObject, destinationFile, title, autoRepublish,
   * so attributeCount ends between 3 and 6. info.attributes must therefore have a slot for each
   * attribute written. Empty slots are allocated, and existing ones are reused.
   */
  public final void writeAttributes(TransformLookup transformLookup, NamespaceResolver namespaceResolver, ElementInfo info) throws IOException {
    info.modified = true;
    StringBuffer buffer;
    info.attributeCount = 0;
    if(info.attributes[info.attributeCount] == null)
      info.attributes[info.attributeCount] = info.newAttribute();
    ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
    ++info.attributeCount;
    attr.kind = 0;
    buffer = info.buf;
    attr.valueOffset = buffer.length();
    // With publishId 7 and an empty buf, the value "7" sits at 0, the name "id" at 1-2, and
    // divId's value starts at offset 3.
    buffer.append(publishId);
    attr.valueLength = buffer.length() - attr.valueOffset;
    attr.nameOffset = buffer.length();
    buffer.append("id");
    attr.nameLength = buffer.length() - attr.nameOffset;
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
    if(info.attributes[info.attributeCount] == null)
      info.attributes[info.attributeCount] = info.newAttribute();
    attr = info.attributes[info.attributeCount];
    ++info.attributeCount;
    attr.kind = 0;
    // buffer still refers to info.buf, so each later attribute continues after the previous name
    // without fetching the buffer again.
    attr.valueOffset = buffer.length();
    if(divId != null)
      buffer.append(divId);
    attr.valueLength = buffer.length() - attr.valueOffset;
    attr.nameOffset = buffer.length();
    buffer.append("divId");
    attr.nameLength = buffer.length() - attr.nameOffset;
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
    if(hasSourceObject) {
      if(info.attributes[info.attributeCount] == null)
        info.attributes[info.attributeCount] = info.newAttribute();
      attr = info.attributes[info.attributeCount];
      ++info.attributeCount;
      attr.kind = 0;
      // Null sourceObject or title with its flag set still adds the attribute, but with
      // valueLength 0, instead of the text "null".
      attr.valueOffset = buffer.length();
      if(sourceObject != null)
        buffer.append(sourceObject);
      attr.valueLength = buffer.length() - attr.valueOffset;
      attr.nameOffset = buffer.length();
      buffer.append("sourceObject");
      attr.nameLength = buffer.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if(info.attributes[info.attributeCount] == null)
      info.attributes[info.attributeCount] = info.newAttribute();
    attr = info.attributes[info.attributeCount];
    ++info.attributeCount;
    attr.kind = 0;
    attr.valueOffset = buffer.length();
    if(destinationFile != null)
      buffer.append(destinationFile);
    attr.valueLength = buffer.length() - attr.valueOffset;
    attr.nameOffset = buffer.length();
    buffer.append("destinationFile");
    attr.nameLength = buffer.length() - attr.nameOffset;
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
    if(hasTitle) {
      if(info.attributes[info.attributeCount] == null)
        info.attributes[info.attributeCount] = info.newAttribute();
      attr = info.attributes[info.attributeCount];
      ++info.attributeCount;
      attr.kind = 0;
      attr.valueOffset = buffer.length();
      if(title != null)
        buffer.append(title);
      attr.valueLength = buffer.length() - attr.valueOffset;
      attr.nameOffset = buffer.length();
      buffer.append("title");
      attr.nameLength = buffer.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if(hasAutoRepublish) {
      if(info.attributes[info.attributeCount] == null)
        info.attributes[info.attributeCount] = info.newAttribute();
      attr = info.attributes[info.attributeCount];
      ++info.attributeCount;
      attr.kind = 0;
      attr.valueOffset = buffer.length();
      // StringBuffer.append(boolean) writes "true" or "false", so valueLength is 4 or 5.
      buffer.append(autoRepublish);
      attr.valueLength = buffer.length() - attr.valueOffset;
      attr.nameOffset = buffer.length();
      buffer.append("autoRepublish");
      attr.nameLength = buffer.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
  }
  /**
   * Makes a shallow copy with the cursor cleared; the copy needs sendEvent before unbind or
   * resolveRef.
   */
  public final Object clone() {
    try {
      PublishInfoWriter writer =  (PublishInfoWriter)super.clone();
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
      ((SpreadsheetEventHandler)handler).endPublishInfoWriter(level.elementId, level.element);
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
   * Always returns 0. When the parent is not empty and the level is deeper than 2, it reads past
   * the end tag; at level 2 or shallower nothing is read.
   */
  public final int moveNextChild(XmlCursor cursor) throws IOException {
    if(!cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
      if(cursor.elementLevel <= 2);
      else
        cursor.readElementEnd(false);
    return 0;
  }
}
