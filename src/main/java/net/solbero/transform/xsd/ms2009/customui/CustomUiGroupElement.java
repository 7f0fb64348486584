/*
 * Carries the parse-time state of a group element in the ms_2009_customui namespace and turns it
 * back into output form. sendEvent stores the cursor and passes the element to a namespace handler
 * or to the cursor's generic listener. sendEndEvent does the same for the end tag, and resolveRef
 * reactivates the stored cursor. write rebuilds the element name and optional prefix in the
 * ElementInfo buffer, then calls writeAttributes, which leaves the element with zero attributes.
 * The stored context is the shared state, and clone drops it so copies start unbound.
 */
package net.solbero.transform.xsd.ms2009.customui;

import java.io.IOException;

//##****************************************************************
//## Class: CustomUiGroupElement
//##****************************************************************
public final class CustomUiGroupElement
implements Cloneable, net.solbero.core.xml.CursorState
{
/**
 * Null when built by the no-argument constructor; no method in this class reads it.
 */
final MS2009CustomUiTransform transform;
public CustomUiGroupElement(MS2009CustomUiTransform transform) {
this.transform = transform;
}

/**
 * Gates unbind: readData and unbind both clear it, and unbind does nothing while it is false.
 */
public boolean dataPending;
public boolean modified;
private boolean ready = false;
/**
 * Set by sendEvent and read by unbind and resolveRef, so those two depend on sendEvent having run
 * first.
 */
public net.solbero.core.xml.XmlCursor context;
public void setVariables(net.solbero.core.xml.XmlCursor context)
throws IOException
{
}


public CustomUiGroupElement()
{
this.transform = null;
}

public final void readData(net.solbero.core.xml.XmlCursor context)
throws IOException
{
// Only clears the pending flag; nothing is read from the cursor here.
dataPending = false;
}

public boolean isModified() { return modified; }
public final void unbind()
throws IOException
{
if (!dataPending)
{
return;
}
dataPending = false;
net.solbero.core.xml.XmlCursor context = this.context;
net.solbero.core.xml.ElementInfo elementInfo = context.levels[context.elementLevel].element;
net.solbero.core.xml.ElementInfo oldInfo = context.levels[context.elementLevel].element;

// protect buffer before writing element attributes
context.protectBuffer(elementInfo.buf);

writeAttributes(context, oldInfo, elementInfo);
}

public final void write(net.solbero.core.xml.TransformLookup lookup,
net.solbero.core.xml.NamespaceResolver nsResolver,
net.solbero.core.xml.XmlNamespace namespace,
String localName,
net.solbero.core.xml.ElementInfo elementInfo)
throws IOException
{
elementInfo.reset();
// The local name starts the buffer at offset 0, so elementLength equals its length; for example
// "group" gives 5.
elementInfo.elementOffset = 0;
elementInfo.buf.append(localName);
elementInfo.elementLength = elementInfo.buf.length();
elementInfo.elementNamespace = namespace;
// This is a reference comparison, so only the very object held as defaultNamespace skips the
// prefix. Any prefix is stored after the name: a 3-character prefix after "group" gets
// prefixOffset 5 and prefixLength 3.
if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
elementInfo.prefixLength = 0;
} else {
String prefix = elementInfo.mapNamespace(
elementInfo.elementNamespace, nsResolver);
elementInfo.prefixOffset = elementInfo.buf.length();
elementInfo.buf.append(prefix);
elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
}
writeAttributes(lookup, nsResolver, elementInfo);
}

public final void writeAttributes(net.solbero.core.xml.TransformLookup lookup,
net.solbero.core.xml.NamespaceResolver nsResolver,
net.solbero.core.xml.ElementInfo elementInfo)
throws IOException
{
elementInfo.modified = true;
net.solbero.core.xml.ElementInfo oldInfo = null;

// Resetting the count to zero leaves the element with no attributes; the attributes array itself
// is not touched here.
elementInfo.attributeCount = 0;
}

public final Object clone()
{
	try {
CustomUiGroupElement tmp = (CustomUiGroupElement)super.clone();
// The copy is shallow; clearing context keeps it from sharing the original's cursor until its own
// sendEvent.
tmp.context = null;
return tmp;
	} catch(CloneNotSupportedException e) {
		throw new Error("Can't happen???");
	}
}

public final void sendEvent(net.solbero.core.xml.XmlCursor context)
throws IOException
{
	this.context = context;
	net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];
    net.solbero.core.xml.ElementEventListener handler = context.getEventHandler(
        net.solbero.core.xml.XmlNamespace.ms_2009_customui);
    if (handler != null) {
        ((CustomUiHandler3)handler).start(level.elementId,
            level.element, this);
		// Recorded on the parse level, but only when a namespace handler took the start event.
		level.namespaceHandler = handler;
    } else {
        context.eventHandler.startElement(level.element);
    }}

public final void sendEndEvent(net.solbero.core.xml.XmlCursor context)
throws IOException
{
	net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];

    net.solbero.core.xml.ElementEventListener handler = context.getEventHandler(
        net.solbero.core.xml.XmlNamespace.ms_2009_customui);
    if (handler != null) {
        ((CustomUiHandler3)handler).endCustomUiGroupElement(level.elementId,
            level.element);
    } else {
        context.eventHandler.endElement(level.element);
    }}

public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor,
int lockType,
net.solbero.core.xml.StreamState streamState)
throws IOException
{
// activates the cursor stored by sendEvent, not the one passed in
net.solbero.core.xml.XmlCursor context = this.context;
boolean isClear = false;
this.context = context;
		this.context.makeActive();
return isClear;
}

public final int moveNextChild(net.solbero.core.xml.XmlCursor context)
throws IOException
{
	// Returns 0 without reading when the parent level's element is empty or the depth is 2 or
	// less. Otherwise readElementEnd(false) consumes the end first, and the method still returns
	// 0.
	if (context.levels[context.elementLevel - 1].element.elementEmpty || context.elementLevel <= 2) {
		return 0;
	}

	context.readElementEnd(false);

	return 0;
}

}
