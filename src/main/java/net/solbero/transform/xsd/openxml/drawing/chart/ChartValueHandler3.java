/*
 * Handles a chart element whose only data is one enumerated attribute and which has no children.
 * sendEvent and sendEndEvent pass start and end events to the chart namespace listener, and
 * moveNextChild returns 0 at once. write, or unbind while pending is set, rebuilds the element's
 * name and prefix in its buffer. When writeValue is set, it then adds a single 'val' attribute
 * whose text comes from value through radarStyleSimpleType.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ChartValueHandler3
  implements Cloneable, CursorState
{
  final DrawingChartTransform transform;
  
  public boolean pending;
  public boolean modified;
  private boolean enabled = false;
  
  /**
   * Enumeration code turned into attribute text by unmapEnumeration; it is only used while
   * writeValue is true.
   */
  public int value;
  public boolean writeValue;
  
  public XmlCursor context;
  
  public ChartValueHandler3(DrawingChartTransform transform)
  {
    this.transform = transform;
  }
  
  public ChartValueHandler3()
  {
    this.transform = null;
  }
  
  public final void readData(XmlCursor xp)
    throws IOException
  {
    pending = false;
  }
  
  public boolean isModified()
  {
    return modified;
  }
  
  public final void unbind()
    throws IOException
  {
    // readData clears this flag, so only an unbind with pending still set rebuilds the element,
    // using the cursor stored by sendEvent.
    if (!pending) return;
    pending = false;
    XmlCursor cursor = context;
    ElementInfo element = cursor.levels[cursor.elementLevel].element;
    ElementInfo nextEvent = cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(element.buf);
    writeValueAttribute(cursor, nextEvent, element);
  }
  
  public final void write(TransformLookup lookup,
                          NamespaceResolver out,
                          XmlNamespace namespace,
                          String name,
                          ElementInfo element)
    throws IOException
  {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    if (element.elementNamespace != element.defaultNamespace)
    {
      String prefix = element.mapNamespace(element.elementNamespace, out);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    else
    {
      element.prefixLength = 0;
    }
    writeValueAttribute(lookup, out, element);
  }
  
  public final void writeValueAttribute(TransformLookup lookup,
                          NamespaceResolver out,
                          ElementInfo element)
    throws IOException
  {
    element.modified = true;
    Object handler = null;
    // The attribute list is emptied first, so afterwards there is at most one attribute, and none
    // when writeValue is false.
    element.attributeCount = 0;
    if (writeValue)
    {
      // Attribute slots are reused: slot 0 is created only when it is still null.
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      ElementInfo.AttributeInfo attr =
        element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0 ;
      StringBuffer buf = element.buf;
      // Value text is appended before the name. For example, with the buffer at length 10 and six
      // characters of value text, valueOffset is 10, valueLength 6, nameOffset 16 and nameLength
      // 3.
      attr.valueOffset = buf.length();
      transform.radarStyleSimpleType.unmapEnumeration(buf, value);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("val");
      attr.nameLength = buf.length() - attr.nameOffset;
      // With no prefix and the unknown namespace, 'val' is written as a bare attribute name.
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
  }
  
  public final Object clone()
  {
    try
    {
      ChartValueHandler3 copy = (ChartValueHandler3)super.clone();
      // The copy keeps value and writeValue but not the cursor.
      copy.context = null;
      return copy;
    }
    catch(CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");
    }
  }
  
  public void setVariables(XmlCursor context)
    throws IOException
  {
  }
  
  public final void sendEvent(XmlCursor cursor)
    throws IOException
  {
    context = cursor;
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener namespaceHandler =
      cursor.getEventHandler(XmlNamespace.openxml_drawing_chart);
    if (namespaceHandler != null)
    {
      ((ChartEventHandler)namespaceHandler).handle
        (state.elementId, state.element, this);
      state.namespaceHandler = namespaceHandler;
    }
    else
      cursor.eventHandler.startElement(state.element);
  }
  
  public final void sendEndEvent(XmlCursor cursor)
    throws IOException
  {
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener namespaceHandler =
      cursor.getEventHandler(XmlNamespace.openxml_drawing_chart);
    if (namespaceHandler != null)
      ((ChartEventHandler)namespaceHandler).endChartValueHandler3
        (state.elementId, state.element);
    else
      cursor.eventHandler.endElement(state.element);
  }
  
  public boolean resolveRef(XmlCursor cursor, int id, StreamState ref)
    throws IOException
  {
    XmlCursor saved = context;
    boolean resolved = false;
    context = saved;
    context.makeActive();
    return resolved;
  }
  
  public final int moveNextChild(XmlCursor cursor)
    throws IOException
  {
    // No child content is read. When the element in the preceding level entry is marked empty, 0
    // is returned directly; otherwise readElementEnd is called at element levels above 2 before
    // returning 0.
    if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
      return 0;
    if (cursor.elementLevel > 2)
      cursor.readElementEnd(false);
    return 0;
  }
}
