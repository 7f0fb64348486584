/*
 * Binds an element whose text content is one integer, written out from the public value field.
 * readData clears the unbind flag and reads the element's simple content through the cursor; write
 * and unbind render value as decimal text after the element name and prefix in the element's
 * shared buffer. sendEvent keeps the cursor and forwards the element to the drawing-main listener
 * when present; otherwise it emits the start and, when non-empty, the text through the cursor's
 * generic handler. This class is not Cloneable, and resolveRef leaves the cursor untouched.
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

public final class SimpleContentHandler3
  implements CursorState
{
  DrawingMainTransform transform;

  public SimpleContentHandler3(final DrawingMainTransform parent) { this.transform = parent; }
  public SimpleContentHandler3() { this(null); }

  public boolean pendingUnbind;
  public boolean modified;
  /**
   * Rendered in decimal, e.g. 42 and -5 both take two characters.
   */
  public int value;
  public XmlCursor context;

  public void readData(final XmlCursor context) 
    throws IOException
  {
    pendingUnbind = false;
    context.readSimpleContent();
  }

  public boolean isModified() { return modified; }
  public void unbind()
    throws IOException
  {
    // Nothing is written unless a pending unbind was flagged, and the flag is cleared first so a
    // repeated call is a no-op.
    if(!pendingUnbind)
      return;
    pendingUnbind = false;
    final XmlCursor context = this.context;
    final ElementInfo element = context.levels[context.elementLevel].element;
    context.protectBuffer(element.buf);
    writeSimpleContent(context, element);
  }

  public void writeSimpleContent
    (final TransformLookup formhash, final ElementInfo data)
    throws IOException
  {
    data.modified = true;
    final StringBuffer sb = data.buf;
    // Content follows the name and any prefix, e.g. with only "gd" in the buffer and value 42 the
    // offset is 2 and the length 2.
    data.simpleContentOffset = data.buf.length();
    sb.append(value);
    data.simpleContentLength = data.buf.length()-data.simpleContentOffset;
  }

  public void write
    (final TransformLookup formhash, NamespaceResolver nstable, final XmlNamespace namespace, final String name, final ElementInfo data)
    throws IOException
  {
    data.reset();

    data.elementOffset = 0;
    data.buf.append(name);
    // The name starts at offset 0 and its length is the buffer length, e.g. "gd" gives 2.
    data.elementLength  = data.buf.length();

    data.elementNamespace = namespace;

    // Namespaces are compared by reference; only a non-default one has its mapped prefix appended.
    if(data.elementNamespace == data.defaultNamespace) {
      data.prefixLength = 0;
    }else {
      final String prefix = data.mapNamespace(data.elementNamespace, nstable);
      data.prefixOffset = data.buf.length();
      data.buf.append(prefix);
      data.prefixLength = data.buf.length()-data.prefixOffset;
    }

    writeSimpleContent(formhash, data);
  }
  public void sendEvent(final XmlCursor context)
    throws IOException
  {
    this.context = context;
    final ParseState level = context.levels[context.elementLevel];
    final ElementInfo info = level.element;
    final ElementEventListener listener = context.getEventHandler(XmlNamespace.openxml_drawing_main);
    if(listener != null) {
      ((DrawingMainHandler)listener).handle(level.elementId,info, this);
    } else {
      context.eventHandler.startElement(info);
      // An empty content length produces no text event, only the start.
      if(info.simpleContentLength > 0)
        context.eventHandler.text
           (info.buf, info.simpleContentOffset, info.simpleContentLength);
    } // End if
  }
  public void sendEndEvent(final XmlCursor context)
    throws IOException
  {
    final ParseState level = context.levels[context.elementLevel];
    final ElementEventListener listener = context.getEventHandler(XmlNamespace.openxml_drawing_main);
    if(listener != null) {
      ((DrawingMainHandler)listener).enterSimpleContentHandler3(level.elementId,level.element);
    } else {
      context.eventHandler.endElement(level.element);
    } // End if
  }

  public void setVariables(final XmlCursor context)
  {
  }
  public int moveNextChild(final XmlCursor context)
    throws IOException
  {
    final int elementLevel = context.elementLevel;
    // The parent level is read before the depth check, so elementLevel must be at least 1; 0 is
    // always returned.
    if(!context.levels[elementLevel-1].element.elementEmpty && context.elementLevel > 2) {
      context.readElementEnd(false);
    } // End if
    return 0;
  }
  public boolean resolveRef
    (final XmlCursor context, int recursionLevel, final StreamState ss)
  {
    // Always false, and no cursor is activated.
    return false;
  }
}
