/*
 * Converts the text content of an XSD unsignedInt element to a long and back; UnsignedIntList does
 * the same for whitespace-separated lists of such numbers. sendEvent stores the cursor and passes
 * this object to an XSD-namespace listener, which may call bind and unbind(). write builds a new
 * element whose content comes from unbind(ElementInfo).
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

public final class UnsignedIntTransform implements CursorState {
	/**
	 * Stored as a long, which holds every value up to 4294967295.
	 */
	public long elementValue;
	public boolean bound;
	public boolean modified;
	public XmlCursor currentCursor;
	
	XSDTransform parentTransform;
	
	public UnsignedIntTransform( XSDTransform parentTransform) {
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
			// The content is parsed untrimmed; any failure, such as blank text or a stray space,
			// stores 0 and leaves bound true.
			elementValue = Long.parseLong(buf.substring(elementOffset,elementOffset+elementLength));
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
		// Appends the decimal text at the buffer end and repoints the element to it, leaving the
		// old text in place.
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
		// Identity comparison with the default namespace decides whether a prefix follows the
		// name.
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
		// Checks the parent level; the end tag is read only for a non-empty parent with the cursor
		// deeper than level 2, and 0 is always returned.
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
			((XsdEventListener) handler).eventEndST_XSD_unsignedInt(s.elementId, s.element);
		else
			cur.eventHandler.endElement(s.element);
	}

	@Override
	public void sendEvent(XmlCursor cur) throws IOException {
		// Set before dispatch so that bind and unbind() called from the listener find this
		// element.
		currentCursor = cur;
		ParseState s = cur.levels[cur.elementLevel];
		ElementEventListener handler = cur.getEventHandler(XmlNamespace.xsd);
		if (handler != null)
			((XsdEventListener) handler).eventST_XSD_unsignedInt(s.elementId, s.element, this);
		else {
			cur.eventHandler.startElement(s.element);
			if (s.element.simpleContentLength > 0)
				cur.eventHandler.text(s.element.buf, s.element.simpleContentOffset,s.element.simpleContentLength);
		}
	}
	
	/**
	 * A growable array of parsed values; only the first count entries belong to the last bind.
	 */
	public static final class UnsignedIntList {
		public long[] values;
		public int count;
		
		public UnsignedIntList() {
			// Starts with room for 10 values and grows by 10 whenever a token arrives while the
			// array is full.
			values = new long[10];
		}
		
		// Parses whitespace-separated values; the end of the range also ends a token.
		public void bind(StringBuffer buf, int offset, int length) {
			count = 0;
			int tokOffset = -1;
			// Runs one position past the range, and that position is read as a space so the final
			// token is flushed. For example, "1 22" at offset 0 stores 1 at p=1 and 22 at p=4.
			for (int p = offset; p <= offset + length; p += 1) {
				char c = p == offset + length ? ' ' : buf.charAt(p);
				// Space, tab, LF and CR separate tokens. Runs of them make no empty tokens,
				// because tokOffset stays -1 between tokens.
				if (c == ' ' | c == '\t' | c == '\n' | c == '\r') {
					if (tokOffset != -1) {
						if (count >= values.length) {
							long[] dest = new long[values.length + 10];
							System.arraycopy(values,0,dest,0,values.length);
							values = dest;
						}
						int tokLength = p - tokOffset;
						try {
							long a = Long.parseLong(buf.substring(tokOffset,tokOffset + tokLength));
							values[count] = a;
						}
						catch (NumberFormatException ex) {
							// An unparsable token still takes a slot, holding 0: "7 x" gives count
							// 2 with values 7 and 0.
							values[count] = 0;
						}
						tokOffset = -1;
						count += 1;
					}
				}
				else {
					if (tokOffset == -1) {
						tokOffset = p;
					}
				}
			}
		}
		
		/**
		 * Writes the values separated by single spaces, so the original whitespace is not kept; a
		 * count of 0 appends nothing.
		 */
		public void unbind(StringBuffer buf) {
			for (int i = 0; i < count; i += 1) {
				if (i != 0)
					buf.append(' ');
				buf.append(values[i]);
			}
		}
	}
}
