/*
 * Keeps an enumerated chart value as an int code and writes it back as an element with one val
 * attribute, routing start and end events to the chart namespace listener or to the cursor's
 * generic handler. Text for the code comes from the transform's legend position simple type, so
 * the no-argument constructor, which leaves transform null, cannot write a value. sendEvent must
 * run before unbind or resolveRef, because both dereference the cursor it stores in state.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ChartFlaggedEnumWriter implements Cloneable, net.solbero.core.xml.CursorState {
	public boolean						modified;
	public boolean						pending;
	public XmlCursor					state;
	private boolean						flag	= false;
	final DrawingChartTransform	transform;
	// Constructor to transform
	public ChartFlaggedEnumWriter(DrawingChartTransform t) {
		this.transform = t;
	}

	public ChartFlaggedEnumWriter() {
		transform = null;
	}

	public boolean	hasValue;
	public int		value;

	/**
	 * Only resets pending, so unbind stays a no-op until the public pending field is set true
	 * again.
	 */
	@Override
	public final void readData(final XmlCursor xml) throws IOException {
		pending = false;
	}

	/**
	 * No method here assigns modified; writeAttribute marks the element's own modified flag
	 * instead.
	 */
	@Override
	public boolean isModified() {
		return modified;
	}

		

	/**
	 * Runs at most once per pending flag, writing into the element at the cursor's current level
	 * after protecting its buffer.
	 */
	@Override
	public final void unbind() throws IOException {
		if(!pending) return;
		pending = false;
		final ElementInfo el_start = state.levels[state.elementLevel].element;
		final ElementInfo el_end = state.levels[state.elementLevel].element;
		state.protectBuffer(el_start.buf);
		writeAttribute(state,el_start,el_end);
	}

	/**
	 * Lays out name, optional prefix and attribute text in one shared buffer as offset and length
	 * pairs. A prefix is appended only when ns is not the same object as el.defaultNamespace.
	 */
	@Override
	public final void write(final TransformLookup lookup, final NamespaceResolver nsr, final XmlNamespace ns, final String name,
			final ElementInfo el) throws IOException {
		el.reset();
		el.elementOffset = 0;
		el.buf.append(name);
		el.elementLength = el.buf.length();
		el.elementNamespace = ns;
		if(el.elementNamespace == el.defaultNamespace) {
			el.prefixLength = 0;
		} else {
			final String prefix = el.mapNamespace(el.elementNamespace, nsr);
			el.prefixOffset = el.buf.length();
			el.buf.append(prefix);
			el.prefixLength = el.buf.length() - el.prefixOffset;
		}
		writeAttribute(lookup, nsr, el);
	}

	/**
	 * With hasValue false the element ends up with no attributes. Otherwise slot 0 is reused or
	 * created, and the value text is written before "val", with each span measured from the buffer
	 * length before and after its append.
	 */
	public final void writeAttribute(final TransformLookup lookup, final NamespaceResolver nsr, final ElementInfo el) throws IOException {
		el.modified = true;
		final AttributeInfo a;
		el.attributeCount = 0;		
		if(this.hasValue) {
			a = el.attributes[el.attributeCount] != null?el.attributes[el.attributeCount]:(el.attributes[el.attributeCount] = el.newAttribute());
			el.attributeCount++;
			a.kind = 0;
			a.valueOffset = el.buf.length();
			transform.legendPosSimpleType.unmapEnumeration(el.buf, this.value);
			a.valueLength = el.buf.length() - a.valueOffset;
			a.nameOffset = el.buf.length();
			el.buf.append("val");
			a.nameLength = el.buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}
	}

	/**
	 * The copy shares transform but has state set to null, so it needs sendEvent before it can
	 * unbind.
	 */
	@Override
	public final Object clone() {
		try {
			final ChartFlaggedEnumWriter result = (ChartFlaggedEnumWriter) super.clone();
			result.state = null;
			return result;
		} catch (final CloneNotSupportedException cnse) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(final XmlCursor xml) throws IOException {

	}

	/**
	 * Records the listener on the current level after calling handle with this object.
	 */
	@Override
	public final void sendEvent(final XmlCursor xml) throws IOException {
		state = xml;
		final ParseState ps = xml.levels[state.elementLevel];
		final ElementEventListener eel = xml.getEventHandler(XmlNamespace.openxml_drawing_chart);
		if(eel != null) {
			((net.solbero.transform.xsd.openxml.drawing.chart.ChartEventHandler) eel).handle(ps.elementId, ps.element,
					this);
			ps.namespaceHandler = eel;
		} else xml.eventHandler.startElement(ps.element);
	}

	@Override
	public final void sendEndEvent(final XmlCursor xml) throws IOException {
		final ParseState ps = xml.levels[xml.elementLevel];
		final ElementEventListener eel = xml.getEventHandler(XmlNamespace.openxml_drawing_chart);
		if(eel != null) {
			((net.solbero.transform.xsd.openxml.drawing.chart.ChartEventHandler) eel).endChartFlaggedEnumWriter(ps.elementId, ps.element);
		} else {
			xml.eventHandler.endElement(ps.element);
		}
	}

	/**
	 * Always returns false after reactivating the bound cursor; its arguments are ignored.
	 */
	@Override
	public boolean resolveRef(final XmlCursor xml, final int i, final StreamState sb) throws IOException {

		final boolean ret = false;
		state.makeActive();
		return ret;
	}

	/**
	 * Calls readElementEnd(false) only when the parent element is not empty and the depth exceeds
	 * 2.
	 */
	@Override
	public final int moveNextChild(final XmlCursor xml) throws IOException {
		if(!xml.levels[xml.elementLevel - 1].element.elementEmpty && (xml.elementLevel > 2)) xml.readElementEnd(false);
		return 0;
	}
}
