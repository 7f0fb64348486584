/*
 * Binds an element that has no attributes and whose content is one child: either a qualified
 * kind-4017 element of a foreign formula type or a qualified kind-2210 element typed by the
 * transform's pivotEditValueType. sendEvent saves the cursor and sends start events to the
 * namespace's SheetMainHandler2 when one is registered, otherwise to the generic listener.
 * sendEndEvent routes end events the same way. moveNextChild uses stateForElement to pick a branch
 * from the child's kind, sets that child up, and leaves the ParseState in state 0 so that only the
 * end marker is accepted afterwards.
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

public final class FormulaBinder implements Cloneable, CursorState {

	final MS2009SheetMainTransform transform;

	public XmlCursor xmlContext;

	public FormulaBinder(MS2009SheetMainTransform parent) {
		transform = parent;
	}

	public FormulaBinder() {
		transform = null;
	}

	/**
	 * Cleared by readData and unbind; unbind writes back only while it is set.
	 */
	public boolean pending;

	public boolean modified;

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
		e.reset();
		// The name is placed at offset 0 after reset, followed by a prefix only when the namespace
		// object is not the default one.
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
		// No attributes are defined, so writing only marks the element modified and empties its
		// attribute list, and write and unbind emit a bare element.
		elem.attributeCount = 0;

	}

	@Override
	public final Object clone() {
		try {
			FormulaBinder ret = (FormulaBinder) super.clone();
			// The copy keeps the transform but not the cursor, so it needs sendEvent before
			// unbind.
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
			// Later events at this level can reach the handler through namespaceHandler.
			state.namespaceHandler = g;
		} else
			cursor.eventHandler.startElement(state.element);
	}

	@Override
	public final void sendEndEvent(XmlCursor cursor) throws IOException {
		ParseState state = cursor.levels[cursor.elementLevel];
		ElementEventListener g = cursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);
		if (g != null)
			((SheetMainHandler2) g).endFormulaBinder(state.elementId, state.element);
		else
			cursor.eventHandler.endElement(state.element);
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int refElem, StreamState rp) throws IOException {
		boolean result = false;
		XmlCursor clientStream = xmlContext;
		xmlContext = clientStream;

		// Needs the xmlContext set by sendEvent; always returns false.
		xmlContext.makeActive();

		return result;
	}

	@Override
	public final int moveNextChild(XmlCursor cursor) throws IOException {
		boolean _mixed = false;
		int result = -1;
		ParseState ps = cursor.levels[cursor.elementLevel];
		ElementInfo element = cursor.levels[cursor.elementLevel - 1].element;
		// An empty parent ends at once with 0.
		if (element.elementEmpty)
			return 0;

		ElementInfo e = cursor.readElementWithMC(transform, _mixed, 12363, 12364, 12365);
		if (e == null)
			return 0;

		ps.inPreorder = false;

		while (result < 0) {
			switch (ps.elementState) {
			case 0:
				// State 0 is the final state: the end marker returns 0, and any further child is
				// passed to invalidElement and looked at again.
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
				// State 3 is the kind-4017 branch; an end here means the expected child never
				// came, so a warning is logged and the scrub context is flagged.
				if (e == ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;

					ps.elementState = 0;
				} else if (e.elementKind == 4017)
					if (e.qualified) {
						// The foreign type and name id are looked up on first use and cached on
						// the transform, where a currentKind of -1 means not yet looked up; the
						// child is then set up under that id, not under 4017.
						ps.elementState = 0;
						if (transform.spareType3 == null)
							transform.spareType3 = cursor.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "ST_Formula");
						if (transform.currentKind == -1)
							transform.currentKind = cursor.getForeignNameId("http://schemas.microsoft.com/office/excel/2006/main", "f");
						result = cursor.setupElement(transform.currentKind, transform.spareType3);
					} else
						e = cursor.invalidElement(e, 12363, 12364, 12365);
				else
					e = cursor.invalidElement(e, 12363, 12364, 12365);
				continue;

			case 4:
				// State 4 works like state 3 for kind 2210 but uses the transform's own type, with
				// no lookup.
				if (e == ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;

					ps.elementState = 0;
				} else if (e.elementKind == 2210)
					if (e.qualified) {
						ps.elementState = 0;
						result = cursor.setupElement(2210, transform.pivotEditValueType);
					} else
						e = cursor.invalidElement(e, 12363, 12364, 12365);
				else
					e = cursor.invalidElement(e, 12363, 12364, 12365);
				continue;

			// Unknown states reset to 0 and loop.
			default:
				cursor.levels[cursor.elementLevel].elementState = 0;
				continue;

			// State 1 resets recovery; states 1 and 2 then choose a branch below.
			case 1:
				ps.recoveryState = 2;
				ps.recoveryIndex = 0;
				break;
			}

			// Example: a first child of kind 2210 maps to state 4, the loop runs again, and state
			// 4 sets it up and leaves state 0.
			ps.elementState = stateForElement(cursor, e);
		}

		return result;
	}

	/**
	 * A kind that is neither 4017 nor 2210 maps to 0, which makes state 0 reject that element.
	 */
	private int stateForElement(XmlCursor cursor, ElementInfo e) throws IOException {
		int result = 0;
		switch (e.elementKind) {
		case 4017:
			result = 3;
			break;

		case 2210:
			result = 4;
			break;
		}

		return result;
	}

}
