/*
 * Handles a drawing-main element whose text content is a single int held in number. readData lets
 * the cursor read the text. writeNumber puts the decimal form of number back into the element's
 * buffer when unbind or write rebuilds the element. Start and end events go to a registered
 * drawing-main handler if one exists, else to the cursor's generic handler, and the element never
 * has child elements.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final class IntSimpleContentHandler implements CursorState {
  /**
   * Written as decimal text by writeNumber; unlike an enum index, 0 still writes "0".
   */
  public int number;
  public XmlCursor context;
  public boolean pending;
  public boolean modified;
  
  DrawingMainTransform transform;
  
  public IntSimpleContentHandler(DrawingMainTransform transform) {
    this.transform = transform;
  }
  
  public IntSimpleContentHandler() {
    this(null);
  }
  
  public void readData(XmlCursor cursor) throws IOException {
    pending = false;
    cursor.readSimpleContent();
  }

  public boolean isModified() {
    return modified;
  }

  /**
   * Does nothing unless pending. It protects the current element's buffer and appends text built
   * from number; context must already be bound by sendEvent.
   */
  public void unbind() throws IOException {
    if (!pending)
      return;
    pending = false;
    XmlCursor buffer = context;
    ElementInfo state = buffer.levels[buffer.elementLevel].element;
    buffer.protectBuffer(state.buf);
    writeNumber(context, state);
  }
  
  /**
   * Appends number in decimal after what the buffer already holds and records its span. With 3
   * characters present and number -42, simpleContentOffset is 3 and simpleContentLength is 3.
   */
  public void writeNumber(TransformLookup buffer, ElementInfo state) throws IOException {
    state.modified = true;
    StringBuffer buf = state.buf;
    state.simpleContentOffset = state.buf.length();
    buf.append(number);
    state.simpleContentLength = state.buf.length() - state.simpleContentOffset;
  }

  /**
   * Resets the buffer and writes the name at offset 0. Outside the default namespace, the mapped
   * prefix follows the name, and the number text comes after that.
   */
  public void write(TransformLookup buffer, NamespaceResolver state, XmlNamespace namespace, String name, ElementInfo buf) throws IOException {
    buf.reset();
    buf.elementOffset = 0;
    buf.buf.append(name);
    buf.elementLength = buf.buf.length();
    buf.elementNamespace = namespace;
    if (buf.elementNamespace == buf.defaultNamespace) {
      buf.prefixLength = 0;
    }
    else {
      String prefix = buf.mapNamespace(buf.elementNamespace, state);
      buf.prefixOffset = buf.buf.length();
      buf.buf.append(prefix);
      buf.prefixLength = buf.buf.length() - buf.prefixOffset;
    }
    writeNumber(buffer, buf);
  }

  public void sendEvent(XmlCursor context) throws IOException {
    this.context = context;
    ParseState level = context.levels[context.elementLevel];
    ElementInfo info = level.element;
    ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (handler != null) {
      ((DrawingMainHandler)handler).handle(level.elementId, info, this);
    }
    else {
      context.eventHandler.startElement(info);
      // Empty simple content sends no text event.
      if (info.simpleContentLength > 0)
        context.eventHandler.text(info.buf, info.simpleContentOffset, info.simpleContentLength);
    }
  }

  public void sendEndEvent(XmlCursor context) throws IOException {
    ParseState level = context.levels[context.elementLevel];
    ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (handler != null) {
      ((DrawingMainHandler)handler).enterIntSimpleContentHandler(level.elementId, level.element);
    }
    else {
      context.eventHandler.endElement(level.element);
    }
  }

  public void setVariables(XmlCursor cursor) {
  }

  /**
   * Returns 0 at once, reading to the element end first only when the cursor is deeper than level
   * 2.
   */
  public int moveNextChild(XmlCursor cursor) throws IOException {
    ElementInfo element = cursor.levels[cursor.elementLevel - 1].element;
    if (element.elementEmpty) {
      return 0;
    }
    if (cursor.elementLevel > 2) cursor.readElementEnd(false);
    return 0;
  }

  public boolean resolveRef(XmlCursor cursor, int maxDepth, StreamState startDepth) {
    return false;
  }
}
