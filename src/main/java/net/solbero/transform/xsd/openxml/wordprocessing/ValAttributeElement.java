/*
 * Reads and rewrites a wordprocessing element whose single attribute val is kept as text in value,
 * with hasValue telling whether it was present. sendEvent stores the cursor. readValue then scans
 * the element's attributes into these fields and sets pending, and unbind writes the fields back
 * through writeValAttribute before clearing pending. Because readValue and unbind use reader,
 * sendEvent must come first.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

public final class ValAttributeElement implements Cloneable, CursorState {

  final MsooxWordProcessingTransform transform;
  public String value;
  /**
   * False after initialize; set only when readValue finds the attribute, and writeValAttribute
   * emits val only while it is true.
   */
  public boolean hasValue;
  private boolean initialized = false;

  public ValAttributeElement(MsooxWordProcessingTransform transform) {
    this.transform = transform;
  }

  public ValAttributeElement() {
    transform = null;
  }

  public final void readData(XmlCursor r) throws IOException {
    pending = false;
  }

  /**
   * The one-time setup runs once per object, but hasValue is cleared on every call so a fresh read
   * starts without a value.
   */
  public final void initialize(TransformLookup r) throws IOException {
    if (!initialized) {
      markInitialized(r);
    }
    hasValue = false;
  }

  private void markInitialized(TransformLookup r) throws IOException {
    initialized = true;
  }

  public boolean pending;

  public boolean modified;

  public boolean isModified() {
    return modified;
  }

  /**
   * Runs once per binding: a second call while pending keeps the fields as they are until unbind
   * clears the flag; modified is cleared on each fresh read.
   */
  final public void readValue() throws IOException {
    if (pending) {
      return;
    }
    pending = true;
    modified = false;
    final XmlCursor r = reader;
    initialize(r);
    final ElementInfo element = r.getElementAttributeIds(transform);
    // Attributes of kind 2001 are copied into value; if one appears more than once the last copy
    // wins, and other kinds are ignored.
    for (int i = 0; i < element.attributeCount; i++) {
      final ElementInfo.AttributeInfo attributeInfo = element.attributes[i];
      final StringBuffer buf = attributeInfo.element.buf;
      final int valueOffset = attributeInfo.valueOffset;
      final int valueLength = attributeInfo.valueLength;

      switch (attributeInfo.kind) {
        case 2001: {
          this.hasValue = true;
          this.value = buf.substring(valueOffset, valueOffset + valueLength);
        }
        break;

      }
    }
  }

  /**
   * Writes nothing unless readValue has set pending; the flag is cleared first so the write
   * happens once per read.
   */
  final public void unbind() throws IOException {
    if (!pending) {
      return;
    }
    pending = false;
    final XmlCursor r = reader;
    final ElementInfo parentElement = r.levels[r.elementLevel].element;
    final ElementInfo thisElement = r.levels[r.elementLevel].element;
    r.protectBuffer(parentElement.buf);

    writeValAttribute(r, thisElement, parentElement);
  }

  final public void write(TransformLookup tableLookup,
          NamespaceResolver r,
          XmlNamespace elementNamespace,
          String elementName,
          ElementInfo parentElement) throws IOException {

    parentElement.reset();

    parentElement.elementOffset = 0;
    parentElement.buf.append(elementName);
    parentElement.elementLength = parentElement.buf.length();
    parentElement.elementNamespace = elementNamespace;
    // Namespaces are compared by identity; the default namespace gets no prefix, otherwise the
    // mapped prefix is appended after the name and its span recorded.
    if (parentElement.elementNamespace == parentElement.defaultNamespace) {
      parentElement.prefixLength = 0;
    } else {
      String prefix = parentElement.mapNamespace(parentElement.elementNamespace, r);
      parentElement.prefixOffset = parentElement.buf.length();
      parentElement.buf.append(prefix);
      parentElement.prefixLength = parentElement.buf.length() - parentElement.prefixOffset;

    }

    writeValAttribute(tableLookup, r, parentElement);
  }

  /**
   * The attribute count is reset, so without hasValue the element is written with no attributes.
   * With value "single" on a buffer of length 5, the value spans 5 to 11, the name "val" 11 to 14,
   * and the mapped prefix starts at 14.
   */
  final public void writeValAttribute(TransformLookup tableLookup,
          NamespaceResolver namespaceSet,
          ElementInfo parentElement) throws IOException {

    parentElement.modified = true;
    String prefix = null;
    parentElement.attributeCount = 0;

    // attribute 1/1
    if (hasValue) {

      if (parentElement.attributes[parentElement.attributeCount] == null) {
        parentElement.attributes[parentElement.attributeCount] = parentElement.newAttribute();
      }

      ElementInfo.AttributeInfo attrInfo = parentElement.attributes[parentElement.attributeCount++];
      attrInfo.kind = 0;

      attrInfo.valueOffset = parentElement.buf.length();
      // A null value with hasValue true gives an empty attribute value.
      if (value != null) {
        parentElement.buf.append(value);
      }
      attrInfo.valueLength = parentElement.buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = parentElement.buf.length();
      parentElement.buf.append("val");
      attrInfo.nameLength = parentElement.buf.length() - attrInfo.nameOffset;

      if (prefix == null) {
        prefix = namespaceSet.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      }
      attrInfo.prefixOffset = parentElement.buf.length();
      parentElement.buf.append(prefix);
      attrInfo.prefixLength = parentElement.buf.length() - attrInfo.prefixOffset;
      attrInfo.namespace = XmlNamespace.openxml_wordprocessing;
    }

  }

  /**
   * Shallow copy with reader cleared, so the copy must see sendEvent again before readValue or
   * unbind.
   */
  public final Object clone() {
    try {
      ValAttributeElement r = (ValAttributeElement)super.clone();
      r.reader = null;

      return r;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor r)
          throws IOException {
  }

  public XmlCursor reader;

  public final void sendEvent(XmlCursor r) throws IOException {
    reader = r;
    ParseState state = r.levels[r.elementLevel];
    ElementEventListener h = r.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (h != null) {
      ((WordprocessingHandler)h).handle(state.elementId, state.element, this);
      state.namespaceHandler = h;
    } else {
      r.eventHandler.startElement(state.element);
    }
  }

  public final void sendEndEvent(XmlCursor r) throws IOException {
    ParseState state = r.levels[r.elementLevel];
    ElementEventListener h = r.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (h != null) {
      ((WordprocessingHandler)h).afterValAttributeElement(state.elementId, state.element);
    } else {
      r.eventHandler.endElement(state.element);
    }
  }

  public boolean resolveRef(XmlCursor r, int streamRefId, StreamState currentState
          ) throws IOException {
    this.reader = reader;
    reader.makeActive();
    return false;
  }

  /**
   * Consumes the end tag when the parent is not empty and the level is deeper than 2; returns 0 as
   * there are no children.
   */
  final public int moveNextChild(XmlCursor r) throws IOException {
    if (!r.levels[r.elementLevel - 1].element.elementEmpty && r.elementLevel > 2) {
      r.readElementEnd(false);
    }

    return 0;
  }

}
