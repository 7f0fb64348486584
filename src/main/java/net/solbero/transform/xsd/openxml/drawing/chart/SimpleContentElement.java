/*
 * Handles a chart element whose text content is an integer. readData has the cursor read that
 * text. sendEvent and sendEndEvent send start and end events to the chart-namespace handler, or,
 * without one, to the generic listener along with the content text. write and unbind rebuild the
 * element in its ElementInfo buffer from value, and moveNextChild never yields a child id.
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
 * Element handler class for SimpleContentElement
 */
public final class SimpleContentElement implements CursorState
{
/**
 * writeContent appends this as the element's text.
 */
public int value;
public boolean modified;
public boolean pending;
DrawingChartTransform transform;
public SimpleContentElement(DrawingChartTransform parser)
{
transform = parser;
}
public SimpleContentElement()
{
// Delegates so that the transform is assigned in one place only.
this(null);
}
/* parse an element from the Solbero stream
*/
public void readData(XmlCursor context) throws IOException
{
pending = false;
// The cursor reads the text content, and clearing pending means a later unbind does nothing until
// the flag is set again.
context.readSimpleContent();
}
public void setVariables(XmlCursor context) {}
/* finish binding to an instance object
*/
public void unbind() throws IOException
{
// The early return and the cleared flag make unbind run at most once per pending state.
if (!pending) return;
pending = false;
XmlCursor context = this.context;
ElementInfo element = context.levels[context.elementLevel].element;
// The buffer is protected before writeContent appends the new text to it.
context.protectBuffer(element.buf);
writeContent(context,element);
}
/* write the content of the current element
*/
public void writeContent(TransformLookup lookup,ElementInfo element) throws IOException
{
// initialize the element header
element.modified = true;
StringBuffer buf = element.buf;
// The content is located by an offset and a length in the shared buffer; value 42 appends "42", so
// simpleContentLength is 2, and -7 keeps its sign, also giving a length of 2.
element.simpleContentOffset = element.buf.length();
buf.append(value);
element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
}
/* append an element to the Solbero stream
*/
public void write(TransformLookup lookup,NamespaceResolver prior,XmlNamespace type,String name,ElementInfo element) throws IOException
{
// initialize the element prologue
element.reset();
// The name sits at offset 0 and any prefix follows it, before writeContent adds the text.
element.elementOffset = 0;
element.buf.append(name);
element.elementLength = element.buf.length();
element.elementNamespace = type;
if (element.elementNamespace == element.defaultNamespace) element.prefixLength = 0;
else
{
String prefix = element.mapNamespace(element.elementNamespace,prior);
element.prefixOffset = element.buf.length();
element.buf.append(prefix);
element.prefixLength = element.buf.length() - element.prefixOffset;
}
// write the content
writeContent(lookup,element);
}
public XmlCursor context;
public boolean isModified() { return modified; }

public void sendEvent(XmlCursor context) throws IOException
{
// Saving the cursor lets unbind locate the current level.
this.context = context;
ParseState state = context.levels[context.elementLevel];

ElementInfo element = state.element;
ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_chart);
if (handler != null)
{
((ChartEventHandler)handler).handle(state.elementId,element,this);
}
else
{
context.eventHandler.startElement(element);
// Text is sent only when there is content, so an element with empty content produces no text
// event.
if (element.simpleContentLength > 0) context.eventHandler.text(element.buf,element.simpleContentOffset,element.simpleContentLength);
}
}
public void sendEndEvent(XmlCursor context) throws IOException
{
ParseState state = context.levels[context.elementLevel];
ElementInfo element = state.element;
XmlNamespace type = XmlNamespace.openxml_drawing_chart;
ElementEventListener handler = context.getEventHandler(type);
if (handler != null)
{
((ChartEventHandler)handler).endSimpleContentElement(state.elementId,element);
}
else context.eventHandler.endElement(element);
}
public boolean resolveRef(XmlCursor context, int attributeIndex, StreamState deferred)
{
// Returns false without touching the cursor.
return false;
}
// find the next child element of this object
public int moveNextChild(XmlCursor context) throws IOException
{
// Nothing is read when the parent is empty or the cursor is at level 2 or less; otherwise the end
// is consumed, and the result is 0 either way.
if (context.levels[context.elementLevel - 1].element.elementEmpty) return 0;
if (context.elementLevel <= 2) return 0;
context.readElementEnd(false);
return 0;
}
}
