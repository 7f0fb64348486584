/*
 * Binds an element whose content is only text. readData asks the cursor to read the simple
 * content. write and unbind store the name, any prefix and the text as slices of the element
 * buffer. sendEvent sends the start and text either to the chart style handler or to the generic
 * handler, and it stores the cursor that unbind later uses.
 */
package net.solbero.transform.xsd.ms2012.drawing.chartstyle;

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

public final class SimpleContentElement implements CursorState {

  /**
   * Text written by writeText; null is written as empty content.
   */
  public String text;
  public XmlCursor context;
  public boolean pendingUnbind;
  public boolean modified;
  MS2012DrawingChartStyleTransform transform;

  public SimpleContentElement(MS2012DrawingChartStyleTransform transform) {

    this.transform = transform;
  }

  public SimpleContentElement() {

    // Leaves transform null; nothing in this class reads transform.
    this(null);
  }


  @Override
  public void readData(XmlCursor context) throws IOException {

    // Clears the unbind flag before the cursor reads the element's text content.
    this.pendingUnbind = false;
    context.readSimpleContent();
  }

  @Override
  public boolean isModified() {
    return modified;
  }
  @Override
  public void unbind() throws IOException {

    // Writes only when an unbind was requested, clearing the flag first so repeat calls do
    // nothing.
    if (pendingUnbind == false) {
      return;
    }
    pendingUnbind = false;
    XmlCursor context = this.context;
    ElementInfo element = context.levels[context.elementLevel].element;

        /*
         * protect the buffer before the current element is written into it again.
         */
        context.protectBuffer(element.buf);

    writeText(context, element);
  }

  /**
   * Appends the text after whatever is already in the buffer and records its offset and length.
   * Example: name "val" then prefix "cs" leave length 5, so text "12" gives simpleContentOffset 5
   * and simpleContentLength 2.
   */
  public void writeText(TransformLookup lookup, ElementInfo element) throws IOException {


    element.modified = true;
    StringBuffer buf = element.buf;

    element.simpleContentOffset = element.buf.length();
    if (text != null) {
      buf.append(text);
    }
    // Null or empty text gives length 0, and sendEvent then sends no text event.
    element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
  }



  @Override
  public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException {

    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }


    writeText(lookup, element);
  }


  @Override
  public void sendEvent(XmlCursor context) throws IOException {

    this.context = context;
    ParseState level = context.levels[context.elementLevel];
    ElementInfo element = level.element;
    ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.ms_2012_drawing_chartstyle);
    // With a namespace handler, the text is not sent separately; the handler receives this binding
    // and the element.
    if (eventHandler != null) {
      ((ChartStyleEventHandler)eventHandler).handleStart(level.elementId, element, this);
    } else {
      context.eventHandler.startElement(element);
      // The generic path sends text only when the content is non-empty.
      if (element.simpleContentLength > 0) {
        context.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
      }
    }
  }


  @Override
  public void sendEndEvent(XmlCursor context) throws IOException {

    ParseState level = context.levels[context.elementLevel];
    ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.ms_2012_drawing_chartstyle);
    if (eventHandler != null) {
      ((ChartStyleEventHandler)eventHandler).handleEnd12(level.elementId, level.element);
    } else {
      context.eventHandler.endElement(level.element);
    }
  }


  @Override
  public void setVariables(XmlCursor context) {}

  @Override
  public int moveNextChild(XmlCursor context) throws IOException {

    // A text-only element has no children, so 0 is always returned; the element end is read only
    // when the parent is not empty and the level is above 2.
    if (context.levels[context.elementLevel - 1].element.elementEmpty || context.elementLevel <= 2) {
      return 0;
    }
    context.readElementEnd(false);
    return 0;

  }


  /**
   * No reference is ever resolved here.
   */
  @Override
  public boolean resolveRef(XmlCursor context, int refPtr, StreamState state) {

    boolean success = false;
    return success;
  }

}
