/*
 * Handles an element whose content is a run of one or more child elements of kind 3493, each set
 * up with transform.sheetPart175. sendEvent records the cursor in reader and reports the start to
 * a registered SpreadsheetEventHandler or the plain event handler. unbind and resolveRef rely on
 * that recorded cursor. moveNextChild is called once per child and keeps its progress in
 * elementState, elementIndex and saveCount2 of the current ParseState. write and unbind leave the
 * element with an empty attribute list.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.XmlNamespace;

public final class ExtraElementHandler implements Cloneable, CursorState {
	final MsooxSpreadsheetTransform transform;
	/**
	 * unbind rewrites only while this is true; readData and unbind both clear it.
	 */
	public boolean pending;
	public boolean modified;
	private boolean disabled = false;

	/**
	 * Cursor from the last sendEvent; clone drops it.
	 */
	public XmlCursor reader;

	public ExtraElementHandler(MsooxSpreadsheetTransform aTransform) {
		transform = aTransform;
	}

	public ExtraElementHandler() {
		transform = null;
	}

	public final void readData(XmlCursor cursor) throws IOException {
		pending = false;
	}

	public boolean isModified() {
		return modified;
	}

	// Rewrites the attributes of the current element if a change is pending.
	public final void unbind() throws IOException {
		// The flag is cleared first, so only the first of several calls does the rewrite.
		if (!pending) return;
		pending = false;
		XmlCursor r = reader;
		// Both reads use the same level, so the protected buffer belongs to the element being
		// reset.
		ParseState oldState = r.levels[r.elementLevel];
		ElementInfo oldElement = oldState.element;
		ParseState state = r.levels[r.elementLevel];
		ElementInfo element = state.element;
		r.protectBuffer(oldElement.buf);
		resetAttributes(r,element,oldElement);
	}

	public final void write(TransformLookup lookup, NamespaceResolver namespaces, XmlNamespace namespace, String name, ElementInfo element) throws IOException {
		element.reset();
		element.elementOffset = 0;
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		// No prefix is stored for the default namespace; otherwise the prefix from mapNamespace is
		// appended after the name, with its offset and length recorded.
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			String prefix = element.mapNamespace(element.elementNamespace,namespaces);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		resetAttributes(lookup,namespaces,element);
	}

	public final void resetAttributes(TransformLookup lookup, NamespaceResolver namespaces, ElementInfo element) throws IOException {
		// Flags the element as changed and drops all attributes by setting attributeCount to 0.
		element.modified = true;

		Object attrName = null;
		element.attributeCount = 0;
	}

	public final Object clone() {
		try {
			// The copy is shallow, and its reader is cleared so it does not act on this handler's
			// cursor.
			ExtraElementHandler copy = (ExtraElementHandler)super.clone();
			copy.reader = null;
			return (Object)copy;
		} catch (CloneNotSupportedException ex) {
			// Cannot be reached, because the class implements Cloneable.
			throw new Error("Can't happen???");
		}
	}

	public void setVariables(XmlCursor cursor) throws IOException {
	}

	public final void sendEvent(XmlCursor r) throws IOException {
		reader = r;
		ParseState state = r.levels[r.elementLevel];
		ElementInfo element = state.element;

		ElementEventListener handler = r.getEventHandler(XmlNamespace.openxml_spreadsheet);
		// A registered spreadsheet handler receives this object and is kept as namespaceHandler;
		// otherwise the default handler gets startElement.
		if (handler != null) {
			((SpreadsheetEventHandler)handler).handle(state.elementId,element,this);
			state.namespaceHandler = handler;
		} else {
			r.eventHandler.startElement(element);
		}
	}

	public final void sendEndEvent(XmlCursor r) throws IOException {
		ParseState state = r.levels[r.elementLevel];


		ElementEventListener handler = r.getEventHandler(XmlNamespace.openxml_spreadsheet);
		// Ends go to endExtraElementHandler on a registered handler, otherwise to endElement.
		if (handler != null) {
			((SpreadsheetEventHandler)handler).endExtraElementHandler(state.elementId,state.element);
		} else {
			r.eventHandler.endElement(state.element);
		}
	}

	public boolean resolveRef(XmlCursor cursor, int resolveCode, StreamState savePoint) throws IOException {
		// Makes the cursor from sendEvent active again and always reports that no restart is
		// needed.
		XmlCursor r = reader;
		boolean restart = false;
		reader = r;
		reader.makeActive();
		return restart;
	}

	// Reads the next child element and steps the content model state; returns 0 when no child is set up.
	public final int moveNextChild(XmlCursor r) throws IOException {
		int result = -1;
		ParseState state = r.levels[r.elementLevel];
		// An empty element one level up means there is nothing to read, so the result is 0.
		if (r.levels[(r.elementLevel-1)].element.elementEmpty) {
			return 0;
		}
		ElementInfo element = r.readElementWithMC(transform,false,17612,17613,17614);
		if (element == null) return 0;
		state.inPreorder = false;
		// Example with one kind-3493 child: the first call moves from state 1 to 5 and sets it up,
		// leaving state 4. The next call raises elementIndex to 1, and a non-3493 element then
		// sends the loop to state 0, which returns 0 at the end marker.
		while (result < 0) {
			switch (state.elementState) {
			case 0:
				// State 0 accepts only the end marker; any other element is passed to
				// invalidElement, and the loop retries with its result.
				if (element != ElementInfo.NOELEMENT) {
					element = r.invalidElement(element,17612,17613,17614);
					continue;
				}
				result = 0;
				continue;
			case 1:
				// Only state 1 also resets the recovery position before counting starts.
				state.recoveryState = 2;
				state.recoveryIndex = 0;
				break;
			case 2:
			case 3:
				break;
			case 4:
				// Falls through to state 5 after counting the child that was set up on the
				// previous call.
				++state.elementIndex;
			case 5:
				// After at least one child, a different kind ends the run and elementIndex gets
				// back the value saved on entry.
				if (state.elementIndex >= 1 && element.elementKind != 3493) {
					state.elementIndex = state.saveCount2;
					state.elementState = 0;
					continue;
				}
				// An end before the first child is logged as a warning and marks the scrub context
				// as holding invalid XML.
				if (element == ElementInfo.NOELEMENT) {
					if (r.hasLogger()) {
						r.getLogger().logWarning("The element '" + r.getFullPath() + "' ended invalidly");
					}
					if (r.hasScrubContext()) {
						r.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					continue;
				}
				if (element.elementKind != 3493) {
					element = r.invalidElement(element,17612,17613,17614);
					continue;
				}
				// Elements of the right kind that are not qualified are still rejected through
				// invalidElement.
				if (!element.qualified) {
					element = r.invalidElement(element,17612,17613,17614);
					continue;
				}
				// State 4 makes the next call count this child first.
				state.elementState = 4;
				result = r.setupElement(3493,transform.sheetPart175);
				continue;
			default:
				// Unknown states are reset to 0.
				r.levels[r.elementLevel].elementState = 0;
				continue;
			}
			// States 1 to 3 save the incoming elementIndex, start counting at 0 and continue in
			// state 5.
			state.saveCount2 = state.elementIndex;
			state.elementIndex = 0;
			state.elementState = 5;
		}
		return result;
	}

}
