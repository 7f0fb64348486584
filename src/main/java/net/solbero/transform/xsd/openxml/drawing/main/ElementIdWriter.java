/*
 * Cursor state for a drawing-main element with neither attributes nor text, so only its name and
 * optional prefix are written back. sendEvent stores the cursor in context and passes the element
 * start to the namespace's DrawingMainHandler or, when there is none, to the cursor's generic
 * event handler. sendEndEvent does the same for the element end. write builds the name and prefix,
 * then writeContent marks the element modified with no attributes. unbind and resolveRef read
 * context, so sendEvent must run on an instance before either is called.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

final public class ElementIdWriter implements net.solbero.core.xml.CursorState, Cloneable {

  final DrawingMainTransform transform;

  public ElementIdWriter(DrawingMainTransform transform) {
    this.transform = transform;
  }

  public ElementIdWriter() {
    this.transform = null;
  }

  @Override
  public final void readData(net.solbero.core.xml.XmlCursor c) throws IOException {
    // No content is read here; clearing pendingUnbind means a later unbind returns at once until
    // the flag is raised again.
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
    writeContent(c, e, toElement);
  }

  @Override
  public final void write(net.solbero.core.xml.TransformLookup lt, net.solbero.core.xml.NamespaceResolver namespaceResolver, net.solbero.core.xml.XmlNamespace namespace, String elementName, net.solbero.core.xml.ElementInfo e) throws IOException {
    e.reset();
    e.elementOffset = 0;
    e.buf.append(elementName);
    e.elementLength = e.buf.length();
    e.elementNamespace = namespace;
    // Namespaces are compared by identity; a non-default one gets its prefix appended after the
    // name, e.g. a 2-char name and a 1-char prefix give prefixOffset 2 and prefixLength 1.
    if (e.elementNamespace == e.defaultNamespace) {
      e.prefixLength = 0;
    } else {
      String prefix = e.mapNamespace(namespace, namespaceResolver);
      e.prefixOffset = e.buf.length();
      e.buf.append(prefix);
      e.prefixLength = e.buf.length() - e.prefixOffset;
    }
    writeContent(lt, namespaceResolver, e);
  }

  public boolean pendingUnbind;

  /**
   * Marks the element modified and sets attributeCount to 0, so this element is written with no
   * attributes.
   */
  public final void writeContent(net.solbero.core.xml.TransformLookup lt, net.solbero.core.xml.NamespaceResolver namespaceResolver, net.solbero.core.xml.ElementInfo e) throws IOException {
    e.modified = true;
    net.solbero.core.xml.ElementInfo element = null;
    e.attributeCount = 0;
  }

  @Override
  final public Object clone() {
    try {
      ElementIdWriter c = (ElementIdWriter)super.clone();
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
    // With a handler, it receives this state object and is recorded on the level as
    // namespaceHandler; with none, the generic startElement event is sent instead.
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
      ((DrawingMainHandler)handler).enterElementIdWriter(state.elementId, state.element);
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
    if (c.levels[c.elementLevel - 1].element.elementEmpty || c.elementLevel <= 2) {
      return 0;
    }
    c.readElementEnd(false);
    return 0;
  }

  /**
   * Returns the element ID of the parent level of the current element.
   */
  public int getParentElementId() {
    return context.levels[context.elementLevel - 1].elementId;
  }

  public boolean modified;

}
