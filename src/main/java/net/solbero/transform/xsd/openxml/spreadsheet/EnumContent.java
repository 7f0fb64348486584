/*
 * Represents one spreadsheet element whose text content is an enumerated value, held as an int
 * code. Text maps to a code through the transform's lookupCode, and a code maps back through
 * MsooxSpreadsheetTransform.names, with 0 standing for empty text. sendEvent remembers the cursor
 * and gives the element to a spreadsheet handler, or sends start and text events to the generic
 * handler. When pending is set, unbind writes enumValue back as the element's simple content.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class EnumContent extends Object
  implements net.solbero.core.xml.EnumerationMapper
{
  MsooxSpreadsheetTransform transform;
  public int enumValue;
  public net.solbero.core.xml.XmlCursor stream;
  /**
   * Gate for unbind. readData clears it, and unbind acts only while it is true and then clears it.
   */
  public boolean pending;
  public boolean modified;
  
  public EnumContent(MsooxSpreadsheetTransform transform) {
    this.transform = transform;
  }
  
  public EnumContent() { this(null); }
  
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
  
  public void unbind()
    throws IOException
  {
    if (!this.pending) {
      return;
    }
    this.pending = false;
    
    net.solbero.core.xml.XmlCursor cursor = this.stream;
    net.solbero.core.xml.ElementInfo element = cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(element.buf);
    writeContent(cursor, element);
  }
  
  /**
   * Appends the text for enumValue after whatever is already in buf and records the content's
   * offset and length. Code 0 appends nothing, which gives length 0.
   */
  public final void writeContent(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.ElementInfo element)
    throws IOException
  {
    element.modified = true;
    
    StringBuffer buf = element.buf;
    
    element.simpleContentOffset = element.buf.length();
    unmapEnumeration(buf, this.enumValue);
    element.simpleContentLength = (element.buf.length() - element.simpleContentOffset);
  }
  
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
    
    writeContent(lookup, element);
  }
  
  /**
   * Empty text maps to 0 without a lookup. Any other text needs a non-null transform.
   */
  public final int mapEnumeration(StringBuffer buf, int offset, int length)
    throws TransformException
  {
    if (length == 0) return 0;
    return this.transform.lookupCode(buf, offset, length);
  }
  
  /**
   * Code 0 appends nothing. Any other code is used directly as an index into names, so it must be
   * within that array's bounds.
   */
  public final void unmapEnumeration(StringBuffer buf, int code)
    throws TransformException
  {
    if (code == 0) return;
    buf.append(MsooxSpreadsheetTransform.names[code]);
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
      
      // A text event is sent only when there is content, so an empty value produces only start and
      // end events.
      if (element.simpleContentLength > 0)
        cursor.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
    }
  }
  
  public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws IOException
  {
    net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
    
    net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    
    if (handler != null) {
      ((SpreadsheetEventHandler)handler).endEnumContent(level.elementId, level.element);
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
