/*
 * Binds an element whose only content is an int. readData has the cursor read the text, while
 * write puts the name, any prefix and then intValue into the element's buffer. sendEvent saves the
 * cursor that unbind later uses, and routes start and end to a chart ChartEventHandler when one is
 * registered; otherwise they go to the cursor's generic handler, which also receives the text.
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

/** 
 * Binding for an element with int simple content
 */
public final class IntSimpleContentBinding implements CursorState {
  /**
   * Null when built with the no-arg constructor; no method in this class reads it.
   */
  DrawingChartTransform transform;
  public IntSimpleContentBinding(DrawingChartTransform transform) {
    this.transform=transform;
  }
  public IntSimpleContentBinding() {
    this(null);
  }
  public XmlCursor parseContext;
  public boolean contentPending;
  public boolean modified;

  /**
   * The value writeValue emits; readData does not set it.
   */
  public int intValue;

  @Override
  public void readData(XmlCursor parseContext) throws IOException {
    contentPending=false;
    // Content parsing is left to the cursor; intValue is not touched here.
    parseContext.readSimpleContent();
  }
  @Override
  public boolean isModified() { return modified; }

  @Override
  public void unbind() throws IOException {

    // Runs only while content is pending, and uses the cursor saved by sendEvent, so sendEvent
    // must come first.
    if (!contentPending)
      return;

    contentPending=false;

    // protect the buffer 
    XmlCursor parseContext = this.parseContext;
    ElementInfo ei = parseContext.levels[parseContext.elementLevel].element;
    parseContext.protectBuffer(ei.buf);

    writeValue(parseContext,ei);
  }

  /**
   * Appends the decimal form of intValue after the buffer's current end: with 5 characters already
   * present and intValue -42, simpleContentOffset is 5 and simpleContentLength is 3.
   */
  public void writeValue(TransformLookup lookup, ElementInfo ei) throws IOException {
    ei.modified=true;
    StringBuffer buf = ei.buf;

    ei.simpleContentOffset=ei.buf.length();

      buf.append(intValue);  
    ei.simpleContentLength = ei.buf.length()-ei.simpleContentOffset;
  }

  @Override
  public void write(TransformLookup lookup, NamespaceResolver namespaces,
    XmlNamespace elementNamespace, String name, ElementInfo ei) throws IOException {

    ei.reset();

    ei.elementOffset=0;
    ei.buf.append(name);
    ei.elementLength=ei.buf.length();

    ei.elementNamespace=elementNamespace;
    // The prefix is appended after the name only when the namespace differs from the default.
    if (ei.elementNamespace==ei.defaultNamespace)
      ei.prefixLength=0;
    else {
      String prefix = ei.mapNamespace(ei.elementNamespace,namespaces);
      ei.prefixOffset=ei.buf.length();
      ei.buf.append(prefix);
      ei.prefixLength = ei.buf.length() - ei.prefixOffset;
    }

    writeValue(lookup,ei);
  }

  @Override
  public void sendEvent(XmlCursor parseContext) throws IOException {
    this.parseContext = parseContext;
    ParseState ps = parseContext.levels[parseContext.elementLevel];
    ElementInfo ei = ps.element;
    ElementEventListener eh = parseContext.getEventHandler(XmlNamespace.openxml_drawing_chart);
    if (eh!=null) {
      ChartEventHandler nsh = (ChartEventHandler)eh;
      nsh.handle(ps.elementId,ei,this);
    } else {
      parseContext.eventHandler.startElement(ei);
      // Text goes to the generic handler only when the element has content.
      if (ei.simpleContentLength > 0)
        parseContext.eventHandler.text(ei.buf,ei.simpleContentOffset,ei.simpleContentLength);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor parseContext,int refId,StreamState ss) {
    return false;
  }

  @Override
  public void sendEndEvent(XmlCursor parseContext) throws IOException {
    ParseState ps = parseContext.levels[parseContext.elementLevel];
    ElementEventListener eh = parseContext.getEventHandler(XmlNamespace.openxml_drawing_chart);
    if (eh!=null) {
      ChartEventHandler nsh = (ChartEventHandler)eh;
      nsh.endIntSimpleContentBinding(ps.elementId,ps.element);
    } else 
      parseContext.eventHandler.endElement(ps.element);
  }

  @Override
  public void setVariables(XmlCursor parseContext) {
  }

  @Override
  public int moveNextChild(XmlCursor parseContext) throws IOException {
    ElementInfo pei = parseContext.levels[parseContext.elementLevel-1].element;
    // There are no children: if the parent tag was not self-closing and the level is deeper than
    // 2, the end tag is consumed. 0 is always returned.
    if (!pei.elementEmpty && parseContext.elementLevel>2)
        parseContext.readElementEnd(false);
    return 0;
  }
}
