package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementReference;
import net.solbero.core.xml.LevelState;
import net.solbero.core.xml.NamespaceHandler;
import net.solbero.core.xml.NamespaceScope;
import net.solbero.core.xml.SimpleElementHandler;
import net.solbero.core.xml.XmlContext;
import net.solbero.core.xml.XmlElement;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlReader;

/**
 * Handler for a simple element whose text is one token from the chart token table, stored as its
 * index in enumValue.
 */
public final class EnumValueHandler2
  implements SimpleElementHandler
{
  public int enumValue;
  public XmlReader reader;
  public boolean pending;
  public boolean modified;
  DrawingChartTransform transform;
  
  public EnumValueHandler2(DrawingChartTransform transform)
  {
    this.transform = transform;
  }
  
  public EnumValueHandler2() {
    this(null);
  }
  
  public void readData(XmlReader reader) throws IOException {
    pending = false;
    reader.readSimpleContent();
  }
  
  public boolean isModified() {
    return modified;
  }
  
  public void unbind() throws IOException
  {
    if (!pending) return;
    pending = false;
    XmlReader reader = this.reader;
    XmlElement element = reader.levels[reader.elementLevel].element;
    reader.protectBuffer(element.buf);
    // Rewrites only the text content from enumValue. The element name was set up earlier.
    writeSimpleContent(reader, element);
  }
  
  public void writeSimpleContent(XmlContext context, XmlElement element)
    throws IOException
  {
    element.modified = true;
    
    java.lang.StringBuffer buffer = element.buf;
    // The text is appended after what the buffer already holds. Offset and length mark only the
    // appended token, for example offset 5 and length 3 when a three-character token follows five
    // characters.
    element.simpleContentOffset = element.buf.length();
    unmapEnumeration(buffer, enumValue);
    element.simpleContentLength = (element.buf.length() - element.simpleContentOffset);
  }
  
  public void write(XmlContext context, NamespaceScope scope, XmlNamespace elementNamespace, java.lang.String name, XmlElement element)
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
  
  public int mapEnumeration(java.lang.StringBuffer characterBuilder, int offset, int length) throws TransformException
  {
    // Empty text maps to 0, so lookupToken is never called with a zero length.
    if (length == 0) {
      return 0;
    }
    return transform.lookupToken(characterBuilder, offset, length);
  }
  
  public void unmapEnumeration(java.lang.StringBuffer characterBuilder, int value) throws TransformException {
    // Value 0 stands for no token and writes nothing, mirroring empty text mapping to 0.
    if (value == 0) return;
    characterBuilder.append(DrawingChartTransform.tokenNames[value]);
  }
  
  public void sendEvent(XmlReader reader) throws IOException {
    this.reader = reader;
    LevelState level = reader.levels[reader.elementLevel];
    XmlElement element = level.element;
    NamespaceHandler handler = reader.getEventHandler(XmlNamespace.openxml_drawing_chart);
    if (handler != null) {
      ((DrawingChartEventHandler)handler).startEnumValue(level.elementId, element, this);
    } else {
      reader.eventHandler.startElement(element);
      // Without a chart handler, the text is passed on only when the content is not empty.
      if (element.simpleContentLength > 0) {
        reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
      }
    }
  }
  
  public void sendEndEvent(XmlReader reader) throws IOException {
    LevelState level = reader.levels[reader.elementLevel];
    NamespaceHandler handler = reader.getEventHandler(XmlNamespace.openxml_drawing_chart);
    if (handler != null) {
      ((DrawingChartEventHandler)handler).endEnumValue(level.elementId, level.element);
    } else reader.eventHandler.endElement(level.element);
  }
  
  public void setVariables(XmlReader reader)
  {
  }
  
  public int moveNextChild(XmlReader reader) throws IOException {
    // Reads the end tag only when the parent is not empty and the level is above 2. Otherwise
    // nothing is read, and 0 is always returned because this element has no children.
    if ((!reader.levels[(reader.elementLevel - 1)].element.elementEmpty) && (reader.elementLevel > 2))
      reader.readElementEnd(false);
    return 0;
  }
  
  public boolean resolveRef(XmlReader reader, int index, ElementReference ref) { return false;
  }
}
