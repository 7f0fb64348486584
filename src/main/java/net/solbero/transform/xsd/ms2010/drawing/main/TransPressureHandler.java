/*
 * Holds two optional attributes, a string trans and an int pressure, each enabled by its own
 * presence flag. It writes them as offset and length records into an element's shared buffer.
 * sendEvent binds the cursor and reports the start either to the registered drawing-main namespace
 * handler or to the generic handler. When dirty is set, unbind rebuilds the current element's
 * attributes, while write rebuilds the name, prefix and attributes in one pass. There is no
 * content: moveNextChild reads to the element end and returns no child.
 */
package net.solbero.transform.xsd.ms2010.drawing.main;

public final class TransPressureHandler implements Cloneable, net.solbero.core.xml.CursorState
{
  final MS2010DrawingMainTransform transform;

  public boolean modified;

  @Override
  public boolean isModified() {
     return this.modified;
  }

  /**
   * When set, unbind rewrites the attributes; readData and unbind reset it.
   */
  public boolean dirty;

  private boolean initialized = false;

  /**
   * trans value, written only when hasTrans is true; null yields a zero-length value with the
   * attribute still present.
   */
  public String transValue;

  public boolean hasTrans;

  /**
   * Written in decimal, and only when hasPressure is true.
   */
  public int pressure;

  public boolean hasPressure;

  /**
   * Set by sendEvent and nulled in clones; unbind and resolveRef dereference it.
   */
  public net.solbero.core.xml.XmlCursor context;
  

  public TransPressureHandler(MS2010DrawingMainTransform transform) {
    this.transform = transform;
  }

  public TransPressureHandler() {
    this.transform = null;
  }


  @Override
  public final void readData(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
    // No data is read here; any pending rewrite is simply cancelled.
    dirty = false;

  }

  @Override
  public final void unbind() throws java.io.IOException {
    if (!dirty) {
      return;
    }
    dirty = false;

    net.solbero.core.xml.XmlCursor context = this.context;
    net.solbero.core.xml.ElementInfo element = context.levels[context.elementLevel].element;
    net.solbero.core.xml.ElementInfo parentElement = context.levels[context.elementLevel].element;
    // Protects the buffer before the attribute text is appended.
    context.protectBuffer(element.buf);
    writeAttributes(context, parentElement, element);
  }

  @Override
  public final void write(net.solbero.core.xml.TransformLookup owner, net.solbero.core.xml.NamespaceResolver uriAlloc,
    net.solbero.core.xml.XmlNamespace elementNamespace, String localName, net.solbero.core.xml.ElementInfo element)
  throws java.io.IOException {
    // A reset element is refilled with the local name at offset 0, then an optional prefix, then
    // the attributes.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(localName);
    element.elementLength = element.buf.length();

    element.elementNamespace = elementNamespace;
    // Identity check: the default namespace is left unprefixed, with prefixLength 0.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String prefix = element.mapNamespace(element.elementNamespace, uriAlloc);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }


    writeAttributes(owner, uriAlloc, element);
  }

  public final void writeAttributes(net.solbero.core.xml.TransformLookup owner, net.solbero.core.xml.NamespaceResolver uriAlloc, net.solbero.core.xml.ElementInfo element)
  throws java.io.IOException {
    element.modified = true;
    Object parent = null;

    // Rebuilding starts at slot 0 and reuses existing AttributeInfo objects; if neither flag is
    // set, no attributes remain.
    element.attributeCount = 0;

    // generate declaration for each attribute
    if ( hasTrans) {
      // A null slot gets a new record, but the array must already be long enough for up to two
      // attributes.
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount++;

      attr.kind = 0;

      StringBuffer sb = element.buf;

      // The value is stored before the name: with buffer length 20 and transValue "ab", the value
      // is at offset 20 with length 2, and trans is at offset 22 with length 5.
      attr.valueOffset = sb.length();
      if (transValue != null) {
        sb.append(transValue);
      }
      attr.valueLength = sb.length() - attr.valueOffset;
      attr.nameOffset = sb.length();
      sb.append("trans");
      attr.nameLength = sb.length() - attr.nameOffset;
      attr.prefixLength = 0;


      // Attributes carry no prefix, kind 0 and the unknown namespace.
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // pressure is always written after trans, taking slot 1 if trans is present and slot 0
    // otherwise.
    if ( hasPressure) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount++;

      attr.kind = 0;

      StringBuffer sb = element.buf;

      // Continuing the example, pressure 12 places its value at offset 27 with length 2 and its
      // name at offset 29 with length 8.
      attr.valueOffset = sb.length();
      sb.append(pressure);
      attr.valueLength = sb.length() - attr.valueOffset;
      attr.nameOffset = sb.length();
      sb.append("pressure");
      attr.nameLength = sb.length() - attr.nameOffset;
      attr.prefixLength = 0;


      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

  }

  @Override
  public final Object clone() {
    try {
      // Field-by-field copy; the context is cleared, so sendEvent must bind the copy before unbind
      // or resolveRef.
      TransPressureHandler retval = (TransPressureHandler) super.clone();
      retval.context = null; // clone is not associated with a new context
      return retval;
    } catch (CloneNotSupportedException cnse) {
      // Can't happen
      throw new Error("Can't happen???");
    }
  }

  @Override
  public boolean resolveRef(net.solbero.core.xml.XmlCursor context, int refId, net.solbero.core.xml.StreamState verifier) throws java.io.IOException {
    // reactivates the context this handler is already bound to
    net.solbero.core.xml.XmlCursor oldContextD = this.context;
    boolean retval = false;
    this.context = oldContextD;
    // The cursor argument is unused; the stored cursor is made active, which throws
    // NullPointerException if none was bound, and false is always returned.
    this.context.makeActive();
    return retval;
  }

  @Override
  public void setVariables(net.solbero.core.xml.XmlCursor context) throws java.io.IOException  {
    // nothing to set
  }

  @Override
  public final void sendEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
    // Retained for unbind and resolveRef.
    this.context = context;
    net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];
    net.solbero.core.xml.ElementEventListener eventHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2010_drawing_main);
    if (eventHandler != null) {

      // delegate to the namespace handler
      ((DrawingMainEventHandler)eventHandler).onStart(level.elementId, level.element, this);
      // Only when delegating is the namespace handler stored on the level.
      level.namespaceHandler =eventHandler;
    } else {
      // Otherwise call the standard xml api and send the event
      context.eventHandler.startElement(level.element);

    }
  }

  @Override
  public final void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
    net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];

   // Ends are routed like starts: onEndTransPressureHandler, or the generic endElement.
   net.solbero.core.xml.ElementEventListener eventHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2010_drawing_main);
    if (eventHandler != null) {

      // delegate to the namespace handler
      ((DrawingMainEventHandler)eventHandler).onEndTransPressureHandler(level.elementId, level.element);

    } else {
      // Otherwise call the standard xml api and send the event
      context.eventHandler.endElement(level.element);
    }
  }

  @Override
  public final int moveNextChild(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
    // Read to the element end unless the enclosing element is empty or we are at the top levels
    if (!context.levels[context.elementLevel - 1].element.elementEmpty &&
        context.elementLevel > 2) {
      // Only a non-empty parent above level 2 has its end read here; the return value is always 0.
      context.readElementEnd(false);
    }

    return 0;
  }

}
