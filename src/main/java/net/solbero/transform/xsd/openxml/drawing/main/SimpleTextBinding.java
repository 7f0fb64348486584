/*
 * Binds an element of the drawing main namespace whose content is plain text, held in text.
 * readData lets the cursor read that simple content. write rebuilds the name and prefix in the
 * element buffer, and writeText appends the text and records its offset and length; unbind repeats
 * writeText for the current element when pendingUnbind is set. Without a namespace handler,
 * sendEvent emits startElement followed by a text event when there is text, and sendEndEvent emits
 * endElement.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

public final class SimpleTextBinding implements net.solbero.core.xml.CursorState
{

  public String text;
  public net.solbero.core.xml.XmlCursor xmlReader;
  public boolean pendingUnbind;
  public boolean modified;
  DrawingMainTransform transform;

  public SimpleTextBinding(DrawingMainTransform transform) {
    this.transform = transform;
  }
  public SimpleTextBinding() { this(null);  }

  /**
   * Cancels any pending unbind, then has the cursor read the element's text content.
   */
  public void readData(net.solbero.core.xml.XmlCursor xmlReader) throws java.io.IOException
  {
    pendingUnbind = false;
    xmlReader.readSimpleContent();
  }

  public boolean isModified()
  {
    return(modified);
  }

  /**
   * Needs xmlReader from sendEvent; it rewrites only the text, leaving the name and prefix as they
   * are in the buffer.
   */
  public void unbind() throws java.io.IOException
  {
    if (!pendingUnbind)
      return;
    pendingUnbind = false;
    final net.solbero.core.xml.XmlCursor xmlReader = this.xmlReader;
    final net.solbero.core.xml.ElementInfo element = xmlReader.levels[xmlReader.elementLevel].element;
    xmlReader.protectBuffer(element.buf);
    writeText(xmlReader, element);
  }

  /**
   * Example: a buffer of length 4 with text "ab" gives simpleContentOffset 4 and
   * simpleContentLength 2. A null text gives length 0, and sendEvent then sends no text event.
   */
  public void writeText(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
    element.modified = true;
    final StringBuffer buf = element.buf;
    element.simpleContentOffset = element.buf.length();
    if (text != null)
      buf.append(text);
    element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
  }

  public void write(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver namespaceResolver,
                          net.solbero.core.xml.XmlNamespace namespace, String name, net.solbero.core.xml.ElementInfo element) throws java.io.IOException {

    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String s = element.mapNamespace(element.elementNamespace, namespaceResolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(s);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeText(transform, element);
  }

  public void sendEvent(net.solbero.core.xml.XmlCursor xmlReader) throws java.io.IOException {
    this.xmlReader = xmlReader;
    final net.solbero.core.xml.ParseState level = xmlReader.levels[xmlReader.elementLevel];
    final net.solbero.core.xml.ElementInfo element = level.element;
    final net.solbero.core.xml.ElementEventListener namespaceHandler = xmlReader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
    // With a handler present, only handle is called: no text event is sent, and the handler is not
    // stored on the level.
    if (namespaceHandler != null) {
      ((DrawingMainHandler) namespaceHandler).handle(level.elementId, element, this);
    } else {
      xmlReader.eventHandler.startElement(element);
      if (element.simpleContentLength > 0)
        xmlReader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
    }
  }

  public void sendEndEvent(net.solbero.core.xml.XmlCursor xmlReader) throws java.io.IOException {
    final net.solbero.core.xml.ParseState level = xmlReader.levels[xmlReader.elementLevel];
    final net.solbero.core.xml.ElementEventListener namespaceHandler = xmlReader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
    if (namespaceHandler != null) {
      ((DrawingMainHandler) namespaceHandler).enterSimpleTextBinding(level.elementId, level.element);
    } else {
      xmlReader.eventHandler.endElement(level.element);
    }
  }

  public void setVariables(net.solbero.core.xml.XmlCursor xmlReader) {
  }

  public int moveNextChild(net.solbero.core.xml.XmlCursor xmlReader) throws java.io.IOException
  {
    // Skips to the element's end when the enclosing element is not empty and the cursor is deeper
    // than level 2; it always returns 0.
    if ((xmlReader.levels[xmlReader.elementLevel - 1].element.elementEmpty != true) && (xmlReader.elementLevel > 2))
      xmlReader.readElementEnd(false);
    return(0);
  }

  /**
   * Always returns false and, unlike the other bindings, leaves the cursor untouched.
   */
  public boolean resolveRef(net.solbero.core.xml.XmlCursor xmlReader, int elementId, final net.solbero.core.xml.StreamState streamState)
  {
    boolean resolved = false;
    return(resolved);
  }


}
