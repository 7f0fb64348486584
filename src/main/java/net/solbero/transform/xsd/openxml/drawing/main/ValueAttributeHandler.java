/*
 * Handles a drawing-main element whose only content is one unprefixed attribute named val, whose
 * text is held in value. unbind and write rebuild the element in its buffer with exactly that
 * attribute, placed by writeValueAttribute; readData itself reads nothing. sendEvent binds the
 * cursor and passes the element to a registered drawing-main handler or to the generic event
 * handler. moveNextChild reports that the element has no child elements.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final class ValueAttributeHandler implements Cloneable, CursorState {
  public boolean pending;
  public boolean modified;
  private boolean initialized = false;
  /**
   * Text of the val attribute; null writes an empty value.
   */
  public String value;
  /**
   * Set by sendEvent, cleared in clones, and needed by unbind and resolveRef.
   */
  public XmlCursor context;
  
  final DrawingMainTransform transform;

  public ValueAttributeHandler(DrawingMainTransform transform) {
    this.transform = transform;
  }
  
  public ValueAttributeHandler() {
    super();
    this.transform = null;
  }
  
  @Override
	public final void readData(XmlCursor cursor) throws IOException {
    pending = false;
  }

  @Override
	public boolean isModified() {
    return modified;
  }

  /**
   * Does nothing unless pending. It protects the current element's buffer and rewrites its
   * attribute, passing the same element as both the resolver argument and the target.
   */
  @Override
	public final void unbind() throws IOException {
    if (!pending)
      return;
    pending = false;
    XmlCursor context = this.context;
    ElementInfo element = context.levels[context.elementLevel].element;
    ElementInfo elementAgain = context.levels[context.elementLevel].element;
    context.protectBuffer(element.buf);
    writeValueAttribute(context, elementAgain, element);
  }

  /**
   * Name at offset 0, then the mapped prefix unless the namespace is the default one, then the
   * attribute text via writeValueAttribute.
   */
  @Override
	public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String name, ElementInfo element) throws IOException {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = elementNamespace;
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    }
    else {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeValueAttribute(lookup, resolver, element);
  }
  
  /**
   * Replaces all attributes with one in slot 0. The existing attribute object is reused, or
   * created if the slot is empty, so attributes must have at least one slot.
   */
  public final void writeValueAttribute(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException {
    element.modified = true;
    Object handler = null;
    element.attributeCount = 0;
    
    if (element.attributes[element.attributeCount] == null) {
      element.attributes[element.attributeCount] = element.newAttribute();
    }
    ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
    element.attributeCount ++;
    attribute.kind = 0;
    
    // The value is appended before the name. With 2 characters already in the buffer and value
    // "12", this gives valueOffset 2, valueLength 2, nameOffset 4 and nameLength 3.
    StringBuffer buf = element.buf;
    attribute.valueOffset = buf.length();
    if (value != null)
      buf.append(value);
    attribute.valueLength = buf.length() - attribute.valueOffset;
    attribute.nameOffset = buf.length();
    buf.append("val");
    attribute.nameLength = buf.length() - attribute.nameOffset;
    // The attribute carries no prefix and unknownNamespace.
    attribute.prefixLength = 0;
    attribute.namespace = XmlNamespace.unknownNamespace;
  }

  /**
   * Shallow copy with context cleared; the copy must be bound by sendEvent before unbind or
   * resolveRef.
   */
  public final Object clone() {
    try {
      final ValueAttributeHandler result = (ValueAttributeHandler) super.clone();
      result.context = null;
      return result;
    }
    catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  }

  @Override
	public void setVariables(XmlCursor cursor) throws IOException {
  }

  /**
   * A registered handler receives this object and is recorded as the level's namespaceHandler;
   * otherwise only startElement is sent.
   */
  @Override
	public final void sendEvent(XmlCursor context) throws IOException {
    this.context = context;
    ParseState level = context.levels[context.elementLevel];
    ElementEventListener target = context.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (target != null) {
      ((DrawingMainHandler)target).handle(level.elementId, level.element, this);
      level.namespaceHandler = target;
    }
    else {
      context.eventHandler.startElement(level.element);
    }
  }

  /**
   * Mirrors sendEvent for the element end, calling enterValueAttributeHandler instead of
   * endElement.
   */
  @Override
	public final void sendEndEvent(XmlCursor cursor) throws IOException {
    ParseState level = cursor.levels[cursor.elementLevel];
    ElementEventListener target = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (target != null) {
      ((DrawingMainHandler)target).enterValueAttributeHandler(level.elementId, level.element);
    }
    else {
      cursor.eventHandler.endElement(level.element);
    }
  }

  /**
   * Reactivates the bound cursor; the result is always false.
   */
  @Override
	public boolean resolveRef(XmlCursor cursor, int constantId, StreamState state) throws IOException {
    XmlCursor context = this.context;
    boolean resolvedRef = false;
    this.context = context;
    this.context.makeActive();
    return resolvedRef;
  }

  /**
   * Returns 0 at once, reading to the element end first only when the cursor is deeper than level
   * 2.
   */
  @Override
	public final int moveNextChild(XmlCursor cursor) throws IOException {
    ElementInfo element = cursor.levels[cursor.elementLevel - 1].element;
    if (element.elementEmpty) {
      return 0;
    }
    if (cursor.elementLevel > 2) cursor.readElementEnd(false);
    return 0;
  }
}
