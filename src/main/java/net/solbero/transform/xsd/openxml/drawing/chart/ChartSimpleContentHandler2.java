/*
 * Handles a chart element whose text content is a single token, mapped to and from an integer
 * enumeration code. mapEnumeration turns a token into a code through the transform's lookupToken,
 * and unmapEnumeration turns a code back into text through the static tokenNames table. Code 0
 * stands for empty text in both directions. readData has the cursor read the text. write lays out
 * name and prefix, then writeSimpleContent appends the text. sendEvent forwards the start to a
 * chart listener, or emits the start and text events itself when there is none.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ChartSimpleContentHandler2 implements EnumerationMapper {
	/**
	 * The current enumeration value.
	 */
	public int enumValue;

	public ChartSimpleContentHandler2(DrawingChartTransform transform) {

		this.transform = transform;

	}

	/**
	 * Chains with a null transform, so an instance built this way cannot map a non-empty token.
	 */
	public ChartSimpleContentHandler2() {
		this(null);
	}

	@Override
	public void readData(XmlCursor stream) throws IOException {
		// Unlike the attribute handlers, this one has the cursor read the element's text content.
		pending = false;
		stream.readSimpleContent();

	}

	/**
	 * Saved by sendEvent and used by unbind to find the element to rewrite.
	 */
	public XmlCursor stream;

	public boolean pending;

	public boolean modified;

	/**
	 * Supplies lookupToken to mapEnumeration; unmapEnumeration uses the static tokenNames table
	 * instead.
	 */
	DrawingChartTransform transform;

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
		ElementInfo ei = stream.levels[stream.elementLevel].element;
		stream.protectBuffer(ei.buf);

		// Only the text is rebuilt; the name and prefix already in the buffer are left as they
		// are.
		writeSimpleContent(stream, ei);

	}

	public void writeSimpleContent(TransformLookup transformLookup, ElementInfo ei) throws IOException {
		ei.modified = true;
		StringBuffer buf = ei.buf;
		// Example: with the buffer at length 15 and enumValue 0, nothing is appended, so
		// simpleContentOffset is 15 and simpleContentLength is 0.
		ei.simpleContentOffset = ei.buf.length();
		unmapEnumeration(buf, enumValue);
		ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
	}

	@Override
	public void write(TransformLookup transformLookup, NamespaceResolver resolver, XmlNamespace namespaceId
			,String targetNamespace, ElementInfo ei) throws IOException {
		ei.reset();
		ei.elementOffset = 0;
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
		writeSimpleContent(transformLookup, ei);
	}

	@Override
	public int mapEnumeration(StringBuffer buf, int offset, int length) throws TransformException {

		// An empty token maps to 0 without consulting the transform, which matches
		// unmapEnumeration writing nothing for 0.
		if (length == 0)

			return 0;
		else
			return transform.lookupToken(buf, offset, length);
	}

	@Override
	public void unmapEnumeration(StringBuffer buf, int value) throws TransformException {
		// A non-zero code indexes tokenNames directly, so it must be a valid index into that
		// table.
		if (value != 0)
			buf.append(DrawingChartTransform.tokenNames[value]);
	}

	@Override
	public void sendEvent(XmlCursor stream) throws IOException {
		this.stream = stream;
		ParseState st = stream.levels[stream.elementLevel];
		ElementInfo ei = st.element;

		ElementEventListener ns = stream.getEventHandler(XmlNamespace.openxml_drawing_chart);
		if (ns != null)
			((ChartEventHandler) ns).handle(st.elementId, ei, this);
		else {
			stream.eventHandler.startElement(ei);
			// A text event is sent only for non-empty content, so an element with code 0 gets a
			// start event and no text.
			if (ei.simpleContentLength > 0)
				stream.eventHandler.text(ei.buf, ei.simpleContentOffset, ei.simpleContentLength);
		}
	}

	@Override
	public void sendEndEvent(XmlCursor stream) throws IOException {
		ParseState st = stream.levels[stream.elementLevel];
		ElementEventListener ns = stream.getEventHandler(XmlNamespace.openxml_drawing_chart);
		// The end goes to the chart listener's method for this handler, or to the generic
		// endElement.
		if (ns != null)
			((ChartEventHandler) ns).endChartSimpleContentHandler2(st.elementId, st.element);
		else
			stream.eventHandler.endElement(st.element);
	}

	@Override
	public void setVariables(XmlCursor stream) {
	}

	@Override
	public int moveNextChild(XmlCursor stream) throws IOException {

		// Returns 0 when the element one level up on the cursor stack is empty.
		if (stream.levels[stream.elementLevel - 1].element.elementEmpty)
			return 0;

		// This element has no children to set up; the end is read only above level 2.
		if (stream.elementLevel > 2) {
			stream.readElementEnd(false);
		}
		return 0;
	}

	@Override
	public boolean resolveRef(XmlCursor stream, int ns, StreamState st) {
		// Always returns false, and unlike the other handlers here it activates no cursor.
		return false;
	}
}
