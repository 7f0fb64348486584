/*
 * Stores a String value for an element with simple content and appends it unchanged as that
 * element's text. sendEvent keeps the cursor and routes the start to the shared-types listener if
 * one exists, otherwise to the cursor's generic handler. sendEndEvent routes the end. unbind
 * relies on the kept cursor to apply a pending rewrite, and write constructs a full element with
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

public final class TextValueHandler implements CursorState {

  OfficeSchemaSharedTypesTransform transform;
  public XmlCursor context;

  public String value;

  /**
   * readData sets this false; unbind only acts while it is true.
   */
  public boolean pending;
  public boolean modified;

  public TextValueHandler(OfficeSchemaSharedTypesTransform transform) {
    super();
    this.transform = transform;
  }

  public TextValueHandler() {
    this(null);
  }

  /**
   * Must run before unbind, which uses the context recorded here. Empty content produces no text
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
      ((SharedTypesEventHandler)eventHandler).endChild21(level.elementId, level.element);
    else
      context.eventHandler.endElement(level.element);
  }

  /**
   * Resetting pending first makes the rewrite happen only once.
   */
  public void unbind() throws IOException {
    if (!pending)
      return;
    pending = false;
    XmlCursor context = this.context;
    ElementInfo e = context.levels[context.elementLevel].element;
    context.protectBuffer(e.buf);
    writeText(context, e);
  }

  public void writeText(TransformLookup lookup, ElementInfo e) throws IOException {
    e.modified = true;
    StringBuffer out = e.buf;
    // New content spans whatever is appended after the current buffer end: "hi" after 4 characters
    // gives offset 4, length 2. A null value leaves the length 0.
    e.simpleContentOffset = e.buf.length();
    if (value != null)
      out.append(value);
    e.simpleContentLength = e.buf.length() - e.simpleContentOffset;
  }

  public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo element) throws IOException {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(localName);
    // Relies on reset leaving buf empty, since the name length is the full buffer length.
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // Namespaces are compared by identity; a prefix is added only outside the default namespace
    // and follows the name.
    if (element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    else {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeText(lookup, element);
  }

  public void setVariables(XmlCursor context) {
  }

  public int moveNextChild(XmlCursor context) throws IOException {
    // Reads the parent's element end only for a non-empty parent when elementLevel exceeds 2.
    // Always returns 0.
    ParseState level = context.levels[context.elementLevel - 1];
    if (!level.element.elementEmpty && context.elementLevel > 2)
      context.readElementEnd(false);
    return 0;
  }

  /**
   * Reference resolution is not supported here; always false.
   */
  public boolean resolveRef(XmlCursor context, int refId, StreamState stream) {
    return false;
  }
  
}
