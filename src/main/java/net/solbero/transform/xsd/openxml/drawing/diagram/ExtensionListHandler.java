/*
 * Reads and writes one diagram-namespace element that carries a single name attribute and whose
 * children are an ordered run of optional elements. moveNextChild works as a state machine kept in
 * the cursor's ParseState. States 1 to 9 each take at most one child of a fixed kind, and state 0
 * accepts only the element end. sendEvent stores the cursor in context, and unbind and resolveRef
 * later use it. Start and end events go to a registered diagram listener when there is one,
 * otherwise to the cursor's generic handler. When pending is set, unbind rewrites the name
 * attribute into the element buffer, and write rebuilds the element name, prefix and attribute
 * from scratch.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ExtensionListHandler implements Cloneable, CursorState {

	// the transform this handler belongs to (null for the no-arg constructor).
	final DrawingDiagramTransform transform;

	// the XmlCursor for the current stream.
	public XmlCursor context;
	
	// "pending" is true when modifications have been made to the
	// handler's data, and those changes have not yet been flushed
	// to the stream.
	public boolean pending;

	// value reported by isModified().
	public boolean modified;
	
	// xml-attribute: name
	public String value;

	private boolean initialized = false;

	public ExtensionListHandler(DrawingDiagramTransform transformArg) {
		this.transform = transformArg;
	}

	public ExtensionListHandler() {
		this(null);
	}

	@Override
	public final void readData(XmlCursor cursor) throws IOException {
		// No attribute or content is read here; clearing pending marks the freshly read element as
		// unchanged, so unbind will not rewrite it.
		pending = false;
	}
	
	@Override
	public boolean isModified() { return modified; }

	@Override
	public final void unbind() throws IOException {
		// pending is cleared before writing, so a second unbind call without new changes does
		// nothing.
		if (!pending) return;
		pending = false;
		
		XmlCursor context = this.context;
		
		ElementInfo element = context.levels[context.elementLevel].element;
		ElementInfo parentElement = context.levels[context.elementLevel].element;
		// The buffer is protected before writeNameAttribute appends the attribute text to the end
		// of it.
		context.protectBuffer(element.buf);
		writeNameAttribute(context, parentElement, element);
	}

	@Override
	public final void write(TransformLookup ns, NamespaceResolver resolver, XmlNamespace namespace, String prefix, ElementInfo element) throws IOException {
		// After reset, the prefix argument is stored as the element's text at offset 0. For
		// example, "abc" gives elementOffset 0 and elementLength 3, and a mapped namespace prefix
		// of length 2 then gets prefixOffset 3 and prefixLength 2.
		element.reset();
		element.elementOffset = 0;
		element.buf.append(prefix);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        
		// Namespaces are compared by reference; a match with the default namespace means the
		// element is written unprefixed.
		if (element.elementNamespace == element.defaultNamespace)
			element.prefixLength = 0;		// 0 == no prefix
		else {
			String nsprefix = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(nsprefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		
		writeNameAttribute(ns, resolver, element);
	}
	
	/**
	 * attributeCount is reset to 0 first, so the element always ends with exactly one attribute.
	 * Slot 0 is reused and allocated only when it is still null. The value is appended before the
	 * literal name. For example, with a buffer of length 10 and value "x1", valueOffset is 10,
	 * valueLength 2, nameOffset 12 and nameLength 4. A null value gives valueLength 0.
	 */
	public final void writeNameAttribute(TransformLookup lookup, NamespaceResolver nsresolver, ElementInfo element) throws IOException {
		element.modified = true;
		ElementInfo.AttributeInfo attr;
		element.attributeCount = 0;
		if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
		attr = element.attributes[element.attributeCount];
		element.attributeCount++;
		attr.kind = 0;
		StringBuffer buf = element.buf;
		attr.valueOffset = buf.length();
		if (value != null)
			buf.append(value);
		attr.valueLength = buf.length() - attr.valueOffset;
		attr.nameOffset = buf.length();
		buf.append("name");
		attr.nameLength = buf.length() - attr.nameOffset;
		attr.prefixLength = 0;	// 0 == no prefix
		// The name attribute is written unqualified.
		attr.namespace = XmlNamespace.unknownNamespace;
	}

	@Override
	public final Object clone() {
		try {
			ExtensionListHandler handler = (ExtensionListHandler)super.clone();
			// Object.clone copies every field, including value, pending and modified; only context
			// is cleared, so the copy is not bound to any stream until sendEvent sets it.
			handler.context = null;
			return handler;
		}
		catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}
	
	@Override
	public void setVariables(XmlCursor cursor) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor cursor) throws IOException {
		// Saved so that a later unbind or resolveRef works on this same cursor.
		context = cursor;
		ParseState state = cursor.levels[cursor.elementLevel];

		ElementEventListener eventhandler = cursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
		// The registered listener is cast to DiagramElementHandler2 and also stored as the level's
		// namespaceHandler. Without a listener, only a generic start event is sent.
		if (eventhandler != null) {
			((DiagramElementHandler2)eventhandler).handle(state.elementId, state.element, this);
			state.namespaceHandler = eventhandler;
		}
		else
			cursor.eventHandler.startElement(state.element);
	}
	
	@Override
	public final void sendEndEvent(XmlCursor cursor) throws IOException {
		ParseState state = cursor.levels[cursor.elementLevel];

		ElementEventListener eventhandler = cursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
		if (eventhandler != null)
			((DiagramElementHandler2)eventhandler).visitExtensionListHandler(state.elementId, state.element);
		else
			cursor.eventHandler.endElement(state.element);
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int id, StreamState handler) throws IOException {
		// The cursor argument is ignored; the cursor saved by sendEvent is made active again, and
		// the method always returns false.
		cursor = this.context;
		context = cursor;
		context.makeActive();
		return false;
	}

	@Override
	public final int moveNextChild(XmlCursor cursor) throws IOException {
		// Returns 0 when there are no more children, or else the value of setupElement for the
		// child it accepted. result starts at -1, which keeps the loop running until some state
		// sets it.
		ParseState state = cursor.levels[cursor.elementLevel];
		int result = -1;
		// An empty parent element has no children to read.
		if (cursor.levels[cursor.elementLevel-1].element.elementEmpty) return 0;
		ElementInfo element = cursor.readElementWithMC(transform, false, 12389, 12390, 12391);
		if (element == null) return 0;
		// The state switch below keeps re-examining the same element until it is accepted,
		// replaced through invalidElement, or the state reaches 0.
		state.inPreorder = false;
		for (;;) {
			if (result >= 0) return result;
			switch (state.elementState) {
			case 0:	// all children handled; only the end of the element may follow
			// Any element left over at this point is passed to invalidElement, whose return value
			// is examined on the next pass of the loop.
			if (element != ElementInfo.NOELEMENT)
				element = cursor.invalidElement(element, 12389, 12390, 12391);
			else
				result = 0;
			break;

			case 1:
				// Entering the sequence sets the recovery state once, then continues into the
				// first slot.
				state.recoveryState = 2;
				state.recoveryIndex = 0;
				// falls through

			case 2:
			case 3:
			// A child of another kind skips this optional slot: elementIndex is restored from
			// saveCount2 and state 4 examines the same element. For example, kind 2021 met in
			// state 3 passes through state 4 to state 5, which accepts it and moves to state 6.
			if (element.elementKind != 2019) {
				state.elementIndex = state.saveCount2;
				state.elementState = 4;
			}
			else if (element == ElementInfo.NOELEMENT) {
				// Logs a warning when a logger is present and flags the scrub context as holding
				// invalid XML, then ends the sequence.
				if (cursor.hasLogger())
					cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
				if (cursor.hasScrubContext())
					cursor.getScrubContext().hasInvalidXML = true;
				state.elementState = 0;
			}
			else if (element.elementKind != 2019)
				element = cursor.invalidElement(element, 12389, 12390, 12391);
			else if (!element.qualified)
				element = cursor.invalidElement(element, 12389, 12390, 12391);
			else {
				// The state is advanced before setupElement, so the next call resumes at the
				// following slot and a second 2019 is not taken here.
				state.elementState = 4;
				result = cursor.setupElement(2019, transform.ctColors);
			}
			break;

			case 4:
			// Same pattern as state 3, for the optional child of kind 2020.
			if (element.elementKind != 2020) {
				state.elementIndex = state.saveCount2;
				state.elementState = 5;
			}
			else if (element == ElementInfo.NOELEMENT) {
				if (cursor.hasLogger())
					cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
				if (cursor.hasScrubContext())
					cursor.getScrubContext().hasInvalidXML = true;
				state.elementState = 0;
			}
			else if (element.elementKind != 2020)
				element = cursor.invalidElement(element, 12389, 12390, 12391);
			else if (!element.qualified)
				element = cursor.invalidElement(element, 12389, 12390, 12391);
			else {
				state.elementState = 5;
				result = cursor.setupElement(2020, transform.ctColors);
			}
			break;

			case 5:
			// Same pattern, for the optional child of kind 2021.
			if (element.elementKind != 2021) {
				state.elementIndex = state.saveCount2;
				state.elementState = 6;
			}
			else if (element == ElementInfo.NOELEMENT) {
				if (cursor.hasLogger())
					cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
				if (cursor.hasScrubContext())
					cursor.getScrubContext().hasInvalidXML = true;
				state.elementState = 0;
			}
			else if (element.elementKind != 2021)
				element = cursor.invalidElement(element, 12389, 12390, 12391);
			else if (!element.qualified)
				element = cursor.invalidElement(element, 12389, 12390, 12391);
			else {
				state.elementState = 6;
				result = cursor.setupElement(2021, transform.ctColors);
			}
			break;

			case 6:
			// Same pattern, for kind 2022.
			if (element.elementKind != 2022) {
				state.elementIndex = state.saveCount2;
				state.elementState = 7;
			}
			else if (element == ElementInfo.NOELEMENT) {
				if (cursor.hasLogger())
					cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
				if (cursor.hasScrubContext())
					cursor.getScrubContext().hasInvalidXML = true;
				state.elementState = 0;
			}
			else if (element.elementKind != 2022)
				element = cursor.invalidElement(element, 12389, 12390, 12391);
			else if (!element.qualified)
				element = cursor.invalidElement(element, 12389, 12390, 12391);
			else {
				state.elementState = 7;
				result = cursor.setupElement(2022, transform.ctColors);
			}
			break;

			case 7:
			// Same pattern, for kind 2023.
			if (element.elementKind != 2023) {
				state.elementIndex = state.saveCount2;
				state.elementState = 8;
			}
			else if (element == ElementInfo.NOELEMENT) {
				if (cursor.hasLogger())
					cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
				if (cursor.hasScrubContext())
					cursor.getScrubContext().hasInvalidXML = true;
				state.elementState = 0;
			}
			else if (element.elementKind != 2023)
				element = cursor.invalidElement(element, 12389, 12390, 12391);
			else if (!element.qualified)
				element = cursor.invalidElement(element, 12389, 12390, 12391);
			else {
				state.elementState = 8;
				result = cursor.setupElement(2023, transform.ctColors);
			}
			break;

			case 8:
			// Same pattern, for kind 2024.
			if (element.elementKind != 2024) {
				state.elementIndex = state.saveCount2;
				state.elementState = 9;
			}
			else if (element == ElementInfo.NOELEMENT) {
				if (cursor.hasLogger())
					cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
				if (cursor.hasScrubContext())
					cursor.getScrubContext().hasInvalidXML = true;
				state.elementState = 0;
			}
			else if (element.elementKind != 2024)
				element = cursor.invalidElement(element, 12389, 12390, 12391);
			else if (!element.qualified)
				element = cursor.invalidElement(element, 12389, 12390, 12391);
			else {
				state.elementState = 9;
				result = cursor.setupElement(2024, transform.ctColors);
			}
			break;

			case 9:
			// This is the last slot, so skipping it moves straight to state 0, where only the
			// element end is accepted.
			if (element.elementKind != 2025) {
				state.elementIndex = state.saveCount2;
				state.elementState = 0;
			}
			else if (element == ElementInfo.NOELEMENT) {
				if (cursor.hasLogger())
					cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
				if (cursor.hasScrubContext())
					cursor.getScrubContext().hasInvalidXML = true;
				state.elementState = 0;
			}
			else if (element.elementKind != 2025)
				element = cursor.invalidElement(element, 12389, 12390, 12391);
			else if (!element.qualified)
				element = cursor.invalidElement(element, 12389, 12390, 12391);
			else {
				state.elementState = 0;
				// The foreign extension-list type is looked up once and cached on the transform,
				// so later elements reuse it.
				if (transform.officeArtExtensionListType == null)
					transform.officeArtExtensionListType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_OfficeArtExtensionList");
				result = cursor.setupElement(2025, transform.officeArtExtensionListType);
			}
			break;

			default:
				// An unrecognised state falls back to 0, and the next pass handles the element as
				// state 0 does.
				cursor.levels[cursor.elementLevel].elementState = 0;
			}
		}
	}
}
