/*
 * Handles an element with no attributes and no content, using the same cursor protocol as the
 * drawing-main sibling handlers. sendEvent stores the cursor and passes the element and this
 * handler to the registered drawing-main listener, or to the cursor's generic start handler when
 * none is registered; sendEndEvent mirrors that at the element's end. write rebuilds only the
 * element name and optional prefix in the ElementInfo buffer, then writeAttributes empties the
 * attribute list. unbind acts only when pendingUnbind is set and relies on the cursor kept by
 * sendEvent.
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

public final class PlainElementHandler
  implements Cloneable, CursorState
{
  final DrawingMainTransform transform;
  private boolean enabled = false;

  public PlainElementHandler(final DrawingMainTransform parent) {
    this.transform = parent;
  }

  public PlainElementHandler() {
    this.transform = null;
  }

  public boolean modified;
  /**
   * Cleared by readData and by unbind, which returns at once unless this is true.
   */
  public boolean pendingUnbind;
  /**
   * Set by sendEvent and read by unbind and resolveRef; a clone starts with null here.
   */
  public XmlCursor context;
public final void readData(final XmlCursor context) 
  throws IOException
{
  // Only the unbind flag is cleared; no element data is read.
  pendingUnbind = false;
}
public boolean isModified() { return modified; }
public final void unbind()
  throws IOException
{
  if(!pendingUnbind)
    return;
  pendingUnbind = false;
  final XmlCursor context = this.context;
  final ElementInfo   element = context.levels[context.elementLevel].element;
  final ElementInfo   oldElement = context.levels[context.elementLevel].element;
  context.protectBuffer(element.buf);

  writeAttributes(context, oldElement, element);
}
public final void write
  (final TransformLookup formhash, NamespaceResolver nstable, final XmlNamespace namespace, final String name, final ElementInfo data)
  throws IOException
{
  data.reset();

  // Name at offset 0 with its length taken from the buffer, e.g. "gd" gives length 2 and any
  // prefix starts at offset 2.
  data.elementOffset = 0;
  data.buf.append(name);
  data.elementLength  = data.buf.length();

  data.elementNamespace = namespace;

  // Reference comparison: only the exact default namespace object skips the prefix.
  if(data.elementNamespace == data.defaultNamespace) {
    data.prefixLength = 0;
  }else {
    final String prefix = data.mapNamespace(data.elementNamespace, nstable);
    data.prefixOffset = data.buf.length();
    data.buf.append(prefix);
    data.prefixLength = data.buf.length()-data.prefixOffset;
  }

  writeAttributes(formhash, nstable, data);
}
public final void writeAttributes
  (final TransformLookup formhash, NamespaceResolver nstable, final ElementInfo data)
  throws IOException
{
  data.modified = true;
  // A count of 0 leaves the element with no attributes; earlier slots stay allocated but are
  // ignored, and the element is still flagged modified.
  data.attributeCount = 0;
}
public final Object clone() {
  try {
    final PlainElementHandler newobj = (PlainElementHandler)super.clone();
    // The copy has no cursor until sendEvent sets one.
    newobj.context = null;
    return newobj;
  }catch(CloneNotSupportedException x) {
    throw new Error("Can't happen???");
  }
}
public void setVariables(final XmlCursor context) 
  throws IOException
{
}
public final void sendEvent(final XmlCursor context)
  throws IOException
{
  this.context = context;
  final ParseState       state = context.levels[context.elementLevel];
  final ElementInfo      info = state.element;
  final ElementEventListener listener = context.getEventHandler(XmlNamespace.openxml_drawing_main);
  if(listener != null) {
    ((DrawingMainHandler)listener).handle(state.elementId,info, this);
    // Stored so the listener stays tied to this parse level.
    state.namespaceHandler = listener;
  } else {
    context.eventHandler.startElement(info);
  } // End if
}
public final void sendEndEvent(final XmlCursor context)
  throws IOException
{
  final ParseState       state = context.levels[context.elementLevel];
  final ElementInfo      info = state.element;
  final ElementEventListener listener = context.getEventHandler(XmlNamespace.openxml_drawing_main);
  if(listener != null) {
    ((DrawingMainHandler)listener).enterPlainElementHandler(state.elementId,info);
  } else {
    context.eventHandler.endElement(info);
  } // End if
}
public boolean resolveRef
  (final XmlCursor context, int recursionLevel, final StreamState ss)
  throws IOException
{
  // the cursor kept from sendEvent is activated, not the argument
  final XmlCursor current = this.context;
  boolean completed = false;
  this.context = current;
  // Uses the cursor from sendEvent, not the argument, and always reports false.
  this.context.makeActive();
  return completed;
}
public final int moveNextChild(final XmlCursor context)
  throws IOException
{
  final int elementLevel = context.elementLevel;

  // Requires elementLevel of at least 1 because the parent level is read first; the end is
  // consumed only under a non-empty parent below level 2, and 0 is always returned.
  if(!context.levels[elementLevel-1].element.elementEmpty && context.elementLevel > 2) {
    context.readElementEnd(false);
  } // End if

  return 0;
}
}
