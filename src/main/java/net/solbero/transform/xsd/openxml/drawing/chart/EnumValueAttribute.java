/*
 * Handles an element of the chart schema whose only content is an optional val attribute holding
 * an enumeration value. write rebuilds the element's name and prefix, then writeAttributes sets
 * val from enumValue, but only when writeValue is true, turning the code into text with
 * barDirSimpleType.unmapEnumeration. unbind does the same to the current element while pending is
 * set. Events go to a registered ChartEventHandler or to the reader's default handler, and
 * moveNextChild never yields a child.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;

public final class EnumValueAttribute
  implements Cloneable, CursorState
{
  final DrawingChartTransform transform;
  public boolean pending;
  public boolean modified;
  private boolean enabled = false;
  /**
   * Enumeration code turned back into text for val; it is ignored unless writeValue is true.
   */
  public int enumValue;
  public boolean writeValue;
  public XmlCursor reader;
  
  public EnumValueAttribute(DrawingChartTransform transform) {
    this.transform = transform;
  }
  public EnumValueAttribute() {
    this.transform = null;
  }
  
  public final void readData(XmlCursor reader) throws IOException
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
    XmlCursor reader = this.reader;
    ElementInfo data = reader.levels[reader.elementLevel].element;
    ElementInfo scope = reader.levels[reader.elementLevel].element;
    reader.protectBuffer(data.buf);
    
    writeAttributes(reader, scope, data);
  }
  
  public final void write(TransformLookup context, NamespaceResolver scope, XmlNamespace namespace, String name, ElementInfo element) throws IOException
  {
    element.reset();element.elementOffset = 0;
    element.buf.append(name);element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String prefix = element.mapNamespace(element.elementNamespace, scope);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);element.prefixLength = (element.buf.length() - element.prefixOffset);
    }
    writeAttributes(context, scope, element);
  }
  
  public final void writeAttributes(TransformLookup context, NamespaceResolver scope, ElementInfo element) throws IOException {
    element.modified = true;
    StringBuffer sb = null;
    
    element.attributeCount = 0;
    if (writeValue)
    {
      // attributeCount was just reset to 0, so val always takes slot 0; an existing attribute
      // object is reused and a new one is made only when the slot is empty.
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      ElementInfo.AttributeInfo attAttributeInfo = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attAttributeInfo.kind = 0;
      sb = element.buf;
      // The value text is appended before the name, and both are recorded as offset and length
      // into the shared buffer; for example, with 9 characters already in buf and a 3-character
      // value, valueOffset is 9, valueLength 3, nameOffset 12 and nameLength 3.
      attAttributeInfo.valueOffset = sb.length();
      transform.barDirSimpleType.unmapEnumeration(sb, enumValue);
      attAttributeInfo.valueLength = (sb.length() - attAttributeInfo.valueOffset);
      attAttributeInfo.nameOffset = sb.length();sb.append("val");attAttributeInfo.nameLength = (sb.length() - attAttributeInfo.nameOffset);
      attAttributeInfo.prefixLength = 0;
      // val is written without a prefix and with no namespace.
      attAttributeInfo.namespace = XmlNamespace.unknownNamespace;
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
  
  public void setVariables(XmlCursor reader) throws IOException {}
  
  public final void sendEvent(XmlCursor reader) throws IOException
  {
    this.reader = reader;
    ParseState currentLevel = reader.levels[reader.elementLevel];
    ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_chart);
    if (eventHandler != null) {
      ((net.solbero.transform.xsd.openxml.drawing.chart.ChartEventHandler)eventHandler).handle(currentLevel.elementId, currentLevel.element, this);
      currentLevel.namespaceHandler = eventHandler;
      


    }
    else
    {
      reader.eventHandler.startElement(currentLevel.element);
    }
  }
  
  public final void sendEndEvent(XmlCursor reader) throws IOException
  {
    ParseState currentLevel = reader.levels[reader.elementLevel];
    ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_chart);
    if (eventHandler != null) {
      ((net.solbero.transform.xsd.openxml.drawing.chart.ChartEventHandler)eventHandler).endEnumValueAttribute(currentLevel.elementId, currentLevel.element);
      


    }
    else
    {
      reader.eventHandler.endElement(currentLevel.element);
    }
  }
  
  public boolean resolveRef(XmlCursor reader, int index, StreamState reference) throws IOException
  {
    // The argument is replaced by the cursor stored by sendEvent, which is then made active; the
    // result is always false.
    reader = this.reader;
    this.reader = reader;
    this.reader.makeActive();
    
    return false;
  }
  

  public final int moveNextChild(XmlCursor reader)
    throws IOException
  {
    // When the parent is not empty and the level is deeper than 2, the element's end is read at
    // once; 0 is always returned, so no child is ever produced.
    if ((!reader.levels[(reader.elementLevel - 1)].element.elementEmpty) && (reader.elementLevel > 2))
    {
      reader.readElementEnd(false);
    }
    return 0;
  }
}
