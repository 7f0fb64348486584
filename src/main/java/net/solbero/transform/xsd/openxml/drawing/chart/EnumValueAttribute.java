package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;
import net.solbero.core.xml.ElementData;
import net.solbero.core.xml.ElementLevel;
import net.solbero.core.xml.ElementReader;
import net.solbero.core.xml.ElementRef;
import net.solbero.core.xml.NamespaceEventHandler;
import net.solbero.core.xml.NamespaceScope;
import net.solbero.core.xml.WriteContext;
import net.solbero.core.xml.XMLElement;
import net.solbero.core.xml.XMLNamespace;

/**
 * Element data for a chart element whose only content is an enumerated "val" attribute; it has no
 * child elements.
 */
public final class EnumValueAttribute
  implements Cloneable, ElementData
{
  final DrawingChartTransform transform;
  public boolean pending;
  public boolean modified;
  private boolean enabled = false;
  /**
   * Written out only when writeValue is set; if it is clear, no "val" attribute is emitted at all.
   */
  public int enumValue;
  public boolean writeValue;
  public ElementReader reader;
  
  public EnumValueAttribute(DrawingChartTransform transform) {
    this.transform = transform;
  }
  public EnumValueAttribute() {
    this.transform = null;
  }
  
  public final void readData(ElementReader reader) throws IOException
  {
    this.pending = false;
  }
  
  public boolean isModified()
  {
    return modified;
  }
  
  public final void unbind() throws IOException
  {
    if (!this.pending) {
      return;
    }
    this.pending = false;
    ElementReader reader = this.reader;
    XMLElement data = reader.levels[reader.elementLevel].element;
    XMLElement scope = reader.levels[reader.elementLevel].element;
    reader.protectBuffer(data.buf);
    
    writeAttributes(reader, scope, data);
  }
  
  public final void write(WriteContext context, NamespaceScope scope, XMLNamespace xmlnamespace, String name, XMLElement element) throws IOException
  {
    element.reset();element.elementOffset = 0;
    element.buf.append(name);element.elementLength = element.buf.length();
    element.elementNamespace = xmlnamespace;
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String prefix = element.mapNamespace(element.elementNamespace, scope);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);element.prefixLength = (element.buf.length() - element.prefixOffset);
    }
    writeAttributes(context, scope, element);
  }
  
  public final void writeAttributes(WriteContext context, NamespaceScope scope, XMLElement element) throws IOException {
    element.modified = true;
    StringBuffer sb = null;
    
    // Attributes are rebuilt from the start, so a "val" already on the element is dropped unless
    // writeValue puts it back.
    element.attributeCount = 0;
    if (writeValue)
    {
      // Attribute slots are reused between writes and created only on first use.
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      XMLElement.AttributeInfo attAttributeInfo = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attAttributeInfo.kind = 0;
      sb = element.buf;
      attAttributeInfo.valueOffset = sb.length();
      // The value text is appended before the name, so valueOffset lies ahead of nameOffset in the
      // same buffer.
      transform.barDirSimpleType.unmapEnumeration(sb, enumValue);
      attAttributeInfo.valueLength = (sb.length() - attAttributeInfo.valueOffset);
      // For a value "bar", valueLength is 3, nameOffset is valueOffset plus 3, and nameLength is
      // 3.
      attAttributeInfo.nameOffset = sb.length();sb.append("val");attAttributeInfo.nameLength = (sb.length() - attAttributeInfo.nameOffset);
      attAttributeInfo.prefixLength = 0;
      // An attribute with no prefix belongs to no namespace, so "val" is written unqualified.
      attAttributeInfo.namespace = XMLNamespace.unknownNamespace;
    }
  }
  
  public final Object clone()
  {
    try
    {
      EnumValueAttribute other = (EnumValueAttribute)super.clone();
      other.reader = null;
      
      return other;
    }
    catch (CloneNotSupportedException e) {}
    
    throw new Error("Can't happen???");
  }
  
  public void setVariables(ElementReader reader) throws IOException {}
  
  public final void sendEvent(ElementReader reader) throws IOException
  {
    this.reader = reader;
    ElementLevel currentLevel = reader.levels[reader.elementLevel];
    NamespaceEventHandler eventHandler = reader.getEventHandler(XMLNamespace.openxml_drawing_chart);
    if (eventHandler != null) {
      ((net.solbero.transform.xsd.openxml.drawing.chart.ChartEventHandler)eventHandler).startEnumValueAttribute(currentLevel.elementId, currentLevel.element, this);
      currentLevel.namespaceHandler = eventHandler;
      


    }
    else
    {
      reader.eventHandler.startElement(currentLevel.element);
    }
  }
  
  public final void sendEndEvent(ElementReader reader) throws IOException
  {
    ElementLevel currentLevel = reader.levels[reader.elementLevel];
    NamespaceEventHandler eventHandler = reader.getEventHandler(XMLNamespace.openxml_drawing_chart);
    if (eventHandler != null) {
      ((net.solbero.transform.xsd.openxml.drawing.chart.ChartEventHandler)eventHandler).endEnumValueAttribute(currentLevel.elementId, currentLevel.element);
      


    }
    else
    {
      reader.eventHandler.endElement(currentLevel.element);
    }
  }
  
  public boolean resolveRef(ElementReader reader, int index, ElementRef reference) throws IOException
  {
    // The argument is ignored, as in the sequence class; the reader saved by sendEvent is
    // reactivated.
    reader = this.reader;
    this.reader = reader;
    this.reader.makeActive();
    
    return false;
  }
  

  public final int moveNextChild(ElementReader reader)
    throws IOException
  {
    // Any child content is skipped to the element end and 0 is returned, so no child is ever read;
    // this is done only when the parent is not empty and the level is deeper than 2.
    if ((!reader.levels[(reader.elementLevel - 1)].element.elementEmpty) && (reader.elementLevel > 2))
    {
      reader.readElementEnd(false);
    }
    return 0;
  }
}
