/*
 * Binds an element of the drawing main namespace that carries four attributes, l, t, r and b,
 * whose values are held in left, top, right and bottom. write starts a fresh name and prefix in
 * the ElementInfo buffer. writeAttributes then appends each value followed by its attribute name
 * and records the offsets in the element's attribute slots. unbind repeats writeAttributes on the
 * cursor's current element when a rewrite is pending. sendEvent and sendEndEvent report the
 * element to a namespace handler or to the generic event handler, and moveNextChild only skips to
 * the element's end.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

public final class RectBinding implements net.solbero.core.xml.CursorState, Cloneable
{

  /**
   * These four values are written as l, t, r and b; a null field still produces its attribute,
   * with an empty value.
   */
  public String left;
  public String top;
  public String right;
  public String bottom;
  final DrawingMainTransform transform;
  public boolean pendingUnbind;
  public boolean modified;
  public net.solbero.core.xml.XmlCursor xmlReader;
  private boolean ready = false;

  public RectBinding(DrawingMainTransform transform) {
    this.transform = transform;
  }
  public RectBinding() { this.transform = null; }

  /**
   * Only cancels a pending unbind; the four fields are not filled from the cursor here.
   */
  public final void readData(net.solbero.core.xml.XmlCursor xmlReader) throws java.io.IOException
  {
    pendingUnbind = false;
  }

  public boolean isModified()
  {
    return(modified);
  }

  /**
   * Needs xmlReader from sendEvent; it acts once per pending request and rewrites the attributes
   * in place on the current level's element.
   */
  public void unbind() throws java.io.IOException
  {
    if (!pendingUnbind)
      return;
    pendingUnbind = false;
    final net.solbero.core.xml.XmlCursor xmlReader = this.xmlReader;
    final net.solbero.core.xml.ElementInfo element = xmlReader.levels[xmlReader.elementLevel].element;
    final net.solbero.core.xml.ElementInfo elementRef = xmlReader.levels[xmlReader.elementLevel].element;
    xmlReader.protectBuffer(element.buf);
    writeAttributes(xmlReader, elementRef, element);
  }

  public void write(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver namespaceResolver,
                    net.solbero.core.xml.XmlNamespace namespace, String name, net.solbero.core.xml.ElementInfo element)
          throws java.io.IOException
  {
    // The name sits at offset 0, and a prefix follows it only when the namespace is not identical
    // to the element's default namespace.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    else {
      String s = element.mapNamespace(element.elementNamespace, namespaceResolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(s);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeAttributes(transform, namespaceResolver, element);
  }

  /**
   * Always produces four attributes, in the order l, t, r, b. For each one the value is appended
   * before the name: with left "0" and top "5" in a buffer of length 3, l gets valueOffset 3,
   * valueLength 1, nameOffset 4 and nameLength 1, and t's value starts at 5.
   */
  public final void writeAttributes(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver namespaceResolver,
                                    net.solbero.core.xml.ElementInfo element) throws java.io.IOException
  {
    element.modified = true;
    net.solbero.core.xml.ElementInfo.AttributeInfo a = null;
    element.attributeCount = 0;
    // element.attributes must have room for four entries; a slot is created with newAttribute only
    // when it is null and is reused after that.
    if (element.attributes[element.attributeCount] == null)
      element.attributes[element.attributeCount] = element.newAttribute();
    a = element.attributes[element.attributeCount];
    element.attributeCount += 1;
    a.kind = 0;
    final StringBuffer buf = element.buf;
    a.valueOffset = buf.length();
    if (left != null)
      buf.append(left);
    a.valueLength = buf.length() - a.valueOffset;
    a.nameOffset = buf.length();
    buf.append("l");
    a.nameLength = buf.length() - a.nameOffset;
    // Every attribute is written with kind 0, no prefix and the unknownNamespace marker.
    a.prefixLength = 0;
    a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    if (element.attributes[element.attributeCount] == null)
      element.attributes[element.attributeCount] = element.newAttribute();
    a = element.attributes[element.attributeCount];
    element.attributeCount += 1;
    a.kind = 0;
    final StringBuffer buf0 = element.buf;
    a.valueOffset = buf0.length();
    if (top != null)
      buf0.append(top);
    a.valueLength = buf0.length() - a.valueOffset;
    a.nameOffset = buf0.length();
    buf0.append("t");
    a.nameLength = buf0.length() - a.nameOffset;
    a.prefixLength = 0;
    a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    if (element.attributes[element.attributeCount] == null)
      element.attributes[element.attributeCount] = element.newAttribute();
    a = element.attributes[element.attributeCount];
    element.attributeCount += 1;
    a.kind = 0;
    final StringBuffer buf1 = element.buf;
    a.valueOffset = buf1.length();
    if (right != null)
      buf1.append(right);
    a.valueLength = buf1.length() - a.valueOffset;
    a.nameOffset = buf1.length();
    buf1.append("r");
    a.nameLength = buf1.length() - a.nameOffset;
    a.prefixLength = 0;
    a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    if (element.attributes[element.attributeCount] == null)
      element.attributes[element.attributeCount] = element.newAttribute();
    a = element.attributes[element.attributeCount];
    element.attributeCount += 1;
    a.kind = 0;
    final StringBuffer buf2 = element.buf;
    a.valueOffset = buf2.length();
    if (bottom != null)
      buf2.append(bottom);
    a.valueLength = buf2.length() - a.valueOffset;
    a.nameOffset = buf2.length();
    buf2.append("b");
    a.nameLength = buf2.length() - a.nameOffset;
    a.prefixLength = 0;
    a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
  }

  /**
   * Shallow copy that shares the transform and the four strings; only xmlReader is cleared.
   */
  public final Object clone()
  {
    try {
      RectBinding clone = (RectBinding) super.clone();
      clone.xmlReader = null;
      return (clone);
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(net.solbero.core.xml.XmlCursor xmlReader) throws java.io.IOException
  {
  }

  /**
   * Stores the cursor for unbind and resolveRef; a registered handler receives this binding itself
   * and is recorded on the level.
   */
  public final void sendEvent(net.solbero.core.xml.XmlCursor xmlReader) throws java.io.IOException {
    this.xmlReader = xmlReader;
    final net.solbero.core.xml.ParseState level = xmlReader.levels[xmlReader.elementLevel];
    final net.solbero.core.xml.ElementEventListener namespaceHandler = xmlReader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
    if (namespaceHandler != null) {
      ((DrawingMainHandler) namespaceHandler).handle(level.elementId, level.element, this);
      level.namespaceHandler = namespaceHandler;
    } else {
      xmlReader.eventHandler.startElement(level.element);
    }
  }

  /**
   * The end event follows the same route as the start, looking the handler up again.
   */
  public final void sendEndEvent(net.solbero.core.xml.XmlCursor xmlReader) throws java.io.IOException {
    final net.solbero.core.xml.ParseState level = xmlReader.levels[xmlReader.elementLevel];
    final net.solbero.core.xml.ElementEventListener namespaceHandler = xmlReader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
    if (namespaceHandler != null) {
      ((DrawingMainHandler) namespaceHandler).enterRectBinding(level.elementId, level.element);
    } else {
      xmlReader.eventHandler.endElement(level.element);
    }
  }

  /**
   * Always returns false after making the remembered cursor active again.
   */
  public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int elementId, final net.solbero.core.xml.StreamState streamState)
          throws java.io.IOException
  {
    // reactivates the cursor this binding was last bound to
    final net.solbero.core.xml.XmlCursor xmlReader = this.xmlReader;
    boolean resolved = false;
    this.xmlReader = xmlReader;
    this.xmlReader.makeActive();
    return (resolved);
  }

  /**
   * No children are bound: when the enclosing element is not empty and the cursor is deeper than
   * level 2, it reads through to the element's end, and it always returns 0.
   */
  public final int moveNextChild(net.solbero.core.xml.XmlCursor xmlReader) throws java.io.IOException
  {
    if ((xmlReader.levels[xmlReader.elementLevel - 1].element.elementEmpty != true) &&
            (xmlReader.elementLevel > 2))
      xmlReader.readElementEnd(false);
    return (0);
  }


}
