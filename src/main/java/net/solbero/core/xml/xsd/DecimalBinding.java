/*
 * Carries xs:decimal element content between the cursor's text buffer and a BigDecimal. After
 * readData loads the text, sendEvent stores the cursor and passes this binding to an XSD listener,
 * which may call bind to parse it. unbind or write appends the value's string form back to the
 * element buffer and records its offset and length. The bound flag lets bind parse once per read
 * and makes unbind return at once unless a bind came before it.
 */
package net.solbero.core.xml.xsd;

import java.io.IOException;
import java.math.BigDecimal;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;

public final class DecimalBinding implements CursorState
{
  public BigDecimal elementValue;
  
  public XmlCursor currentCursor;
  
  public boolean bound;
  public boolean modified;
  XSDTransform transform;
  
  public DecimalBinding(XSDTransform transform) { this.transform = transform; }
  
  @Override
  public void readData(XmlCursor cursor) throws IOException {
    this.bound = false;
    cursor.readSimpleContent(); }
  
  @Override
  public boolean isModified() { return this.modified; }
  
  
  public void bind()
    throws IOException
  {
    if (this.bound) {
      return;
    }
    this.bound = true;
    // Each fresh bind starts unmodified, so isModified reports false until the flag is set again.
    this.modified = false;
    XmlCursor cursor = this.currentCursor;
    ElementInfo element = cursor.levels[cursor.elementLevel].element;
    StringBuffer buf = element.buf;
    int offset = element.simpleContentOffset;
    int length = element.simpleContentLength;
    try {
      // Only the recorded span is parsed; e.g. offset 10 and length 5 take substring(10, 15),
      // which might be "12.50".
      this.elementValue = new BigDecimal(buf.substring(offset, offset + length)); } catch (NumberFormatException e) {
      // Text that BigDecimal rejects, such as empty content or "abc", binds as zero instead of
      // failing, and bound stays true.
      this.elementValue = BigDecimal.ZERO;
    }
  }
  
  @Override
  public void unbind() throws IOException
  {
    if (!this.bound) {
      return;
    }
    this.bound = false;
    XmlCursor cursor = this.currentCursor;
    ElementInfo element = cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(element.buf);
    unbind(element);
  }
  
  public void unbind(ElementInfo element) throws IOException
  {
    StringBuffer buf = element.buf;
    
    element.simpleContentOffset = buf.length();
    if (this.elementValue != null)
      buf.append(this.elementValue);
    element.simpleContentLength = (buf.length() - element.simpleContentOffset);
  }
  
  
  @Override
  public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String localName, ElementInfo elementInfo)
    throws IOException
  {
    elementInfo.reset();
    
    // The name is recorded as starting at offset 0, with its length taken from buf after the
    // append; with an empty buffer, localName "amount" gives length 6.
    elementInfo.elementOffset = 0;
    elementInfo.buf.append(localName);
    elementInfo.elementLength = elementInfo.buf.length();
    
    elementInfo.elementNamespace = ns;
    if (elementInfo.elementNamespace == resolver.getDefaultNamespace()) {
      elementInfo.prefixLength = 0;
    } else {
      String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
      // The prefix follows the name in the same buffer; e.g. "ns1" after "amount" gets offset 6
      // and length 3, and the content then starts at 9.
      elementInfo.prefixOffset = elementInfo.buf.length();
      elementInfo.buf.append(prefix);
      elementInfo.prefixLength = (elementInfo.buf.length() - elementInfo.prefixOffset);
    }
    
    unbind(elementInfo);
  }
  
  @Override
  public void sendEvent(XmlCursor cursor) throws IOException
  {
    this.currentCursor = cursor;
    ParseState parseState = cursor.levels[cursor.elementLevel];
    XsdEventListener eventHandler = (XsdEventListener)cursor.getEventHandler(XmlNamespace.xsd);
    if (eventHandler != null) {
      eventHandler.eventST_XSD_decimal(parseState.elementId, parseState.element, this);
    } else {
      cursor.eventHandler.startElement(parseState.element);
      // A text event is sent only for non-empty content, so an empty element produces just start
      // and end events.
      if (parseState.element.simpleContentLength > 0)
        cursor.eventHandler.text(parseState.element.buf, parseState.element.simpleContentOffset, parseState.element.simpleContentLength);
    }
  }
  @Override
  public void sendEndEvent(XmlCursor cursor) throws IOException {
    ParseState parseState = cursor.levels[cursor.elementLevel];
    XsdEventListener eventHandler = (XsdEventListener)cursor.getEventHandler(XmlNamespace.xsd);
    if (eventHandler != null) {
      eventHandler.eventEndST_XSD_decimal(parseState.elementId, parseState.element);
    } else {
      cursor.eventHandler.endElement(parseState.element);
    }
  }

  @Override
  public void setVariables(XmlCursor cursor) {}


  @Override
  public int moveNextChild(XmlCursor cursor)
    throws IOException
  {
    if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
      if (cursor.elementLevel > 2)
        cursor.readElementEnd(false); 
    return 0;
  }
  
  public boolean testElement(XmlCursor cursor) throws IOException
  {
    return false; }
  
  @Override
  public boolean resolveRef(XmlCursor cursor, int ppLevel, StreamState streamState) {
    return false;
  }
}
