/*
 * Handles a chart element whose only content is an optional "val" attribute holding a byte, both
 * when reading it and when writing it back. sendEvent binds the cursor and passes the element to
 * the chart namespace listener or to the default handler, and moveNextChild only consumes the end.
 * When writing, write lays out the name and prefix, then writeValueAttribute adds the attribute
 * only while writeValue is set. unbind repeats that attribute step on the bound cursor's current
 * element when the handler is dirty.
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

/** Reader and writer state for a drawing chart element with an optional "val" attribute. */
public final class ChartValueHandler implements Cloneable,CursorState {

  final DrawingChartTransform transform;
  public boolean dirty;
  public boolean modified;
  private boolean enabled = false;
  /**
   * Decides whether writeValueAttribute emits "val"; when it is false, the element is written with
   * no attributes.
   */
  public boolean writeValue;
  /**
   * Appended as a decimal number, so a negative byte is written with a leading minus sign.
   */
  public byte value;
  /**
   * Bound by sendEvent, cleared in clones, and read by unbind and resolveRef.
   */
  public XmlCursor reader;

  public ChartValueHandler(DrawingChartTransform transform) {
    this.transform = transform;
  }

  public ChartValueHandler() {
    this.transform = null;
  }
/**
 * Only clears dirty; no attribute value is read here.
 */
@Override
public final void readData(XmlCursor eventReader) throws IOException { this.dirty = false; }
@Override
public boolean isModified() { return modified; }

@Override
public final void unbind()
  throws IOException
{
  if (!dirty)
    return;
  dirty = false;

  // The current level's element is both the target and the buffer owner; its buffer is protected
  // before the attribute is rewritten.
  XmlCursor r = reader;
  ElementInfo parent = r.levels[r.elementLevel].element;
  ElementInfo ei = r.levels[r.elementLevel].element;
  r.protectBuffer(parent.buf);
  writeValueAttribute(r,ei,parent);
}

// write element
@Override
public final void write(TransformLookup context, NamespaceResolver resolver,
  XmlNamespace parentNamespace, String elementName, ElementInfo ei)
  throws IOException
{
  ei.reset();
  ei.elementOffset = 0;
  ei.buf.append(elementName);
  ei.elementLength = ei.buf.length();
  ei.elementNamespace = parentNamespace;
  // The prefix is added only outside the default namespace and is recorded by offset and length in
  // the same buffer as the name.
  if(ei.elementNamespace == ei.defaultNamespace)
  ei.prefixLength = 0;
  else {
    String prefix = ei.mapNamespace(ei.elementNamespace,resolver);
    ei.prefixOffset = ei.buf.length();
    ei.buf.append(prefix);
    ei.prefixLength = ei.buf.length() - ei.prefixOffset;
  }
  writeValueAttribute(context,resolver,ei);
}

public final void writeValueAttribute(TransformLookup context, NamespaceResolver resolver,
  ElementInfo ei)
  throws IOException
{
  ei.modified = true;
  int nextAttribute = 0;
  ei.attributeCount = nextAttribute;
  {
    if(writeValue) {
      // Slot 0 is reused once allocated, so repeated writes do not create new attribute objects.
      if(ei.attributes[nextAttribute] == null)
        ei.attributes[nextAttribute] = ei.newAttribute();
      ElementInfo.AttributeInfo ai = ei.attributes[nextAttribute];
    ei.attributeCount = ++nextAttribute;
      ai.kind = 0;
      StringBuffer be = ei.buf;
      // The value text comes before the name in the buffer: with a buffer of length 10 and value
      // 3, valueOffset is 10, valueLength 1, nameOffset 11 and nameLength 3.
      ai.valueOffset = be.length();
      be.append(value);
      ai.valueLength = be.length() - ai.valueOffset;
      ai.nameOffset = be.length();
      be.append("val");
      ai.nameLength = be.length() - ai.nameOffset;
      // The attribute has no prefix and the unknown namespace.
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
  }
}

@Override
public final Object clone() {
  ChartValueHandler ret;
    try {
      ret = (ChartValueHandler)super.clone();
      // The copy is not bound to a cursor until its own sendEvent runs.
      ret.reader = null;
      return ret;
    } catch (CloneNotSupportedException exc) {
      throw new Error("Can't happen???");
    }
}
@Override
public void setVariables(XmlCursor eventReader)
  throws IOException
{
}

// notify the chart handler, or else the default handler, of the element start
@Override
public final void sendEvent(XmlCursor r)
  throws IOException
{
  reader = r;
  ParseState state = r.levels[r.elementLevel];
  ElementEventListener handler = r.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
  if(handler != null) {
    ((ChartEventHandler)handler).handle(state.elementId,state.element,this);
    state.namespaceHandler = handler;
  } else {
    r.eventHandler.startElement(state.element);
  }
}

// notify the chart handler, or else the default handler, of the element end
@Override
public final void sendEndEvent(XmlCursor r)
  throws IOException
{
  ParseState state = r.levels[r.elementLevel];
  ElementEventListener handler = r.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
  // End events reach the same chart listener as start events, or else the default handler's
  // endElement.
  if(handler != null) {
    ((ChartEventHandler)handler).endChartValueHandler(state.elementId,state.element);
  } else {
    r.eventHandler.endElement(state.element);
  }
}

@Override
public boolean resolveRef(XmlCursor eventReader, int elementId,StreamState ss)
  throws IOException
{
  XmlCursor r = reader;
  boolean value = false;
  reader = r;
  // Relies on a cursor stored by sendEvent, and always returns false.
  reader.makeActive();
  return value;
}
// this element has no children: only its end is consumed
@Override
public final int moveNextChild(XmlCursor r)
    throws IOException
{
  ElementInfo ei = r.levels[(r.elementLevel - 1)].element;
  // The end is read only when the element is not empty and the cursor is deeper than level 2; the
  // method always returns 0.
  if(!ei.elementEmpty && (r.elementLevel > 2))
    r.readElementEnd(false);
  return 0;
}
}
