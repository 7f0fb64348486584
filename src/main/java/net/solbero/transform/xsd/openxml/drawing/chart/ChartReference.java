/*
 * Holds the relationship id attribute of a chart reference element, reads it from the parsed
 * attributes, writes it back, and reads the element's single permitted child. sendEvent must run
 * first, because it stores the cursor that readIdAttribute, unbind and resolveRef use.
 * readIdAttribute copies attribute kind 4002 into idValue once per activation. unbind and write
 * both rebuild the attribute list through writeIdAttribute. moveNextChild is a small state machine
 * over the level's elementState that accepts only a qualified child of kind 2300 and sets it up
 * with the transform's booleanType.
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

final public class ChartReference implements CursorState, Cloneable {
	
	/**
	 * Set once by initialize, which does nothing else.
	 */
	private boolean initialized = false;
	public XmlCursor context;
	/**
	 * Stops readIdAttribute from reading twice and unbind from writing when nothing was read;
	 * readData clears it.
	 */
	public boolean active;
	public boolean modified;
	public boolean hasId;
	public String idValue;
	
	final DrawingChartTransform transform;
	
	public ChartReference(final DrawingChartTransform transform) {
		this.transform = transform;
	}

	public ChartReference() {
		this.transform = null;
	}

	@Override
	public final void readData(XmlCursor context) throws IOException {
		active = false;
	}

	public final void ensureInitialized(TransformLookup c) throws IOException {
		if (!initialized)
			initialize(c);
		// hasId is cleared on every call, not only the first, so an id read for an earlier element
		// is not written again.
		hasId = false;
	}

	private void initialize(TransformLookup context) throws IOException {
		this.initialized = true;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	public final void readIdAttribute() throws IOException {

		// Only the first call after readData reads attributes; later calls keep the values already
		// read.
		if (active)
			return;
		active = true;
		modified = false;
		XmlCursor c = this.context;

		ensureInitialized(c);

		ElementInfo ei = c.getElementAttributeIds(transform);
		// If the id attribute appears more than once, the last occurrence wins.
		for (int i = 0; i < ei.attributeCount; ++i) {
			ElementInfo.AttributeInfo ai = ei.attributes[i];
			StringBuffer buf = ai.element.buf;
			int off = ai.valueOffset;
			int len = ai.valueLength;
			switch (ai.kind) {
			// relationship id attribute
			case 4002: {
				hasId = true;
				// substring copies the text, so idValue does not depend on later changes to the
				// buffer.
				idValue = buf.substring(off, off + len);
				break;
			}
			}
		}
	}

	@Override
	public final void unbind() throws IOException {
		if (!active)
			return;

		active = false;

		XmlCursor c = this.context;

		// o and e are the same element; its buffer is protected before writeIdAttribute appends to
		// it.
		ElementInfo o = c.levels[c.elementLevel].element;
		ElementInfo e = c.levels[c.elementLevel].element;
		c.protectBuffer(o.buf);
		writeIdAttribute(c, e, o);
	}

	@Override
	public final void write(TransformLookup context, NamespaceResolver mapper,
			XmlNamespace namespace, String localName, ElementInfo e)
					throws IOException {

		e.reset();

		e.elementOffset = 0;
		e.buf.append(localName);
		e.elementLength = e.buf.length();
		e.elementNamespace = namespace;
		if (e.elementNamespace == e.defaultNamespace)
			e.prefixLength = 0;
		else {
			String prefix = e.mapNamespace(e.elementNamespace, mapper);
			e.prefixOffset = e.buf.length();
			e.buf.append(prefix);
			e.prefixLength = e.buf.length() - e.prefixOffset;
		}

		writeIdAttribute(context, mapper, e);
	}

	public final void writeIdAttribute(TransformLookup context, NamespaceResolver mapper,
			ElementInfo e) throws IOException {

		e.modified = true;
		// Resetting the count drops every existing attribute, so only the id is written back. For
		// example, with idValue "rId3" and buffer length 5, the value is at 5 with length 4, "id"
		// at 9 with length 2, and the prefix starts at 11.
		e.attributeCount = 0;
		if (hasId) {
			ElementInfo.AttributeInfo t = e.attributes[e.attributeCount];
			// An existing attribute slot object is reused; one is created only when the slot is
			// empty.
			if (t == null)
				e.attributes[e.attributeCount] = t = e.newAttribute();
			e.attributeCount = e.attributeCount + 1;
			t.kind = 0;
			StringBuffer buf = e.buf;
			t.valueOffset = buf.length();
			// A null idValue still writes the attribute, with a value of length 0.
			if (idValue != null)
				buf.append(idValue);
			t.valueLength = buf.length() - t.valueOffset;
			t.nameOffset = buf.length();
			buf.append("id");
			t.nameLength = buf.length() - t.nameOffset;
			t.namespace = XmlNamespace.openxml_office_relref;
			String prefix = e.mapNamespace(t.namespace, mapper);
			t.prefixOffset = buf.length();
			buf.append(prefix);
			t.prefixLength = buf.length() - t.prefixOffset;
		}
	}

	@Override
	public final Object clone() {
		try {
			ChartReference copy = (ChartReference) super.clone();
			// The copy starts with no cursor until its own sendEvent binds one.
			copy.context = null;
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor context) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor context) throws IOException {
		this.context = context;
		ParseState lv = context.levels[context.elementLevel];
		ElementInfo e = lv.element;
		ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_chart);
		if (handler != null) {
			((ChartEventHandler) handler).handle(lv.elementId, e, this);
			// The handler is recorded on the level only when the chart handler took the event.
			lv.namespaceHandler = handler;
		} else {
			context.eventHandler.startElement(e);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor context) throws IOException {
		ParseState lv = context.levels[context.elementLevel];
		ElementInfo e =lv.element;
		ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_chart);
		if (handler != null)
			((ChartEventHandler) handler).endChartReference(lv.elementId, e);
		else {
			context.eventHandler.endElement(e);
		}
	}

	@Override
	public boolean resolveRef(XmlCursor context, int shallow,
			StreamState streamHandler) throws IOException {
		// reactivates the cursor bound in sendEvent, not the one passed in
		this.context.makeActive();
		return false;
	}

	@Override
	public final int moveNextChild(XmlCursor context)
			throws IOException {
		int done = -1;
		ParseState lv = context.levels[context.elementLevel];

		// A parent flagged empty has no children to read.
		if (context.levels[context.elementLevel - 1].element.elementEmpty)
			return 0;

		ElementInfo e = context.readElementWithMC(transform, false,
				8327, 8328, 8329);
		if (e == null)
			return 0;

		// The loop re-runs the switch after each continue, with e possibly replaced by
		// invalidElement, until done is set to 0 or higher.
		lv.inPreorder = false;
		while (done < 0) {
			switch (lv.elementState) {
			// State 0 expects no more children: any real element goes to invalidElement, and
			// NOELEMENT ends the loop with 0.
			case 0:
				if (e != ElementInfo.NOELEMENT) {
					e = context.invalidElement(e, 8327, 8328, 8329);
					continue;
				}
				done = 0;
				continue;
			// State 1 first sets the recovery fields, then falls through to the checks for states
			// 2 and 3.
			case 1:
				lv.recoveryState = 2;
				lv.recoveryIndex = 0;
				// falls through
			case 2:
			case 3:
				// An element of any other kind resets the index to saveCount2 and moves to state
				// 0, where case 0 handles it.
				if (e.elementKind != 2300) {
					lv.elementIndex = lv.saveCount2;
					lv.elementState = 0;
					continue;
				}

				// An element that ends early is logged as a warning if a logger exists and marks
				// the scrub context as holding invalid XML.
				if (e == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					lv.elementState = 0;
					continue;
				}

				if (e.elementKind != 2300) {
					e = context.invalidElement(e, 8327, 8328, 8329);
					continue;
				}

				if (!e.qualified) {
					e = context.invalidElement(e, 8327, 8328, 8329);
					continue;
				}
				// After the child is accepted the state returns to 0, so a second child is treated
				// as invalid.
				lv.elementState = 0;
				done = context.setupElement(2300, transform.booleanType);
				break;
			default:
				// Any unknown state is reset to 0 and handled there.
				context.levels[context.elementLevel].elementState = 0;
				continue;
			}
		}
		return done;
	}

}
