/*
 * Writes an element of the openxml_drawing_main namespace that carries two numeric attributes, id
 * and idx, from the fields idValue and idxValue, and no content. sendEvent binds the cursor and
 * passes the start event to a registered DrawingMainHandler or to the generic handler. write
 * rebuilds the element's name and prefix, and unbind does so only while a change is pending. Both
 * then call writeAttributes, which lays out both attributes in the element buffer.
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

public final class IdIndexAttributeHandler implements Cloneable,CursorState  {

  /**
   * Stays null when the no-arg constructor is used; no method of this class reads it.
   */
  final DrawingMainTransform transform;

  /**
   * unbind writes only while this is true; readData and unbind clear it.
   */
  public boolean pending;
  public boolean modified;

  private boolean initialized = false;

  /**
   * Written as decimal text, for example 42 becomes the two characters 42.
   */
  public long idValue;
  public long idxValue;

  /**
   * Bound by sendEvent and read by unbind and resolveRef, so those need a prior sendEvent; clone
   * clears it.
   */
  public XmlCursor context;

  public IdIndexAttributeHandler(DrawingMainTransform transform) {
    this.transform = transform;
  }

  public IdIndexAttributeHandler() {
    this.transform = null;
  }

  @Override
  public final void readData(XmlCursor context)
    throws IOException
  {
    pending = false;
    return;
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public final void unbind()
    throws IOException
  {
    // Clearing pending before writing stops a second unbind from appending the attributes again.
    if (!pending) return;
    pending = false;
    XmlCursor context = this.context;
    final ElementInfo element = context.levels[context.elementLevel].element;
    final ElementInfo parentElement = context.levels[context.elementLevel].element;
    // Protects the element buffer before writeAttributes appends to it.
    context.protectBuffer(element.buf);
    writeAttributes(context,parentElement,element);
  }

  @Override
  public final void write(final TransformLookup outputTransform, final NamespaceResolver namespaceResolver, final XmlNamespace namespace, final String prefix, final ElementInfo element)
    throws IOException
  {
    // The element is cleared and the name is written from offset 0, followed by a mapped prefix
    // only when the namespace is not the default.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(prefix);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace) element.prefixLength = 0;
    else {
      String tagPrefix = element.mapNamespace(element.elementNamespace,namespaceResolver);
      element.prefixOffset = element.buf.length(); element.buf.append(tagPrefix); element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeAttributes(outputTransform,namespaceResolver,element);
  }

  public final void writeAttributes(final TransformLookup outputTransform, final NamespaceResolver namespaceResolver, final ElementInfo element)
    throws IOException
  {
    final ElementInfo element1 = element;
    final ElementInfo parentData = null;
    // attributeCount is reset to 0, so the attributes are rebuilt in fixed order: id at index 0,
    // then idx at index 1.
    element.modified = true;
    element.attributeCount = 0;
    // Output attribute id.
    int attributeId__0;
    ElementInfo.AttributeInfo attribute__0;
    // An AttributeInfo already in the slot is reused; only an empty slot gets a new one.
    if (null != element1.attributes[element1.attributeCount]) attribute__0 = element1.attributes[element1.attributeCount];
    else attribute__0 = element1.newAttribute();
    attributeId__0 = element1.attributeCount;
    element1.attributeCount++;
    {
      final ElementInfo.AttributeInfo attribute = attribute__0;
      final StringBuffer buf = element1.buf;
      {
        attribute.kind = 0;
        // The value goes into the buffer before the name; with buffer length 10 and idValue 42,
        // valueOffset is 10, valueLength 2, nameOffset 12 and nameLength 2.
        attribute.valueOffset = buf.length(); buf.append(idValue); attribute.valueLength = buf.length() - attribute.valueOffset;
        attribute.nameOffset = buf.length(); buf.append("id"); attribute.nameLength = buf.length() - attribute.nameOffset; attribute.prefixLength = 0;
        // The attribute has kind 0, no prefix and unknownNamespace, so it is written unqualified.
        attribute.namespace = XmlNamespace.unknownNamespace;
      }
      element1.attributes[attributeId__0] = attribute;
    }
    // Output attribute idx.
    int attributeId__1;
    ElementInfo.AttributeInfo attribute__1;
    if (null != element1.attributes[element1.attributeCount]) attribute__1 = element1.attributes[element1.attributeCount];
    else attribute__1 = element1.newAttribute();
    attributeId__1 = element1.attributeCount;
    element1.attributeCount++;
    {
      final ElementInfo.AttributeInfo attribute = attribute__1;
      final StringBuffer buf = element1.buf;
      {
        attribute.kind = 0;
        // Same layout as id, from idxValue; both values and both names share the element's one
        // buffer.
        attribute.valueOffset = buf.length(); buf.append(idxValue); attribute.valueLength = buf.length() - attribute.valueOffset;
        attribute.nameOffset = buf.length(); buf.append("idx"); attribute.nameLength = buf.length() - attribute.nameOffset; attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;
      }
      element1.attributes[attributeId__1] = attribute;
    }
  }

  @Override
  public final Object clone()
  {
    try {
        // The copy keeps idValue, idxValue and the flags, but no bound cursor.
        final IdIndexAttributeHandler handler = (IdIndexAttributeHandler) super.clone();
        handler.context = null;
        return handler;
    } catch(CloneNotSupportedException ex) {
        throw new Error("Can't happen???");
    }
  }
  
  @Override
  public void setVariables(final XmlCursor context) 
  	throws IOException
  {
  }
  
  @Override
  public final void sendEvent(final XmlCursor context)
    throws IOException
  {
    this.context = context;
    final ParseState level = context.levels[context.elementLevel];
    ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
    // A registered listener is cast to DrawingMainHandler, gets this handler, and is stored on the
    // level; otherwise the generic startElement is sent.
    if (null != handler) {
      ((DrawingMainHandler)handler).handle(level.elementId,level.element,this);
      level.namespaceHandler = handler;
    }
    else context.eventHandler.startElement(level.element);
  }

  @Override
  public final void sendEndEvent(final XmlCursor context)
    throws IOException
  {
    final ParseState level = context.levels[context.elementLevel];
    ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (null != handler) {
      ((DrawingMainHandler)handler).enterIdIndexAttributeHandler(level.elementId,level.element);
    }
    else context.eventHandler.endElement(level.element);
  }

  @Override
  public boolean resolveRef(final XmlCursor context, final int id, final StreamState result)
    throws IOException
  {
    // Uses the cursor bound by sendEvent, not the argument, and always reports no reference
    // resolved.
    this.context = this.context;
    this.context.makeActive();
    return false;
  }

  @Override
  public final int moveNextChild(final XmlCursor cursor)
    throws IOException
  {
    // Consumes the element's end when the parent is not empty and the depth is above 2; it always
    // returns 0, since the element has no children.
    if (!cursor.levels[cursor.elementLevel-1].element.elementEmpty && cursor.elementLevel > 2)
      cursor.readElementEnd(false);
    return 0;
  }

}
