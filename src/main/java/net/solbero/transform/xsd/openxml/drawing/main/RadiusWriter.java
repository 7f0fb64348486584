/*
 * Cursor state for a drawing-main element whose single optional attribute, rad, holds the long
 * value radius. On input, sendEvent stores the cursor in context and routes the element start to
 * the namespace's DrawingMainHandler or to the generic event handler; sendEndEvent routes the end
 * the same way. On output, write lays out the name and prefix, then writeRadius rebuilds the
 * attribute list from radius and radiusSet. unbind rewrites the current element from these fields
 * and needs context set by an earlier sendEvent.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

final public class RadiusWriter implements net.solbero.core.xml.CursorState, Cloneable {

  final DrawingMainTransform transform;

  public RadiusWriter(DrawingMainTransform transform) {
    this.transform = transform;
  }

  public RadiusWriter() {
    this.transform = null;
  }

  @Override
  public final void readData(net.solbero.core.xml.XmlCursor c) throws IOException {
    // Nothing is parsed here; clearing pendingUnbind keeps unbind from rewriting until the flag is
    // raised again.
    this.pendingUnbind = false;
  }

  private boolean dirty = false;

  @Override
  public boolean isModified() {
    return this.modified;
  }

  @Override
  public final void unbind() throws IOException {
    if (!pendingUnbind) {
      return;
    }
    this.pendingUnbind = false;
    net.solbero.core.xml.XmlCursor c = this.context;
    net.solbero.core.xml.ElementInfo toElement = c.levels[c.elementLevel].element;
    net.solbero.core.xml.ElementInfo e = c.levels[c.elementLevel].element;
    c.protectBuffer(toElement.buf);
    writeRadius(c, e, toElement);
  }

  @Override
  public final void write(net.solbero.core.xml.TransformLookup lt, net.solbero.core.xml.NamespaceResolver namespaceResolver, net.solbero.core.xml.XmlNamespace namespace, String elementName, net.solbero.core.xml.ElementInfo e) throws IOException {
    e.reset();
    e.elementOffset = 0;
    e.buf.append(elementName);
    e.elementLength = e.buf.length();
    e.elementNamespace = namespace;
    // Identity comparison with the default namespace decides whether a prefix is appended after
    // the name and measured.
    if (e.elementNamespace == e.defaultNamespace) {
      e.prefixLength = 0;
    } else {
      String prefix = e.mapNamespace(namespace, namespaceResolver);
      e.prefixOffset = e.buf.length();
      e.buf.append(prefix);
      e.prefixLength = e.buf.length() - e.prefixOffset;
    }
    writeRadius(lt, namespaceResolver, e);
  }

  public boolean pendingUnbind;

  /**
   * Rebuilds the attribute list from zero: with radiusSet false the element ends up with no
   * attributes, and with it true with exactly one, rad.
   */
  public final void writeRadius(net.solbero.core.xml.TransformLookup lt, net.solbero.core.xml.NamespaceResolver namespaceResolver, net.solbero.core.xml.ElementInfo e) throws IOException {
    e.modified = true;
    net.solbero.core.xml.ElementInfo element = null;
    e.attributeCount = 0;
    if (this.radiusSet) {
      net.solbero.core.xml.ElementInfo.AttributeInfo a;
      // Since attributeCount is 0 here, slot 0 is reused if present and a new attribute is made
      // only when it is still null.
      if (e.attributes[e.attributeCount] == null) {
        e.attributes[e.attributeCount] = a = e.newAttribute();
      } else {
        a = e.attributes[e.attributeCount];
      }
      e.attributeCount++;
      a.kind = 0;
      StringBuffer buf = e.buf;
      // The value is appended before the name, giving adjacent spans: with a 4-char buffer and 4
      // chars added for radius, valueOffset is 4, valueLength 4, nameOffset 8 and nameLength 3.
      a.valueOffset = buf.length();
      net.solbero.StringBufferLongs.append(buf, this.radius);
      a.valueLength = buf.length() - a.valueOffset;
      a.nameOffset = buf.length();
      buf.append("rad");
      a.nameLength = buf.length() - a.nameOffset;
      // The attribute name is unprefixed and placed in unknownNamespace.
      a.prefixLength = 0;
      a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
  }

  @Override
  final public Object clone() {
    try {
      RadiusWriter c = (RadiusWriter)super.clone();
      c.context = null;
      return c;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(net.solbero.core.xml.XmlCursor c) throws IOException {
  }

  public net.solbero.core.xml.XmlCursor context;

  @Override
  public final void sendEvent(net.solbero.core.xml.XmlCursor c) throws IOException {
    this.context = c;
    net.solbero.core.xml.ParseState state = c.levels[c.elementLevel];
    net.solbero.core.xml.ElementEventListener handler = c.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
    if (handler != null) {
      ((DrawingMainHandler)handler).handle(state.elementId, state.element, this);
      state.namespaceHandler = handler;
    } else {
      c.eventHandler.startElement(state.element);
    }
  }

  @Override
  public final void sendEndEvent(net.solbero.core.xml.XmlCursor c) throws IOException {
    net.solbero.core.xml.ParseState state = c.levels[c.elementLevel];
    net.solbero.core.xml.ElementEventListener handler = c.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
    if (handler != null) {
      ((DrawingMainHandler)handler).enterRadiusWriter(state.elementId, state.element);
    } else {
      c.eventHandler.endElement(state.element);
    }
  }

  @Override
  public boolean resolveRef(net.solbero.core.xml.XmlCursor c, int refId, net.solbero.core.xml.StreamState streamState) throws IOException {
    net.solbero.core.xml.XmlCursor saved = this.context;
    boolean resolved = false;
    this.context = saved;
    this.context.makeActive();
    return resolved;
  }

  @Override
  public final int moveNextChild(net.solbero.core.xml.XmlCursor c) throws IOException {
    // Returns 0 in all cases; the element end is read only when the parent level is not empty and
    // the level is above 2.
    if (c.levels[c.elementLevel - 1].element.elementEmpty || c.elementLevel <= 2) {
      return 0;
    }
    c.readElementEnd(false);
    return 0;
  }

  public boolean modified;

  /**
   * Written only when radiusSet is true, so a radius of 0 is still emitted once radiusSet is
   * raised.
   */
  public long radius;

  /**
   * Decides whether writeRadius emits rad at all, regardless of the value of radius.
   */
  public boolean radiusSet;

}
