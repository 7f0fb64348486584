/*
 * Reads, stores and writes one int as an element's simple text content, then reports the element's
 * start, text and end. These events go to a registered drawing-main namespace handler if there is
 * one, otherwise to the cursor's generic event handler. sendEvent binds the cursor that unbind
 * later uses. When contentPending is set, unbind writes value back into the current element's
 * buffer through writeValue. write builds the element name, an optional prefix and the same
 * content from scratch, and moveNextChild consumes the end tag, so the element never yields
 * children.
 */
package net.solbero.transform.xsd.ms2010.drawing.main;

/**
 * Handler for an element with simple int content and no attributes.
 *
 */

public final class SimpleIntContentHandler implements net.solbero.core.xml.CursorState
{
  /**
   * Owning transform; the no-argument constructor leaves it null, and no method here reads it.
   */
  MS2010DrawingMainTransform transform;

  public SimpleIntContentHandler(MS2010DrawingMainTransform transform) {
    this.transform = transform;
  }

  public SimpleIntContentHandler() {
    this(null);
  }

  /**
   * Reported by isModified; writeValue flags element.modified rather than this field.
   */
  public boolean modified;

  @Override
  public boolean isModified() {
     return this.modified;
  }

  /**
   * The integer emitted as text content, in decimal form through StringBuffer.append(int).
   */
  public int value;

  /**
   * Cursor captured by sendEvent; unbind dereferences it, so sendEvent must run before a pending
   * unbind.
   */
  public net.solbero.core.xml.XmlCursor context;

  /**
   * When true, unbind writes value into the current element; readData and unbind both clear it.
   */
  public boolean contentPending;

  @Override
  public void readData(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
    // Clearing the flag before reading means a later unbind keeps the content just read unless a
    // new value is marked pending.
    contentPending = false;
    context.readSimpleContent();
  }

  @Override
  public void unbind() throws java.io.IOException {
    if (!contentPending) {
      return;
    }
    contentPending = false;
    net.solbero.core.xml.XmlCursor context = this.context;
    // The element at the cursor's current level is the one rewritten, and its buffer is protected
    // before content is appended to it.
    net.solbero.core.xml.ElementInfo element = context.levels[context.elementLevel].element;
    context.protectBuffer(element.buf);
    writeValue(context, element);
  }

  public void writeValue(net.solbero.core.xml.TransformLookup owner, net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
    element.modified = true;
    StringBuffer sb = element.buf;
    // Content goes after whatever the buffer already holds: with buffer length 12 and value -45,
    // the offset is 12 and the length is 3.
    element.simpleContentOffset = element.buf.length();
    sb.append(value);
    element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
  }

  @Override
  public void write(net.solbero.core.xml.TransformLookup owner, net.solbero.core.xml.NamespaceResolver uriAlloc,
                    net.solbero.core.xml.XmlNamespace elementNamespace, String localName, net.solbero.core.xml.ElementInfo element)
  throws java.io.IOException {
    // Rebuilds a reset element in a fixed order: the local name at offset 0, then any prefix, then
    // the content.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(localName);
    element.elementLength = element.buf.length();

    element.elementNamespace = elementNamespace;
    // Namespaces are compared by identity; the default namespace gets no prefix and prefixLength
    // 0.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String prefix = element.mapNamespace(element.elementNamespace, uriAlloc);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    
    writeValue(owner, element);
  }

  @Override
  public boolean resolveRef(net.solbero.core.xml.XmlCursor context, int refId, net.solbero.core.xml.StreamState verifier) {
    // no references in this subtree
    return false;
  }

  @Override
  public int moveNextChild(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
    // Read to the element end unless the enclosing element is empty or we are at the top levels
    if (!context.levels[context.elementLevel - 1].element.elementEmpty &&
        context.elementLevel > 2) {
      context.readElementEnd(false);
    }
    return 0;
  }

  @Override
  public void sendEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
    // Stored so that a later unbind or the namespace handler works on this cursor's element.
    this.context = context;
    net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];
    net.solbero.core.xml.ElementInfo element = level.element;
    net.solbero.core.xml.ElementEventListener eventHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2010_drawing_main);
    if (eventHandler != null) {
      // delegate to the namespace handler
      ((DrawingMainEventHandler)eventHandler).onStart(level.elementId, element, this);
    } else {
      // Otherwise call the standard xml api and send the event
      context.eventHandler.startElement(element);
      // Zero-length content produces no text event, only the start.
      if (element.simpleContentLength > 0) {
        context.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
      }
    }
  }

  @Override
  public void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
    net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];

    net.solbero.core.xml.ElementEventListener eventHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2010_drawing_main);
    // Same routing as sendEvent: the namespace handler's end callback, or else the generic
    // endElement.
    if (eventHandler != null) {
      // delegate to the namespace handler
      ((DrawingMainEventHandler)eventHandler).onEndSimpleIntContentHandler(level.elementId, level.element);
    } else {
      // Otherwise call the standard xml api and send the event
      context.eventHandler.endElement(level.element);
    }
  }

  @Override
  public void setVariables(net.solbero.core.xml.XmlCursor context) {
    // nothing to set
  }

}
