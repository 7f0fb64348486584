/*
 * Holds a numerator and a denominator and writes them as the "n" and "d" attributes of a childless
 * drawing element. Both write and unbind end in writeAttributes, which lays the attribute values
 * and names into the element buffer. sendEvent stores the cursor that unbind and resolveRef later
 * use and passes the element start to a registered handler or to the default eventHandler.
 * moveNextChild never sets up a child; it only consumes up to the element's end.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.TransformLookup;

public final class NumeratorDenominatorPair
implements Cloneable, CursorState
{
final DrawingMainTransform transform;
/**
 * unbind rewrites the attributes only while this is set; readData and unbind clear it.
 */
public boolean unbindPending;
public boolean modified;
private boolean active = false;
/**
 * Value written as attribute "n"
 */
public long numerator;
/**
 * Value written as attribute "d"
 */
public long denominator;
/**
 * Cursor saved by sendEvent and cleared in clones; unbind and resolveRef read it.
 */
public XmlCursor context;
public NumeratorDenominatorPair(DrawingMainTransform transform)
{
this.transform = transform;
}
public NumeratorDenominatorPair()
{
transform = null;
}
@Override
@SuppressWarnings("unused")
public final void readData(XmlCursor context) throws IOException
{
unbindPending = false;
}
@Override
public boolean isModified()
{
return modified;
}
@Override
public final void unbind() throws IOException
{
if (!unbindPending) return;
unbindPending = false;
XmlCursor context = this.context;
ElementInfo elem = context.levels[context.elementLevel].element;
ElementInfo tempElem = context.levels[context.elementLevel].element;
context.protectBuffer(elem.buf);
writeAttributes(context, tempElem, elem);
}
@Override
public final void write(TransformLookup outContext, NamespaceResolver ns,
	XmlNamespace namespace, String name, ElementInfo elem)
throws IOException
{
// Puts the local name at offset 0 and appends a prefix after it only when the namespace is not the
// default, then writes both attributes.
elem.reset();
elem.elementOffset = 0;
elem.buf.append(name);
elem.elementLength = elem.buf.length();

elem.elementNamespace = namespace;
if (elem.elementNamespace == elem.defaultNamespace)
/* The default namespace needs no prefix */
	elem.prefixLength = 0;
else
{
	String prefix = elem.mapNamespace(elem.elementNamespace, ns);
	elem.prefixOffset = elem.buf.length();
	elem.buf.append(prefix);
	elem.prefixLength = elem.buf.length() - elem.prefixOffset;
}
writeAttributes(outContext, ns, elem);

}
/**
 * Rebuilds the attribute list as exactly two entries, n and then d. elem.attributes must have at
 * least two slots: a null slot gets a new attribute from newAttribute, and an existing one is
 * reused and overwritten.
 */
@SuppressWarnings("unused")
public final void writeAttributes(TransformLookup outContext, NamespaceResolver ns, ElementInfo elem)
throws IOException
{
elem.modified = true;
	ElementInfo.AttributeInfo attr = null;

elem.attributeCount = 0;

if (elem.attributes[elem.attributeCount] == null)
	elem.attributes[elem.attributeCount] = elem.newAttribute();
attr = elem.attributes[elem.attributeCount];
elem.attributeCount++;
attr.kind = 0;
		// Each value is appended before its name. If buf already holds 3 chars, the numerator text
		// starts at offset 3, and "n" begins right after its valueLength.
		attr.valueOffset = elem.buf.length();
		elem.buf.append(this.numerator);
		attr.valueLength = elem.buf.length() - attr.valueOffset;
		
		attr.nameOffset = elem.buf.length();
		elem.buf.append("n");
		attr.nameLength = elem.buf.length() - attr.nameOffset;
attr.prefixLength = 0;
// Both attributes are unprefixed, with no namespace.
attr.namespace = XmlNamespace.unknownNamespace;

if (elem.attributes[elem.attributeCount] == null)
	elem.attributes[elem.attributeCount] = elem.newAttribute();
attr = elem.attributes[elem.attributeCount];
elem.attributeCount++;
attr.kind = 0;
		attr.valueOffset = elem.buf.length();
		elem.buf.append(this.denominator);
		attr.valueLength = elem.buf.length() - attr.valueOffset;
		
		attr.nameOffset = elem.buf.length();
		elem.buf.append("d");
		attr.nameLength = elem.buf.length() - attr.nameOffset;
attr.prefixLength = 0;
attr.namespace = XmlNamespace.unknownNamespace;

}
@Override
public final Object clone()
{
// Copies the numerator and denominator and clears the cursor; the Error branch cannot run because
// the class is Cloneable.
try {
	NumeratorDenominatorPair copy = (NumeratorDenominatorPair) super.clone();
	copy.context = null;
	return copy;
	}
catch (CloneNotSupportedException e) {
	throw new Error("Can't happen???");
	}
}
@Override
@SuppressWarnings("unused")
public void setVariables(XmlCursor context) throws IOException
{

}
@Override
public final void sendEvent(XmlCursor context) throws IOException
{
// Stores the cursor for unbind and resolveRef, then sends the start to the openxml_drawing_main
// handler, which is kept on the level, or to the default eventHandler.
this.context = context;
ParseState levelInfo = context.levels[context.elementLevel];

ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
if (handler != null)
	{
	((DrawingMainHandler) handler).handle (levelInfo.elementId, levelInfo.element, this);
	levelInfo.namespaceHandler = handler;
	}
else context.eventHandler.startElement(levelInfo.element);
}
@Override
public final void sendEndEvent(XmlCursor context) throws IOException
{
ParseState levelInfo = context.levels[context.elementLevel];
ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
// Delivers the end through enterNumeratorDenominatorPair when a handler exists, otherwise through
// endElement.
if (handler != null)
	((DrawingMainHandler) handler).enterNumeratorDenominatorPair (levelInfo.elementId, levelInfo.element);
else context.eventHandler.endElement(levelInfo.element);
}
@Override
@SuppressWarnings("unused")
public boolean resolveRef(XmlCursor context, int schemaTypeId,
	StreamState refProcessor)
throws IOException
{
/* Re-activates the context stored by sendEvent, not the one passed in */
XmlCursor current = this.context;
boolean active = false;
this.context = current;
this.context.makeActive();
return active;
}
@Override
public final int moveNextChild(XmlCursor context)
throws IOException
{
/* No children: skip to the end of the element */
if (!context.levels[context.elementLevel-1].element.elementEmpty && context.elementLevel > 2)
	context.readElementEnd(false);
return 0;
}


}
