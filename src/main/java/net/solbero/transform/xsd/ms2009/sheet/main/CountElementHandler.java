/*
 * Handles an element in the ms_2009_sheet_main namespace that carries one optional count attribute
 * and holds a run of child elements of kind 2329. sendEvent stores the cursor and passes the
 * element start to a registered SheetMainHandler2, or else to the cursor's default event handler;
 * sendEndEvent does the same for the end. Once sendEvent has stored the cursor and pending is set,
 * unbind rebuilds the current element's attributes from the count fields; write instead rebuilds
 * the element name and prefix first. moveNextChild drives a state machine on
 * parseState.elementState to read the children one call at a time.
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

public final class CountElementHandler implements java.lang.Cloneable, CursorState {
	/**
	 * Supplies readElementWithMC and the child type used in moveNextChild; it is null when built
	 * with the no-argument constructor.
	 */
	final MS2009SheetMainTransform transform;
	/**
	 * unbind writes attributes only while this is true and clears it, so a second unbind writes
	 * nothing; readData also clears it.
	 */
	public boolean pending;
	public boolean modified;
	private boolean active = false;

	/**
	 * Cursor stored by sendEvent and read by unbind and resolveRef, so those need sendEvent to
	 * have run first; clone clears it on the copy.
	 */
	public XmlCursor streamState;

	/**
	 * Value of the count attribute; written only when hasCount is set.
	 */
	public long count;
	public boolean hasCount;

public CountElementHandler(MS2009SheetMainTransform transform) {
    this.transform = transform;
}
public CountElementHandler() {
this.transform = null;
}
	@Override
	public final void readData(XmlCursor streamState) throws IOException {
		// No attribute or text is read from the cursor here; only the pending flag is cleared.
		this.pending = false;
	}

		@Override
		public boolean isModified() {
			return modified;
		}

	@Override
	public final  void unbind() throws IOException {
				if (!pending) {
					return;
				}
	    pending = false;
		XmlCursor streamState = this.streamState;
		// Both names refer to the same ElementInfo at the current level, which is passed once as
		// resolver and once as the element to write.
		ElementInfo element = streamState.levels[streamState.elementLevel].element;
		ElementInfo resolver = streamState.levels[streamState.elementLevel].element;
		// The cursor is asked to protect the element's buffer before new attribute text is
		// appended to it.
		streamState.protectBuffer(element.buf);
		writeCountAttribute(streamState, resolver, element);
	}
	@Override
	public final void write(TransformLookup streamState, NamespaceResolver namespaceTransform, XmlNamespace ns, String lname, ElementInfo element) throws IOException {
	element.reset();
	// The name starts at offset 0 after reset, so elementLength equals the buffer length; for a
	// five-letter name it is 5.
	element.elementOffset = 0;
	element.buf.append(lname);
	element.elementLength = element.buf.length();
	element.elementNamespace = ns;
	if (element.elementNamespace == element.defaultNamespace) {
		element.prefixLength = 0;
	} else {
		String prefix = element.mapNamespace(element.elementNamespace, namespaceTransform);
		element.prefixOffset = element.buf.length();
		element.buf.append(prefix);
		element.prefixLength = element.buf.length() - element.prefixOffset;
	}
	writeCountAttribute(streamState, namespaceTransform, element);
	}
	public final void writeCountAttribute(TransformLookup streamState, 
	NamespaceResolver namespaceTransform, ElementInfo element)
	throws IOException {
		element.modified = true;
		ElementInfo.AttributeInfo attribute=null;
		// Resetting the count drops any earlier attributes, and existing attribute slots are
		// reused, with a new one made only where a slot is null.
		element.attributeCount = 0;
			if (hasCount) {
				if (element.attributes[element.attributeCount] == null) {
					element.attributes[element.attributeCount] = element.newAttribute();
				}
				attribute = element.attributes[element.attributeCount];
				element.attributeCount++;
				attribute.kind = 0;
				StringBuffer buf = element.buf;
				// Value text goes into the buffer before the name; for count 42 on a buffer of
				// length 10, valueOffset is 10, valueLength 2, nameOffset 12 and nameLength 5.
				attribute.valueOffset = buf.length();
				buf.append(count);
				attribute.valueLength = buf.length() - attribute.valueOffset;
				attribute.nameOffset = buf.length();
				buf.append("count");
				attribute.nameLength = buf.length() - attribute.nameOffset;
				attribute.prefixLength = 0;
				attribute.namespace = XmlNamespace.unknownNamespace;
			}
	}
	@Override
	public final  Object clone() {
		try {
			CountElementHandler handler =
				(CountElementHandler)super.clone();
			// The copy shares all other fields but gets no cursor, so it needs sendEvent before
			// unbind or resolveRef.
			handler.streamState = null;
			return handler;
		} catch (CloneNotSupportedException ex) {
			throw new Error("Can't happen???");
		}
	}
	@Override
	public void setVariables(XmlCursor streamState) throws IOException {
	}
	@Override
	public final  void sendEvent(XmlCursor streamState) throws IOException {
		this.streamState = streamState;
		ParseState parseState = streamState.levels[streamState.elementLevel];
		ElementInfo element = parseState.element;
		ElementEventListener eventHandler;
		// The cast assumes any handler registered for this namespace is a SheetMainHandler2; that
		// handler is also kept on the parse state.
		eventHandler = streamState.getEventHandler(XmlNamespace.ms_2009_sheet_main);
		if (eventHandler != null) {
			((SheetMainHandler2)eventHandler).handle(parseState.elementId, parseState.element, this);
			parseState.namespaceHandler = eventHandler;
		} else {
			streamState.eventHandler.startElement(element);
		}
	}

	@Override
	public final  void sendEndEvent(XmlCursor streamState) throws IOException {
		ParseState parseState = streamState.levels[streamState.elementLevel];
		ElementEventListener eventHandler;
		eventHandler = streamState.getEventHandler(XmlNamespace.ms_2009_sheet_main);
		if (eventHandler != null) {
			((SheetMainHandler2)eventHandler).endCountElementHandler(parseState.elementId, parseState.element);
		} else {
			streamState.eventHandler.endElement(parseState.element);
		}
	}
	@Override
	public boolean resolveRef(XmlCursor streamState, int index, StreamState refStateRef) throws IOException {
		XmlCursor newStream = this.streamState;
		this.streamState = newStream;
		// Makes the cursor stored by sendEvent active and always reports false.
		newStream.makeActive();
		return false;
	}

	/* Reads the next child; the children are repeated elements of kind 2329 */
	@Override
	public final int moveNextChild(XmlCursor streamState) throws IOException {
		// The method returns 0 if the parent is empty, if no element can be read, or once the
		// group is left; otherwise it returns setupElement's result for a new child.
		int val = -1;
		ParseState parseState = streamState.levels[streamState.elementLevel];
			ParseState parentParseState;
			parentParseState = streamState.levels[streamState.elementLevel-1];
			boolean val1 = parentParseState.element.elementEmpty;
			if (val1) {
				return 0;
			}
		ElementInfo element = streamState.readElementWithMC(transform, false, 12363, 12364, 12365);
		if (element == null) {
			return 0;
		}
		parseState.inPreorder = false;
		// continue runs the switch again with the current element; break leaves the switch to
		// enter the group below.
		while (val < 0) {
			switch (parseState.elementState) {
			case 0:
				/* Only the element end may follow */
				if (element != ElementInfo.NOELEMENT) {
					// The element returned by invalidElement is tested again in the same state.
					element = streamState.invalidElement(element, 12363, 12364, 12365);
					continue;
				}
				val = 0;
				continue;
			case 1:
				parseState.recoveryState = 2;
				parseState.recoveryIndex = 0;
				break;
			case 2:
			case 3:
				break;
			case 4:
				// Trace: the first child in state 2 enters the group with index 0 and state 5, and
				// is set up with state 4; on the next call state 4 raises the index to 1, and a
				// following end element then leaves the group and ends in state 0 with result 0.
				parseState.elementIndex++;
				// Fall through
			case 5:
				if (!(parseState.elementIndex < 1 || element.elementKind == 2329)) {
			/* At least one element read and no more follow: leave the group */
						parseState.elementIndex = parseState.saveCount2;
						parseState.elementState = 0;
						continue;
				}
				/* Check for element end */
				if (element == ElementInfo.NOELEMENT) {
					if (streamState.hasLogger()) {
						streamState.getLogger()
							.logWarning("The element '" 
							+ streamState.getFullPath() + "' ended invalidly");
					}
					if (streamState.hasScrubContext()) {
						streamState.getScrubContext().hasInvalidXML = true;
					}
					parseState.elementState = 0;
					continue;
				}
									if (!(element.elementKind == 2329)) {
									element = streamState.invalidElement
										(element, 12363, 12364, 12365);
									continue;
									}
				if (!element.qualified) {
					element = streamState.invalidElement(element, 12363, 12364, 12365);
					continue;
				}
				/* Start new element */
				parseState.elementState = 4;
				val = streamState.setupElement(2329, transform.olapSlicerCacheLevelDataType);
				continue;
			default:
				// Any unknown state is reset to 0, where only the element end is accepted.
				streamState.levels[streamState.elementLevel].elementState = 0;
				continue;
			}
			/* Enter the element group */
			parseState.saveCount2 = parseState.elementIndex;
			parseState.elementIndex = 0;
			parseState.elementState = 5;
		}
		return val;
	}
}
