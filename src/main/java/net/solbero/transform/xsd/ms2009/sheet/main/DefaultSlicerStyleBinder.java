/*
 * Binds one defaultSlicerStyle string attribute for an element and walks that element's children
 * as a run of zero or more qualified kind-2244 elements, typed by the transform's slicerStyleType.
 * sendEvent saves the cursor and sends the start event to the namespace's SheetMainHandler2, or to
 * the generic listener when none is registered. unbind needs that saved cursor to rewrite the
 * attribute in place, while write builds a new element name and then the attribute. Progress lives
 * in the cursor's ParseState, and each moveNextChild call sets up at most one child.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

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

public final class DefaultSlicerStyleBinder implements Cloneable, CursorState {

	final MS2009SheetMainTransform transform;

	public XmlCursor xmlContext;

	public DefaultSlicerStyleBinder(MS2009SheetMainTransform parent) {
		transform = parent;
	}

	public DefaultSlicerStyleBinder() {
		transform = null;
	}

	public boolean pending;

	public boolean modified;

	/**
	 * A null value is written as an empty attribute value, because only non-null text is appended.
	 */
	public String value;

	private boolean active = false;

	@Override
	public final void readData(XmlCursor xstream) throws IOException {
		pending = false;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public final void unbind() throws IOException {
		// Write-back happens only while pending; clearing it first keeps repeated calls from
		// writing twice.
		if (!pending)
			return;

		pending = false;
		XmlCursor cursor = xmlContext;
		ElementInfo eParent = cursor.levels[cursor.elementLevel].element;
		ElementInfo element = cursor.levels[cursor.elementLevel].element;

		cursor.protectBuffer(eParent.buf);

		writeAttributes(cursor, eParent, element);
	}

	@Override
	public final void write(TransformLookup lookup, NamespaceResolver l, XmlNamespace namespace, String type, ElementInfo e) throws IOException {
		// The name starts at offset 0 after reset; a prefix follows it only when the namespace
		// object differs from the default one.
		e.reset();
		e.elementOffset = 0;

		e.buf.append(type);
		e.elementLength = e.buf.length();
		e.elementNamespace = namespace;
		if (e.elementNamespace == e.defaultNamespace)
			e.prefixLength = 0;
		else {
			String prefix = e.mapNamespace(e.elementNamespace, l);

			e.prefixOffset = e.buf.length();
			e.buf.append(prefix);

			e.prefixLength = e.buf.length() - e.prefixOffset;
		}

		writeAttributes(lookup, l, e);
	}

	public final void writeAttributes(TransformLookup lookup, NamespaceResolver l, ElementInfo elem) throws IOException {
		elem.modified = true;
		ElementInfo.AttributeInfo attInfo = null;
		// This attribute is always emitted, so attributeCount always ends at 1; slot 0 is
		// allocated only on first use.
		elem.attributeCount = 0;

		if (elem.attributes[elem.attributeCount] == null)
			elem.attributes[elem.attributeCount] = elem.newAttribute();

		attInfo = elem.attributes[elem.attributeCount];
		elem.attributeCount++;

		attInfo.kind = 0;

		StringBuffer m = elem.buf;

		// Example: with buf length 5 and value "x", the value is at 5 with length 1 and the name
		// at 6 with length 18; with a null value, valueLength is 0 and the name starts at 5.
		attInfo.valueOffset = m.length();
		if (value != null)
			m.append(value);
		attInfo.valueLength = m.length() - attInfo.valueOffset;

		attInfo.nameOffset = m.length();
		m.append("defaultSlicerStyle");
		attInfo.nameLength = m.length() - attInfo.nameOffset;

		attInfo.prefixLength = 0;

		attInfo.namespace = XmlNamespace.unknownNamespace;

	}

	@Override
	public final Object clone() {
		try {
			DefaultSlicerStyleBinder ret = (DefaultSlicerStyleBinder) super.clone();
			// The copy is shallow and has no cursor, so it needs its own sendEvent before unbind.
			ret.xmlContext = null;
			return ret;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor cur) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor cursor) throws IOException {
		xmlContext = cursor;

		ParseState state = cursor.levels[cursor.elementLevel];
		ElementEventListener g = cursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);
		if (g != null) {
			((SheetMainHandler2) g).handle(state.elementId, state.element, this);
			state.namespaceHandler = g;
		} else
			cursor.eventHandler.startElement(state.element);
	}

	@Override
	public final void sendEndEvent(XmlCursor cursor) throws IOException {
		ParseState state = cursor.levels[cursor.elementLevel];
		ElementEventListener g = cursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);
		// End events use the same choice as sendEvent.
		if (g != null)
			((SheetMainHandler2) g).endDefaultSlicerStyleBinder(state.elementId, state.element);
		else
			cursor.eventHandler.endElement(state.element);
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int refElem, StreamState rp) throws IOException {
		boolean result = false;
		XmlCursor clientStream = xmlContext;
		xmlContext = clientStream;

		// Relies on the cursor saved by sendEvent; the result is always false.
		xmlContext.makeActive();

		return result;
	}

	@Override
	public final int moveNextChild(XmlCursor cursor) throws IOException {
		boolean _mixed = false;
		int result = -1;
		ParseState ps = cursor.levels[cursor.elementLevel];
		ElementInfo element = cursor.levels[cursor.elementLevel - 1].element;
		// An empty parent returns 0 at once.
		if (element.elementEmpty)
			return 0;

		ElementInfo e = cursor.readElementWithMC(transform, _mixed, 12363, 12364, 12365);
		if (e == null)
			return 0;

		ps.inPreorder = false;

		while (result < 0) {
			switch (ps.elementState) {
			case 0:
				if (e != ElementInfo.NOELEMENT) {
					// we're not ending and we have an invalid child
					e = cursor.invalidElement(e, 12363, 12364, 12365);
					continue;
				}
				result = 0;
				continue;

			case 2:
				break;

			case 3:
				break;

			// Coming back in state 4 means a child was produced last time; the index grows and
			// state 5 checks the next element.
			case 4:
				ps.elementIndex++;

			case 5:
				// Any element not of kind 2244 ends the run at once, even before a first child, so
				// zero children are accepted: the saved index is restored and state 0 then expects
				// the end marker.
				if (e.elementKind == 2244)
					if (e == ElementInfo.NOELEMENT) {
						if (cursor.hasLogger())
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

						if (cursor.hasScrubContext())
							cursor.getScrubContext().hasInvalidXML = true;

						ps.elementState = 0;
					} else if (e.elementKind == 2244)
						if (e.qualified) {
							ps.elementState = 4;
							result = cursor.setupElement(2244, transform.slicerStyleType);
						} else
							e = cursor.invalidElement(e, 12363, 12364, 12365);
					else
						e = cursor.invalidElement(e, 12363, 12364, 12365);
				else {
					ps.elementIndex = ps.saveCount2;
					ps.elementState = 0;
				}
				continue;

			// Unknown states fall back to 0.
			default:
				cursor.levels[cursor.elementLevel].elementState = 0;
				continue;

			// State 1 clears recovery before the run; states 1, 2 and 3 all reach the setup below.
			case 1:
				ps.recoveryState = 2;
				ps.recoveryIndex = 0;
				break;
			}

			// start the repeated child sequence
			ps.saveCount2 = ps.elementIndex;
			ps.elementIndex = 0;
			ps.elementState = 5;
		}

		return result;
	}

}
