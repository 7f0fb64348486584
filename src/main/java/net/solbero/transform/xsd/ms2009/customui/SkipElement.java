/*
 * Stands for an element that is written with no attributes and that reports no children. As in the
 * other element classes, sendEvent stores the cursor, which unbind and resolveRef later use. Start
 * and end events go either to a handler registered for ms_2009_customui, which also receives this
 * object, or to the cursor's generic handler.
 */
package net.solbero.transform.xsd.ms2009.customui;

import java.io.IOException;

public final class SkipElement implements Cloneable, net.solbero.core.xml.CursorState {
  final MS2009CustomUiTransform transform;
  /**
   * unbind rewrites the element only while this is true; readData clears it.
   */
  public boolean pendingUnbind;
  public boolean modified;
  private boolean initialized = false;
  public net.solbero.core.xml.XmlCursor context;

  public SkipElement(MS2009CustomUiTransform transform) {
    this.transform = transform;
  }

  public SkipElement() {
    this.transform = null;
  }

  @Override
  public final void readData(net.solbero.core.xml.XmlCursor fc) throws IOException {
    this.pendingUnbind = false;
  }

  @Override
  public boolean isModified() {
    return this.modified;
  }

  /**
   * When pending, empties the attribute list of the element at the cursor's current level by
   * rewriting it with none.
   */
  @Override
  public final void unbind() throws IOException {
    if(!this.pendingUnbind) {
      return;
    }
    this.pendingUnbind = false;
    net.solbero.core.xml.XmlCursor fc = this.context;
    net.solbero.core.xml.ElementInfo element = fc.levels[fc.elementLevel].element;
    net.solbero.core.xml.ElementInfo removeElement = fc.levels[fc.elementLevel].element;
    fc.protectBuffer(element.buf);
    writeAttributes(fc, removeElement, element);
  }

  /**
   * Sets the name and, unless the namespace object is the default, a prefix after it in
   * element.buf, then writes no attributes.
   */
  @Override
  public final void write(net.solbero.core.xml.TransformLookup tx, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace elementNamespace, String elementName, net.solbero.core.xml.ElementInfo element) throws IOException {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(elementName);
    element.elementLength = element.buf.length();
    element.elementNamespace = elementNamespace;
    if(element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String writeSetupPrefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(writeSetupPrefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeAttributes(tx, resolver, element);
  }

  /**
   * Marks the element modified and resets the attribute count to 0, so any attributes it had are
   * no longer counted.
   */
  public final void writeAttributes(net.solbero.core.xml.TransformLookup tx, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo element) throws IOException {
    element.modified = true;
    Object writeSetupNext = null;
    element.attributeCount = 0;
  }

  /**
   * Shallow copy with context cleared; the copy needs its own sendEvent before unbind or
   * resolveRef.
   */
  @Override
  public final Object clone() {
    Object cloneNext;
    try {
      cloneNext = super.clone();
    } catch(CloneNotSupportedException e) {
      throw new Error("Can\'t happen???");
    }
    SkipElement xr = (SkipElement)cloneNext;
    xr.context = null;
    return xr;
  }

  @Override
  public void setVariables(net.solbero.core.xml.XmlCursor fc) throws IOException {
  }

  @Override
  public final void sendEvent(net.solbero.core.xml.XmlCursor fc) throws IOException {
    this.context = fc;
    net.solbero.core.xml.ParseState state = fc.levels[fc.elementLevel];
    net.solbero.core.xml.ElementEventListener xel = fc.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_customui);
    if(xel != null) {
      ((CustomUiHandler3)xel).start(state.elementId, state.element, this);
      state.namespaceHandler = xel;
    } else {
      fc.eventHandler.startElement(state.element);
    }
  }

  /**
   * Calls endSkipElement on the namespace handler if one is registered, otherwise the generic
   * endElement.
   */
  @Override
  public final void sendEndEvent(net.solbero.core.xml.XmlCursor fc) throws IOException {
    net.solbero.core.xml.ParseState state = fc.levels[fc.elementLevel];
    net.solbero.core.xml.ElementEventListener xel = fc.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_customui);
    if(xel != null) {
      ((CustomUiHandler3)xel).endSkipElement(state.elementId, state.element);
    } else {
      fc.eventHandler.endElement(state.element);
    }
  }

  /**
   * Always returns false; its only effect is to reactivate the cursor saved by sendEvent.
   */
  @Override
  public boolean resolveRef(net.solbero.core.xml.XmlCursor fc, int index, net.solbero.core.xml.StreamState state) throws IOException {
    net.solbero.core.xml.XmlCursor current = this.context;
    boolean o = false;
    this.context = current;
    this.context.makeActive();
    return o;
  }

  /**
   * Always returns 0. When the level above is not empty and the cursor is deeper than level 2, it
   * reads past the element's end, so any content inside is not handed out as children.
   */
  @Override
  public final int moveNextChild(net.solbero.core.xml.XmlCursor fc) throws IOException {
    int result = 0;
    if(!fc.levels[fc.elementLevel - 1].element.elementEmpty && fc.elementLevel > 2) {
      fc.readElementEnd(false);
    }

    return result;
  }
}
