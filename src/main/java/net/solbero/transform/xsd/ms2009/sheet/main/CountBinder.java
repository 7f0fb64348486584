/*
 * Binds an optional numeric count attribute for one element and walks that element's children as a
 * run of qualified kind-2096 elements. sendEvent stores the cursor in xmlContext and passes the
 * element to the namespace's SheetMainHandler2 if one is registered, otherwise to the cursor's
 * generic listener. unbind later rewrites the attribute through that stored cursor, so sendEvent
 * must run first. write builds a fresh element name with an optional prefix and then uses the same
 * attribute writer. Parse progress is kept in the cursor's ParseState, and each moveNextChild call
 * sets up at most one child.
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

public final class CountBinder implements Cloneable, CursorState {

	/**
	 * Passed to readElementWithMC and supplies the child type; null when the no-argument
	 * constructor is used.
	 */
	final MS2009SheetMainTransform transform;

	/**
	 * Set by sendEvent and read by unbind and resolveRef; clone clears it in the copy.
	 */
	public XmlCursor xmlContext;

	public CountBinder(MS2009SheetMainTransform parent) {
		transform = parent;
	}

	public CountBinder() {
		transform = null;
	}

	public boolean pending;

	public boolean modified;

	/**
	 * Written as decimal text only while hasCount is true, so a count of 0 with hasCount false
	 * yields no attribute.
	 */
	public long count;

	public boolean hasCount;

	private boolean initialized = false;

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
		// Only a pending binder is written back; the flag is cleared first, so a second call does
		// nothing.
		if (!pending)
			return;

		pending = false;
		XmlCursor cursor = xmlContext;
		ElementInfo eParent = cursor.levels[cursor.elementLevel].element;
		ElementInfo element = cursor.levels[cursor.elementLevel].element;

		cursor.protectBuffer(eParent.buf);

		writeCountAttribute(cursor, eParent, element);
	}

	@Override
	public final void write(TransformLookup lookup, NamespaceResolver l, XmlNamespace namespace, String type, ElementInfo e) throws IOException {
		// After reset the name is appended at offset 0, so elementLength is the buffer length
		// right after that append; any prefix follows the name in the same buffer.
		e.reset();
		e.elementOffset = 0;

		e.buf.append(type);
		e.elementLength = e.buf.length();
		e.elementNamespace = namespace;
		// Namespaces are compared by reference; only a non-default namespace gets a prefix from
		// mapNamespace.
		if (e.elementNamespace == e.defaultNamespace)
			e.prefixLength = 0;
		else {
			String prefix = e.mapNamespace(e.elementNamespace, l);

			e.prefixOffset = e.buf.length();
			e.buf.append(prefix);

			e.prefixLength = e.buf.length() - e.prefixOffset;
		}

		writeCountAttribute(lookup, l, e);
	}

	public final void writeCountAttribute(TransformLookup lookup, NamespaceResolver l, ElementInfo elem) throws IOException {
		elem.modified = true;
		ElementInfo.AttributeInfo attInfo = null;
		// Attributes are rebuilt from scratch: the count restarts at 0 and slot 0's AttributeInfo
		// is reused if it already exists.
		elem.attributeCount = 0;

		if (hasCount) {
			if (elem.attributes[elem.attributeCount] == null)
				elem.attributes[elem.attributeCount] = elem.newAttribute();

			attInfo = elem.attributes[elem.attributeCount];
			elem.attributeCount++;

			attInfo.kind = 0;

			StringBuffer m = elem.buf;

			// Value and name share the element buffer as offset/length pairs. Example: with 10
			// characters in buf and count 42, the value is at 10 with length 2 and the name at 12
			// with length 5.
			attInfo.valueOffset = m.length();
			m.append(count);
			attInfo.valueLength = m.length() - attInfo.valueOffset;

			attInfo.nameOffset = m.length();
			m.append("count");
			attInfo.nameLength = m.length() - attInfo.nameOffset;

			attInfo.prefixLength = 0;

			attInfo.namespace = XmlNamespace.unknownNamespace;
		}

	}

	@Override
	public final Object clone() {
		try {
			// Object.clone copies fields one by one, so the transform is shared; the copy needs
			// its own sendEvent before unbind.
			CountBinder ret = (CountBinder) super.clone();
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
		// A registered namespace handler gets the typed callback and is stored on the ParseState;
		// with none, the generic startElement runs.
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
		if (g != null)
			((SheetMainHandler2) g).endCountBinder(state.elementId, state.element);
		else
			cursor.eventHandler.endElement(state.element);
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int refElem, StreamState rp) throws IOException {
		// Reactivates the cursor saved by sendEvent, so xmlContext must be non-null here; the
		// result is always false.
		boolean result = false;
		XmlCursor clientStream = xmlContext;
		xmlContext = clientStream;

		xmlContext.makeActive();

		return result;
	}

	@Override
	public final int moveNextChild(XmlCursor cursor) throws IOException {
		boolean _mixed = false;
		int result = -1;
		ParseState ps = cursor.levels[cursor.elementLevel];
		ElementInfo element = cursor.levels[cursor.elementLevel - 1].element;
		// An empty parent has no children, so 0 is returned without reading.
		if (element.elementEmpty)
			return 0;

		ElementInfo e = cursor.readElementWithMC(transform, _mixed, 12363, 12364, 12365);
		if (e == null)
			return 0;

		ps.inPreorder = false;

		while (result < 0) {
			switch (ps.elementState) {
			// State 0 accepts only the end marker and returns 0; any other element goes to
			// invalidElement and is looked at again.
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

			// State 4 means the previous call set up a child: the index grows and control falls
			// into state 5.
			case 4:
				ps.elementIndex++;

			case 5:
				// Once one child has been read, an element of another kind closes the run,
				// restoring the saved index and moving to state 0. Example: the first kind-2096
				// child is set up with index 0; the next call raises it to 1, and a later element
				// of another kind ends the run.
				if (ps.elementIndex >= 1 && e.elementKind != 2096) {
					ps.elementIndex = ps.saveCount2;
					ps.elementState = 0;
				} else if (e == ElementInfo.NOELEMENT) {
					// Ending before any child is read logs a warning and flags the scrub context.
					if (cursor.hasLogger())
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;

					ps.elementState = 0;
				} else if (e.elementKind == 2096)
					if (e.qualified) {
						ps.elementState = 4;
						result = cursor.setupElement(2096, transform.setLevelType);
					} else
						e = cursor.invalidElement(e, 12363, 12364, 12365);
				else
					e = cursor.invalidElement(e, 12363, 12364, 12365);
				continue;

			// Any unlisted state is reset to 0 and examined again.
			default:
				cursor.levels[cursor.elementLevel].elementState = 0;
				continue;

			// States 1, 2 and 3 all leave the switch to start the run; state 1 also resets the
			// recovery fields.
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
