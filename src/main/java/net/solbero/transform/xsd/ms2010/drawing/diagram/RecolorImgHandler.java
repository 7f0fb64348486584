/*
 * Handles the diagram recolorImg element, a leaf whose only content is an optional val attribute.
 * sendEvent records the cursor and passes the start to a DiagramEventHandler along with this
 * handler, or to the cursor's generic handler otherwise, and moveNextChild never yields a child.
 * write and unbind rebuild the element, and writeValueAttribute adds val from recolorValue when
 * writeValue is set.
 */
package net.solbero.transform.xsd.ms2010.drawing.diagram;

import net.solbero.core.xml.XmlNamespace;

public final class RecolorImgHandler implements java.lang.Cloneable, net.solbero.core.xml.CursorState {
  private boolean initialized = false;

  public boolean unbindPending;
  public boolean modified;
  /**
   * Written as the text of val through StringBuffer.append, so true yields "true".
   */
  public boolean recolorValue;
  /**
   * Gates writeValueAttribute; when false the element ends up with no attributes.
   */
  public boolean writeValue;
  final MS2010DrawingDiagramTransform transform;
  /**
   * Set by sendEvent; unbind and resolveRef use it, and clone clears it.
   */
  public net.solbero.core.xml.XmlCursor stream;

  public RecolorImgHandler(MS2010DrawingDiagramTransform transform) {
     this.transform = transform;
  }

  public RecolorImgHandler() {
    transform = null;
  }

  @Override
  public final void readData(net.solbero.core.xml.XmlCursor s) throws java.io.IOException {
    unbindPending = false;
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public final void unbind() throws java.io.IOException {
    net.solbero.core.xml.ElementInfo firstCurrent, secondCurrent;
    // Does nothing unless unbindPending is true; readData clears the flag.
    if (!unbindPending)
      return;
    unbindPending = false;
    net.solbero.core.xml.XmlCursor s = stream;
    firstCurrent = 
      s.levels[s.elementLevel].element;
    secondCurrent = 
      s.levels[s.elementLevel].element;
    // The buffer is protected before the val attribute is appended to it.
    s.protectBuffer(firstCurrent.buf);
    writeValueAttribute(s, secondCurrent, firstCurrent);
  }

  @Override
  public final void write(net.solbero.core.xml.TransformLookup lookup,
                          net.solbero.core.xml.NamespaceResolver nsr,
                          net.solbero.core.xml.XmlNamespace namespace,
                          String elementName,
                          net.solbero.core.xml.ElementInfo prev)
      throws java.io.IOException {
    StringBuffer buf;
    net.solbero.core.xml.ElementInfo current;
    current = prev;
    // Name at offset 0, then the prefix after it when the namespace differs from the default.
    current.reset();
    buf = current.buf;
    current.elementOffset = 0;
    buf.append(elementName);
    current.elementLength = buf.length();
    current.elementNamespace = namespace;
    if (current.elementNamespace == current.defaultNamespace)
      current.prefixLength = 0;
    else {
      String p = current.mapNamespace(current.elementNamespace, nsr);
      current.prefixOffset = buf.length();
      buf.append(p);
      current.prefixLength = buf.length() - current.prefixOffset;
    }
    writeValueAttribute(lookup, nsr, current);
  }

  public final void writeValueAttribute(net.solbero.core.xml.TransformLookup lookup,
                                        net.solbero.core.xml.NamespaceResolver nsr,
                                        net.solbero.core.xml.ElementInfo current)
      throws java.io.IOException {
    int i;
    net.solbero.core.xml.ElementInfo.AttributeInfo attr;
    current.modified = true;
    i = 0;
    // The count starts at 0, so at most one attribute, val, is present afterwards.
    current.attributeCount = i;
    if (writeValue)
    {
      // Slot 0 is allocated only when empty and reused otherwise, so repeated writes create no new
      // attribute object.
      if (current.attributes[current.attributeCount] == null)
        current.attributes[current.attributeCount] = current.newAttribute();
      attr = current.attributes[current.attributeCount++];
      attr.kind = 0;
      StringBuffer buf = current.buf;
      // Value text goes before the name: with buffer "recolorImg" (10 chars, no prefix) and true,
      // valueOffset is 10, valueLength 4, nameOffset 14 and nameLength 3.
      attr.valueOffset = buf.length();
      buf.append(recolorValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("val");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
  }

  @Override
  public final Object clone() {
    try {
      RecolorImgHandler result = (RecolorImgHandler) super.clone();
      // The copy shares transform and flags but is unbound from any cursor.
      result.stream = null;
      return result;
    } catch (CloneNotSupportedException cnse) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(net.solbero.core.xml.XmlCursor s) throws java.io.IOException {
  }

  @Override
  public final void sendEvent(net.solbero.core.xml.XmlCursor s)
      throws java.io.IOException {
    net.solbero.core.xml.ParseState level = s.levels[s.elementLevel];
    this.stream = s;
    net.solbero.core.xml.ElementEventListener eventHandler =
        s.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2010_drawing_diagram);
    // A listener for this namespace must be a DiagramEventHandler or the cast throws
    // ClassCastException; the listener is also saved on the level.
    if (eventHandler != null) {
      ((DiagramEventHandler) eventHandler).onStartElement(level.elementId,
            level.element, this);
      level.namespaceHandler = eventHandler;
    }
    else
      s.eventHandler.startElement(level.element);
  }

  @Override
  public final void sendEndEvent(net.solbero.core.xml.XmlCursor s)
      throws java.io.IOException {
    net.solbero.core.xml.ParseState level = s.levels[s.elementLevel];
    net.solbero.core.xml.ElementEventListener eventHandler =
        s.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2010_drawing_diagram);
    if (eventHandler != null) {
      ((DiagramEventHandler) eventHandler).onEndElement(level.elementId,
            level.element);
    }
    else
      s.eventHandler.endElement(level.element);
  }

  @Override
  public boolean resolveRef(net.solbero.core.xml.XmlCursor s,
                            int continuationIndex,
                            net.solbero.core.xml.StreamState state)
      throws java.io.IOException {

    // Reactivates the cursor saved by sendEvent in place of the argument and always reports false.
    s = this.stream;
    this.stream = s;
    boolean result = false;
    s.makeActive();
    return result;
  }

  @Override
  public final int moveNextChild(net.solbero.core.xml.XmlCursor s) throws java.io.IOException {
    // recolorImg has no child elements: readElementEnd is called only when the parent is not empty
    // and the level is above 2, and the result is always 0.
    if (!s.levels[s.elementLevel - 1].element.elementEmpty) {
      if (s.elementLevel > 2)
      s.readElementEnd(false);
    }
    return 0;
  }

}
