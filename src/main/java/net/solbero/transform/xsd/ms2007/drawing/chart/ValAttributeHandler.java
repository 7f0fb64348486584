/*
 * Handles a chart element carrying only a val attribute that holds a short number.
 * writeValAttribute replaces the element's attribute list with that single attribute; write calls
 * it after rebuilding the element name and prefix, and unbind calls it when pending is set.
 * sendEvent stores the cursor and routes the start to a ChartEventHandler2 or the cursor's
 * handler, and unbind and resolveRef rely on that stored cursor. moveNextChild only consumes the
 * end tag and never returns a child.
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

public final class ValAttributeHandler implements Cloneable, CursorState {
	final MS2007DrawingChartTransform transform;
	/**
	 * Written as the decimal text of the val attribute.
	 */
	public short value;
	public XmlCursor reader;
	public boolean pending, modified;
	private boolean ready = false;

	public ValAttributeHandler(MS2007DrawingChartTransform v) {
		transform = v;
	}

	public ValAttributeHandler() {
		transform = null;
	}

	public final void readData(XmlCursor r) throws IOException {
		pending = false;
	}

	public boolean isModified() {
		return modified;
	}

	public final void unbind() throws IOException {
		// Skips work unless pending; clearing the flag first keeps a second unbind from appending
		// the attribute again.
		if (!pending)
			return;
		pending = false;
		XmlCursor r = reader;
		ElementInfo e = r.levels[r.elementLevel].element;
		ElementInfo a = r.levels[r.elementLevel].element;
		r.protectBuffer(e.buf);
		writeValAttribute(r, a, e);
	}

	public final void write(TransformLookup r, NamespaceResolver n,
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
		writeValAttribute(r, n, e);
	}

	public final void writeValAttribute(TransformLookup r, NamespaceResolver n,
			ElementInfo e) throws IOException {
		e.modified = true;
		ElementInfo.AttributeInfo a = null;
		// Resetting the count to 0 before filling slot 0 drops any earlier attributes, so val is
		// the only one written.
		e.attributeCount = 0;
		// Attribute slot objects are reused when present and created only when the slot is empty.
		if (e.attributes[e.attributeCount] == null)
			e.attributes[e.attributeCount] = e.newAttribute();
		ElementInfo.AttributeInfo b = e.attributes[e.attributeCount];
		e.attributeCount++;

		b.kind = 0;
		StringBuffer buf = e.buf;

		// The value text is appended before the name, both at the buffer's end: starting at length
		// 20 with value -5, valueOffset is 20 and valueLength 2, then nameOffset 22 and nameLength
		// 3.
		b.valueOffset = buf.length();
		buf.append(value);
		b.valueLength = buf.length() - b.valueOffset;

		b.nameOffset = buf.length();
		buf.append("val");
		b.nameLength = buf.length() - b.nameOffset;

		b.prefixLength = 0;

		b.namespace = XmlNamespace.unknownNamespace;
	}

	public final Object clone() {
		try {
			ValAttributeHandler o = (ValAttributeHandler) super.clone();
			// The copy is detached from the cursor and needs its own sendEvent before unbind or
			// resolveRef can use reader.
			o.reader = null;
			return o;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	public void setVariables(XmlCursor r) throws IOException {
	}

	public final void sendEvent(XmlCursor r) throws IOException {
		reader = r;
		ParseState l = r.levels[r.elementLevel];
		ElementInfo e = l.element;
		ElementEventListener h = r.getEventHandler(XmlNamespace.ms_2007_drawing_chart);
		// Storing the listener on the level lets later events for this element reach the same
		// handler.
		if (h != null) {
			((ChartEventHandler2) h).startValAttribute(l.elementId, e, this);
			l.namespaceHandler = h;
		} else
			r.eventHandler.startElement(e);
	}

	public final void sendEndEvent(XmlCursor r) throws IOException {
		ParseState l = r.levels[r.elementLevel];
		ElementEventListener h = r.getEventHandler(XmlNamespace.ms_2007_drawing_chart);
		if (h != null)
			((ChartEventHandler2) h).endValAttribute(l.elementId, l.element);
		else
			r.eventHandler.endElement(l.element);
	}

	public boolean resolveRef(XmlCursor r, int refType, StreamState stream)
			throws IOException {
		reader = this.reader;
		reader.makeActive(); 
		return false;
	}

	public final int moveNextChild(XmlCursor r) throws IOException {
		// Returns 0 in every case; the end tag is consumed only when the parent is not empty and
		// the element is deeper than level 2.
		if (r.levels[r.elementLevel - 1].element.elementEmpty||(r.elementLevel<=2))
			return 0;
		r.readElementEnd(false);
		return 0;
	}
}
