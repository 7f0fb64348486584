/*
 * Cursor state that re-emits a drawing-main element as a bare name with an optional prefix,
 * carrying no attributes or text. Reading consumes nothing, and sendEvent records the cursor in
 * context before handing the element start to the namespace's DrawingMainHandler or, when none is
 * registered, to the generic event handler. sendEndEvent mirrors this for the end. write lays out
 * the name and prefix and then calls writeContent. unbind and resolveRef depend on context, so
 * they need a prior sendEvent on the same instance.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

final public class PlainElementWriter implements net.solbero.core.xml.CursorState, Cloneable {

  final DrawingMainTransform transform;

  public PlainElementWriter(DrawingMainTransform transform) {
    this.transform = transform;
  }

  public PlainElementWriter() {
    this.transform = null;
  }

  @Override
  public final void readData(net.solbero.core.xml.XmlCursor c) throws IOException {
    // Only clears pendingUnbind, so unbind stays a no-op until the flag is set again.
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
    // Rebuild starts from a reset element: the name begins at offset 0, and elementLength is read
    // from the buffer length just after the name is appended.
    e.reset();
    e.elementOffset = 0;
    e.buf.append(elementName);
    e.elementLength = e.buf.length();
    e.elementNamespace = namespace;
    // A default-namespace element is written unprefixed; otherwise the prefix from mapNamespace
    // follows the name and its offset and length are measured from the buffer.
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

  public final void writeContent(net.solbero.core.xml.TransformLookup lt, net.solbero.core.xml.NamespaceResolver namespaceResolver, net.solbero.core.xml.ElementInfo e) throws IOException {
    // Sets the modified mark on the element and drops all attributes by zeroing attributeCount.
    e.modified = true;
    net.solbero.core.xml.ElementInfo element = null;
    e.attributeCount = 0;
  }

  @Override
  final public Object clone() {
    try {
      PlainElementWriter c = (PlainElementWriter)super.clone();
      c.context = null;
      return c;
    } catch (CloneNotSupportedException e) {
      // Cannot be reached, since this class implements Cloneable.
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
    // When a handler exists it is given this state and kept on the level as namespaceHandler;
    // otherwise startElement goes to the generic handler.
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
      ((DrawingMainHandler)handler).enterPlainElementWriter(state.elementId, state.element);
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

  public boolean modified;

}
