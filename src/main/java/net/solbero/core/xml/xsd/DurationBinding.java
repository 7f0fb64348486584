/*
 * Carries xs:duration element content between the cursor's text buffer and a javax.xml.datatype
 * Duration, with XsdBinding doing both the parsing and the formatting. The order of calls is:
 * readData reads the text, then sendEvent records the cursor and offers this binding to an XSD
 * listener, and bind or unbind then work on the element at the cursor's current level. The bound
 * flag makes both bind and unbind idempotent between reads. write builds a fresh element with
 * name, optional prefix and the value's text in one buffer.
 */
package net.solbero.core.xml.xsd;

import java.io.IOException;

import javax.xml.datatype.Duration;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.XsdBinding;

public final class DurationBinding implements CursorState
{
  /**
   * Null until bind; a null value is written as zero-length content.
   */
  public Duration elementValue;
  
  public XmlCursor currentCursor;
  
  public boolean bound;
  public boolean modified;
  XSDTransform transform;
  
  public DurationBinding(XSDTransform transform) { this.transform = transform; }
  
  @Override
  public void readData(XmlCursor cursor) throws IOException {
    // Resetting bound ties the next bind to the text just read, not to a value kept from an
    // earlier element.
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
    this.modified = false;
    XmlCursor cursor = this.currentCursor;
    ElementInfo element = cursor.levels[cursor.elementLevel].element;
    // bind needs sendEvent to have run first, because the cursor it reads comes from that call.
    this.elementValue = XsdBinding.bindDuration(element.buf, element.simpleContentOffset, element.simpleContentLength);
  }
  
  @Override
  public void unbind() throws IOException
  {
    if (!this.bound) {
      return;
    }
    // Clearing bound first means a second unbind call returns at once and appends nothing.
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
      XsdBinding.unbindDuration(this.elementValue, buf);
    // If unbindDuration appends 3 characters to a 12-character buffer, the offset is 12 and the
    // length is 3.
    element.simpleContentLength = (buf.length() - element.simpleContentOffset);
  }
  
  
  @Override
  public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String localName, ElementInfo elementInfo)
    throws IOException
  {
    elementInfo.reset();
    
    elementInfo.elementOffset = 0;
    elementInfo.buf.append(localName);
    elementInfo.elementLength = elementInfo.buf.length();
    
    elementInfo.elementNamespace = ns;
    if (elementInfo.elementNamespace == resolver.getDefaultNamespace()) {
      elementInfo.prefixLength = 0;
    } else {
      String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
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
    // The listener is looked up for the XSD namespace on each event; when none is registered, the
    // raw text is sent through the generic handler.
    XsdEventListener eventHandler = (XsdEventListener)cursor.getEventHandler(XmlNamespace.xsd);
    if (eventHandler != null) {
      eventHandler.eventST_XSD_duration(parseState.elementId, parseState.element, this);
    } else {
      cursor.eventHandler.startElement(parseState.element);
      if (parseState.element.simpleContentLength > 0)
        cursor.eventHandler.text(parseState.element.buf, parseState.element.simpleContentOffset, parseState.element.simpleContentLength);
    }
  }
  @Override
  public void sendEndEvent(XmlCursor cursor) throws IOException {
    ParseState parseState = cursor.levels[cursor.elementLevel];
    XsdEventListener eventHandler = (XsdEventListener)cursor.getEventHandler(XmlNamespace.xsd);
    if (eventHandler != null) {
      eventHandler.eventEndST_XSD_duration(parseState.elementId, parseState.element);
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
    // Returns 0 in every case; it only consumes the element end when the parent level is not empty
    // and the level is deeper than 2.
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
