/*
 * Handles a chart element whose text content is one token from the transform's token table, with
 * no child elements. Reading takes the simple content, and mapEnumeration turns that text into an
 * index through the transform's lookupToken. unmapEnumeration and writeEnumContent turn enumValue
 * back into text in the element's buffer. sendEvent stores the cursor and sends the start, or the
 * start and text, either to the chart-namespace listener or to the cursor's generic event handler.
 * unbind uses that stored cursor to rewrite the content when pending is set.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Simple content handler for a drawing chart element whose text maps to an enumeration token.
 */

public final class DrawingChartEnumHandler2 implements EnumerationMapper {
  /**
   * Stored by sendEvent; unbind reads the current level through it, so sendEvent must run before
   * an unbind with pending set.
   */
  public XmlCursor reader;
  /**
   * Index into DrawingChartTransform.tokenNames that writeEnumContent writes out; 0 writes no
   * text.
   */
  public int enumValue;
  /**
   * When true, unbind rewrites the content; readData and unbind both clear it.
   */
  public boolean pending;
  public boolean modified;
  DrawingChartTransform transform;

  public DrawingChartEnumHandler2(DrawingChartTransform aTransform) {
    transform = aTransform;
  }

  public DrawingChartEnumHandler2() {
    this(null);
  }

  @Override
  public void readData(XmlCursor in) throws java.io.IOException {
    pending = false;
    in.readSimpleContent();
  }

  @Override
  public boolean isModified() { return modified; }

  @Override
  public void unbind() throws java.io.IOException {
    if (!pending) { return; }
    pending = false;
    ParseState st = reader.levels[reader.elementLevel];
    ElementInfo info = st.element;
    reader.protectBuffer(info.buf);
    writeEnumContent(reader,info);
  }

  public void writeEnumContent(TransformLookup docState,ElementInfo elementInfo) throws java.io.IOException {
    elementInfo.modified = true;
    StringBuffer buf = elementInfo.buf;
  	// The offset is taken before the token is appended, so the length is the difference: with 5
  	// characters already in buf and a 3-character token, the offset is 5 and the length is 3.
  	elementInfo.simpleContentOffset = elementInfo.buf.length();
    unmapEnumeration(buf,enumValue);
    elementInfo.simpleContentLength = elementInfo.buf.length()-elementInfo.simpleContentOffset;
  }

  @Override
  public void write(TransformLookup docState,NamespaceResolver xmlOut,XmlNamespace elementNamespace,String localName,ElementInfo elementInfo) throws java.io.IOException {
    // After reset the name starts at offset 0, any prefix goes right after the name, and the
    // enumeration text goes after that.
    elementInfo.reset();
    elementInfo.elementOffset = 0;
    elementInfo.buf.append(localName);
    elementInfo.elementLength = elementInfo.buf.length();
    elementInfo.elementNamespace = elementNamespace;
    if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
      elementInfo.prefixLength = 0;
    } else {
      String ns = elementInfo.mapNamespace(elementInfo.elementNamespace,xmlOut);
      elementInfo.prefixOffset = elementInfo.buf.length();
      elementInfo.buf.append(ns);
      elementInfo.prefixLength = elementInfo.buf.length()-elementInfo.prefixOffset;
    }
    writeEnumContent(docState,elementInfo);
  }

  @Override
  public int mapEnumeration(StringBuffer buf,int off,int len) throws TransformException {
    // Empty text maps to 0, which unmapEnumeration writes as nothing, so empty content
    // round-trips.
    if (len == 0) { return 0; }
    return transform.lookupToken(buf,off,len);
  }

  @Override
  public void unmapEnumeration(StringBuffer buf,int index) throws TransformException {
    // A nonzero index must lie within tokenNames.
    if (index != 0) { buf.append(DrawingChartTransform.tokenNames[index]); }
  }

  @Override
  public void sendEvent(XmlCursor in) throws java.io.IOException {
    reader = in;
    ParseState st = in.levels[in.elementLevel];
    ElementInfo info = st.element;
    // With a chart-namespace listener, the element goes to its handle together with this handler;
    // otherwise the generic handler gets the start and, only for nonempty content, the text.
    ElementEventListener in2 = in.getEventHandler(XmlNamespace.openxml_drawing_chart);
    if (in2 != null) {
      ChartEventHandler in3 = (ChartEventHandler)in2;
      in3.handle(st.elementId,info,this);
    } else {
      in.eventHandler.startElement(info);
      if (info.simpleContentLength > 0) { in.eventHandler.text(info.buf,info.simpleContentOffset,info.simpleContentLength); }
    }
  }

  @Override
  public void sendEndEvent(XmlCursor in) throws java.io.IOException {
    ParseState st = in.levels[in.elementLevel];
    ElementEventListener in2 = in.getEventHandler(XmlNamespace.openxml_drawing_chart);
    if (in2 != null) {
      ChartEventHandler in3 = (ChartEventHandler)in2;
      in3.endDrawingChartEnumHandler2(st.elementId,st.element);
    } else {
      in.eventHandler.endElement(st.element);
    }
  }

  @Override
  public void setVariables(XmlCursor reader) {}

  @Override
  public boolean resolveRef(XmlCursor reader,int flags,StreamState ref) {
    return false;
  }

  @Override
  public int moveNextChild(XmlCursor in) throws java.io.IOException {
    // Simple content has no children, so this returns 0 on every path; only at levels above 2 does
    // it read to the element end.
    if (in.levels[in.elementLevel-1].element.elementEmpty) { return 0; }
    if (in.elementLevel > 2) { in.readElementEnd(false); } // no children - skip
    return 0;
  }
}
