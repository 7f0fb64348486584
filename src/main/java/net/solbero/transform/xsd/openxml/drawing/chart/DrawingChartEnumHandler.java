/*
 * Converts an element's simple text to an integer token and back, and sends the element's events
 * to a handler registered for the chart namespace or else to the cursor's listener. sendEvent
 * saves the cursor that unbind uses to write enumValue back into the current element when
 * contentPending is set.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class DrawingChartEnumHandler implements EnumerationMapper {

  /**
   * 0 means no content: unmapEnumeration appends nothing for it, so the content length comes out
   * as 0.
   */
  public int enumValue;
  public boolean modified;
  /**
   * When true, unbind writes the content again from enumValue; readData and unbind both clear it,
   * so a pending write happens once.
   */
  public boolean contentPending;
  DrawingChartTransform transform;
  public XmlCursor parseContext;

  public DrawingChartEnumHandler( DrawingChartTransform trans ) {
    this.transform = trans;
  }

  public DrawingChartEnumHandler() {
    this(null);
  }

  @Override
  public void readData( XmlCursor context ) throws IOException {
    // Cleared so content just read from the stream is not overwritten by a later unbind.
    contentPending = false;
    context.readSimpleContent();
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public void unbind() throws IOException {
    if (!contentPending)
      return;
    contentPending = false;
    var ctx = parseContext;
    var ele = ctx.levels[ctx.elementLevel].element;
    ctx.protectBuffer(ele.buf);
    writeContent(ctx, ele);
  }

  public void writeContent( TransformLookup trans, ElementInfo current ) throws IOException {
    current.modified = true;
    StringBuffer buf = current.buf;
    // Content goes at the buffer's end: with 10 characters already there and a 4-character token
    // name, the offset is 10 and the length 4.
    current.simpleContentOffset = current.buf.length();
    unmapEnumeration(buf, enumValue);
    current.simpleContentLength = current.buf.length() - current.simpleContentOffset;
  }

  @Override
  public void write( TransformLookup trans, NamespaceResolver nsresolver, XmlNamespace ns, String name, ElementInfo current ) throws IOException {
    current.reset();
    // elementLength is taken as the whole buffer length, so the buffer is expected to be empty
    // after reset; any prefix is stored after the name and found through its own offset.
    current.elementOffset = 0;
    current.buf.append(name);
    current.elementLength = current.buf.length();
    current.elementNamespace = ns;
    if (current.elementNamespace == current.defaultNamespace) {
      current.prefixLength = 0;
    } else {
      var pfx = current.mapNamespace(current.elementNamespace, nsresolver);
      current.prefixOffset = current.buf.length();
      current.buf.append(pfx);
      current.prefixLength = current.buf.length() - current.prefixOffset;
    }
    writeContent(trans, current);
  }

  @Override
  public void setVariables( XmlCursor context ) {
  }

  @Override
  public int mapEnumeration( StringBuffer buf, int bufOffset, int length ) throws TransformException {
    // Empty text maps to 0 without a lookup, matching unmapEnumeration.
    if (length == 0)
      return 0;
    return transform.lookupToken(buf, bufOffset, length);
  }

  @Override
  public void unmapEnumeration( StringBuffer buf, int value ) throws TransformException {
    // Nonzero values index tokenNames directly.
    if (value != 0)
      buf.append(DrawingChartTransform.tokenNames[value]);
  }

  @Override
  public void sendEvent( XmlCursor context ) throws IOException {
    parseContext = context;
    ParseState level = context.levels[context.elementLevel];
    var current = level.element;
    var namespaceHandler = context.getEventHandler(XmlNamespace.openxml_drawing_chart);
    // A registered chart handler gets the element together with this handler; otherwise a text
    // event follows the start event only for non-empty content.
    if (namespaceHandler != null) {
      ((ChartEventHandler) namespaceHandler).handle(level.elementId, current, this);
    } else {
      context.eventHandler.startElement(current);
      if (current.simpleContentLength > 0) {
        context.eventHandler.text(current.buf, current.simpleContentOffset, current.simpleContentLength);
      }
    }
  }

  @Override
  public void sendEndEvent( XmlCursor context ) throws IOException {
    ParseState level = context.levels[context.elementLevel];
    ElementEventListener namespaceHandler;
    namespaceHandler = context.getEventHandler(XmlNamespace.openxml_drawing_chart);
    if (namespaceHandler != null) {
      ((ChartEventHandler) namespaceHandler).endDrawingChartEnumHandler(level.elementId, level.element);
    } else {
      context.eventHandler.endElement(level.element);
    }
  }

  @Override
  public int moveNextChild( XmlCursor context ) throws IOException {
    ParseState level = context.levels[context.elementLevel - 1];
    // No child elements are read, so this always returns 0; the element end is consumed unless the
    // element at the preceding level is empty or the cursor is at level 2 or less.
    if (level.element.elementEmpty || context.elementLevel <= 2)
      return 0;
    context.readElementEnd(false);
    return 0;
  }

  @Override
  public boolean resolveRef( XmlCursor context, int options, StreamState streamState ) {
    return false;
  }
}
