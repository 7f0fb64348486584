/*
 * Handles a chart element that carries a long number in an optional unprefixed val attribute and
 * has no children. write builds the name and prefix, and writeValAttribute replaces the attributes
 * with at most one val entry; unbind reruns that on the cursor's current element when pending is
 * set. sendEvent stores the cursor that unbind and resolveRef later rely on. It reports the start
 * to a chart listener if one is registered, otherwise to the generic handler, and sendEndEvent
 * reports the end the same way.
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

public final class LongValueHandler
  implements Cloneable, CursorState
{
  /**
   * Set by sendEvent and cleared in clones; unbind and resolveRef need it.
   */
  public XmlCursor reader;
  public boolean pending;
  public boolean modified;
  final DrawingChartTransform transform;
  private boolean flag = false;
  public long value;
  /**
   * When false, the element is written with no attributes at all and value is not emitted.
   */
  public boolean withValAttribute;

  public LongValueHandler(DrawingChartTransform transform)
  {
    this.transform = transform;
  }

  public LongValueHandler() {
    this(null);
  }

  /**
   * Consumes nothing: the attribute is not read here, and a pending rewrite is cancelled.
   */
  public final void readData(XmlCursor cursor) throws IOException
  {
    this.pending = false;
  }

  public boolean isModified() {
    return this.modified;
  }

  public final void unbind()
    throws IOException
  {
    // Only a pending handler rewrites the element.
    if (!this.pending)
      return;
    this.pending = false;
    XmlCursor cursor = this.reader;
    ElementInfo element = cursor.levels[cursor.elementLevel].element;
    ElementInfo resolverElement = cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(element.buf);

    writeValAttribute(cursor, resolverElement, element);
  }

  /**
   * Name at offset 0, then the mapped prefix unless the namespace is the default one by reference;
   * the attributes follow.
   */
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element)
    throws IOException
  {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;

    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      name = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(name);
      element.prefixLength = (element.buf.length() - element.prefixOffset);
    }

    writeValAttribute(lookup, resolver, element);
  }

  /**
   * Drops existing attributes first, so the output holds at most one val attribute. Slot 0 is
   * reused if it already holds an object and allocated otherwise.
   */
  public final void writeValAttribute(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException
  {
    element.modified = true;
    element.attributeCount = 0;

    if (this.withValAttribute)
    {
      ElementInfo.AttributeInfo attribute;
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount += 1;

      attribute.kind = 0;
      StringBuffer buf = element.buf;
      // The value text and then the name are appended to the shared buffer; with 20 characters
      // already there, value 42 gives valueOffset 20, valueLength 2, nameOffset 22 and nameLength
      // 3.
      attribute.valueOffset = buf.length();
      buf.append(this.value);
      attribute.valueLength = (buf.length() - attribute.valueOffset);
      attribute.nameOffset = buf.length();
      buf.append("val");
      attribute.nameLength = (buf.length() - attribute.nameOffset);
      // Zero prefix length and unknownNamespace leave the attribute unqualified.
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
  }

  /**
   * Copies all fields, including value and withValAttribute, but drops the cursor; the catch
   * cannot run, since the class implements Cloneable.
   */
  public final Object clone()
  {
    try {
      LongValueHandler copy = (LongValueHandler)super.clone();
      copy.reader = null;
      return copy;
    }
    catch (CloneNotSupportedException e) {
    }
    throw new Error("Can't happen???");
  }

  public void setVariables(XmlCursor cursor)
    throws IOException
  {
  }

  public final void sendEvent(XmlCursor cursor)
    throws IOException
  {
    this.reader = cursor;
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_chart);

    if (handler != null) {
      ((ChartEventHandler)handler).handle(state.elementId, state.element, this);

      state.namespaceHandler = handler;
    } else {
      cursor.eventHandler.startElement(state.element);
    }
  }

  public final void sendEndEvent(XmlCursor cursor)
    throws IOException
  {
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_chart);

    if (handler != null)
      ((ChartEventHandler)handler).endLongValueHandler(state.elementId, state.element);
    else
      cursor.eventHandler.endElement(state.element);
  }

  public boolean resolveRef(XmlCursor cursor, int index, StreamState ref)
    throws IOException
  {
    boolean result = false;

    this.reader = this.reader;
    // Reactivates the saved cursor and always reports no resolution.
    this.reader.makeActive();

    return result;
  }

  /**
   * No children: closes the element when there is content and the level is deeper than 2, then
   * returns 0.
   */
  public final int moveNextChild(XmlCursor cursor)
    throws IOException
  {
    if ((!cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty) && (cursor.elementLevel > 2))
    {
      cursor.readElementEnd(false);
    }
    return 0;
  }
}
