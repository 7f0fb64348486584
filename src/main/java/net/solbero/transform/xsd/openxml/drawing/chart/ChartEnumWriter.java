/*
 * Holds an enumerated chart value as an int code and rebuilds an element that carries it in a
 * single val attribute. It also passes the element's start and end events to the chart namespace
 * listener when one is registered. sendEvent binds the cursor into state, and unbind and
 * resolveRef rely on that binding; clone clears it. The code becomes text through the transform's
 * scatter style simple type, so writing a value needs the constructor that takes a transform.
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

public final class ChartEnumWriter implements Cloneable, net.solbero.core.xml.CursorState {
	public boolean						modified;
	public boolean						pending;
	public XmlCursor					state;
	private boolean						flag	= false;
	final DrawingChartTransform	transform;
	// Constructor to transform
	public ChartEnumWriter(DrawingChartTransform t) {
		this.transform = t;
	}

	public ChartEnumWriter() {
		transform = null;
	}

	/**
	 * hasValue decides whether writeAttribute emits any attribute; value is the code handed to
	 * unmapEnumeration.
	 */
	public boolean	hasValue;
	public int		value;

	@Override
	public final void readData(final XmlCursor xml) throws IOException {
		pending = false;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

		

	/**
	 * Clearing pending first makes a second call return at once. Both element variables name the
	 * same element at the cursor's current level, and its buffer is protected before more text is
	 * appended.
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
	 * The name starts at offset 0, so a 6-character name gives elementLength 6. A prefix is added
	 * only when ns differs by identity from the default namespace; a 1-character prefix would then
	 * get prefixOffset 6 and prefixLength 1.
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
	 * Leaves el with zero attributes when hasValue is false and one otherwise, reusing slot 0 if
	 * it already exists. The value text goes in before the name: after a 6-character element name,
	 * a 4-character value sits at offset 6 and "val" at offset 10.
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
			transform.scatterStyleSimpleType.unmapEnumeration(el.buf, this.value);
			a.valueLength = el.buf.length() - a.valueOffset;
			a.nameOffset = el.buf.length();
			el.buf.append("val");
			a.nameLength = el.buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}
	}

	/**
	 * Shallow copy: transform stays shared, but the copy has no cursor until sendEvent runs.
	 * Cloneable is implemented, so the catch is unreachable.
	 */
	@Override
	public final Object clone() {
		try {
			final ChartEnumWriter result = (ChartEnumWriter) super.clone();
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
	 * A listener that is not a ChartEventHandler fails with ClassCastException; without a
	 * listener, the cursor's generic handler gets startElement.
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
			((net.solbero.transform.xsd.openxml.drawing.chart.ChartEventHandler) eel).endChartEnumWriter(ps.elementId, ps.element);
		} else {
			xml.eventHandler.endElement(ps.element);
		}
	}

	@Override
	public boolean resolveRef(final XmlCursor xml, final int i, final StreamState sb) throws IOException {

		final boolean ret = false;
		state.makeActive();
		return ret;
	}

	/**
	 * The parent level is indexed before the depth test, so elementLevel must be at least 1; the
	 * result is always 0.
	 */
	@Override
	public final int moveNextChild(final XmlCursor xml) throws IOException {
		if(!xml.levels[xml.elementLevel - 1].element.elementEmpty && (xml.elementLevel > 2)) xml.readElementEnd(false);
		return 0;
	}
}
