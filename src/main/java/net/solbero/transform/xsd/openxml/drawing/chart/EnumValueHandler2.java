/*
 * Handles a chart element whose text is one token from a fixed list, held as an index in
 * enumValue. mapEnumeration turns text into that index through transform, and unmapEnumeration
 * turns it back through the token name table; in both directions 0 stands for empty text.
 * writeSimpleContent and write rebuild the text from enumValue. moveNextChild only consumes the
 * element's end, since the element has no children.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;

public final class EnumValueHandler2
  implements EnumerationMapper
{
  /**
   * Token index; 0 means no value and produces no text.
   */
  public int enumValue;
  public XmlCursor reader;
  public boolean pending;
  public boolean modified;
  /**
   * Needed by mapEnumeration for non-empty text; the no-argument constructor leaves it null.
   */
  DrawingChartTransform transform;
  
  public EnumValueHandler2(DrawingChartTransform transform)
  {
    this.transform = transform;
  }
  
  public EnumValueHandler2() {
    this(null);
  }
  
  /**
   * The text is read by the cursor here; moveNextChild reads no children.
   */
  public void readData(XmlCursor reader) throws IOException {
    pending = false;
    reader.readSimpleContent();
  }
  
  public boolean isModified() {
    return modified;
  }
  
  /**
   * While a change is pending, rewrites the text of the element at the current cursor level from
   * enumValue, at most once per pending change.
   */
  public void unbind() throws IOException
  {
    if (!pending) return;
    pending = false;
    XmlCursor reader = this.reader;
    ElementInfo element = reader.levels[reader.elementLevel].element;
    reader.protectBuffer(element.buf);
    writeSimpleContent(reader, element);
  }
  
  /**
   * Appends the token after whatever the buffer already holds and records where it lies. For
   * example, with 12 characters in the buffer and a 5-character token, simpleContentOffset is 12
   * and simpleContentLength is 5; with enumValue 0 the length is 0.
   */
  public void writeSimpleContent(TransformLookup context, ElementInfo element)
    throws IOException
  {
    element.modified = true;
    
    java.lang.StringBuffer buffer = element.buf;
    element.simpleContentOffset = element.buf.length();
    unmapEnumeration(buffer, enumValue);
    element.simpleContentLength = (element.buf.length() - element.simpleContentOffset);
  }
  
  /**
   * Puts the name at offset 0 and any prefix right after it, then appends the token text for
   * enumValue.
   */
  public void write(TransformLookup context, NamespaceResolver scope, XmlNamespace elementNamespace, java.lang.String name, ElementInfo element)
    throws IOException
  {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = elementNamespace;
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      name = element.mapNamespace(element.elementNamespace, scope);
      element.prefixOffset = element.buf.length();
      element.buf.append(name);
      element.prefixLength = (element.buf.length() - element.prefixOffset);
    }
    writeSimpleContent(context, element);
  }
  
  /**
   * Empty text maps to 0 without a lookup; any other text is looked up through transform.
   */
  public int mapEnumeration(java.lang.StringBuffer characterBuilder, int offset, int length) throws TransformException
  {
    if (length == 0) {
      return 0;
    }
    return transform.lookupToken(characterBuilder, offset, length);
  }
  
  /**
   * Inverse of mapEnumeration: 0 appends nothing, and any other value indexes tokenNames.
   */
  public void unmapEnumeration(java.lang.StringBuffer characterBuilder, int value) throws TransformException {
    if (value == 0) return;
    characterBuilder.append(DrawingChartTransform.tokenNames[value]);
  }
  
  /**
   * Without a chart listener, text is sent only when there is some, so an element with enumValue 0
   * yields a start event and no text event.
   */
  public void sendEvent(XmlCursor reader) throws IOException {
    this.reader = reader;
    ParseState level = reader.levels[reader.elementLevel];
    ElementInfo element = level.element;
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_chart);
    if (handler != null) {
      ((ChartEventHandler)handler).handle(level.elementId, element, this);
    } else {
      reader.eventHandler.startElement(element);
      if (element.simpleContentLength > 0) {
        reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
      }
    }
  }
  
  public void sendEndEvent(XmlCursor reader) throws IOException {
    ParseState level = reader.levels[reader.elementLevel];
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_chart);
    if (handler != null) {
      ((ChartEventHandler)handler).endEnumValueHandler2(level.elementId, level.element);
    } else reader.eventHandler.endElement(level.element);
  }
  
  public void setVariables(XmlCursor reader)
  {
  }
  
  /**
   * When the element at the previous level is not empty and the cursor is deeper than level 2, the
   * element's end is consumed here; the method always returns 0.
   */
  public int moveNextChild(XmlCursor reader) throws IOException {
    if ((!reader.levels[(reader.elementLevel - 1)].element.elementEmpty) && (reader.elementLevel > 2))
      reader.readElementEnd(false);
    return 0;
  }
  
  /**
   * There are no references to resolve, so it always returns false.
   */
  public boolean resolveRef(XmlCursor reader, int index, StreamState ref) { return false;
  }
}
