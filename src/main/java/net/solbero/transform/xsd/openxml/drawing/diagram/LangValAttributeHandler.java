/*
 * Holds the state of an element carrying an optional lang attribute and a val attribute, and
 * writes or reports it. write emits the element name and optional prefix, then
 * writeLangAndValAttributes adds lang only when hasLang is set and val in every case. unbind
 * redoes the attributes for a pending change using the cursor stored by sendEvent. The element has
 * no children, so moveNextChild only consumes the end tag.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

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

/**
 * Handler for an element with lang and val attributes
 */
public final class LangValAttributeHandler implements Cloneable, CursorState {

  /**
   * Leaves the host transform null.
   */
  public LangValAttributeHandler() {
    transform = null;
  }

  public LangValAttributeHandler(DrawingDiagramTransform transform_host) {
    transform = transform_host;
  }

  @Override
  public final void readData(XmlCursor reader) throws IOException {
    // Nothing is read here; only the pending flag is cleared.
    pending = false;
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public final void unbind() throws IOException {
    // Returns unless a change is pending; the cursor comes from sendEvent.
    if (!pending) return;
    XmlCursor reader = this.reader;
    pending = false;
    ElementInfo elem = reader.levels[reader.elementLevel].element;
    ElementInfo newElem = reader.levels[reader.elementLevel].element;
    // The buffer is protected before new attribute text is appended to it.
    reader.protectBuffer(elem.buf);
    writeLangAndValAttributes(reader, newElem, elem);
  }

  @Override
  public final void write(TransformLookup state,
    NamespaceResolver parent_namespaces, XmlNamespace elementNamespace,
      String elementName, ElementInfo elem) throws IOException {
    elem.reset();
    int base = 0;
    elem.elementOffset = base;
    elem.buf.append(elementName);
    elem.elementLength = elem.buf.length() - base;
    elem.elementNamespace = elementNamespace;
    // Without a namespace change no prefix is stored and prefixLength is 0.
    if (elem.elementNamespace == elem.defaultNamespace)
      elem.prefixLength = 0;
    else {
      String prefix = elem.mapNamespace(elem.elementNamespace,
        parent_namespaces);
      elem.prefixOffset = elem.buf.length();
      elem.buf.append(prefix);
      elem.prefixLength = elem.buf.length() - elem.prefixOffset;
    } // end of else
    writeLangAndValAttributes(state, parent_namespaces, elem);
  }

  public final void writeLangAndValAttributes(TransformLookup state,
    NamespaceResolver parent_namespaces, ElementInfo elem)
      throws IOException {
    elem.modified = true;
    boolean first = true;
    // The attribute list is rebuilt from slot 0 each time.
    elem.attributeCount = 0;
    // lang is written only when hasLang is set; a null lang still gives an attribute, with an
    // empty value.
    if (hasLang) {
      // Attribute slots are reused and created only when still empty.
      if (elem.attributes[elem.attributeCount] == null)
        elem.attributes[elem.attributeCount] = elem.newAttribute();
      ElementInfo.AttributeInfo attrs = elem.attributes[elem.attributeCount];
      elem.attributeCount++;
      attrs.kind = 0;
      StringBuffer buf = elem.buf;
      // Value then name are appended as offsets into the buffer; after a 3-character element name,
      // lang "en" gives value at 3 with length 2 and name at 5 with length 4.
      attrs.valueOffset = buf.length();
      if (lang != null) buf.append(lang);
      attrs.valueLength = buf.length() - attrs.valueOffset;
      attrs.nameOffset = buf.length();
      buf.append("lang");
      attrs.nameLength = buf.length() - attrs.nameOffset;
      attrs.prefixLength = 0;
      // Both attributes are unprefixed with an unknown namespace.
      attrs.namespace = XmlNamespace.unknownNamespace;
    }
    // val is written every time, even when null; continuing the example, val "x" gives value at 9
    // with length 1 and name at 10 with length 3.
    if (elem.attributes[elem.attributeCount] == null)
      elem.attributes[elem.attributeCount] = elem.newAttribute();
    ElementInfo.AttributeInfo attrs = elem.attributes[elem.attributeCount];
    elem.attributeCount++;
    attrs.kind = 0;
    StringBuffer buf = elem.buf;
    attrs.valueOffset = buf.length();
    if (val != null) buf.append(val);
    attrs.valueLength = buf.length() - attrs.valueOffset;
    attrs.nameOffset = buf.length();
    buf.append("val");
    attrs.nameLength = buf.length() - attrs.nameOffset;
    attrs.prefixLength = 0;
    attrs.namespace = XmlNamespace.unknownNamespace;
  }

  @Override
  public final Object clone() {
    try {
      LangValAttributeHandler h = (LangValAttributeHandler)super.clone();
      // The copy drops the reader so it does not act on the source's cursor.
      h.reader = null;
      return h;
    } // end of try
    catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    } // end of catch
  }

  @Override
  public void setVariables(XmlCursor reader) throws IOException {
  }

  @Override
  public final void sendEvent(XmlCursor reader) throws IOException {
    this.reader = reader;
    ParseState state = reader.levels[reader.elementLevel];
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.
      openxml_drawing_diagram);
    // A diagram-namespace handler gets this object and is recorded on the level; otherwise the
    // generic startElement is used.
    if (handler != null) {
      ((DiagramElementHandler2)handler).handle(state.elementId,
        state.element, this);
      state.namespaceHandler = handler;
    } // end of if ()
    else
      reader.eventHandler.startElement(state.element);
  }

  @Override
  public final void sendEndEvent(XmlCursor reader) throws IOException {
    ParseState state = reader.levels[reader.elementLevel];
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.
      openxml_drawing_diagram);
    if (handler != null)
      ((DiagramElementHandler2)handler).visitLangValAttributeHandler(state.elementId,
        state.element);
    else
      reader.eventHandler.endElement(state.element);
  }

  @Override
  public boolean resolveRef(XmlCursor reader, int id,
    StreamState state) throws IOException {
    // Activates the stored cursor and reports no resolution.
    this.reader.makeActive();
    return false;
  }

  @Override
  public final int moveNextChild(XmlCursor reader) throws IOException {
    // Reads the end tag only for a non-empty parent above level 2, then returns 0.
    if (!reader.levels[reader.elementLevel - 1].element.elementEmpty)
    if (reader.elementLevel > 2) reader.readElementEnd(false);
    return 0;
  }

  public boolean pending;
  public boolean modified;
  private boolean initialized = false;
  final DrawingDiagramTransform transform;
  public String lang;
  /**
   * Controls whether lang is written at all, separate from lang being null.
   */
  public boolean hasLang;
  public String val;
  public XmlCursor reader;

} // end of class LangValAttributeHandler
