/*
 * Parses an element that writes no attributes and validates a strict child sequence. The cursor
 * calls moveNextChild once per child, and the call walks a state machine kept in the level's
 * ParseState. The sequence is a required kind-2433 child, a required kind-2434 child, any number
 * of children from six shape kinds selected through stateForElement, then an optional kind-2001
 * extension list. sendEvent stores the cursor and routes the element start to a DrawingMainHandler
 * when one is registered, and unbind and resolveRef later rely on that stored cursor.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final class TableCellProperties implements Cloneable, CursorState {

	/**
	 * moveNextChild passes this to readElementWithMC and reads a type field from it for every
	 * accepted child, so it must be non-null on that path.
	 */
	final DrawingMainTransform transform;
	public boolean pendingUnbind;
	public boolean modified;
	private boolean initialized = false;
	/**
	 * Recorded by sendEvent and used by unbind and resolveRef; a clone starts with null.
	 */
	public XmlCursor xmlContext;

	public TableCellProperties(DrawingMainTransform transform) {
		this.transform = transform;
	}

	public TableCellProperties() {
		this.transform = null;
	}

	@Override
	public final void readData(XmlCursor cursor) throws IOException {
		// Only the unbind flag is reset, because this element carries no attribute values to read.
		pendingUnbind = false;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public final void unbind() throws IOException {
		// Does nothing unless pendingUnbind is set. The flag is cleared first, so repeated calls
		// write only once.
		if (!pendingUnbind) {
			return;
		}
		pendingUnbind = false;
		XmlCursor tempXmlContext = xmlContext;
		ElementInfo tempResolver = tempXmlContext.levels[tempXmlContext.elementLevel].element;
		ElementInfo tempElt = tempXmlContext.levels[tempXmlContext.elementLevel].element;
		tempXmlContext.protectBuffer(tempElt.buf);
		// With no attributes defined, this only marks the current-level element as modified and
		// sets its attribute count to 0.
		writeAttributes(tempXmlContext, tempResolver, tempElt);
	}

	@Override
	public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name,
			ElementInfo element) throws IOException {
		// Same layout as the other writers: the name starts at offset 0, and a prefix follows it
		// only when the namespace differs from the element's default.
		element.reset();

		element.elementOffset = 0;
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			String prefix = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = (element.buf.length() - element.prefixOffset);
		}
		writeAttributes(lookup, resolver, element);
	}

	public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
			throws IOException {
		// Writing only flags the element as changed and drops any attribute count left from an
		// earlier write, because this element has no attributes.
		element.modified = true;
		element.attributeCount = 0;
	}

	@Override
	public final Object clone() {
		try {
			// A shallow copy whose cursor link is cleared, so the copy does not act on the cursor
			// this instance was reading.
			TableCellProperties result = (TableCellProperties) super.clone();
			result.xmlContext = null;
			return result;
		} catch (CloneNotSupportedException ex) {
			// Unreachable in practice, because Object.clone does not throw for a class
			// implementing Cloneable.
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor cursor) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor cursor) throws IOException {
		// The cursor is kept for later use by unbind and resolveRef. A registered
		// drawing-namespace handler receives the typed object and is stored on the level;
		// otherwise a generic startElement is sent.
		this.xmlContext = cursor;
		ParseState tempLevel = cursor.levels[cursor.elementLevel];

		ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
		if (eventHandler != null) {
			DrawingMainHandler namespaceHandler = (DrawingMainHandler) eventHandler;
			namespaceHandler.handle(tempLevel.elementId, tempLevel.element, this);
			tempLevel.namespaceHandler = eventHandler;
		} else {
			cursor.eventHandler.startElement(tempLevel.element);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor cursor) throws IOException {
		ParseState tempLevel = cursor.levels[cursor.elementLevel];

		ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
		if (eventHandler != null) {
			DrawingMainHandler namespaceHandler = (DrawingMainHandler) eventHandler;
			// With a registered handler, the end is reported through enterTableCellProperties;
			// otherwise it is reported as a generic endElement.
			namespaceHandler.enterTableCellProperties(tempLevel.elementId, tempLevel.element);
		} else {
			cursor.eventHandler.endElement(tempLevel.element);
		}
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int scrubLimit, StreamState stream) throws IOException {
		// Requires a cursor set by an earlier sendEvent. It re-activates that cursor and always
		// returns false.
		XmlCursor tempXmlContext = this.xmlContext;
		boolean scrub = false;

		this.xmlContext = tempXmlContext;
		this.xmlContext.makeActive();

		return scrub;
	}

	@Override
	public final int moveNextChild(XmlCursor cursor) throws IOException {
		// Holds -1 until a child is accepted. After that it carries setupElement's result, which
		// the top of the loop returns.
		int i = -1;

		ParseState tempLevel = cursor.levels[cursor.elementLevel];

		// An empty parent element one level up means there are no children, so 0 ends the
		// iteration. A null read below does the same.
		if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
			return 0;
		}
		ElementInfo tempElt = cursor.readElementWithMC(this.transform, false, 9275, 9276, 9277);
		if (tempElt == null) {
			return 0;
		}
		tempLevel.inPreorder = false;
		for (;;) {
			while (i >= 0) {
				return i;
			}
			switch (tempLevel.elementState) {
			case 2: // '\002'
			case 3: // '\003'
				break;
			case 1: // '\001'
				// State 1 resets the recovery fields first, then shares the required first-child
				// check with states 2 and 3.
				tempLevel.recoveryState = 2;
				tempLevel.recoveryIndex = 0;
				break;
			case 4: // '\004'
				// State 4 requires the kind-2434 child. If the children end here, a warning is
				// logged, the scrub context is flagged as holding invalid XML, and the state drops
				// to 0. A wrong or unqualified element goes to invalidElement, and the returned
				// element is checked again in state 4.
				if (tempElt == ElementInfo.NOELEMENT) {
					if (cursor.hasLogger()) {
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					}
					if (cursor.hasScrubContext()) {
						cursor.getScrubContext().hasInvalidXML = true;
					}
					tempLevel.elementState = 0;
				} else if (tempElt.elementKind != 2434) {
					tempElt = cursor.invalidElement(tempElt, 9275, 9276, 9277);
				} else if (!tempElt.qualified) {
					tempElt = cursor.invalidElement(tempElt, 9275, 9276, 9277);
				} else {
					tempLevel.elementState = 5;
					i = cursor.setupElement(2434, this.transform.groupShapePropertiesType);
				}
				continue;
			case 5: // '\005'
				// State 5 opens the repeating group: the current elementIndex is saved in
				// saveCount2, and counting restarts at 0 before dispatch in state 7.
				tempLevel.saveCount2 = tempLevel.elementIndex;
				tempLevel.elementIndex = 0;
				tempLevel.elementState = 7;
				continue;
			case 6: // '\006'
				// State 6 runs after each accepted group member. It counts that member, then
				// deliberately falls through into state 7 to dispatch the next element.
				tempLevel.elementIndex += 1;
			case 7: // '\007'
				// Dispatch depends only on the element kind. Any kind outside the six group kinds
				// leads to state 14, which ends the group.
				tempLevel.elementState = stateForElement(cursor, tempElt);
				continue;
			case 8: // '\b'
				// States 8 to 13 each accept one group kind, set it up with its matching type and
				// return to state 6 so the group can repeat. Example: children 2433, 2434, 2400,
				// 2424 pass through states 1, 4 and 5, then 7 to 9 and on to 6, then 6 to 7 to 8
				// and on to 6, leaving elementIndex at 1.
				if (tempElt == ElementInfo.NOELEMENT) {
					if (cursor.hasLogger()) {
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					}
					if (cursor.hasScrubContext()) {
						cursor.getScrubContext().hasInvalidXML = true;
					}
					tempLevel.elementState = 0;
				} else if (tempElt.elementKind != 2424) {
					tempElt = cursor.invalidElement(tempElt, 9275, 9276, 9277);
				} else if (!tempElt.qualified) {
					tempElt = cursor.invalidElement(tempElt, 9275, 9276, 9277);
				} else {
					tempLevel.elementState = 6;
					i = cursor.setupElement(2424, this.transform.gvmlTextShapeType);
				}
				continue;
			case 9: // '\t'
				if (tempElt == ElementInfo.NOELEMENT) {
					if (cursor.hasLogger()) {
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					}
					if (cursor.hasScrubContext()) {
						cursor.getScrubContext().hasInvalidXML = true;
					}
					tempLevel.elementState = 0;
				} else if (tempElt.elementKind != 2400) {
					tempElt = cursor.invalidElement(tempElt, 9275, 9276, 9277);
				} else if (!tempElt.qualified) {
					tempElt = cursor.invalidElement(tempElt, 9275, 9276, 9277);
				} else {
					tempLevel.elementState = 6;
					i = cursor.setupElement(2400, this.transform.gvmlShapeType);
				}
				continue;
			case 10: // '\n'
				if (tempElt == ElementInfo.NOELEMENT) {
					if (cursor.hasLogger()) {
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					}
					if (cursor.hasScrubContext()) {
						cursor.getScrubContext().hasInvalidXML = true;
					}
					tempLevel.elementState = 0;
				} else if (tempElt.elementKind != 2435) {
					tempElt = cursor.invalidElement(tempElt, 9275, 9276, 9277);
				} else if (!tempElt.qualified) {
					tempElt = cursor.invalidElement(tempElt, 9275, 9276, 9277);
				} else {
					tempLevel.elementState = 6;
					i = cursor.setupElement(2435, this.transform.gvmlConnectorType);
				}
				continue;
			case 11: // '\013'
				if (tempElt == ElementInfo.NOELEMENT) {
					if (cursor.hasLogger()) {
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					}
					if (cursor.hasScrubContext()) {
						cursor.getScrubContext().hasInvalidXML = true;
					}
					tempLevel.elementState = 0;
				} else if (tempElt.elementKind != 2436) {
					tempElt = cursor.invalidElement(tempElt, 9275, 9276, 9277);
				} else if (!tempElt.qualified) {
					tempElt = cursor.invalidElement(tempElt, 9275, 9276, 9277);
				} else {
					tempLevel.elementState = 6;
					i = cursor.setupElement(2436, this.transform.gvmlPictureType);
				}
				continue;
			case 12: // '\f'
				if (tempElt == ElementInfo.NOELEMENT) {
					if (cursor.hasLogger()) {
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					}
					if (cursor.hasScrubContext()) {
						cursor.getScrubContext().hasInvalidXML = true;
					}
					tempLevel.elementState = 0;
				} else if (tempElt.elementKind != 2437) {
					tempElt = cursor.invalidElement(tempElt, 9275, 9276, 9277);
				} else if (!tempElt.qualified) {
					tempElt = cursor.invalidElement(tempElt, 9275, 9276, 9277);
				} else {
					tempLevel.elementState = 6;
					i = cursor.setupElement(2437, this.transform.gvmlGraphicalObjectFrameType);
				}
				continue;
			case 13: // '\r'
				if (tempElt == ElementInfo.NOELEMENT) {
					if (cursor.hasLogger()) {
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					}
					if (cursor.hasScrubContext()) {
						cursor.getScrubContext().hasInvalidXML = true;
					}
					tempLevel.elementState = 0;
				} else if (tempElt.elementKind != 2438) {
					tempElt = cursor.invalidElement(tempElt, 9275, 9276, 9277);
				} else if (!tempElt.qualified) {
					tempElt = cursor.invalidElement(tempElt, 9275, 9276, 9277);
				} else {
					tempLevel.elementState = 6;
					i = cursor.setupElement(2438, this.transform.gvmlGroupShapeType);
				}
				continue;
			case 14: // '\016'
				// State 14 ends the group. elementIndex gets back the value saved in state 5, and
				// only a kind-2001 element is accepted, as the optional extension list. Any other
				// element moves to state 0 without being consumed.
				if (tempElt.elementKind != 2001) {
					tempLevel.elementIndex = tempLevel.saveCount2;
					tempLevel.elementState = 0;
				} else if (tempElt == ElementInfo.NOELEMENT) {
					if (cursor.hasLogger()) {
						cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
					}
					if (cursor.hasScrubContext()) {
						cursor.getScrubContext().hasInvalidXML = true;
					}
					tempLevel.elementState = 0;
				} else if (tempElt.elementKind != 2001) {
					tempElt = cursor.invalidElement(tempElt, 9275, 9276, 9277);
				} else if (!tempElt.qualified) {
					tempElt = cursor.invalidElement(tempElt, 9275, 9276, 9277);
				} else {
					tempLevel.elementState = 0;
					i = cursor.setupElement(2001, this.transform.officeArtExtensionListType);
				}

				continue;
			case 0: // '\0'
				// Only the end of the children is accepted here. NOELEMENT returns 0; any other
				// element goes through invalidElement, and the result is checked again.
				if (tempElt != ElementInfo.NOELEMENT) {
					tempElt = cursor.invalidElement(tempElt, 9275, 9276, 9277);
				} else {
					return 0;
				}
				continue;
			default:
				// An unrecognised state falls back to 0, so any remaining children are treated as
				// unexpected.
				cursor.levels[cursor.elementLevel].elementState = 0;
				continue;
			}

			// states 1-3: expecting the first child element
			if (tempElt == ElementInfo.NOELEMENT) {
				// Unlike an optional child, kind 2433 is required here. If the children end early,
				// a warning is logged and the XML is flagged as invalid. Any other element is
				// routed through invalidElement until a qualified 2433 arrives.
				if (cursor.hasLogger()) {
					cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
				}
				if (cursor.hasScrubContext()) {
					cursor.getScrubContext().hasInvalidXML = true;
				}
				tempLevel.elementState = 0;
			} else if (tempElt.elementKind != 2433) {
				tempElt = cursor.invalidElement(tempElt, 9275, 9276, 9277);
			} else if (!tempElt.qualified) {
				tempElt = cursor.invalidElement(tempElt, 9275, 9276, 9277);
			} else {
				// Accepting 2433 moves to state 4, where the 2434 child is required next.
				tempLevel.elementState = 4;
				i = cursor.setupElement(2433, this.transform.gvmlGroupShapeNonVisualType);
			}
		}
	}

	/**
	 * Maps each of the six group kinds to the state that accepts it. Anything else, such as a
	 * kind-2001 extension list, yields 14 and so ends the repetition.
	 */
	private int stateForElement(XmlCursor cursor, ElementInfo tempElt) throws IOException {
		switch (tempElt.elementKind) {
		case 2400:
			return 9;
		case 2424:
			return 8;
		case 2435:
			return 10;
		case 2436:
			return 11;
		case 2437:
			return 12;
		case 2438:
			return 13;
		default:
			return 14;
		}
	}

}
