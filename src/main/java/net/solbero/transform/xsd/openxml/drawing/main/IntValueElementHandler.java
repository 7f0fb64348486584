/*
 * Handles an element of the openxml_drawing_main namespace whose text content is one int, held in
 * intValue. readData reads the simple content, and sendEvent passes the element and its text to a
 * DrawingMainHandler or the generic event handler. write and unbind rebuild the element, with
 * unbind acting only while a change is pending. Both use writeValue to put intValue into the
 * buffer as decimal text.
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

public final class IntValueElementHandler implements CursorState {

  /**
   * Written as decimal text by writeValue; for example -3 becomes content of length 2.
   */
  public int intValue;

  /**
   * unbind writes only while this is true; readData and unbind clear it.
   */
  public boolean pending;
  public boolean modified;

  public XmlCursor context;
  
  DrawingMainTransform transform;

  public IntValueElementHandler(DrawingMainTransform transform) {
    this.transform = transform;
  }

  public IntValueElementHandler() { this(null); }

  @Override
  public void readData(XmlCursor context)
    throws IOException
  {
    pending = false;
    // Reads the element's text content; moveNextChild then only consumes the end.
    context.readSimpleContent();
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public void unbind()
    throws IOException
  {
    if (!pending) return;
    pending = false;
    XmlCursor context = this.context;
    final ElementInfo element = context.levels[context.elementLevel].element;
    // Protects the element buffer before writeValue appends to it.
    context.protectBuffer(element.buf);
    this.writeValue(context,element);
  }

  public void writeValue(final TransformLookup lookup, final ElementInfo element)
    throws IOException
  {
    element.modified = true;
    final StringBuffer buf = element.buf;
    // The content span is measured around the appended number; with buffer length 8 and intValue
    // 150, simpleContentOffset is 8 and simpleContentLength 3.
    element.simpleContentOffset = element.buf.length(); buf.append(intValue); element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
  }
  
  @Override
  public void write(TransformLookup lookup, NamespaceResolver namespaceResolver, XmlNamespace namespace, String prefix, ElementInfo element)
    throws IOException
  {
    // The element is cleared and the name is written from offset 0, with a mapped prefix after it
    // only when the namespace is not the default.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(prefix);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace) element.prefixLength = 0;
    else {
      String tagPrefix = element.mapNamespace(element.elementNamespace,namespaceResolver);
      element.prefixOffset = element.buf.length(); element.buf.append(tagPrefix); element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    this.writeValue(lookup,element);
  }

  @Override
  public void sendEvent(XmlCursor context)
    throws IOException
  {
    this.context = context;
    final ParseState level = context.levels[context.elementLevel];
    final ElementInfo element = level.element;
    final ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (null != handler) {
      ((DrawingMainHandler)handler).handle(level.elementId,element,this);
    }
    else {
      context.eventHandler.startElement(element);
      // Content is sent as text only when it is not empty.
      if (element.simpleContentLength > 0)
        context.eventHandler.text(element.buf,element.simpleContentOffset,element.simpleContentLength);
    }
  }

  @Override
  public void sendEndEvent(XmlCursor context)
    throws IOException
  {
    final ParseState level = context.levels[context.elementLevel];
    final ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
    // The end event goes to the registered listener through enterIntValueElementHandler, or to the
    // generic endElement.
    if (null != handler) {
      ((DrawingMainHandler)handler).enterIntValueElementHandler(level.elementId,level.element);
    }
    else context.eventHandler.endElement(level.element);
  }

  @Override
  public void setVariables(XmlCursor context)
  { }

  @Override
  public int moveNextChild(XmlCursor cursor)
    throws IOException
  {
    final ParseState level = cursor.levels[cursor.elementLevel-1];
    // Consumes the element's end only when the parent level is not empty and the depth is above 2;
    // it always returns 0, since the element has no children.
    if (!level.element.elementEmpty && cursor.elementLevel > 2)
      cursor.readElementEnd(false);
    return 0;
  }

  @Override
  public boolean resolveRef(XmlCursor context, int id, StreamState result)
  {
    // There are no references to resolve, so this always returns false.
    return false;
  }

}
