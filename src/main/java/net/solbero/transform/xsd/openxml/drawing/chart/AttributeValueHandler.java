/*
 * Rewrites a chart element whose only content is a single "val" attribute holding an enumeration
 * value, and forwards start and end events for it. sendEvent saves the cursor and passes the
 * element to the chart-namespace listener when one is registered, or to the cursor's generic
 * listener otherwise. sendEndEvent makes the same choice. write rebuilds the element in its shared
 * buffer: name first, then any namespace prefix, then the attribute via writeValueAttribute.
 * unbind writes a deferred value only while pendingValue is set, and it uses the cursor saved by
 * sendEvent, so sendEvent must run first.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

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

public final class AttributeValueHandler implements Cloneable, CursorState {
  
  /**
   * Index of the value to emit; writeValueAttribute turns it back into text through the
   * transform's dispBlanksAsSimpleType.
   */
  public int enumIndex;

  /**
   * Returned by isModified; writeValueAttribute marks the element as modified, not this field.
   */
  public boolean modified;

  /** Do we actually have to write out the value? */
  public boolean pendingValue;

  /** Whether the "val" attribute is written. */
  public boolean writeValue;
  
  /**
   * Null after the no-argument constructor, so writeValueAttribute must not run with writeValue
   * set on such an instance, since it reads dispBlanksAsSimpleType from here.
   */
  final DrawingChartTransform transform;
  private boolean spare = false;
  /**
   * Cursor last passed to sendEvent; unbind and resolveRef read it, and clone clears it.
   */
  public XmlCursor context;

  //
  // constructors
  //
  public AttributeValueHandler() {
    transform = null;
  }

  public AttributeValueHandler(DrawingChartTransform transform) {
    this.transform = transform;
  }

  // CursorState methods
  public boolean isModified() {
    return modified;
  }

  /**
   * Reads nothing from the cursor; it only cancels any value still waiting to be written.
   */
  public final void readData(XmlCursor context) throws IOException {
    pendingValue = false;
  }

  public final void write(TransformLookup lookup, NamespaceResolver nsResolver,
      XmlNamespace ns, String name, ElementInfo element) throws IOException {

    // write out the element name data
    element.reset();

    // write out name
    element.elementOffset = 0;
    // The name is placed at offset 0, so elementLength equals the name's length only if reset
    // leaves buf empty; a five-character name gives elementLength 5.
    element.buf.append(name);
    element.elementLength = element.buf.length();

    element.elementNamespace = ns;
    // Identity comparison: a prefix is stored only when the namespace object is not the element's
    // default. With a five-character name and prefix "c", prefixOffset is 5 and prefixLength is 1.
    if (element.elementNamespace != element.defaultNamespace) {
      String prefix = element.mapNamespace(element.elementNamespace, nsResolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    else {
      // A zero length marks the name as unprefixed.
      element.prefixLength = 0;
    }

    // write out content
    writeValueAttribute(lookup, nsResolver, element);
  }

  public final void writeValueAttribute(TransformLookup lookup,
      NamespaceResolver ns, ElementInfo element) throws IOException {

    element.modified = true;
    StringBuffer buf;
    AttributeInfo ai = null;
    // The count restarts at zero, so each call leaves at most one attribute and replaces whatever
    // was there. With writeValue false the element ends with no attributes but is still marked
    // modified.
    element.attributeCount = 0;
    if (writeValue) {
      // Attribute slots are reused across calls and are created only on first need.
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      ai = element.attributes[element.attributeCount++];

      ai.kind = 0;
      buf = element.buf;
      // The value text is appended before the name. If buf holds 12 characters and the value is 4,
      // then valueOffset is 12, valueLength 4, nameOffset 16 and nameLength 3.
      ai.valueOffset = buf.length();
      transform.dispBlanksAsSimpleType.unmapEnumeration(buf, enumIndex);
      ai.valueLength = buf.length() - ai.valueOffset;

      ai.nameOffset = buf.length();
      buf.append("val");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      // The attribute name carries no prefix and an unknown namespace object.
      ai.namespace = XmlNamespace.unknownNamespace;
    }
  }

  /**
   * Object.clone makes a shallow copy, so the copy shares transform; context is cleared so the
   * copy is not bound to this handler's cursor.
   */
  public final Object clone() {
    try {
      AttributeValueHandler clone = (AttributeValueHandler) super.clone();
      clone.context = null;
      return clone;
    }
    catch (CloneNotSupportedException e) {
      // The class implements Cloneable, so super.clone does not throw here.
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor context) throws IOException {
    // nothing to do
  }

  /**
   * Saving the cursor first lets unbind and resolveRef find it later.
   */
  public final void sendEvent(XmlCursor context) throws IOException {
    this.context = context;
    ParseState ps = context.levels[context.elementLevel];
    ElementEventListener eventHandler = context
        .getEventHandler(XmlNamespace.openxml_drawing_chart);
    if (eventHandler != null) {
      ((ChartEventHandler) eventHandler).handle(ps.elementId, ps.element,
          this);
      // Records the chart listener on the parse level; the generic branch leaves this unchanged.
      ps.namespaceHandler = eventHandler;
    }
    else {
      context.eventHandler.startElement(ps.element);
    }

  }

  public final void sendEndEvent(XmlCursor context) throws IOException {
    ParseState ps = context.levels[context.elementLevel];
    ElementEventListener eventHandler = context
        .getEventHandler(XmlNamespace.openxml_drawing_chart);
    // Uses the same listener test as sendEvent, so the end event reaches the same receiver as the
    // start.
    if (eventHandler != null) {
      ((ChartEventHandler) eventHandler).endAttributeValueHandler(ps.elementId, ps.element);
    }
    else {
      context.eventHandler.endElement(ps.element);
    }
  }

  /**
   * Makes the cursor saved by sendEvent active and always returns false; the cursor passed in is
   * not used.
   */
  public boolean resolveRef(XmlCursor context, int nextEvent, StreamState ss)
      throws IOException {
    // reactivate the cursor this handler is bound to
    XmlCursor ctxt = this.context;
    boolean result = false;
    this.context = ctxt;
    this.context.makeActive();
    return result;
  }

  /**
   * The parent is one level above the current element. The end tag is read only when the parent is
   * not empty and the current level is deeper than 2. The result is always 0.
   */
  public final int moveNextChild(XmlCursor context) throws IOException {

    ElementInfo parent = context.levels[context.elementLevel - 1].element;
    if (!parent.elementEmpty && context.elementLevel > 2) {
      context.readElementEnd(false);
    }
    return 0;
  }
  
  public final void unbind() throws IOException {

    // The flag is cleared before writing, so a second call does nothing.
    if (!pendingValue) {
      return;
    }
    pendingValue = false;

    XmlCursor ctxt = context;
    ElementInfo element = ctxt.levels[ctxt.elementLevel].element;
    ElementInfo resolverElement = ctxt.levels[ctxt.elementLevel].element;
    // The element buffer is protected through the cursor before more text is appended to it.
    ctxt.protectBuffer(element.buf);
    writeValueAttribute(ctxt, resolverElement, element);
  }

}
