/*
 * Serves a chart element whose content is a single val attribute holding a double. write and
 * unbind rebuild the element, and appendValAttribute writes exactly one val attribute from value.
 * sendEvent stores the cursor and sends the start event to the chart handler if one is registered,
 * or else to the generic handler; sendEndEvent does the same for the end. moveNextChild never
 * yields a child.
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

public final class DoubleValBinding implements Cloneable, CursorState
  {
  public DoubleValBinding(DrawingChartTransform parent)
    {
    this.transform = parent;
    }

  public DoubleValBinding()
    {
    this.transform = null;
    }

  /**
   * Only clears pending; the attribute is not parsed here.
   */
  public final void readData(XmlCursor reader) throws IOException
    {
    pending = false;
    }

  public boolean isModified()
    {
    return modified;
    }

  public final void unbind() throws IOException
    {
    // Rebuilds only while pending is set, and clears it first so the rebuild runs once per
    // request.
    if (!pending) return;
    pending = false;

    XmlCursor reader = this.reader;
    ElementInfo _element = reader.levels[reader.elementLevel].element;
    ElementInfo _storing = reader.levels[reader.elementLevel].element;
    reader.protectBuffer(_element.buf);
    // The cursor acts as the TransformLookup and the element's own ElementInfo as the
    // NamespaceResolver, so the attribute is rewritten in place.
    appendValAttribute(reader, _storing, _element);
    }

  public final void write(TransformLookup except,
                   NamespaceResolver container,
                   XmlNamespace element_namespace,
                   String element_tag,
                   ElementInfo buffer) throws IOException
    {
    buffer.reset();
    buffer.elementOffset = 0;
    buffer.buf.append(element_tag);
    buffer.elementLength = buffer.buf.length();
    buffer.elementNamespace = element_namespace;
    if (buffer.elementNamespace == buffer.defaultNamespace)
      {
      buffer.prefixLength = 0;
      }
    else
      {
      String prefix = buffer.mapNamespace(buffer.elementNamespace, container);
      buffer.prefixOffset = buffer.buf.length();
      buffer.buf.append(prefix);
      buffer.prefixLength = buffer.buf.length() - buffer.prefixOffset;
      }
    appendValAttribute(except, container, buffer);
    }

  /**
   * Replaces every attribute with one val attribute.
   */
  public final void appendValAttribute(TransformLookup except,
                   NamespaceResolver container,
                   ElementInfo buffer) throws IOException
    {
    buffer.modified = true;
    buffer.attributeCount = 0;
    // The first slot's attribute object is reused if it exists, and allocated otherwise.
    if(buffer.attributes[buffer.attributeCount] == null)
      buffer.attributes[buffer.attributeCount] = buffer.newAttribute();
    ElementInfo.AttributeInfo ai = buffer.attributes[buffer.attributeCount];
    buffer.attributeCount++;
    ai.kind = 0;
    StringBuffer sb;
    sb = buffer.buf;
    // The value text is appended before the name, and each is recorded as an offset and length in
    // the shared buffer. For example, with a buffer of length 3 and value 1.5, this gives
    // valueOffset 3, valueLength 3, nameOffset 6 and nameLength 3.
    ai.valueOffset = sb.length();

    sb.append(value);
    ai.valueLength = sb.length() - ai.valueOffset;
    ai.nameOffset = sb.length();
    sb.append("val");
    ai.nameLength = sb.length() - ai.nameOffset;
    ai.prefixLength = 0;
    ai.namespace = XmlNamespace.unknownNamespace;

    }
final DrawingChartTransform transform;
public boolean pending;
/**
 * Written with StringBuffer.append(double), so 2.0 becomes "2.0" and NaN becomes "NaN".
 */
public double value;
public boolean modified;
private boolean initialized = false;

/**
 * Shallow copy with the cursor cleared, so the copy needs sendEvent before unbind or resolveRef.
 */
public final Object clone()
    {
    Object copy = null;
    try
      {
      copy = super.clone();
      ((DoubleValBinding)copy).reader = null;
      }
    catch (CloneNotSupportedException impossible){ throw new Error("Can't happen???"); }
    return copy;
    }

public void setVariables(XmlCursor reader) throws IOException
    {
    	
    }
    
/**
 * Captured by sendEvent; unbind and resolveRef dereference it.
 */
public XmlCursor reader;

public final void sendEvent(XmlCursor reader) throws IOException
    {
    this.reader = reader;

    ParseState ps_this = reader.levels[reader.elementLevel];
    ElementInfo ei = ps_this.element;

    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_chart);

    if (handler != null)
      {
      ((ChartEventHandler)handler).handle(ps_this.elementId, ei, this);
      ps_this.namespaceHandler = handler;
      }
    else
      {
      reader.eventHandler.startElement(ei);
      }
    }

public final void sendEndEvent(XmlCursor reader) throws IOException
    {
    ParseState ps_this = reader.levels[reader.elementLevel];

    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_chart);
    if (handler != null)
      ((ChartEventHandler)handler).endDoubleValBinding(ps_this.elementId, ps_this.element);
    else
      reader.eventHandler.endElement(ps_this.element);
    }

/**
 * Reactivates the captured cursor and reports no id renewal.
 */
public boolean resolveRef(XmlCursor moveto, int elementLevel, StreamState ss) throws java.io.IOException
    {
    boolean renewID = false;
    this.reader = this.reader;
    this.reader.makeActive();

    return renewID;
    }

/**
 * The element has no children. When the element one level up is not empty and the cursor is deeper
 * than level 2, its end is consumed. The result is always 0.
 */
public final int moveNextChild(XmlCursor moveto) throws IOException
    {
    if(!moveto.levels[moveto.elementLevel-1].element.elementEmpty)
      if(moveto.elementLevel > 2)
        moveto.readElementEnd(false);
    return 0;
    }
}
