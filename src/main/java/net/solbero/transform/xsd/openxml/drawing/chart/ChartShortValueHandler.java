/*
 * Handles a chart element whose content is an optional "val" attribute holding a short integer.
 * sendEvent records the cursor and sends the element start to the chart listener if one is
 * registered, or to the generic handler otherwise; sendEndEvent matches it for the end. write lays
 * out name and prefix, and resetElement then writes the attribute only when hasValue is set.
 * unbind and resolveRef depend on the cursor that sendEvent stored.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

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

public final class ChartShortValueHandler implements Cloneable, CursorState {
	final DrawingChartTransform transform;

	/**
	 * Written by resetElement as a decimal "val" attribute, but only when hasValue is true.
	 */
	public short value;
	/**
	 * When this is false, resetElement writes no attribute and attributeCount ends at 0.
	 */
	public boolean hasValue;

	public ChartShortValueHandler(DrawingChartTransform transform) {
		this.transform = transform;
	}

	private boolean loaded;

	public ChartShortValueHandler() {
		transform = null;
	}

	/**
	 * Cleared by readData and by unbind, which rewrites the element only while this is set.
	 */
	public boolean pending;

	/**
	 * Returned by isModified; this is separate from the ei.modified flag that resetElement sets.
	 */
	public boolean modified;

	@Override
	public void readData(XmlCursor stream) throws IOException {
		pending = false;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	// rewrites the current element if it is still pending
	@Override
	public void unbind() throws IOException {
		if (!pending) {
			return;
		}
		pending = false;
		XmlCursor stream = this.stream;
		ElementInfo ei = stream.levels[stream.elementLevel].element, ci = ei;
		stream.protectBuffer(ei.buf);

		resetElement(stream, ei, ci);

	}

	@Override
	public void write(TransformLookup transformLookup, NamespaceResolver resolver, XmlNamespace namespaceId
			,String targetNamespace, ElementInfo ei) throws IOException {
		ei.reset();
		ei.elementOffset = 0;
		// The name is placed at offset 0 and the prefix, if any, is placed right after it in the
		// same buffer.
		ei.buf.append(targetNamespace);

		ei.elementLength = ei.buf.length();
		ei.elementNamespace = namespaceId;
		if (ei.elementNamespace == ei.defaultNamespace)
			ei.prefixLength = 0;
		else {
			String prefix = ei.mapNamespace(ei.elementNamespace, resolver);
			ei.prefixOffset = ei.buf.length();
			ei.buf.append(prefix);
			ei.prefixLength = ei.buf.length() - ei.prefixOffset;
		}
		resetElement(transformLookup, resolver, ei);
	}

	// writes the "val" attribute when a value is set
	public void resetElement(TransformLookup transformLookup, NamespaceResolver resolver, ElementInfo ei)
			throws IOException {

		ei.modified = true;

		StringBuffer buf;
		ElementInfo.AttributeInfo ai;

		int ind = 0;
		ai = null;

		// Example: with hasValue true, value -12 and the buffer at length 8, this gives
		// valueOffset 8, valueLength 3, nameOffset 11, nameLength 3 and attributeCount 1.
		if (hasValue) {
			if (ei.attributes[ind] == null)
				ei.attributes[ind] = ei.newAttribute();

			ai = ei.attributes[ind];
			ind++;

			ai.kind = 0;
			buf = ei.buf;
			ai.valueOffset = buf.length();

			// StringBuffer has no short overload, so value widens to int and is appended in
			// decimal.
			buf.append(value);

			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();

			buf.append("val");

			ai.nameLength = buf.length() - ai.nameOffset;
			ai.prefixLength = 0;
			ai.namespace = XmlNamespace.unknownNamespace;
		}

		// ind becomes 1 only after the attribute is filled, so a missing value gives a count of 0.
		ei.attributeCount = ind;
	}

	@Override
	public Object clone() {
		try {
			ChartShortValueHandler z = (ChartShortValueHandler) super.clone();
			// The copy shares transform and starts with no cursor until sendEvent binds one.
			z.stream = null;
			return z;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor stream) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor stream) throws IOException {
		this.stream = stream;
		ParseState st = stream.levels[stream.elementLevel];
		// Any listener registered for the chart namespace is cast to ChartEventHandler, and it is
		// kept in namespaceHandler for this level.
		ElementEventListener ns = stream.getEventHandler(XmlNamespace.openxml_drawing_chart);
		if (ns != null) {
			((ChartEventHandler) ns).handle(st.elementId, st.element, this);
			st.namespaceHandler = ns;
		} else {
			stream.eventHandler.startElement(st.element);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor stream) throws IOException {
		ParseState st = stream.levels[stream.elementLevel];
		ElementEventListener ns = stream.getEventHandler(XmlNamespace.openxml_drawing_chart);
		if (ns != null)
			((ChartEventHandler) ns).endChartShortValueHandler(st.elementId, st.element);
		else
			stream.eventHandler.endElement(st.element);
	}

	/**
	 * Set only by sendEvent and reset by clone; unbind and resolveRef read it.
	 */
	public XmlCursor stream;

	// activates the stream this handler was last bound to
	@Override
	public boolean resolveRef(XmlCursor stream, int elementId, StreamState st) throws IOException {
		// Activates the saved cursor rather than the argument, and reports false in every case.
		this.stream.makeActive();
		return false;
	}

	@Override
	public final int moveNextChild(XmlCursor stream) throws IOException {

		// Returns at once when the element one level up on the cursor stack is empty.
		if (stream.levels[stream.elementLevel - 1].element.elementEmpty)
			return 0;

		// At level 2 or lower the end is not read here; 0 is returned either way.
		if (stream.elementLevel > 2) {
			stream.readElementEnd(false);
		}
		return 0;
	}
}
