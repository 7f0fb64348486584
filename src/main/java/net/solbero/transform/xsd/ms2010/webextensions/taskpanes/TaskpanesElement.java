/*
 * Cursor state for the taskpanes container, whose content is a sequence of taskpane children.
 * moveNextChild's state machine enters a counting state on the first call and hands each qualified
 * taskpane to the transform's shared taskpaneType. It drops to the end-only state at the first
 * element of any other kind. There are no attribute fields, so writeAttributes only clears the
 * attribute list. Event forwarding and the streamContext ordering follow the same pattern as
 * TaskpaneElement.
 */
package net.solbero.transform.xsd.ms2010.webextensions.taskpanes;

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

public final class TaskpanesElement implements Cloneable, CursorState {
	final MS2010WebextensionsTaskpanesTransform	transform;
	
	/**
	 * unbind acts only while this is true and clears it; readData also clears it.
	 */
	public boolean	pendingUnbind;
	public boolean	modified;

	public TaskpanesElement() {
		transform = null;
	}
	
	public TaskpanesElement(MS2010WebextensionsTaskpanesTransform transform) {
		this.transform = transform;
	}

	public final void readData(XmlCursor cursor) throws IOException {
		pendingUnbind = false;
	}

	public boolean isModified() {
		return modified;
	}
	
	public final void unbind() throws IOException {
		if (pendingUnbind == false)
			return;
		
		pendingUnbind = false;
		
		XmlCursor		cursor = streamContext;
		
		// The same ElementInfo is both source and target, and its buffer is protected before
		// attributes are rewritten.
		ElementInfo attributeElement = cursor.levels[cursor.elementLevel].element;
		ElementInfo writeElement = cursor.levels[cursor.elementLevel].element;
		cursor.protectBuffer(attributeElement.buf);

		writeAttributes(cursor, writeElement, attributeElement);
	}
	
	/**
	 * The name goes at offset 0 after reset, and a prefix is appended only when the namespace
	 * differs from the element's default.
	 */
	public final void write(TransformLookup lookup, NamespaceResolver outputNamespaces, XmlNamespace namespace, String elementName, ElementInfo element) throws IOException {
		element.reset();
		
		element.elementOffset = 0;
		element.buf.append(elementName);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			String prefix = element.mapNamespace(element.elementNamespace, outputNamespaces);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length()-element.prefixOffset;
		}

		writeAttributes(lookup, outputNamespaces, element);
	}
	
	/**
	 * Marks the element modified and sets attributeCount to 0, so a written taskpanes element has
	 * no attributes.
	 */
	public final void writeAttributes(TransformLookup lookup, NamespaceResolver outputNamespaces, ElementInfo element) throws IOException {
		element.modified = true;
		ElementInfo.AttributeInfo attr = null;

		element.attributeCount = 0;
	}

	public final Object clone() {
		try {
			TaskpanesElement result = (TaskpanesElement) super.clone();
			result.streamContext = null;
			return result;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	public void setVariables(XmlCursor cursor) throws IOException {
	}

	public XmlCursor		streamContext;
	
	private boolean	initialized = false;
	
	/**
	 * Saves the cursor for unbind and resolveRef. A registered taskpanes handler gets
	 * processOtherElement with this state and becomes the level's namespaceHandler; otherwise a
	 * plain start event goes to the default handler.
	 */
	public final void sendEvent(XmlCursor cursor) throws IOException {
		streamContext = cursor;
		
		ParseState 	parseState = cursor.levels[cursor.elementLevel];
		ElementEventListener		sink = cursor.getEventHandler(XmlNamespace.ms_2010_webextensions_taskpanes);
		
		if (sink!=null) {
			((TaskPanesHandler) sink).processOtherElement(parseState.elementId, parseState.element, this);
			parseState.namespaceHandler = sink;
		} else {
			cursor.eventHandler.startElement(parseState.element);
		}
	}

	/**
	 * Chooses the listener the same way sendEvent does.
	 */
	public final void sendEndEvent(XmlCursor cursor) throws IOException {
		ParseState 	parseState = cursor.levels[cursor.elementLevel];
		ElementEventListener		sink = cursor.getEventHandler(XmlNamespace.ms_2010_webextensions_taskpanes);
		
		if (sink!=null) {
			((TaskPanesHandler) sink).endElement(parseState.elementId, parseState.element);
		} else {
			cursor.eventHandler.endElement(parseState.element);
		}
	}
	
	public boolean resolveRef(XmlCursor cursor, int elementKind, StreamState stream) throws IOException {
		// Uses the cursor saved by sendEvent and always reports that nothing was resolved.
		streamContext.makeActive();
		return false;
	}	


	/**
	 * Returns 0 at the end or when nothing can be read. Otherwise it loops until setupElement
	 * yields the next taskpane or the end is reached. elementIndex counts accepted taskpanes while
	 * saveCount2 keeps the value it had on entry.
	 */
	public final int moveNextChild(XmlCursor cursor) throws IOException {
		int foundEvent = -1;

		ParseState state = cursor.levels[cursor.elementLevel];
		ParseState parentState = cursor.levels[cursor.elementLevel-1];

		// Stops at once, without reading, when the element one level up is flagged empty.
		if (parentState.element.elementEmpty) {
			return 0;
		}

		ElementInfo element = cursor.readElementWithMC(transform, false, 4010, 4011, 4012);
		
		if (element==null) return 0;
		
		state.inPreorder = false;

		while (foundEvent < 0) {
			switch (state.elementState) {
				case 0: {
					if (element==ElementInfo.NOELEMENT) {
						foundEvent = 0;
					} else {
						element = cursor.invalidElement(element, 4010, 4011, 4012);
					}
					continue;
				}
	
				case 1: {
					state.recoveryState = 2;
					state.recoveryIndex = 0;
					// no break;
				}
				// Saves elementIndex, zeroes the counter and enters state 5. The break leaves only
				// the switch, so the while loop re-enters at state 5 with the same element.
				case 2:
				case 3: {
					state.saveCount2 = state.elementIndex;
					state.elementIndex = 0;
					state.elementState = 5;
					break;
				}
	
				// Reached on the call after a taskpane was accepted, then falls into state 5.
				// Example: after the second taskpane, this bumps elementIndex from 1 to 2 before
				// the next element is checked.
				case 4: {
					state.elementIndex++;
					// no break;
				}
				case 5: {
					// Any kind other than 2008 restores the saved index and moves to state 0,
					// which returns 0 at the end or rejects the element. Zero taskpanes are
					// therefore accepted.
					if (element.elementKind!=2008) {
						state.elementIndex = state.saveCount2;
						state.elementState = 0;
					} else if (element==ElementInfo.NOELEMENT) {
						if (cursor.hasLogger())
							cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
						if (cursor.hasScrubContext())
							cursor.getScrubContext().hasInvalidXML = true;
						state.elementState = 0;
					} else if (element.elementKind==2008) {
						// An unqualified taskpane is passed to invalidElement, and the loop tests
						// whatever comes back.
						if (element.qualified) {
							state.elementState = 4;
							foundEvent = cursor.setupElement(2008, transform.taskpaneType);
						} else {
							element = cursor.invalidElement(element, 4010, 4011, 4012);
						}
					} else {
						element = cursor.invalidElement(element, 4010, 4011, 4012);
					}
					continue;
				}
				// Unknown states reset to 0 so the loop ends through the end-only state.
				default: {
					cursor.levels[cursor.elementLevel].elementState = 0;
					continue;
				}
			}
		}

		return foundEvent;
	}

	
}
