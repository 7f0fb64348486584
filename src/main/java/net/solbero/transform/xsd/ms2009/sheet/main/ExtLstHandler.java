/*
 * Lets an event-driven parser and rewriter handle one element and its children. sendEvent binds
 * the cursor to context. It then sends the start event either to the listener registered for the
 * ms_2009_sheet_main namespace, cast to SheetMainHandler2, or to the cursor's generic listener,
 * and sendEndEvent makes the same choice for the end event. moveNextChild runs a state machine
 * that accepts zero or more kind-2247 children followed by at most one kind-2010 child. write and
 * unbind rebuild the element's name, prefix and an empty attribute list in element.buf. unbind and
 * resolveRef read context, so they need a prior sendEvent.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ExtLstHandler
	implements Cloneable, CursorState {

	/**
	 * moveNextChild reads ignoredErrorType and spareType2 from this, so handlers built with the
	 * no-argument constructor must not parse children; clones share the same reference.
	 */
	final MS2009SheetMainTransform transform;
	public ExtLstHandler(MS2009SheetMainTransform t) {
		transform = t;
	}
	public ExtLstHandler() {
		transform = null;
	}
	/**
	 * readData and unbind clear this flag, and unbind rewrites the element only while it is true.
	 */
	public boolean pending;
	public boolean modified;

	private boolean initialized = false;



	public final void readData(XmlCursor cursor) throws IOException {
		pending = false;
	}

	public boolean isModified() {
		return modified;
	}

	/**
	 * The cursor serves as the lookup and the current level's element serves as both resolver and
	 * target, so the two locals are the same object.
	 */
	public final void unbind() throws IOException {
		if (!pending)
			return;
		pending = false;
		XmlCursor c = context;
		ElementInfo element = c.levels[c.elementLevel].element;
		ElementInfo elementAgain = c.levels[c.elementLevel].element;
		c.protectBuffer(element.buf);
		resetAttributes(c, elementAgain, element);
	}

	/**
	 * Name and prefix share one buffer, for example name "ext" with a mapped prefix "p" gives
	 * elementOffset 0, elementLength 3, prefixOffset 3, prefixLength 1.
	 */
	public final void write(TransformLookup lookup, NamespaceResolver resolver,
		XmlNamespace ns, String name, ElementInfo element) throws IOException {
		element.reset();
		element.elementOffset = 0;
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = ns;
		String nsp;
		// This compares references, and a matching default namespace leaves the element unprefixed
		// with nothing appended.
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		}
		else {
			nsp = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(nsp);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		resetAttributes(lookup, resolver, element);
	}

	public XmlCursor context;

	/**
	 * Only the count is reset, so the element leaves with no attributes while earlier
	 * AttributeInfo objects stay in the array for reuse.
	 */
	public final void resetAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException {
		element.modified = true;
		AttributeInfo aval = null;
		element.attributeCount = 0;

	}

	public final Object clone() {
		try {
			ExtLstHandler copy = (ExtLstHandler)super.clone();
			// The copy keeps transform and the flag values but starts unbound until its own
			// sendEvent sets context.
			copy.context = null;
			return copy;
		}
		catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	public void setVariables(XmlCursor cursor) throws IOException {
	}

	public final void sendEvent(XmlCursor cursor) throws IOException {
		context = cursor;
		ParseState level = cursor.levels[cursor.elementLevel];
		ElementEventListener ele = cursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);
		// A registered listener must be a SheetMainHandler2, or the cast throws. It also becomes
		// the level's namespaceHandler, while the fallback path leaves that field untouched.
		if (ele != null) {
			((SheetMainHandler2)ele).handle(level.elementId, level.element, this);
			level.namespaceHandler = ele;
		}		else {
			cursor.eventHandler.startElement(level.element);
		}

	}

	public final void sendEndEvent(XmlCursor cursor) throws IOException {
		ParseState level = cursor.levels[cursor.elementLevel];
		ElementEventListener ele = cursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);
		if (ele != null)
			((SheetMainHandler2)ele).endExtLstHandler(level.elementId, level.element);
		else
			cursor.eventHandler.endElement(level.element);
	}

	// Reactivates the cursor bound in sendEvent, not the one passed in.
	public boolean resolveRef(XmlCursor cursor, int refId, StreamState state)
		throws IOException {
		boolean result = false;
		context.makeActive();
		return result;
	}

	/**
	 * Returns 0 when there are no more children, otherwise whatever setupElement returns for the
	 * accepted child. Trace for children 2247, 2247, 2010 starting in state 1: call one moves to
	 * state 5 and accepts the first 2247 (state 4). Call two raises elementIndex to 1 and accepts
	 * the second. Call three raises it to 2, then 2010 restores the saved index and is accepted in
	 * state 6 (state 0). Call four sees NOELEMENT and returns 0.
	 */
	public final int moveNextChild(XmlCursor cursor) throws IOException {
		int result = -1;
		ParseState level = cursor.levels[cursor.elementLevel];
		// An empty parent has no children, so this returns before readElementWithMC is called.
		if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
			return 0;
		ElementInfo nameInfo = cursor.readElementWithMC(transform, false, 12363, 12364, 12365);
		if (nameInfo == null)
			return 0;
		level.inPreorder = false;
		// Each pass sets result, moves to another state, or swaps nameInfo through invalidElement
		// and tests the replacement in the same state.
		while (result < 0) {
			switch (level.elementState) {
				// State 0 accepts only the end marker, and any other element is passed to
				// invalidElement.
				case 0:
					if (nameInfo != ElementInfo.NOELEMENT) {
						nameInfo = cursor.invalidElement(nameInfo, 12363, 12364, 12365);
						continue;
					}
					result = 0;
					continue;

				case 1:
					level.recoveryState = 2;
					level.recoveryIndex = 0;
					break;

				case 2:
				case 3:
					break;

				case 4:
					level.elementIndex++;
					// falls through to check for another repeated child

				case 5:
					// The first element that is not kind 2247 ends the run, and the saved index is
					// restored before state 6 tests that same element.
					if (nameInfo.elementKind != 2247) {
						level.elementIndex = level.saveCount2;
						level.elementState = 6;
						continue;
					}
					if (nameInfo == ElementInfo.NOELEMENT) {
						if (cursor.hasLogger())
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");						if (cursor.hasScrubContext())
							cursor.getScrubContext().hasInvalidXML = true;						level.elementState = 0;
						continue;
					}
					if (nameInfo.elementKind != 2247) {
						nameInfo = cursor.invalidElement(nameInfo, 12363, 12364, 12365);
						continue;
					}
					// An unqualified element of the right kind is still rejected.
					if (!nameInfo.qualified) {
						nameInfo = cursor.invalidElement(nameInfo, 12363, 12364, 12365);
						continue;
					}
					// State 4 makes the next call count this child before it looks for another.
					level.elementState = 4;
					result = cursor.setupElement(2247, transform.ignoredErrorType);
					continue;

				case 6:
					// Without a kind-2010 element the optional child is skipped, and state 0 then
					// expects the end.
					if (nameInfo.elementKind != 2010) {
						level.elementIndex = level.saveCount2;
						level.elementState = 0;
						continue;
					}
					if (nameInfo == ElementInfo.NOELEMENT) {
						if (cursor.hasLogger())
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");						if (cursor.hasScrubContext())
							cursor.getScrubContext().hasInvalidXML = true;						level.elementState = 0;
						continue;
					}
					if (nameInfo.elementKind != 2010) {
						nameInfo = cursor.invalidElement(nameInfo, 12363, 12364, 12365);
						continue;
					}
					if (!nameInfo.qualified) {
						nameInfo = cursor.invalidElement(nameInfo, 12363, 12364, 12365);
						continue;
					}
					level.elementState = 0;
					// The foreign type is resolved once and cached on the shared transform for
					// later calls.
					if (transform.spareType2 == null) {
						String ns = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
						String id = "CT_ExtensionList";
						transform.spareType2 = cursor.getForeignType(ns, id);
					}
					result = cursor.setupElement(2010, transform.spareType2);
					continue;

				// An unknown state falls back to 0 and the current element is tested again.
				default:
					cursor.levels[cursor.elementLevel].elementState = 0;
					continue;
			}
			// States 1 to 3 start the sequence of repeated children
			level.saveCount2 = level.elementIndex;
			level.elementIndex = 0;
			level.elementState = 5;
		}
		return result;
	}

}
