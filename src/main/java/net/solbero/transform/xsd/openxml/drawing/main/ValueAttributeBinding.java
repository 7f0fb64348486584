/*
 * Binds an element of the drawing main namespace with a single attribute, val, whose value is held
 * in value. write places the element name and any prefix at the start of the ElementInfo buffer,
 * then writeAttributes appends the value and the attribute name and records their positions in
 * attribute slot 0. unbind runs writeAttributes again on the cursor's current element, but only
 * while pendingUnbind is set. sendEvent and sendEndEvent pass the element to a namespace handler
 * or to the generic event handler. moveNextChild skips to the element's end because no children
 * are bound.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

public final class ValueAttributeBinding
        implements net.solbero.core.xml.CursorState, Cloneable
{

  /**
   * Written as the val attribute; null produces val with an empty value rather than leaving it
   * out.
   */
  public String value;
  final DrawingMainTransform transform;
  public boolean pendingUnbind;
  public boolean modified;
  public net.solbero.core.xml.XmlCursor xmlReader;
  private boolean ready = false;

  /**
   * The no-arg constructor leaves transform null; nothing else in this class reads it.
   */
  public ValueAttributeBinding(DrawingMainTransform transform) {
    this.transform = transform;
  }
  public ValueAttributeBinding() { this.transform = null; }

  /**
   * Only cancels a pending unbind; value is not filled from the cursor here.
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
   * Needs xmlReader from sendEvent; at most one rewrite happens per pending request.
   */
  public final void unbind() throws java.io.IOException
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

  public final void write(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver namespaceResolver,
                          net.solbero.core.xml.XmlNamespace namespace, String name, net.solbero.core.xml.ElementInfo element)
          throws java.io.IOException
  {

    // The name must start an empty buffer, since elementLength is taken as the buffer length after
    // the append.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // Identity comparison: only the exact default namespace object leaves the element unprefixed.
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
   * Always writes exactly one attribute, in slot 0. Example: with buffer "xy" and value "12",
   * valueOffset is 2, valueLength 2, nameOffset 4 and nameLength 3, and the buffer ends as
   * "xy12val".
   */
  public final void writeAttributes(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver namespaceResolver,
                                    net.solbero.core.xml.ElementInfo element) throws java.io.IOException
  {
    element.modified = true;
    net.solbero.core.xml.ElementInfo.AttributeInfo a = null;
    element.attributeCount = 0;
    // Slot 0 is created with newAttribute only when it is empty and is reused after that.
    if (element.attributes[element.attributeCount] == null)
      element.attributes[element.attributeCount] = element.newAttribute();
    a = element.attributes[element.attributeCount];
    element.attributeCount += 1;
    a.kind = 0;
    final StringBuffer buf = element.buf;
    a.valueOffset = buf.length();
    if (value != null)
      buf.append(value);
    a.valueLength = buf.length() - a.valueOffset;
    a.nameOffset = buf.length();
    buf.append("val");
    a.nameLength = buf.length() - a.nameOffset;
    a.prefixLength = 0;
    a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
  }

  /**
   * Shallow copy that shares the transform and value; the copy starts with no cursor.
   */
  public final Object clone()
  {
    try {
      ValueAttributeBinding clone = (ValueAttributeBinding) super.clone();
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
   * Remembers the cursor for unbind and resolveRef; a registered handler receives this binding and
   * is recorded on the parse level.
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
   * The handler is looked up again for the end event instead of being read back from the level.
   */
  public final void sendEndEvent(net.solbero.core.xml.XmlCursor xmlReader) throws java.io.IOException {
    final net.solbero.core.xml.ParseState level = xmlReader.levels[xmlReader.elementLevel];
    final net.solbero.core.xml.ElementEventListener namespaceHandler = xmlReader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
    if (namespaceHandler != null) {
      ((DrawingMainHandler) namespaceHandler).enterValueAttributeBinding(level.elementId, level.element);
    } else {
      xmlReader.eventHandler.endElement(level.element);
    }
  }

  /**
   * Always returns false; it relies on xmlReader having been set by sendEvent.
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
   * Reads through to the element's end when the enclosing element is not empty and the cursor is
   * deeper than level 2; it always returns 0.
   */
  public final int moveNextChild(net.solbero.core.xml.XmlCursor xmlReader) throws java.io.IOException
  {
    if ((xmlReader.levels[xmlReader.elementLevel - 1].element.elementEmpty != true) &&
            (xmlReader.elementLevel > 2))
      xmlReader.readElementEnd(false);
    return (0);
  }


}
