/*
 * Handles a chart element whose only content is a double value stored as text. readData lets the
 * cursor read the simple content, while write and unbind render value into the element's buffer
 * through writeValue. sendEvent saves the cursor and reports the start; without a chart listener
 * it also passes the text on. moveNextChild never yields children.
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

public final class DoubleValueHandler2
  implements CursorState
{
  public XmlCursor reader;
  public boolean pending;
  public boolean modified;
  DrawingChartTransform transform;
  /**
   * Written as simple content by writeValue using Java's double-to-text form, so 2.5 gives "2.5",
   * 3 gives "3.0" and 1e7 gives "1.0E7".
   */
  public double value;

  public DoubleValueHandler2(DrawingChartTransform transform)
  {
    this.transform = transform;
  }

  public DoubleValueHandler2() {
    this(null);
  }

  /**
   * Clears any pending rewrite and lets the cursor read the element's text.
   */
  public void readData(XmlCursor cursor)
    throws IOException
  {
    this.pending = false;

    cursor.readSimpleContent();
  }

  public boolean isModified() {
    return this.modified;
  }

  /**
   * Only a pending handler rewrites; the cursor passed as lookup is the one saved by sendEvent.
   */
  public void unbind()
    throws IOException
  {
    if (!this.pending)
    {
      return;
    }

    this.pending = false;

    XmlCursor cursor = this.reader;
    ElementInfo element = cursor.levels[cursor.elementLevel].element;

    cursor.protectBuffer(element.buf);

    writeValue(cursor, element);
  }

  /**
   * Appends the value after whatever the buffer already holds and records its slice; for example,
   * with 7 characters in the buffer, value 2.5 gives simpleContentOffset 7 and simpleContentLength
   * 3.
   */
  public void writeValue(TransformLookup lookup, ElementInfo element)
    throws IOException
  {
    element.modified = true;

    StringBuffer buf = element.buf;
    element.simpleContentOffset = element.buf.length();
    buf.append(this.value);
    element.simpleContentLength = (element.buf.length() - element.simpleContentOffset);
  }

  /**
   * Rebuilds name and prefix the same way as the other handlers in this package, then appends the
   * value.
   */
  public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element)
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

    writeValue(lookup, element);
  }

  public void sendEvent(XmlCursor cursor)
    throws IOException
  {
    this.reader = cursor;
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementInfo element = state.element;
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_chart);

    if (handler != null) {
      ((ChartEventHandler)handler).handle(state.elementId, element, this);
    }
    else
    {
      cursor.eventHandler.startElement(element);

      // Text is reported only when the value rendered to at least one character.
      if (element.simpleContentLength > 0) {
        cursor.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
      }
    }
  }

  public void sendEndEvent(XmlCursor cursor)
    throws IOException
  {
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_chart);

    if (handler != null)
      ((ChartEventHandler)handler).endDoubleValueHandler2(state.elementId, state.element);
    else
      cursor.eventHandler.endElement(state.element);
  }

  public void setVariables(XmlCursor cursor)
  {
  }

  /**
   * Has no children: when there is content to close and the level is deeper than 2, it reads the
   * element's end, and it always returns 0.
   */
  public int moveNextChild(XmlCursor cursor)
    throws IOException
  {
    if ((!cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty) && (cursor.elementLevel > 2))
    {
      cursor.readElementEnd(false);
    }
    return 0;
  }

  /**
   * Never resolves a reference.
   */
  public boolean resolveRef(XmlCursor cur, int index, StreamState ref)
  {
    return false;
  }
}
