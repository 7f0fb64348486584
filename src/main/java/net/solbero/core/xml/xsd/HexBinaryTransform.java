/*
 * Converts the hex text of an XSD hexBinary element to bytes in a ByteBuffer and back, with
 * HexCodec doing both conversions. sendEvent stores the cursor and hands this object to an
 * XSD-namespace listener, which may call bind and unbind(). Without such a listener, the raw text
 * goes to the generic handler. write lays out a new element's name, prefix and content, with the
 * content written by unbind(ElementInfo).
 */
package net.solbero.core.xml.xsd;

import java.io.IOException;
import java.nio.ByteBuffer;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class HexBinaryTransform implements CursorState {
	/**
	 * Holds the decoded bytes after bind; when null, both unbind methods write empty content.
	 */
	public ByteBuffer elementValue;
	public boolean bound;
	public boolean modified;
	public XmlCursor currentCursor;
	
	XSDTransform parentTransform;
	
	public HexBinaryTransform( XSDTransform parentTransform) {
		this.parentTransform = parentTransform;
	}
	
	@Override
	public void readData( XmlCursor c) throws IOException
	{
		// Clears bound so a value bound for the previous element is not written into this one by
		// unbind().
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
		// Decodes only the element's content range of the shared buffer, located by its
		// simple-content offset and length.
		elementValue = HexCodec.decode(buf,elementOffset,elementLength);
	}

	@Override
	public void unbind() throws IOException {
		if (!bound) return;
		bound = false;
		ParseState s = currentCursor.levels[currentCursor.elementLevel];
		ElementInfo elt = s.element;
		StringBuffer buf = elt.buf;
		currentCursor.protectBuffer(buf);
		// The new hex text goes after everything already in the buffer; the old text remains, but
		// the element now points at the appended copy.
		elt.simpleContentOffset = buf.length();
		// A null value appends nothing, so the element's content length becomes 0.
		if (elementValue != null) HexCodec.encode(elementValue,buf);
		elt.simpleContentLength = buf.length() - elt.simpleContentOffset;
	}

	public void unbind(ElementInfo elt) throws IOException {
		StringBuffer buf = elt.buf;
		elt.simpleContentOffset = buf.length();
		if (elementValue != null) HexCodec.encode(elementValue,buf);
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
		// Identity comparison with the default namespace decides whether a prefix is laid out
		// after the name.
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
		// Checks the parent level, not the current one. The end tag is consumed only when the
		// cursor is deeper than level 2 and the parent is not empty; the result is always 0.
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
		// A listener registered for the XSD namespace gets the typed hexBinary end event;
		// otherwise the generic handler ends the element.
		ElementEventListener handler = cur.getEventHandler(XmlNamespace.xsd);
		if (handler != null)
			((XsdEventListener) handler).eventEndST_XSD_hexBinary(s.elementId, s.element);
		else
			cur.eventHandler.endElement(s.element);
	}

	@Override
	public void sendEvent(XmlCursor cur) throws IOException {
		// Must be set before the listener call, because bind and unbind() reach the element
		// through this field.
		currentCursor = cur;
		ParseState s = cur.levels[cur.elementLevel];
		ElementEventListener handler = cur.getEventHandler(XmlNamespace.xsd);
		if (handler != null)
			((XsdEventListener) handler).eventST_XSD_hexBinary(s.elementId, s.element, this);
		else {
			cur.eventHandler.startElement(s.element);
			if (s.element.simpleContentLength > 0)
				cur.eventHandler.text(s.element.buf, s.element.simpleContentOffset,s.element.simpleContentLength);
		}
	}
}
