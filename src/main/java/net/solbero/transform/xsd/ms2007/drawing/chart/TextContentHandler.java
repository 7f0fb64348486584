/*
 * Handles a chart element whose content is a single short number. readData reads the element's
 * simple content, while writeValue, used by write and by unbind, appends the decimal text of the
 * value field to the element's buffer as its content. Events go to a registered ChartEventHandler2
 * or, failing that, to the cursor's handler as startElement, text and endElement. moveNextChild
 * never yields a child; it only consumes the end tag.
 */
package net.solbero.transform.xsd.ms2007.drawing.chart;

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

public final class TextContentHandler implements CursorState {
	MS2007DrawingChartTransform transform;
	public XmlCursor reader;
	public boolean pending, modified;
	/**
	 * Emitted as decimal text by writeValue; nothing in this class fills it from parsed content.
	 */
	public short value;

	public TextContentHandler(MS2007DrawingChartTransform v) {
		transform = v;
	}

	public TextContentHandler() {
		this(null);
	}

	public void readData(XmlCursor r) throws IOException {
		pending = false;
		r.readSimpleContent();
	}

	public boolean isModified() {
		return modified;
	}

	public void unbind() throws IOException {
		// Rewrites only when pending is set; reader must already have been stored by sendEvent.
		if (!pending)
			return;
		pending = false;
		XmlCursor r = reader;
		ElementInfo e = r.levels[r.elementLevel].element;
		r.protectBuffer(e.buf);
		writeValue(r, e);
	}

	public void writeValue(TransformLookup r, ElementInfo e) throws IOException {
		e.modified = true;
		StringBuffer b = e.buf;
		// Content is appended at the buffer's end, not in place: with a buffer of length 10 and
		// value 42, simpleContentOffset becomes 10 and simpleContentLength 2.
		e.simpleContentOffset = e.buf.length();
		b.append(value);
		e.simpleContentLength = e.buf.length() - e.simpleContentOffset;
	}

	public void write(TransformLookup r, NamespaceResolver n,
			XmlNamespace elementNamespace, String name, ElementInfo e)
			throws IOException {
		e.reset();
		e.elementOffset = 0;
		e.buf.append(name);
		e.elementLength = e.buf.length();
		e.elementNamespace = elementNamespace;
		if (e.elementNamespace == e.defaultNamespace)
			e.prefixLength = 0;
		else {
			String p = e.mapNamespace(e.elementNamespace, n);
			e.prefixOffset = e.buf.length();
			e.buf.append(p);
			e.prefixLength = e.buf.length() - e.prefixOffset;
		}
		writeValue(r, e);
	}

	public void sendEvent(XmlCursor r) throws IOException {
		reader = r;
		ParseState l = r.levels[r.elementLevel];
		ElementInfo e = l.element;
		ElementEventListener h = r.getEventHandler(XmlNamespace.ms_2007_drawing_chart);
		if (h != null)
			((ChartEventHandler2) h).startTextContent(l.elementId, e, this);
		else {
			r.eventHandler.startElement(e);
			// Text is sent only when content exists, so an empty element produces no text event.
			if (e.simpleContentLength > 0)
				r.eventHandler.text(e.buf, e.simpleContentOffset,
						e.simpleContentLength);
		}
	}

	public void sendEndEvent(XmlCursor r) throws IOException {
		ParseState l = r.levels[r.elementLevel];
		ElementEventListener h = r.getEventHandler(XmlNamespace.ms_2007_drawing_chart);
		if (h != null)
			((ChartEventHandler2) h).endTextContent(l.elementId, l.element);
		else
			r.eventHandler.endElement(l.element);
	}

	public int moveNextChild(XmlCursor r) throws IOException {
		// Returns 0 in every case; the end tag is read only when the parent is not empty and the
		// element is deeper than level 2.
		if (r.levels[r.elementLevel - 1].element.elementEmpty||(r.elementLevel<=2))
			return 0;
		r.readElementEnd(false);
		return 0;
	}

	public boolean resolveRef(XmlCursor r, int refType, StreamState stream)
			throws IOException {
		return false;
	}

	public void setVariables(XmlCursor r) {
	}
}
