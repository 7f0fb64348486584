/*
 * Maps an element carrying two unprefixed attributes, name and fmla, between the streaming cursor
 * and the public name and formula fields. sendEvent keeps the cursor and hands the element and
 * this handler to the registered drawing-main listener, or to the cursor's generic start handler
 * when none is registered; sendEndEvent closes the element the same way. write and unbind rebuild
 * the element in its ElementInfo, where the name, prefix and each attribute part are stored as an
 * offset and length into one shared StringBuffer. unbind acts only when pendingUnbind is set and
 * uses the cursor saved by sendEvent, so sendEvent must run first.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class NameFormulaHandler
  implements Cloneable, CursorState
{
  final DrawingMainTransform transform;
  /**
   * Written as the value of the name attribute; a null leaves the value empty instead of appending
   * anything.
   */
  public String name;
  /**
   * Written as the value of the fmla attribute, with the same null handling as name.
   */
  public String formula;
  private boolean enabled = false;

  public NameFormulaHandler(final DrawingMainTransform parent) {
    this.transform = parent;
  }

  public NameFormulaHandler() {
    this.transform = null;
  }

  public boolean modified;
  /**
   * unbind does nothing unless this is true and clears it first, so a repeated call writes nothing
   * more; readData also clears it.
   */
  public boolean pendingUnbind;
  /**
   * Cursor saved by sendEvent and reused by unbind and resolveRef; clone resets it to null.
   */
  public XmlCursor context;
public final void readData(final XmlCursor context) 
  throws IOException
{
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
  // Called before writeAttributes appends attribute text to the element's buffer.
  context.protectBuffer(element.buf);

  writeAttributes(context, oldElement, element);
}
public final void write
  (final TransformLookup formhash, NamespaceResolver nstable, final XmlNamespace namespace, final String name, final ElementInfo data)
  throws IOException
{
  data.reset();

  // The name starts at offset 0 and its length is taken as the whole buffer length, e.g. name "gd"
  // gives elementOffset 0 and elementLength 2.
  data.elementOffset = 0;
  data.buf.append(name);
  data.elementLength  = data.buf.length();

  data.elementNamespace = namespace;

  // Namespaces are compared by reference; a non-default one gets its mapped prefix appended after
  // the name, e.g. prefix "a" after "gd" gives prefixOffset 2 and prefixLength 1.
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
  AttributeInfo attr;
  StringBuffer  sb;
  attr = null;

  // attribute 'name'
  data.attributeCount = 0;
  if(data.attributes[data.attributeCount] == null) {
    data.attributes[data.attributeCount] = data.newAttribute();
  }
  attr = data.attributes[data.attributeCount];
  ++data.attributeCount;

  attr.kind = 0;
  sb             = data.buf;

  // The value is appended before the attribute name: with only "gd" in the buffer and name "adj1",
  // valueOffset is 2, valueLength 4, nameOffset 6 and nameLength 4.
  attr.valueOffset  = sb.length();
  if(name != null)
    sb.append(name);
  attr.valueLength = sb.length()-attr.valueOffset;
  attr.nameOffset   = sb.length();
  sb.append("name");
  attr.nameLength = sb.length()-attr.nameOffset;
  attr.prefixLength = 0;
  // No prefix and the unknown namespace leave the attribute unqualified.
  attr.namespace    = XmlNamespace.unknownNamespace;

  attr = null;

  // attribute 'fmla'
  if(data.attributes[data.attributeCount] == null) {
    data.attributes[data.attributeCount] = data.newAttribute();
  }
  attr = data.attributes[data.attributeCount];
  ++data.attributeCount;

  attr.kind = 0;
  sb             = data.buf;

  attr.valueOffset  = sb.length();
  if(formula != null)
    sb.append(formula);
  attr.valueLength = sb.length()-attr.valueOffset;
  attr.nameOffset   = sb.length();
  sb.append("fmla");
  attr.nameLength = sb.length()-attr.nameOffset;
  attr.prefixLength = 0;
  attr.namespace    = XmlNamespace.unknownNamespace;
}
public final Object clone() {
  try {
    final NameFormulaHandler newobj = (NameFormulaHandler)super.clone();
    // The copy keeps every other field of the original but has no cursor until sendEvent gives it
    // one.
    newobj.context = null;
    return newobj;
  }catch(CloneNotSupportedException x) {
    // Not expected to run, since the class implements Cloneable.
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
    // Recording the listener on the parse level lets it receive later events for this element.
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
    ((DrawingMainHandler)listener).enterNameFormulaHandler(state.elementId,info);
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
  // Relies on the cursor stored by sendEvent; the result is always false.
  this.context.makeActive();
  return completed;
}
public final int moveNextChild(final XmlCursor context)
  throws IOException
{
  final int elementLevel = context.elementLevel;

  // The parent level at elementLevel-1 is read before the depth test, so elementLevel must be at
  // least 1; the end is read only for a non-empty parent deeper than level 2, and 0 is always
  // returned.
  if(!context.levels[elementLevel-1].element.elementEmpty && context.elementLevel > 2) {
    context.readElementEnd(false);
  } // End if

  return 0;
}
}
