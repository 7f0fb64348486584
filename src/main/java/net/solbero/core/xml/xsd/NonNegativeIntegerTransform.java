/*
 * Converts the text content of an XSD nonNegativeInteger element to a long and back. sendEvent
 * stores the cursor and gives this object to an XSD-namespace listener. That listener can call
 * bind to read the number and unbind() to append its decimal form back into the element's buffer.
 * write lays out a new element whose content comes from unbind(ElementInfo).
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

public final class NonNegativeIntegerTransform implements CursorState {
	/**
	 * Holds the parsed number after bind; both unbind methods write it back in plain decimal.
	 */
	public long elementValue;
	public boolean bound;
	public boolean modified;
	public XmlCursor currentCursor;
	
	XSDTransform parentTransform;
	
	public NonNegativeIntegerTransform( XSDTransform parentTransform) {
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
			// No trimming is done: parseLong sees the exact content, so " 42" or an empty element
			// fails.
			elementValue = Long.parseLong(buf.substring(elementOffset,elementOffset+elementLength));
		}
		catch (NumberFormatException ex) {
			// Any parse failure binds 0 instead of raising an error, including a value above
			// Long.MAX_VALUE such as 9223372036854775808. bound stays true afterwards.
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
		// The number is appended after the buffer's current end. For example, a 30-character
		// buffer and the value 123 put the content at offset 30 with length 3, leaving the old
		// text unreferenced.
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
		// The default namespace, compared by identity, means no prefix; otherwise the mapped
		// prefix follows the name in the buffer.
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
		// Uses the parent level: for a non-empty parent with the cursor deeper than level 2, the
		// closing tag is read here, and 0 is always returned.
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
		// Sends the typed end event when an XSD listener is registered, and a plain endElement
		// otherwise.
		ElementEventListener handler = cur.getEventHandler(XmlNamespace.xsd);
		if (handler != null)
			((XsdEventListener) handler).eventEndST_XSD_nonNegativeInteger(s.elementId, s.element);
		else
			cur.eventHandler.endElement(s.element);
	}

	@Override
	public void sendEvent(XmlCursor cur) throws IOException {
		// Set before dispatch so that bind and unbind(), if the listener calls them, find this
		// element.
		currentCursor = cur;
		ParseState s = cur.levels[cur.elementLevel];
		ElementEventListener handler = cur.getEventHandler(XmlNamespace.xsd);
		if (handler != null)
			((XsdEventListener) handler).eventST_XSD_nonNegativeInteger(s.elementId, s.element, this);
		else {
			cur.eventHandler.startElement(s.element);
			if (s.element.simpleContentLength > 0)
				cur.eventHandler.text(s.element.buf, s.element.simpleContentOffset,s.element.simpleContentLength);
		}
	}
}
