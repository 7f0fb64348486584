/*
 * Represents a simple-content element whose text is one value of an enumeration, held as an index
 * into the transform's shared names table. mapEnumeration turns text into an index through the
 * transform's lookupCode, and unmapEnumeration appends names[idx]; index 0 stands for empty text
 * in both directions. sendEvent passes this object to the spreadsheet handler, or forwards start
 * and text events. unbind and write rebuild the content from enumIndex.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.NamespaceResolver;

public final class EnumeratedSimpleElement implements EnumerationMapper {
	/**
	 * 0 means no value and is written as empty content.
	 */
	public int                  enumIndex;
	public XmlCursor            reader;
	public boolean              bound;
	public boolean              modified;
	MsooxSpreadsheetTransform   transform;

	public EnumeratedSimpleElement(MsooxSpreadsheetTransform t) {
		transform           = t;
	}

	public EnumeratedSimpleElement() {
		this(null);
	}

	@Override
	public void readData(XmlCursor r) throws IOException {
		bound                   = false;
		r.readSimpleContent();
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public void unbind() throws IOException {
		if (!bound) return;
		bound                   = false;
		ElementInfo e           = null;
		ElementInfo x           = null;
		XmlCursor r             = reader;

		e                       = r.levels[r.elementLevel].element;
		x                       = r.levels[r.elementLevel].element;
		r.protectBuffer(e.buf);
		writeContent(r, x);
	}

	/**
	 * Appends the enumeration text to x.buf and records it as an offset and length. For example,
	 * with the buffer at length 10 and a four-character name, content sits at 10 with length 4;
	 * index 0 gives length 0.
	 */
	public void writeContent(TransformLookup c, ElementInfo x) throws IOException {
		x.modified              = true;
		StringBuffer mbuf       = null;
		int idx                 = 0;
		idx                     = enumIndex;
		mbuf                    = x.buf;
		x.simpleContentOffset   = x.buf.length();
		unmapEnumeration(mbuf, idx);
		x.simpleContentLength   = x.buf.length() - x.simpleContentOffset;
	}

	@Override
	public void write(TransformLookup c, NamespaceResolver nr, XmlNamespace ns, String name, ElementInfo x) throws IOException {
		x.reset();
		x.elementOffset         = 0;
		x.buf.append(name);
		x.elementLength         = x.buf.length();
		x.elementNamespace      = ns;
		if (x.elementNamespace == x.defaultNamespace) x.prefixLength = 0;
		else {
			String s        = x.mapNamespace(x.elementNamespace, nr);
			x.prefixOffset  = x.buf.length();
			x.buf.append(s);
			x.prefixLength  = x.buf.length() - x.prefixOffset;
		}
		writeContent(c, x);
	}

	@Override
	public int mapEnumeration(StringBuffer buf, int off, int len) throws TransformException {
		// Empty text maps to 0 without calling the lookup.
		if (len == 0) return 0;
		return transform.lookupCode(buf, off, len);
	}

	@Override
	public void unmapEnumeration(StringBuffer buf, int idx) throws TransformException {
		if (idx == 0) return;
		buf.append(MsooxSpreadsheetTransform.names[idx]);
	}

	@Override
	public void sendEvent(XmlCursor r) throws IOException {
		reader                  = r;
		ParseState ps           = r.levels[r.elementLevel];
		ElementInfo x           = ps.element;
		ElementEventListener eh = r.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (eh != null) {
			((SpreadsheetEventHandler)eh).handle(ps.elementId, x,this);
		}
		else {
			r.eventHandler.startElement(x);
			// A text event is sent only for non-empty content.
			if (x.simpleContentLength > 0) {
				r.eventHandler.text(x.buf, x.simpleContentOffset, x.simpleContentLength);
			}
		}
	}

	@Override
	public void sendEndEvent(XmlCursor r) throws IOException {
		ParseState ps = r.levels[r.elementLevel];
		ElementEventListener eh = r.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (eh != null) {
			((SpreadsheetEventHandler)eh).endEnumeratedSimpleElement(ps.elementId, ps.element);
		}
		else {
			r.eventHandler.endElement(ps.element);
		}
	}

	@Override
	public void setVariables(XmlCursor r) {
		;
	}

	@Override
	public int moveNextChild(XmlCursor r) throws IOException {
		if (!r.levels[r.elementLevel - 1].element.elementEmpty && r.elementLevel > 2) r.readElementEnd(false);
		return 0;
	}

	@Override
	public boolean resolveRef(XmlCursor r, int i, StreamState ss) {
		return false;
	}
}
