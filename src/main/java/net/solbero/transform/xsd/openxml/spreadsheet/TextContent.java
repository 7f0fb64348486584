/*
 * Represents one spreadsheet element whose simple content is plain text, held in the text field.
 * sendEvent remembers the cursor and gives the element to a registered spreadsheet handler, or
 * sends start and text events to the generic handler. A handler can change text and set pending.
 * unbind then writes the text back as the current element's simple content. write builds a whole
 * element from a name, a namespace and the text.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

public final class TextContent extends Object
  implements net.solbero.core.xml.CursorState
{
  MsooxSpreadsheetTransform transform;
  public String text;
  public net.solbero.core.xml.XmlCursor stream;
  /**
   * Gate for unbind. readData clears it, and unbind acts only while it is true and then clears it,
   * so each request writes once.
   */
  public boolean pending;
  public boolean modified;
  
  public TextContent(MsooxSpreadsheetTransform transform) {
    this.transform = transform;
  }
  
  public TextContent() { this(null); }
  
  public final void readData(net.solbero.core.xml.XmlCursor cursor)
    throws IOException
  {
    this.pending = false;
    cursor.readSimpleContent();
  }
  
  public final boolean isModified()
  {
    return this.modified;
  }
  
  public void unbind() throws IOException {
    if (!this.pending) {
      return;
    }
    this.pending = false;
    
    // Uses the cursor stored by sendEvent, so sendEvent must have run before pending is acted on.
    net.solbero.core.xml.XmlCursor cursor = this.stream;
    net.solbero.core.xml.ElementInfo element = cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(element.buf);
    writeText(cursor, element);
  }
  
  /**
   * Appends text after the existing buffer contents and records the offset and length as simple
   * content. A null text gives length 0, the same as an empty string.
   */
  public final void writeText(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.ElementInfo element)
    throws IOException
  {
    element.modified = true;
    
    StringBuffer buf = element.buf;
    
    element.simpleContentOffset = element.buf.length();
    
    if (this.text != null) {
      buf.append(this.text);
    }
    element.simpleContentLength = (element.buf.length() - element.simpleContentOffset);
  }
  
  /**
   * Name at offset 0, an optional prefix after it, then the text. Example: name "t", prefix "x"
   * and text "hi" give buf "txhi", with simpleContentOffset 2 and simpleContentLength 2, assuming
   * reset left buf empty.
   */
  public final void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace namespace, String name, net.solbero.core.xml.ElementInfo element) throws IOException
  {
    element.reset();
    
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = (element.buf.length() - element.prefixOffset);
    }
    
    writeText(lookup, element);
  }
  
  public final void sendEvent(net.solbero.core.xml.XmlCursor cursor) throws IOException
  {
    this.stream = cursor;
    
    net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
    
    net.solbero.core.xml.ElementInfo element = level.element;
    
    net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    
    if (handler != null) {
      ((SpreadsheetEventHandler)handler).handle(level.elementId, element, this);
    } else {
      cursor.eventHandler.startElement(element);
      
      // A text event is sent only when there is content, so empty text produces only start and end
      // events.
      if (element.simpleContentLength > 0)
        cursor.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
    }
  }
  
  public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws IOException
  {
    net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
    
    net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    
    if (handler != null) {
      ((SpreadsheetEventHandler)handler).endTextContent(level.elementId, level.element);
    } else {
      cursor.eventHandler.endElement(level.element);
    }
  }
  
  public final void setVariables(net.solbero.core.xml.XmlCursor cursor) {}
  
  public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int id, net.solbero.core.xml.StreamState streamState) { return false; }
  
  /**
   * Allows no child elements and always returns 0. It consumes the end tag only when the parent is
   * not empty and the level is deeper than 2.
   */
  public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor)
    throws IOException
  {
    if ((!cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty) && (cursor.elementLevel > 2))
    {
      cursor.readElementEnd(false); }
    return 0;
  }
}
