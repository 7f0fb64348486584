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
 * Handler for drawing-main elements whose text content is an enumeration, stored as an index into
 * DrawingMainTransform.enumerationValues.
 */
public final class EnumSimpleHandler
  implements SimpleContentHandler
{
  public boolean pendingUnbind;
  public boolean modified;
  public XmlParser context;
  public int enumIndex;
  DrawingMainTransform transform;
  
  public EnumSimpleHandler(DrawingMainTransform transform)
  {
    this.transform = transform;
  }
  
  public EnumSimpleHandler() {
    this(null);
  }
  
  public void readData(XmlParser parser) throws IOException {
    // This expression is always false, so reading clears pendingUnbind before the text content is
    // consumed.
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
    // The enumeration text is appended at the end of the buffer. For example, with a buffer length
    // of 10 and an appended value of 4 characters, the offset is 10 and the length is 4.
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
    // Empty text maps to index 0 without a call to the transform.
    if (length == 0) {
      return 0;
    }
    
    return this.transform.mapEnumeration(buffer, start, length);
  }
  
  public void unmapEnumeration(StringBuffer buffer, int index)
    throws TransformException {
    // Index 0 stands for no value and appends nothing, giving a simpleContentLength of 0.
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
      // Text is sent only when the content is not empty, matching index 0 producing nothing.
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
      ((DrawingMainHandler)handler).enumSimpleElementEnded(level.elementId, level.element);
    }
    else
    {
      parser.eventHandler.endElement(level.element);
    }
  }
  
  public void setVariables(XmlParser parser) {}
  
  public int moveNextChild(XmlParser parser) throws IOException
  {
    // Consumes the rest of the element up to its end tag unless the parent was self-closing or the
    // element is at level 2 or below; simple content has no children, so the result is always 0.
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
