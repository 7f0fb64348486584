/*
 * Handles an element that has no attributes and whose children are not returned to the caller.
 * writeAttributes only marks the element modified and empties its attribute list, reached through
 * write after the name and prefix, or through unbind while pending is set. Start and end events go
 * to the namespace listener's skip callbacks or to the cursor's default handler, and sendEvent
 * keeps the cursor for unbind and resolveRef. moveNextChild consumes the rest of the element and
 * reports no child.
 */
package net.solbero.transform.xsd.openxml.office.proptypes;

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

public final
class PropTypeSkipHandler
	implements Cloneable, CursorState
{
	/**
	 * Clones keep every field except parseState.
	 */
	private boolean initialized = false;
	final OfficePropTypesTransform transform;
	public boolean pending;
	public boolean modified;
	public XmlCursor parseState;
	
	public
	PropTypeSkipHandler() {
		transform = null;
	}
	
	public
	PropTypeSkipHandler(
			OfficePropTypesTransform t)
	{
		transform = t;
	}
	
	public final void
	readData(XmlCursor c)
		throws IOException
	{
		pending = false;
		// nothing to read for a skip
	}

	public boolean
	isModified()
	{
		return modified;
	}

	public final void
	unbind()
		throws IOException
	{
		// Runs only once per pending flag, then rebuilds the current element's attributes, which
		// here means clearing them.
		if (!pending) return;
		pending = false;
		XmlCursor c = parseState;
		ElementInfo e = c.levels[c.elementLevel].element;
		ElementInfo sink = c.levels[c.elementLevel].element;
		c.protectBuffer(e.buf);
		writeAttributes(c, sink, e);
	}

	public final void
	write(TransformLookup c, NamespaceResolver sink, 
			XmlNamespace ns, 
			String name, ElementInfo e)
		throws IOException
	{
		e.reset();
		e.elementOffset = 0;
		e.buf.append(name);
		e.elementLength = e.buf.length();
		e.elementNamespace = ns;
		// Namespaces are compared by identity; a prefix is appended after the name only when they
		// differ.
		if (e.elementNamespace == e.defaultNamespace) {
			e.prefixLength = 0;
		} else {
			String prefix = e.mapNamespace(e.elementNamespace, sink);
			e.prefixOffset = e.buf.length();
			e.buf.append(prefix);
			e.prefixLength = e.buf.length() - e.prefixOffset;
		}
		writeAttributes(c, sink, e);
	}

	public final void
	writeAttributes(TransformLookup c, NamespaceResolver sink, ElementInfo e)
		throws IOException
	{
		
		e.modified = true;
		
		ElementInfo.AttributeInfo a = null;
		// Setting the count to zero leaves existing slots in place but out of use, so the element
		// is written with no attributes.
		e.attributeCount = 0;
	}

	public final Object
	clone()
	{
		try {
			PropTypeSkipHandler rc = (PropTypeSkipHandler)super.clone();
			rc.parseState = null;
			return rc;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}
	
	public void
	setVariables(XmlCursor c)
		throws IOException
	{
	}
	
	public final void
	sendEvent(XmlCursor c)
		throws IOException
	{
		parseState = c;
		ParseState p = c.levels[c.elementLevel];
		ElementEventListener el = c.getEventHandler(XmlNamespace.openxml_office_proptypes);
		if (el != null) {
			((OfficePropTypesBaseHandler)el).startPropTypeSkip(p.elementId, p.element, this);
			p.namespaceHandler = el;
		} else {
			c.eventHandler.startElement(p.element);
		}
	}
	
	public final void
	sendEndEvent(XmlCursor c)
		throws IOException
	{
		ParseState p = c.levels[c.elementLevel];
		ElementEventListener el = c.getEventHandler(XmlNamespace.openxml_office_proptypes);
		if (el != null) {
			((OfficePropTypesBaseHandler)el).endPropTypeSkip(p.elementId, p.element);
		} else {
			c.eventHandler.endElement(p.element);
		}
	}
	
	public boolean
	resolveRef(XmlCursor c, int reclaim, StreamState ps)
		throws IOException
	{
		XmlCursor nc = this.parseState;
		boolean reclaimed = false;
		this.parseState = nc;
		this.parseState.makeActive();
		return reclaimed;
	}

	public final int
	moveNextChild(XmlCursor c)
		throws IOException
	{
		// The rest of the element is read through only when the parent is not empty and the cursor
		// is deeper than level 2; in every case 0 is returned, so the caller never gets a child.
		if (!c.levels[c.elementLevel-1].element.elementEmpty && c.elementLevel > 2) {
			c.readElementEnd(false);
		}
		return 0;
	}

}
