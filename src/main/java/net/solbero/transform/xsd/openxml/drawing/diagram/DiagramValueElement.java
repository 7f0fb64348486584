package net.solbero.transform.xsd.openxml.drawing.diagram;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Bound state for an element whose single "val" attribute holds an enumeration value; a copy made
 * by clone starts with no bound cursor.
 */
public final class DiagramValueElement implements Cloneable, CursorState {
  final DrawingDiagramTransform transform;

  /**
   * Enumeration value written as the "val" attribute.
   */
  public int enumValue;

  /**
   * When clear, writeEnumAttribute writes no attribute and enumValue is ignored.
   */
  public boolean hasEnumValue;

  /**
   * Set when the enumeration value must still be written back into the bound element; unbind
   * clears it and writes at most once.
   */
  public boolean pending;

  public boolean modified;

  /**
   * The current cursor being used to read or write data for this element.
   */
  public XmlCursor context;

  private boolean active = false;

  /**
   * The transform supplies the enumeration table used when writing; the no-argument form leaves it
   * null, so writing an attribute then fails.
   */
  public DiagramValueElement(DrawingDiagramTransform t) {
    transform = t;
  }

  public DiagramValueElement() {
    transform = null;
  }

  @Override
  public final void readData(XmlCursor c) throws IOException {
    // Reading only clears the pending flag; the attribute value is not parsed here.
    pending = false;
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public final void unbind() throws IOException {
    // Nothing to write unless a change is pending.
    if (!pending) {
      return;
    }
    // Cleared before writing, so a failed write is not retried by a later unbind.
    pending = false;

    XmlCursor c = this.context;
    ElementInfo parent = c.levels[c.elementLevel].element;
    // Both names refer to the same element at the current level, so one ElementInfo is read and
    // written.
    ElementInfo into = c.levels[c.elementLevel].element;
    // The element buffer is protected before new text is appended to it.
    c.protectBuffer(parent.buf);
    writeEnumAttribute(c, into, parent);
  }

  @Override
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace,
      String elementName, ElementInfo info) throws IOException {
    // Resets buffer
    info.reset();
    // elementOffset can always start at zero
    info.elementOffset = 0;
    info.buf.append(elementName);
    // Name, prefix and attribute text all share one buffer and are addressed by offset and length;
    // for example, an element name of five characters gives offset 0 and length 5.
    info.elementLength = info.buf.length() - info.elementOffset;
    info.elementNamespace = elementNamespace;

    // Calc prefix
    if (info.elementNamespace == info.defaultNamespace) {
      info.prefixLength = 0;
    } else {
      String prefix = info.mapNamespace(info.elementNamespace, resolver);
      info.prefixOffset = info.buf.length();
      info.buf.append(prefix);
      info.prefixLength = info.buf.length() - info.prefixOffset;
    }
    writeEnumAttribute(lookup, resolver, info);
  }

  /**
   * Rebuilds the attribute list from scratch: any earlier attributes are dropped, and without a
   * value the element ends up with none.
   */
  public final void writeEnumAttribute(TransformLookup lookup, NamespaceResolver resolver,
      ElementInfo into) throws IOException {
    into.modified = true;
    AttributeInfo attr = null;
    into.attributeCount = 0;
    if (hasEnumValue) {
      // The attribute goes into slot 0
      if (into.attributes[into.attributeCount] == null) {
        // The slot is created once and reused on later writes.
        into.attributes[into.attributeCount] = into.newAttribute();
      }
      attr = into.attributes[into.attributeCount];
      into.attributeCount++;
      attr.kind = 0;
      StringBuffer buffer = into.buf;
      // The value text is appended before the name, so valueOffset is lower than nameOffset in the
      // buffer.
      attr.valueOffset = buffer.length();
      transform.stAnimLvlStr.unmapEnumeration(buffer, enumValue);
      attr.valueLength = buffer.length() - attr.valueOffset;
      attr.nameOffset = buffer.length();
      buffer.append("val");
      attr.nameLength = buffer.length() - attr.nameOffset;
      // The attribute is written unprefixed and in no namespace.
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
  }

  @Override
  public final Object clone() {
    try {
      DiagramValueElement clone = (DiagramValueElement) super.clone();
      // The copy must not share the original's cursor; it is bound again on its next event.
      clone.context = null;
      return clone;
    } catch (CloneNotSupportedException e) {
      // Reached only if super.clone throws, which Cloneable on this class rules out.
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor c) throws IOException {
  }

  /**
   * Binds the cursor and reports the start of this element to the diagram namespace handler, recording that handler on
   * the current level. Without such a handler, the cursor's default event handler receives the start.
   */
  @Override
  public final void sendEvent(XmlCursor c) throws IOException {
    this.context = c;
    // Despite its name, this is the level of this element itself, not of its parent.
    ParseState parent = c.levels[c.elementLevel];
    ElementEventListener handler = c.getEventHandler(XmlNamespace.openxml_drawing_diagram);
    if (handler != null) {
      // A handler registered for the diagram namespace must be a DiagramElementHandler2, or this
      // cast throws ClassCastException.
      DiagramElementHandler2 h = (DiagramElementHandler2) handler;
      h.handle(parent.elementId, parent.element, this);
      // Recording the handler on the level lets the end of the element reach the same handler.
      parent.namespaceHandler = handler;
    } else {
      c.eventHandler.startElement(parent.element);
    }
  }

  /**
   * Reports the end of this element to the diagram namespace handler, or to the cursor's default event handler when
   * none is registered.
   */
  @Override
  public final void sendEndEvent(XmlCursor c) throws IOException {
    ParseState parent = c.levels[c.elementLevel];
    ElementEventListener handler = c.getEventHandler(XmlNamespace.openxml_drawing_diagram);
    if (handler != null) {
      DiagramElementHandler2 h = (DiagramElementHandler2) handler;
      h.visitDiagramValueElement(parent.elementId, parent.element);
    } else {
      c.eventHandler.endElement(parent.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor c, int ref, StreamState source) throws IOException {
    XmlCursor current = this.context;
    // Reactivates the cursor bound in sendEvent, not the one passed in; the reference is never
    // resolved, so the result is always false.
    current.makeActive();
    return false;
  }

  @Override
  public final int moveNextChild(XmlCursor c) throws IOException {
    // The end tag is read only when the enclosing element was not empty and lies deeper than level
    // 2.
    if (!c.levels[c.elementLevel - 1].element.elementEmpty) {
      // Read the pending element end before moving on
      if (c.elementLevel > 2) {
        c.readElementEnd(false);
      }
    }
    // No children are walked, so the result is always 0.
    return 0;
  }
}
