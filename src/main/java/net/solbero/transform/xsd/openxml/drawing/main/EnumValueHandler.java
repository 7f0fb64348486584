package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementLevel;
import net.solbero.core.xml.NamespaceHandler;
import net.solbero.core.xml.NamespaceScope;
import net.solbero.core.xml.SimpleContentHandler;
import net.solbero.core.xml.XmlContext;
import net.solbero.core.xml.XmlElement;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlParser;
import net.solbero.core.xml.XmlReference;

/**
 * Handler for drawing-main elements whose text content is an enumeration index, kept in enumIndex
 * and looked up in DrawingMainTransform.enumerationValues.
 */
public final class EnumValueHandler
  implements SimpleContentHandler
{
  public boolean pendingUnbind;
  public boolean modified;
  public XmlParser context;
  public int enumIndex;
  DrawingMainTransform transform;
  
  public EnumValueHandler(DrawingMainTransform transform)
  {
    this.transform = transform;
  }
  
  public EnumValueHandler() {
    this(null);
  }
  
  public void readData(XmlParser parser) throws IOException {
    // Always false: reading clears any pending unbind before the simple content is read.
    this.pendingUnbind = (!(1 != 0));
    
    parser.readSimpleContent();
  }
  
  public boolean isModified()
  {
    return this.modified;
  }
  
  public void unbind() throws IOException {
    if (!this.pendingUnbind) {
      return;
    }
    this.pendingUnbind = false;
    XmlParser parser = this.context;
    XmlElement element = parser.levels[parser.elementLevel].element;
    parser.protectBuffer(element.buf);
    
    appendEnumeration(parser, element);
  }
  
  public void appendEnumeration(XmlContext xmlContext, XmlElement element)
    throws IOException
  {
    element.modified = true;
    
    StringBuffer buffer = element.buf;
    // The content is appended after the existing buffer. For example, a buffer length of 6 and a
    // 5-character value give offset 6 and length 5.
    element.simpleContentOffset = element.buf.length();
    unmapEnumeration(buffer, this.enumIndex);
    element.simpleContentLength = (element.buf.length() - element.simpleContentOffset);
  }
  
  public void write(XmlContext xmlContext, NamespaceScope scope, XmlNamespace namespace, String name, XmlElement element) throws IOException
  {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String str = element.mapNamespace(element.elementNamespace, scope);
      element.prefixOffset = element.buf.length();
      element.buf.append(str);
      element.prefixLength = (element.buf.length() - element.prefixOffset);
    }
    appendEnumeration(xmlContext, element);
  }
  
  public int mapEnumeration(StringBuffer buffer, int start, int length) throws TransformException
  {
    // A zero-length value maps to index 0 and never reaches the transform.
    if (length == 0) {
      return 0;
    }
    
    return this.transform.mapEnumeration(buffer, start, length);
  }
  
  public void unmapEnumeration(StringBuffer buffer, int index)
    throws TransformException {
    // Index 0 means no value and writes nothing.
    if (index != 0)
    {
      buffer.append(DrawingMainTransform.enumerationValues[index]);
    }
  }
  
  public void sendEvent(XmlParser parser) throws IOException
  {
    this.context = parser;
    
    ElementLevel level = parser.levels[parser.elementLevel];
    
    XmlElement element = level.element;
    
    NamespaceHandler handler = parser.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (handler != null) {
      ((DrawingMainHandler)handler).elementStarted(level.elementId, element, this);
    } else {
      parser.eventHandler.startElement(element);
      // Zero-length content produces no text event.
      if (element.simpleContentLength > 0) {
        parser.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
      }
    }
  }
  
  public void sendEndEvent(XmlParser parser) throws IOException
  {
    ElementLevel level = parser.levels[parser.elementLevel];
    
    NamespaceHandler handler = parser.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (handler != null) {
      ((DrawingMainHandler)handler).enumValueElementEnded(level.elementId, level.element);
    }
    else
    {
      parser.eventHandler.endElement(level.element);
    }
  }
  
  public void setVariables(XmlParser parser) {}
  
  public int moveNextChild(XmlParser parser) throws IOException
  {
    // Reads through to the end tag unless the parent was self-closing or the level is 2 or lower;
    // no child is ever reported, so the method returns 0.
    if ((!parser.levels[(parser.elementLevel - 1)].element.elementEmpty) && (parser.elementLevel > 2))
    {
      parser.readElementEnd(false);
    }
    
    int i = 0;
    
    return i;
  }
  
  public boolean resolveRef(XmlParser parser, int index, XmlReference reference) {
    boolean resolved = false;
    
    return resolved;
  }
}
