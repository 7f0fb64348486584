/*
 * Handles a chart element whose optional val attribute holds an enumeration stored as an int.
 * sendEvent saves the cursor and sends the start event to the chart-namespace handler or the
 * generic listener, and sendEndEvent does the same for the end. write and unbind rebuild the
 * element in its ElementInfo buffer from value and hasValue, turning the int into text through the
 * transform. moveNextChild never yields a child id.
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
 * Element handler class for EnumValueElement2
 */
public final class EnumValueElement2 implements Cloneable, CursorState
{
public boolean modified;
public boolean pending;
final DrawingChartTransform transform;
private boolean flagged = false;
/**
 * This is an enumeration index, and writeEnumValue turns it into attribute text only when hasValue
 * is true.
 */
public int value;
public boolean hasValue;
public EnumValueElement2(DrawingChartTransform parser)
{
transform = parser;
}
public EnumValueElement2()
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
// Clearing pending before the rewrite makes any repeated unbind call a no-op.
if (!pending) return;
pending = false;
XmlCursor context = this.context;
ElementInfo scan = context.levels[context.elementLevel].element;
// use the index to refind the outer instance object
ElementInfo outer = context.levels[context.elementLevel].element;
// The buffer is protected before writeEnumValue appends to it.
context.protectBuffer(scan.buf);
writeEnumValue(context,outer,scan);
}
/* append an element to the Solbero stream
*/
public final void write(TransformLookup lookup,NamespaceResolver prior,XmlNamespace type,String name,ElementInfo element) throws IOException
{
// initialize the element prologue
element.reset();
// The name is placed at offset 0, so its length equals the buffer length right after it is
// appended.
element.elementOffset = 0;
element.buf.append(name);
element.elementLength = element.buf.length();
element.elementNamespace = type;
// The prefix text is appended only for a non-default namespace; otherwise prefixLength 0 marks an
// unprefixed name.
if (element.elementNamespace == element.defaultNamespace) element.prefixLength = 0;
else
{
String prefix = element.mapNamespace(element.elementNamespace,prior);
element.prefixOffset = element.buf.length();
element.buf.append(prefix);
element.prefixLength = element.buf.length() - element.prefixOffset;
}
// write the attributes
writeEnumValue(lookup,prior,element);
}
public final void writeEnumValue(TransformLookup lookup,NamespaceResolver prior,ElementInfo element) throws IOException
{
// initialize the element header
element.modified = true;
ElementInfo.AttributeInfo attr = null;
// Resetting the count first means that when hasValue is false the element ends with no attributes;
// when it is true, val goes into slot 0.
element.attributeCount = 0;
// write the val attribute
if (hasValue)
{
if (element.attributes[element.attributeCount] == null)
element.attributes[element.attributeCount] = element.newAttribute();
attr = element.attributes[element.attributeCount];
element.attributeCount++;
attr.kind = 0;
StringBuffer buf = element.buf;
attr.valueOffset = buf.length();
// The transform's layoutTargetSimpleType appends the text for the int, so this path needs an
// instance built with a DrawingChartTransform, because the no-arg constructor leaves transform
// null.
transform.layoutTargetSimpleType.unmapEnumeration(buf,value);
attr.valueLength = buf.length() - attr.valueOffset;
// The name "val" follows the value in the buffer, and each part is located by its own offset and
// length.
attr.nameOffset = buf.length();
buf.append("val");
attr.nameLength = buf.length() - attr.nameOffset;
attr.prefixLength = 0;
attr.namespace = XmlNamespace.unknownNamespace;
}
}
public final Object clone()
{
try
{
EnumValueElement2 copy = (EnumValueElement2)super.clone();
// The shallow copy drops the cursor so that it is not tied to the original's parse position.
copy.context = null;
return copy;
}
catch (CloneNotSupportedException ex)
{
throw new Error("Can't happen???");
}
}
public XmlCursor context;
public boolean isModified() { return modified; }

public final void sendEvent(XmlCursor context) throws IOException
{
// Saving the cursor lets unbind and resolveRef find the current parse level later.
this.context = context;
ParseState state = context.levels[context.elementLevel];

ElementInfo element = state.element;
// When a chart handler is registered it receives this object and is stored as the level's
// namespaceHandler; otherwise a generic start event is sent.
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
((ChartEventHandler)handler).endEnumValueElement2(state.elementId,element);
}
else context.eventHandler.endElement(element);
}
public boolean resolveRef(XmlCursor context, int attributeIndex, StreamState deferred) throws IOException
{
// Uses the cursor saved by sendEvent rather than the argument, activates it and returns false.
context = this.context;
boolean updated = false;
context.makeActive();
return updated;
}
// find the next child element of this object
public final int moveNextChild(XmlCursor context) throws IOException
{
// With an empty parent or at level 2 or less nothing is read; otherwise the element's end is
// consumed, and 0 is returned in every case.
if (context.levels[context.elementLevel - 1].element.elementEmpty) return 0;
if (context.elementLevel <= 2) return 0;
context.readElementEnd(false);
return 0;
}
}
