package net.solbero.transform.xsd.openxml.drawing.diagram;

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

/**
 * Bound state for an element whose simple content is an enumeration name; index 0 stands for empty
 * content.
 */
public final class EnumContentElementC implements EnumerationMapper {
  DrawingDiagramTransform transform;

  /**
   * Enumeration index written as the element's simple content.
   */
  public int enumIndex;

  /**
   * Set when the enumeration index must still be written back as content; unbind clears it and
   * writes at most once.
   */
  public boolean pending;

  public boolean modified;

  /**
   * The current cursor being used to read or write data for this element.
   */
  public XmlCursor context;

  public EnumContentElementC(DrawingDiagramTransform t) {
    transform = t;
  }

  public EnumContentElementC() {
    this(null);
  }

  @Override
  public void setVariables(XmlCursor c) {
  }

  @Override
  public void readData(XmlCursor c) throws IOException {
    pending = false;
    // The pending flag is cleared before the content is read, so a read that fails leaves nothing
    // to write back.
    c.readSimpleContent();
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public void unbind() throws IOException {
    if (!pending) {
      return;
    }
    pending = false;

    XmlCursor c = this.context;
    ElementInfo into = c.levels[c.elementLevel].element;
    // The element buffer is protected before new content is appended to it.
    c.protectBuffer(into.buf);
    writeSimpleContent(c, into);
  }

  public void writeSimpleContent(TransformLookup lookup, ElementInfo into) throws IOException {
    into.modified = true;
    StringBuffer buffer = into.buf;
    // Content is appended after whatever the buffer already holds and is addressed by offset and
    // length.
    into.simpleContentOffset = into.buf.length();
    unmapEnumeration(buffer, enumIndex);
    into.simpleContentLength = into.buf.length() - into.simpleContentOffset;
  }

  @Override
  public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace,
      String elementName, ElementInfo info) throws IOException {
    // Resets buffer
    info.reset();
    // elementOffset can always start at zero
    info.elementOffset = 0;
    info.buf.append(elementName);
    info.elementLength = info.buf.length() - info.elementOffset;
    info.elementNamespace = elementNamespace;

    // Calc prefix
    if (info.elementNamespace == info.defaultNamespace) {
      info.prefixLength = 0;
    } else {
      String prefix = info.mapNamespace(info.elementNamespace, resolver);
      info.prefixOffset = info.buf.length();
      info.buf.append(prefix);
      info.prefixLength = info.buf.length() - info.prefixOffset;
    }
    writeSimpleContent(lookup, info);
  }

  @Override
  public int mapEnumeration(StringBuffer buffer, int offset, int length) throws TransformException {
    // Empty text maps to index 0
    if (length == 0) {
      return 0;
    }
    // Non-empty text is resolved through the transform, which must not be null here.
    return transform.lookupNameCode(buffer, offset, length);
  }

  @Override
  public void unmapEnumeration(StringBuffer buffer, int idx) throws TransformException {
    if (idx != 0) {
      // Index 0 appends nothing, so the content length stays 0.
      buffer.append(DrawingDiagramTransform.elementNames[idx]);
    }
  }

  /**
   * Binds the cursor and reports the start of this element to the diagram namespace handler. Without such a handler,
   * the cursor's default event handler receives the start and any simple content.
   */
  @Override
  public void sendEvent(XmlCursor c) throws IOException {
    this.context = c;
    ParseState parent = c.levels[c.elementLevel];
    ElementInfo into = parent.element;
    ElementEventListener handler = c.getEventHandler(XmlNamespace.openxml_drawing_diagram);
    if (handler != null) {
      DiagramElementHandler2 h = (DiagramElementHandler2) handler;
      h.handle(parent.elementId, into, this);
    } else {
      c.eventHandler.startElement(into);
      // Empty content produces no text event.
      if (into.simpleContentLength > 0) {
        c.eventHandler.text(into.buf, into.simpleContentOffset, into.simpleContentLength);
      }
    }
  }

  /**
   * Reports the end of this element to the diagram namespace handler, or to the cursor's default event handler when
   * none is registered.
   */
  @Override
  public void sendEndEvent(XmlCursor c) throws IOException {
    ParseState parent = c.levels[c.elementLevel];
    ElementEventListener handler = c.getEventHandler(XmlNamespace.openxml_drawing_diagram);
    if (handler != null) {
      DiagramElementHandler2 h = (DiagramElementHandler2) handler;
      h.visitEnumContentElementC(parent.elementId, parent.element);
    } else {
      c.eventHandler.endElement(parent.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor c, int ref, StreamState source) {
    return false;
  }

  @Override
  public int moveNextChild(XmlCursor c) throws IOException {
    if (!c.levels[c.elementLevel - 1].element.elementEmpty) {
      // Read the pending element end before moving on
      if (c.elementLevel > 2) {
        c.readElementEnd(false);
      }
    }
    return 0;
  }
}
