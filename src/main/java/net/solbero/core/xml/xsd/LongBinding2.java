/*
 * Carries integer element content between the cursor's text buffer and a primitive long, reporting
 * it to XSD listeners through the negativeInteger events. readData loads the text and clears
 * bound. sendEvent records the cursor and passes this binding to the listener, which can call bind
 * to parse the trimmed text with Long.parseLong. Unlike the object-valued bindings, a parse
 * failure raises an IOException. unbind and write append the number's decimal digits to the
 * element buffer and record their offset and length.
 */
package net.solbero.core.xml.xsd;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;

public final class LongBinding2 implements CursorState
{
  /**
   * Primitive, so there is no null case: write always appends the current value, which is 0 if
   * nothing has set it.
   */
  public long elementValue;
  
  public XmlCursor currentCursor;
  
  public boolean bound;
  public boolean modified;
  XSDTransform transform;
  
  public LongBinding2(XSDTransform transform) { this.transform = transform; }
  
  @Override
  public void readData(XmlCursor cursor) throws IOException {
    this.bound = false;
    // Clearing bound forces the next bind to parse the newly read content.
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
    StringBuffer buf = element.buf;
    int offset = element.simpleContentOffset;
    int length = element.simpleContentLength;
    try {
      // Surrounding whitespace is trimmed, as the schema type collapses it; text that
      // Long.parseLong still rejects, such as empty content or a value outside the long range,
      // fails the bind and leaves the binding unbound.
      this.elementValue = Long.parseLong(buf.substring(offset, offset + length).trim()); } catch (NumberFormatException e) {
      // bound was set to true before parsing; clearing it here lets a later bind try again instead
      // of returning early with the old value.
      this.bound = false;
      // The message quotes the untrimmed span, so surrounding spaces in text like " 12x " stay
      // visible.
      throw new IOException("Invalid long content: " + buf.substring(offset, offset + length), e);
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
    // E.g. -42 appended to a 30-character buffer gives offset 30 and length 3.
    buf.append(this.elementValue);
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
    // Only the resolver's default namespace, matched by identity, is written without a prefix.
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
    XsdEventListener eventHandler = (XsdEventListener)cursor.getEventHandler(XmlNamespace.xsd);
    if (eventHandler != null) {
      // The listener gets the negativeInteger event with this binding, so it can bind and read the
      // long value.
      eventHandler.eventST_XSD_negativeInteger(parseState.elementId, parseState.element, this);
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
      eventHandler.eventEndST_XSD_negativeInteger(parseState.elementId, parseState.element);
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
    // The element end is read only for a non-empty parent at elementLevel - 1 and a level above 2;
    // the return value is always 0.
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
