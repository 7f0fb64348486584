/*
 * Converts the text content of an XSD double element to a Java double and back, for a
 * cursor-driven XML reader and writer. sendEvent stores the cursor and passes this object to an
 * XSD-namespace listener, which can call bind to parse the current element's text and unbind to
 * append the value back into that element's buffer. write builds a fresh element whose content
 * comes from unbind(ElementInfo). bind and unbind() find the element through currentCursor, so
 * sendEvent must run first.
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

public final class DoubleTransform implements CursorState {
	public double elementValue;
	/**
	 * Makes bind and unbind() idempotent: a second bind keeps the current value, and unbind()
	 * writes only after a bind.
	 */
	public boolean bound;
	public boolean modified;
	public XmlCursor currentCursor;
	
	XSDTransform parentTransform;
	
	public DoubleTransform( XSDTransform parentTransform) {
		this.parentTransform = parentTransform;
	}
	
	@Override
	public void readData( XmlCursor c) throws IOException
	{
		// Clears bound so that unbind() cannot write the value bound for an earlier element into
		// the one just read.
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
		// The text is trimmed first, so " 1.5e3 " binds as 1500.0; empty or blank content reaches
		// parseDouble and fails.
		String text = buf.substring(elementOffset,elementOffset+elementLength).trim();
		try {
			// Double.parseDouble does not accept the XSD spellings INF, +INF and -INF, so they are
			// matched before it is called.
			if (text.equals("INF") || text.equals("+INF"))
				elementValue = Double.POSITIVE_INFINITY;
			else if (text.equals("-INF"))
				elementValue = Double.NEGATIVE_INFINITY;
			else
				elementValue = Double.parseDouble(text);
		}
		catch (NumberFormatException ex) {
			// Resetting bound means unbind() will not write the stale value back, and a later bind
			// parses again.
			bound = false;
			throw new IOException("Invalid double value: " + text, ex);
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
		unbind(elt);
	}

	public void unbind(ElementInfo elt) throws IOException {
		StringBuffer buf = elt.buf;
		// Appends rather than overwrites: the old text stays in the buffer unreferenced and the
		// element points at the new copy. For example, a 40-character buffer and the value 2.5
		// give offset 40 and length 3.
		elt.simpleContentOffset = buf.length();
		// Written with Java's double formatting, so 1.0E10 or NaN can appear where the source had
		// other spellings; infinity is written as XSD spells it, "INF" or "-INF".
		if (Double.isInfinite(elementValue)) buf.append(elementValue > 0 ? "INF" : "-INF");
		else buf.append(elementValue);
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
		// Namespaces are compared by identity; the default namespace gets no prefix, and any other
		// namespace gets the mapped prefix appended after the name.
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
		// Looks at the parent level. The end tag is read here only when that parent is not empty
		// and the cursor is deeper than level 2; the method always returns 0.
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
		ElementEventListener handler = cur.getEventHandler(XmlNamespace.xsd);
		if (handler != null)
			((XsdEventListener) handler).eventEndST_XSD_double(s.elementId, s.element);
		else
			cur.eventHandler.endElement(s.element);
	}

	@Override
	public void sendEvent(XmlCursor cur) throws IOException {
		// Stored before the listener runs, because bind and unbind() called from the listener
		// reach the element through it.
		currentCursor = cur;
		ParseState s = cur.levels[cur.elementLevel];
		ElementEventListener handler = cur.getEventHandler(XmlNamespace.xsd);
		if (handler != null)
			((XsdEventListener) handler).eventST_XSD_double(s.elementId, s.element, this);
		else {
			cur.eventHandler.startElement(s.element);
			if (s.element.simpleContentLength > 0)
				cur.eventHandler.text(s.element.buf, s.element.simpleContentOffset,s.element.simpleContentLength);
		}
	}
}
