/*
 * Handles a chart element whose single val attribute carries a double. When the cursor reaches the
 * element, sendEvent saves the cursor and sends a start event either to the handler registered for
 * the chart namespace or to the generic listener; sendEndEvent does the same for the end. write
 * and unbind rebuild the element in its ElementInfo buffer by appending the name, an optional
 * prefix and the val attribute taken from value. moveNextChild never yields a child id.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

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

/**
 * Element handler class for DoubleValueElement
 */
public final class DoubleValueElement implements Cloneable, CursorState
{
/**
 * Callers set this before write or unbind, and writeValue turns it into the val attribute text.
 */
public double value;
public boolean modified;
/**
 * When true, unbind rewrites the element from value; readData clears it.
 */
public boolean pending;
final DrawingChartTransform transform;
private boolean hasValue = false;
public DoubleValueElement(DrawingChartTransform parser)
{
transform = parser;
}
public DoubleValueElement()
{
transform = null;
}
/* parse an element from the Solbero stream
*/
public final void readData(XmlCursor context) throws IOException
{
pending = false;
}
public final void setVariables(XmlCursor context) throws IOException
{
}
/* finish reading a bound instance
*/
public final void unbind() throws IOException
{
// The flag is cleared before writing, so a second unbind call returns at once.
if (!pending) return;
pending = false;
XmlCursor context = this.context;
ElementInfo scan = context.levels[context.elementLevel].element;
// use the index to refind the outer instance object
ElementInfo outer = context.levels[context.elementLevel].element;
// Protects the element buffer before writeValue appends new attribute text to it.
context.protectBuffer(scan.buf);
writeValue(context, outer, scan);
}
/* append an element to the Solbero stream
*/
public final void write(TransformLookup lookup,NamespaceResolver prior,XmlNamespace type,String name,ElementInfo element) throws IOException
{
// initialize the element prologue
element.reset();
// The name starts at offset 0 and elementLength is taken from the buffer length right after it, so
// after reset the name must be the first text in the buffer.
element.elementOffset = 0;
element.buf.append(name);
element.elementLength = element.buf.length();
element.elementNamespace = type;
// A prefix is stored only when the namespace differs from the element's default, and its offset
// and length point at the text appended right after the name.
if (element.elementNamespace == element.defaultNamespace) element.prefixLength = 0;
else
{
String prefix = element.mapNamespace(element.elementNamespace,prior);
element.prefixOffset = element.buf.length();
element.buf.append(prefix);
element.prefixLength = element.buf.length() - element.prefixOffset;
}
// write the attributes
writeValue(lookup,prior,element);
}
public final void writeValue(TransformLookup lookup,NamespaceResolver prior,ElementInfo element) throws IOException
{
// initialize the element header
element.modified = true;
ElementInfo.AttributeInfo attr = null;
// The count is reset so that val always takes slot 0, reusing an existing AttributeInfo or
// creating one when the slot is null.
element.attributeCount = 0;
// write the value attribute
if (element.attributes[element.attributeCount] == null)
element.attributes[element.attributeCount] = element.newAttribute();
attr = element.attributes[element.attributeCount];
element.attributeCount++;
attr.kind = 0;
StringBuffer buf = element.buf;
// The value text goes into the shared buffer first and the name after it, each located by an
// offset and a length; for value 1.5, StringBuffer.append(double) adds "1.5", giving valueLength
// 3, and then "val" gives nameLength 3.
attr.valueOffset = buf.length();
buf.append(value);
attr.valueLength = buf.length() - attr.valueOffset;
attr.nameOffset = buf.length();
buf.append("val");
attr.nameLength = buf.length() - attr.nameOffset;
attr.prefixLength = 0;
attr.namespace = XmlNamespace.unknownNamespace;
}
public final Object clone()
{
try
{
DoubleValueElement copy = (DoubleValueElement)super.clone();
// Object.clone copies fields shallowly, so clearing context leaves the copy unbound until its own
// sendEvent.
copy.context = null;
return copy;
}
catch (CloneNotSupportedException ex)
{
// Object.clone cannot throw here because the class implements Cloneable.
throw new Error("Can't happen???");
}
}
public XmlCursor context;
public boolean isModified() { return modified; }

public final void sendEvent(XmlCursor context) throws IOException
{
// The cursor is saved here so that unbind and resolveRef can work without one being passed.
this.context = context;
ParseState state = context.levels[context.elementLevel];

ElementInfo element = state.element;
// A chart-namespace handler receives this typed object and is remembered on the parse level;
// without one, the generic listener gets a plain start event.
ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_chart);
if (handler != null)
{
((ChartEventHandler)handler).handle(state.elementId,element,this);
state.namespaceHandler = handler;
}
else context.eventHandler.startElement(element);
}
public final void sendEndEvent(XmlCursor context) throws IOException
{
ParseState state = context.levels[context.elementLevel];
ElementInfo element = state.element;
XmlNamespace type = XmlNamespace.openxml_drawing_chart;
ElementEventListener handler = context.getEventHandler(type);
if (handler != null)
{
((ChartEventHandler)handler).endDoubleValueElement(state.elementId,element);
}
else context.eventHandler.endElement(element);
}
public boolean resolveRef(XmlCursor context, int attributeIndex, StreamState deferred) throws IOException
{
// Replaces the argument with the cursor saved by sendEvent, makes that cursor active and always
// returns false.
context = this.context;
boolean updated = false;
context.makeActive();
return updated;
}
// find the next child element of this object
public final int moveNextChild(XmlCursor context) throws IOException
{
// Returns 0 without reading when the parent element is empty or the cursor is at level 2 or less;
// otherwise it consumes this element's end and still returns 0.
if (context.levels[context.elementLevel - 1].element.elementEmpty) return 0;
if (context.elementLevel <= 2) return 0;
context.readElementEnd(false);
return 0;
}
}
