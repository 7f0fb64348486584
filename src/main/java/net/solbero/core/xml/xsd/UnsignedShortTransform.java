/*
 * Converts the text content of an XSD unsignedShort element to an int and back. sendEvent stores
 * the cursor and passes this object to an XSD-namespace listener, which may call bind and
 * unbind(). write lays out a new element whose content is appended by unbind(ElementInfo).
 */
package net.solbero.core.xml.xsd;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class UnsignedShortTransform implements CursorState {
	/**
	 * Stored as an int, which holds the full range up to 65535.
	 */
	public int elementValue;
	public boolean bound;
	public boolean modified;
	public XmlCursor currentCursor;
	
	XSDTransform parentTransform;
	
	public UnsignedShortTransform( XSDTransform parentTransform) {
		this.parentTransform = parentTransform;
	}
	
	@Override
	public void readData( XmlCursor c) throws IOException
	{
		// Clearing bound keeps unbind() from writing the previous element's value into this one.
		bound = false;
		c.readSimpleContent();
	}
	
	@Override
	public boolean isModified()
	{ return modified; }
	
	public boolean testElement(XmlCursor c) throws IOException
	{ return false; }

	public void bind() throws IOException {
		if (bound) return;
		bound = true;
		modified = false;
		ParseState s = currentCursor.levels[currentCursor.elementLevel];
		ElementInfo elt = s.element;
		StringBuffer buf = elt.buf;
		int elementOffset = elt.simpleContentOffset;
		int elementLength = elt.simpleContentLength;
		try {
			// Untrimmed content goes to Integer.parseInt. Failures, including values beyond the
			// int range such as 3000000000, bind 0.
			elementValue = Integer.parseInt(buf.substring(elementOffset,elementOffset+elementLength));
		}
		catch (NumberFormatException ex) {
			elementValue = 0;
		}
	}

	@Override
	public void unbind() throws IOException {
		if (!bound) return;
		bound = false;
		ParseState s = currentCursor.levels[currentCursor.elementLevel];
		ElementInfo elt = s.element;
		StringBuffer buf = elt.buf;
		currentCursor.protectBuffer(buf);
		// The new text starts at the current buffer end. For example, a 25-character buffer and
		// the value 80 give offset 25 and length 2; the old content stays unreferenced.
		elt.simpleContentOffset = buf.length();
		buf.append(elementValue);
		elt.simpleContentLength = buf.length() - elt.simpleContentOffset;
	}

	public void unbind(ElementInfo elt) throws IOException {
		StringBuffer buf = elt.buf;
		elt.simpleContentOffset = buf.length();
		buf.append(elementValue);
		elt.simpleContentLength = buf.length() - elt.simpleContentOffset;
	}
	
	@Override
	public void setVariables(XmlCursor c) { }
	
	@Override
	public void write(TransformLookup env, NamespaceResolver nsResolver, XmlNamespace ns, String localName, ElementInfo elt) throws IOException {
		elt.reset();
		elt.elementOffset = 0;
		elt.buf.append(localName);
		elt.elementLength = elt.buf.length();
		elt.elementNamespace = ns;
		// The default namespace, compared by identity, gets no prefix; any other gets the mapped
		// prefix after the name.
		if (elt.elementNamespace == nsResolver.getDefaultNamespace())
			elt.prefixLength = 0;
		else {
			String prefix = elt.mapNamespace(elt.elementNamespace,nsResolver);
			elt.prefixOffset = elt.buf.length();
			elt.buf.append(prefix);
			elt.prefixLength = elt.buf.length() - elt.prefixOffset;
		}
		unbind(elt);
	}
	
	@Override
	public int moveNextChild(XmlCursor c) throws IOException {
		// Checks the parent level; the end tag is read here only for a non-empty parent with the
		// cursor deeper than level 2, and 0 is always returned.
		ParseState s = c.levels[c.elementLevel - 1];
		if (!s.element.elementEmpty) {
			if (c.elementLevel > 2)
				c.readElementEnd(false);
		}
		return 0;
	}
	
	@Override
	public boolean resolveRef(XmlCursor src, int index, StreamState env) { return false; }

	@Override
	public void sendEndEvent(XmlCursor cur) throws IOException {
		ParseState s = cur.levels[cur.elementLevel];
		// A registered XSD listener gets the typed end event; otherwise the generic handler ends
		// the element.
		ElementEventListener handler = cur.getEventHandler(XmlNamespace.xsd);
		if (handler != null)
			((XsdEventListener) handler).eventEndST_XSD_unsignedShort(s.elementId, s.element);
		else
			cur.eventHandler.endElement(s.element);
	}

	@Override
	public void sendEvent(XmlCursor cur) throws IOException {
		// Set before dispatch, since bind and unbind() called by the listener reach the element
		// through it.
		currentCursor = cur;
		ParseState s = cur.levels[cur.elementLevel];
		ElementEventListener handler = cur.getEventHandler(XmlNamespace.xsd);
		if (handler != null)
			((XsdEventListener) handler).eventST_XSD_unsignedShort(s.elementId, s.element, this);
		else {
			cur.eventHandler.startElement(s.element);
			if (s.element.simpleContentLength > 0)
				cur.eventHandler.text(s.element.buf, s.element.simpleContentOffset,s.element.simpleContentLength);
		}
	}
}
