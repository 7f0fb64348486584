/*
 * Converts a chart element's text content to an integer token and back, and passes the element's
 * start and end events on. mapEnumeration turns text into a token through the transform, and
 * unmapEnumeration appends the name for a token. sendEvent stores the cursor that unbind reads
 * later, then gives the element to the chart-namespace handler if one is registered, or to the
 * cursor's generic listener as start-element and text events. Both write and unbind end in
 * writeSimpleContent, which appends the token name for enumValue after whatever the buffer already
 * holds.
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

final public class ChartEnumContent implements EnumerationMapper {

	/**
	 * Supplies lookupToken for mapEnumeration; the no-argument constructor leaves it null.
	 */
	DrawingChartTransform transform;
	public int enumValue;
	public boolean modified;
	/**
	 * Set by sendEvent; unbind reads the current element through it.
	 */
	public XmlCursor context;
	/**
	 * unbind rewrites content only while this is true; readData clears it.
	 */
	public boolean bound;

	public ChartEnumContent(DrawingChartTransform transform) {
		this.transform = transform;
	}

	public ChartEnumContent() {
		this(null);
	}

	@Override
	public void readData(XmlCursor context) throws IOException {

		// Cleared first so a binding left over from an earlier element is not written back into
		// this one.
		bound = false;

		context.readSimpleContent();
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public void unbind() throws IOException {
		if (!bound)
			return;

		bound = false;

		XmlCursor c = this.context;

		ElementInfo o = c.levels[c.elementLevel].element;

		c.protectBuffer(o.buf);
		writeSimpleContent(c, o);
	}

	public void writeSimpleContent(TransformLookup context, ElementInfo e) throws IOException {

		e.modified = true;
		StringBuffer buf = e.buf;
		// Offset is taken before the append and length is the difference: buffer length 10 and a
		// 3-character token name give offset 10 and length 3, while enumValue 0 appends nothing
		// and gives length 0.
		e.simpleContentOffset = e.buf.length();
		unmapEnumeration(buf, enumValue);
		e.simpleContentLength = e.buf.length() - e.simpleContentOffset;
	}

	@Override
	public void write(TransformLookup context, NamespaceResolver mapper,
			XmlNamespace namespace, String localName, ElementInfo e)
			throws IOException {

		// After reset the local name sits at offset 0, then any prefix, then the content:
		// localName "x" with prefix "c" gives buffer "xc", elementLength 1, prefixOffset 1,
		// prefixLength 1.
		e.reset();

		e.elementOffset = 0;
		e.buf.append(localName);
		e.elementLength = e.buf.length();
		e.elementNamespace = namespace;
		// Namespaces are compared by reference; a prefix is written only when the namespace
		// differs from the default.
		if (e.elementNamespace == e.defaultNamespace)
			e.prefixLength = 0;
		else {
			String prefix = e.mapNamespace(e.elementNamespace, mapper);
			e.prefixOffset = e.buf.length();
			e.buf.append(prefix);
			e.prefixLength = e.buf.length() - e.prefixOffset;
		}

		writeSimpleContent(context, e);
	}

	@Override
	public int mapEnumeration(StringBuffer buffer, int offset, int length)
			throws TransformException {
		// Empty text maps to 0 without a lookup, and 0 is the value unmapEnumeration writes
		// nothing for, so empty content round-trips as empty.
		if (length == 0)
			return 0;
		return transform.lookupToken(buffer, offset, length);
	}

	@Override
	public void unmapEnumeration(StringBuffer buffer, int value)
			throws TransformException {
		if (value != 0)
			buffer.append(DrawingChartTransform.tokenNames[value]);
	}

	@Override
	public void sendEvent(XmlCursor context) throws IOException {
		this.context = context;
		ParseState lv = context.levels[context.elementLevel];
		ElementInfo e = lv.element;
		ElementEventListener handler = context
				.getEventHandler(XmlNamespace.openxml_drawing_chart);
		if (handler != null) {
			((ChartEventHandler) handler).handle(lv.elementId, e, this);
		} else {
			context.eventHandler.startElement(e);
			// No text event is sent when the content is empty.
			if (e.simpleContentLength > 0)
				context.eventHandler.text(e.buf, e.simpleContentOffset,
						e.simpleContentLength);
		}
	}

	@Override
	public void sendEndEvent(XmlCursor context) throws IOException {
		ParseState lv = context.levels[context.elementLevel];
		ElementInfo e = lv.element;
		ElementEventListener handler = context
				.getEventHandler(XmlNamespace.openxml_drawing_chart);
		if (handler != null)
			((ChartEventHandler) handler).endChartEnumContent(lv.elementId, e);
		else {
			context.eventHandler.endElement(e);
		}
	}

	@Override
	public void setVariables(XmlCursor context) {
	}

	@Override
	public int moveNextChild(XmlCursor context) throws IOException {
		// Reads the element end unless the parent level is flagged empty or the level is 2 or
		// less; the result is 0 in every case, since this content has no child elements.
		if (!context.levels[context.elementLevel - 1].element.elementEmpty
				&& context.elementLevel > 2)
			context.readElementEnd(false);
		return 0;
	}

	@Override
	public boolean resolveRef(XmlCursor context, int shallow,
			StreamState streamHandler) {
		return false;
	}

}
