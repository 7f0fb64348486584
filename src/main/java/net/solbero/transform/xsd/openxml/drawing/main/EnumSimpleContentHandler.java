/*
 * Handles a drawing-main element whose text content is one keyword from a fixed list, held as
 * enumIndex, where 0 means no keyword. mapEnumeration and unmapEnumeration convert between text
 * and index through the transform's lookup and DrawingMainTransform.keywordNames. writeEnumValue
 * puts the keyword back into the element's buffer when unbind or write rebuilds the element. The
 * element never has child elements.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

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

public final class EnumSimpleContentHandler implements EnumerationMapper {
  /**
   * Index into DrawingMainTransform.keywordNames; 0 writes no text.
   */
  public int enumIndex;
  public XmlCursor context;
  public boolean pending;
  public boolean modified;
  
  DrawingMainTransform transform;
  
  public EnumSimpleContentHandler(DrawingMainTransform transform) {
    this.transform = transform;
  }
  
  public EnumSimpleContentHandler() {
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
   * from enumIndex; context must already be bound by sendEvent.
   */
  public void unbind() throws IOException {
    if (!pending)
      return;
    pending = false;
    XmlCursor buffer = context;
    ElementInfo state = buffer.levels[buffer.elementLevel].element;
    buffer.protectBuffer(state.buf);
    writeEnumValue(context, state);
  }
  
  /**
   * Appends the keyword at the end of the buffer and records its span. With 3 characters already
   * present and a 4-character keyword, simpleContentOffset is 3 and simpleContentLength is 4. With
   * enumIndex 0 the length is 0.
   */
  public void writeEnumValue(TransformLookup buffer, ElementInfo state) throws IOException {
    state.modified = true;
    StringBuffer buf = state.buf;
    state.simpleContentOffset = state.buf.length();
    unmapEnumeration(buf, enumIndex);
    state.simpleContentLength = state.buf.length() - state.simpleContentOffset;
  }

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
    writeEnumValue(buffer, buf);
  }

  /**
   * Empty text maps to 0 without a lookup; otherwise the transform resolves the len characters
   * starting at start.
   */
  public int mapEnumeration(StringBuffer buffer, int start, int len) throws TransformException {
    if (len == 0)
      return 0;
    return transform.lookupEnumeration(buffer, start, len);
  }

  public void unmapEnumeration(StringBuffer buffer, int enumIndex) throws TransformException {
    if (enumIndex == 0)
      return;
    buffer.append(DrawingMainTransform.keywordNames[enumIndex]);
  }

  /**
   * Without a registered drawing-main handler, text is sent only when the simple content is
   * non-empty.
   */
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
      if (info.simpleContentLength > 0)
        context.eventHandler.text(info.buf, info.simpleContentOffset, info.simpleContentLength);
    }
  }

  public void sendEndEvent(XmlCursor context) throws IOException {
    ParseState level = context.levels[context.elementLevel];
    ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (handler != null) {
      ((DrawingMainHandler)handler).enterEnumSimpleContentHandler(level.elementId, level.element);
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
