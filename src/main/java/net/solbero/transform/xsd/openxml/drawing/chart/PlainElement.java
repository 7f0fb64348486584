/*
 * Handles a chart element that has no attributes of its own. Its content is a required child of
 * kind 2006, typed with the transform's unsignedIntType, followed by an optional shape-properties
 * child of kind 2039. sendEvent and sendEndEvent send start and end events to the chart-namespace
 * handler when one is registered and fall back to the generic listener otherwise. moveNextChild
 * runs a state machine kept on the ParseState, so successive calls walk the children in order and
 * return 0 at the end. write and unbind rebuild only the name, the prefix and an empty attribute
 * list.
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
 * Element handler class for PlainElement
 */
public final class PlainElement implements Cloneable, CursorState
{
public boolean modified;
public boolean pending;
final DrawingChartTransform transform;
private boolean flagged = false;
public PlainElement(DrawingChartTransform parser)
{
transform = parser;
}
public PlainElement()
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
// Clearing pending first keeps a second unbind from rewriting the element.
if (!pending) return;
pending = false;
XmlCursor context = this.context;
ElementInfo scan = context.levels[context.elementLevel].element;
// use the index to refind the outer instance object
ElementInfo outer = context.levels[context.elementLevel].element;
context.protectBuffer(scan.buf);
writeHeader(context, outer, scan);
}
/* append an element to the Solbero stream
*/
public final void write(TransformLookup lookup,NamespaceResolver prior,XmlNamespace type,String name,ElementInfo element) throws IOException
{
// initialize the element prologue
element.reset();
// The name goes at offset 0, and the prefix, when there is one, is appended after it.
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
// write the attributes
writeHeader(lookup,prior,element);
}
public final void writeHeader(TransformLookup lookup,NamespaceResolver prior,ElementInfo element) throws IOException
{
// initialize the element header
element.modified = true;
ElementInfo.AttributeInfo attr = null;
// Only the attribute count is cleared, because this element writes no attributes.
element.attributeCount = 0;
}
public final Object clone()
{
try
{
PlainElement copy = (PlainElement)super.clone();
// Object.clone copies fields shallowly, so the copy is detached from the cursor.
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
// The cursor is kept for unbind and resolveRef.
this.context = context;
ParseState state = context.levels[context.elementLevel];

ElementInfo element = state.element;
// A chart-namespace handler is given this object and recorded on the level; otherwise the generic
// listener gets startElement.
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
((ChartEventHandler)handler).endPlainElement(state.elementId,element);
}
else context.eventHandler.endElement(element);
}
public boolean resolveRef(XmlCursor context, int attributeIndex, StreamState deferred) throws IOException
{
// Uses the saved cursor in place of the argument, activates it and returns false.
context = this.context;
boolean updated = false;
context.makeActive();
return updated;
}
public final int moveNextChild(XmlCursor context) throws IOException
{
int elementId = -1;
ParseState parse = context.levels[context.elementLevel];
// An empty parent has nothing to read, so 0 is returned.
if (context.levels[context.elementLevel - 1].element.elementEmpty) return 0;
// Reads the next element; a null result returns 0 before any state is examined.
ElementInfo element = context.readElementWithMC(transform,false,8327,8328,8329);
// starting the new element
if (element == null) return 0;
parse.inPreorder = false;
// process it
while (elementId < 0)
switch (parse.elementState)
{
// 0 options
case 0:
// State 0 expects the end: NOELEMENT sets id 0 and ends the loop, while any other element goes to
// invalidElement and the loop retries with whatever that returns.
if (element != ElementInfo.NOELEMENT) element = context.invalidElement(element,8327,8328,8329);
else elementId = 0;
break;
// required element
case 1:
// processReference
parse.recoveryState = 2;
//processTopReference
parse.recoveryIndex = 0;
// fall into: reference
case 2:
// States 1 to 3 expect the required child, and state 1 first records recovery state 2 and index 0
// before falling through.
case 3:
// Reaching the end here means the required child is missing: a warning is logged and the scrub
// context is marked invalid when present, and state 0 then returns id 0 on the next pass of the
// loop.
if (element == ElementInfo.NOELEMENT)
{
if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
parse.elementState = 0;
break;
}
// Only a qualified element of kind 2006 is accepted; anything else is passed to invalidElement and
// tried again in the same state.
if (element.elementKind != 2006) element = context.invalidElement(element,8327,8328,8329);
else if (!element.qualified) element = context.invalidElement(element,8327,8328,8329);
else
{
// Moving to state 4 before setupElement makes the next call look for the optional child.
parse.elementState = 4;
// handle required element
elementId = context.setupElement(2006,transform.unsignedIntType);
}
break;
// optional shape properties
case 4:
// If the next element is not kind 2039, the optional child is absent: elementIndex is restored
// from saveCount2, and state 0 rechecks the same element as the end.
if (element.elementKind != 2039)
{
// not present: restore the saved index
parse.elementIndex = parse.saveCount2;
parse.elementState = 0;
break;
}
if (element == ElementInfo.NOELEMENT)
{
if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
parse.elementState = 0;
break;
}
if (element.elementKind != 2039) element = context.invalidElement(element,8327,8328,8329);
else if (!element.qualified) element = context.invalidElement(element,8327,8328,8329);
else
{
// The state is set to 0 so that the call after this child expects the end.
parse.elementState = 0;
// handle uses element
if (transform.pendingTypeH == null)
transform.pendingTypeH = context.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main","CT_ShapeProperties");
// The CT_ShapeProperties type is looked up once and cached in transform.pendingTypeH, and later
// elements reuse it.
elementId = context.setupElement(2039,transform.pendingTypeH);
}
break;
// unexpected state
default:
// Any other state is reset to 0, and the loop runs again with the current element.
context.levels[context.elementLevel].elementState = 0;
break;
}
// Example: for a 2006 child followed by the end, the first call returns the setupElement id and
// leaves state 4; the second call finds no 2039, restores the index, drops to state 0 and returns
// 0.
return elementId;
}
}
