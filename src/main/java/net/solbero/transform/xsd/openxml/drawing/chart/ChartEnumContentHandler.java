/*
 * Handles a chart element whose text content is one enumeration value: it converts between that
 * text and an integer index and forwards start and end events. mapEnumeration turns text into an
 * index through the transform's token lookup, and unmapEnumeration appends the token for an index;
 * in both directions 0 stands for empty text. write rebuilds the element in its buffer as name,
 * optional prefix, then content. unbind does only the content step, for a pending value, on the
 * cursor stored by sendEvent.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ChartEnumContentHandler implements EnumerationMapper {

  /**
   * Index into DrawingChartTransform.tokenNames; 0 writes no text.
   */
  public int enumIndex;

  /**
   * Set by sendEvent and read by unbind, so sendEvent must run before a pending value is written.
   */
  public XmlCursor context;

  public boolean modified;

  /** Do we actually have to write out the value? */
  public boolean pendingValue;

  /**
   * Null after the no-argument constructor; mapEnumeration then works only for empty text.
   */
  DrawingChartTransform transform;

  //
  // constructors
  //
  public ChartEnumContentHandler() {
    this(null);
  }

  public ChartEnumContentHandler(DrawingChartTransform transform) {
    this.transform = transform;
  }

  public void setVariables(XmlCursor context) {
    // nothing to do
  }

  //
  // EnumerationMapper methods
  //

  public boolean isModified() {
    return modified;
  }

  public void unbind() throws IOException {
    if (!pendingValue) {
      return;
    }
    pendingValue = false;

    // write out the pending value
    XmlCursor ctxt = context;
    // Current element of the saved cursor, whose buffer receives the content.
    ElementInfo element = ctxt.levels[ctxt.elementLevel].element;
    ctxt.protectBuffer(element.buf);
    writeEnumContent(ctxt, element);
  }

  /**
   * Clears any pending value before the cursor reads the element's text.
   */
  public void readData(XmlCursor context) throws IOException {
    pendingValue = false;
    context.readSimpleContent();
  }

  public void writeEnumContent(TransformLookup lookup, ElementInfo element)
      throws IOException {
    element.modified = true;

    StringBuffer buf = element.buf;

    // write content
    element.simpleContentOffset = element.buf.length();
    // The content span starts at the current end of the buffer. With 20 characters present and a
    // 6-character token, the offset is 20 and the length 6; index 0 gives length 0.
    unmapEnumeration(buf, enumIndex);
    element.simpleContentLength = element.buf.length()
        - element.simpleContentOffset;
  }

  public void write(TransformLookup lookup, NamespaceResolver resolver,
      XmlNamespace ns, String name, ElementInfo element) throws IOException {
    element.reset();

    element.elementOffset = 0;

    // write out name
    element.buf.append(name);
    // The name starts at offset 0, so this equals its length only when reset empties the buffer.
    element.elementLength = element.buf.length();

    element.elementNamespace = ns;
    // A prefix is stored after the name only when the namespace object is not the default one, so
    // its offset is the name's end.
    if (element.elementNamespace != element.defaultNamespace) {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    else {
      element.prefixLength = 0;
    }

    // write content
    writeEnumContent(lookup, element);
  }

  /**
   * Empty text yields 0 without touching transform; any other text goes to the transform's token
   * lookup, whose result is returned unchanged.
   */
  public int mapEnumeration(StringBuffer buf, int start, int length)
      throws TransformException {
    if (length == 0) {
      return 0;
    }
    return transform.lookupToken(buf, start, length);
  }

  public void unmapEnumeration(StringBuffer buf, int enumIndex)
      throws TransformException {
    // Index 0 appends nothing, which matches mapEnumeration's result for empty text; a nonzero
    // index must lie within tokenNames.
    if (enumIndex != 0) {
      buf.append(DrawingChartTransform.tokenNames[enumIndex]);
    }
  }
  /**
   * The end tag is read only when the parent element is not empty and the current level is deeper
   * than 2; the result is always 0.
   */
  public int moveNextChild(XmlCursor context) throws IOException {

    ElementInfo parent = context.levels[context.elementLevel - 1].element;
    if (!parent.elementEmpty && context.elementLevel > 2) {
      context.readElementEnd(false);
    }
    return 0;
  }

  /**
   * Always false; nothing is resolved here.
   */
  public boolean resolveRef(XmlCursor context, int nextEvent, StreamState ss) {
    return false;
  }

  public void sendEndEvent(XmlCursor context) throws IOException {
    ParseState ps = context.levels[context.elementLevel];
    ElementEventListener eventHandler = context
        .getEventHandler(XmlNamespace.openxml_drawing_chart);
    // Same listener test as sendEvent, so the end goes where the start went.
    if (eventHandler != null) {
      ((ChartEventHandler) eventHandler).endEnumContentHandlerC(ps.elementId, ps.element);
    }
    else {
      context.eventHandler.endElement(ps.element);
    }
  }

  public void sendEvent(XmlCursor context) throws IOException {
    this.context = context;
    ParseState ps = context.levels[context.elementLevel];
    ElementInfo ei = ps.element;
    ElementEventListener eventHandler = context
        .getEventHandler(XmlNamespace.openxml_drawing_chart);
    // With a chart listener, that listener gets the element and this handler. Otherwise the
    // generic listener gets a start event, plus one text event only when the content is non-empty.
    if (eventHandler != null) {
      ((ChartEventHandler) eventHandler).handle(ps.elementId, ei, this);
    }
    else {
      context.eventHandler.startElement(ei);
      if (ei.simpleContentLength > 0) {
        context.eventHandler.text(ei.buf, ei.simpleContentOffset,
            ei.simpleContentLength);
      }
    }
  }
}
