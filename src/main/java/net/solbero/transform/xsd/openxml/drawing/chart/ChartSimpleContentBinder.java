/*
 * Binds a chart element whose only content is a short number and which has no child elements.
 * sendEvent stores the cursor and passes the element to a registered chart handler, or otherwise
 * to the generic listener as a start event followed by its text. write and unbind rebuild the
 * element's buffer and end with appendValue, which writes value as decimal text after the name and
 * prefix.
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

public final class ChartSimpleContentBinder implements CursorState {
  DrawingChartTransform transform;

  public ChartSimpleContentBinder(DrawingChartTransform transform) {
    this.transform = transform;
  }

  public ChartSimpleContentBinder() {
    this(null);
  }
  /**
   * Text written by appendValue. StringBuffer.append widens the short to int, so -5 is written as
   * "-5".
   */
  public short value;

  public boolean pendingUnbind;
  public boolean modified;
  /**
   * Stored by sendEvent and used by unbind.
   */
  public XmlCursor reader;

  @Override
  public void readData(XmlCursor xcurs) throws IOException {
    pendingUnbind = false;
    // The content is read here as simple content, because this element has no children.
    xcurs.readSimpleContent();
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public void unbind() throws IOException {
    if (!pendingUnbind) {
      return;
    }
    pendingUnbind = false;
    XmlCursor xcurs = reader;
    ParseState level = xcurs.levels[xcurs.elementLevel];
    ElementInfo elem = level.element;
    xcurs.protectBuffer(elem.buf);
    appendValue(xcurs, elem);
  }

  @Override
  public void write(TransformLookup state, NamespaceResolver resolver, XmlNamespace elementNamespace, String withName, ElementInfo elem) throws IOException {
    elem.reset();
    elem.elementOffset = 0;
    elem.buf.append(withName);
    elem.elementLength = elem.buf.length();
    elem.elementNamespace = elementNamespace;
    if (elem.elementNamespace == elem.defaultNamespace) {
      elem.prefixLength = 0;
    } else {
      String prefix = elem.mapNamespace(elem.elementNamespace, resolver);
      elem.prefixOffset = elem.buf.length();
      elem.buf.append(prefix);
      elem.prefixLength = elem.buf.length() - elem.prefixOffset;
    }
    appendValue(state, elem);
  }

  public void appendValue(TransformLookup state, ElementInfo elem) throws IOException {
    elem.modified = true;
    StringBuffer buf = elem.buf;
    // The content starts where the name and prefix end. Example: value 42 after a four-character
    // name with no prefix gives offset 4 and length 2.
    elem.simpleContentOffset = elem.buf.length();
    buf.append(value);
    elem.simpleContentLength = elem.buf.length() - elem.simpleContentOffset;
  }

  @Override
  public void sendEvent(XmlCursor xcurs) throws IOException {
    reader = xcurs;
    ParseState level = xcurs.levels[xcurs.elementLevel];
    ElementInfo elem = level.element;
    ElementEventListener handler = xcurs.getEventHandler(XmlNamespace.openxml_drawing_chart);
    if (handler != null) {
      ((ChartEventHandler)handler).handle(level.elementId, elem, this);
    } else {
      xcurs.eventHandler.startElement(elem);
      // Empty content sends no text event.
      if (elem.simpleContentLength > 0) {
        xcurs.eventHandler.text(elem.buf, elem.simpleContentOffset, elem.simpleContentLength);
      }
    }
  }

  @Override
  public void sendEndEvent(XmlCursor xcurs) throws IOException {
    ParseState level = xcurs.levels[xcurs.elementLevel];
    ElementEventListener handler = xcurs.getEventHandler(XmlNamespace.openxml_drawing_chart);
    if (handler != null) {
      ((ChartEventHandler)handler).endChartSimpleContentBinder(level.elementId, level.element);
    } else {
      xcurs.eventHandler.endElement(level.element);
    }
  }

  @Override
  public void setVariables(XmlCursor xcurs) {
  }

  @Override
  public int moveNextChild(XmlCursor xcurs) throws IOException {
    // There are no children to read. The end tag is read only when the parent is not empty and the
    // cursor is deeper than level 2, and 0 is returned in every case.
    if (!xcurs.levels[xcurs.elementLevel - 1].element.elementEmpty && xcurs.elementLevel > 2) {
      xcurs.readElementEnd(false);
    }
    return 0;
  }

  @Override
  public boolean resolveRef(XmlCursor xcurs, int resolveCycle, StreamState steam) {
    return false;
  }

}
