/*
 * Handles an element whose attributes are uniqueName, sourceCaption, count, sortOrder and
 * crossFilter, and which may hold one child element of kind 2351. sendEvent stores the cursor and
 * passes the element start to a registered SheetMainHandler2, or else to the default event
 * handler; sendEndEvent does the same for the end. Once sendEvent has stored the cursor and
 * pending is set, unbind rebuilds the current element's attributes from the fields; write first
 * rebuilds the element name and prefix. writeAttributes always writes uniqueName and count, and
 * writes the rest only when their has-flags are set, with sortOrder and crossFilter turned into
 * text by enumeration mappers held by the transform. moveNextChild reads the optional child
 * through a state machine on parseState.elementState.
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

public final class UniqueNameElementHandler implements java.lang.Cloneable, CursorState {
	/**
	 * Supplies the enumeration mappers, readElementWithMC and the child type; it is null when
	 * built with the no-argument constructor.
	 */
	final MS2009SheetMainTransform transform;
	/**
	 * unbind writes attributes only while this is true and clears it, so a second unbind writes
	 * nothing.
	 */
	public boolean pending;
	public boolean modified;
	private boolean active = false;

	/**
	 * Cursor stored by sendEvent and read by unbind and resolveRef; clone clears it on the copy.
	 */
	public XmlCursor streamState;

	/**
	 * Always written; null gives an attribute with an empty value.
	 */
	public String uniqueName;
	public String sourceCaption;
	public boolean hasSourceCaption;
	/**
	 * Has no has-flag, so it is always written as decimal text.
	 */
	public long count;
	/**
	 * Enumeration index written through olapSortOrderType only when hasSortOrder is set.
	 */
	public int sortOrder;
	public boolean hasSortOrder;
	/**
	 * Enumeration index written through slicerCacheCrossFilterType only when hasCrossFilter is
	 * set.
	 */
	public int crossFilter;
	public boolean hasCrossFilter;

public UniqueNameElementHandler(MS2009SheetMainTransform transform) {
    this.transform = transform;
}
public UniqueNameElementHandler() {
this.transform = null;
}
	@Override
	public final void readData(XmlCursor streamState) throws IOException {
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
		ElementInfo element = streamState.levels[streamState.elementLevel].element;
		ElementInfo resolver = streamState.levels[streamState.elementLevel].element;
		// The cursor is asked to protect the element's buffer before attribute text is appended to
		// it.
		streamState.protectBuffer(element.buf);
		writeAttributes(streamState, resolver, element);
	}
	@Override
	public final void write(TransformLookup streamState, NamespaceResolver namespaceTransform, XmlNamespace ns, String lname, ElementInfo element) throws IOException {
	element.reset();
	element.elementOffset = 0;
	element.buf.append(lname);
	element.elementLength = element.buf.length();
	element.elementNamespace = ns;
	// A prefix is appended after the name only when the namespace differs from the element's
	// default one.
	if (element.elementNamespace == element.defaultNamespace) {
		element.prefixLength = 0;
	} else {
		String prefix = element.mapNamespace(element.elementNamespace, namespaceTransform);
		element.prefixOffset = element.buf.length();
		element.buf.append(prefix);
		element.prefixLength = element.buf.length() - element.prefixOffset;
	}
	writeAttributes(streamState, namespaceTransform, element);
	}
	public final void writeAttributes(TransformLookup streamState, 
	NamespaceResolver namespaceTransform, ElementInfo element)
	throws IOException {
		element.modified = true;
		ElementInfo.AttributeInfo attribute=null;
		// Attributes are stored in the order uniqueName, sourceCaption, count, sortOrder,
		// crossFilter, so the count ends between 2 and 5; with only hasSortOrder set it is 3:
		// uniqueName, count, sortOrder.
		element.attributeCount = 0;
	{
		{
			/* uniqueName is always written */
				if (element.attributes[element.attributeCount] == null) {
					element.attributes[element.attributeCount] = element.newAttribute();
				}
				attribute = element.attributes[element.attributeCount];
				element.attributeCount++;
				attribute.kind = 0;
				StringBuffer buf = element.buf;
				// Each value goes into the buffer before its name; a null uniqueName leaves
				// valueLength 0 while the name is still written.
				attribute.valueOffset = buf.length();
				if (uniqueName != null) {
				buf.append(uniqueName);
				}
				attribute.valueLength = buf.length() - attribute.valueOffset;
				attribute.nameOffset = buf.length();
				buf.append("uniqueName");
				attribute.nameLength = buf.length() - attribute.nameOffset;
				attribute.prefixLength = 0;
				attribute.namespace = XmlNamespace.unknownNamespace;
		}
	}
	if(hasSourceCaption) {
		if (element.attributes[element.attributeCount] == null) {
			element.attributes[element.attributeCount] = element.newAttribute();
		}
		attribute = element.attributes[element.attributeCount];
		element.attributeCount++;
		attribute.kind = 0;
		StringBuffer buf = element.buf;
		attribute.valueOffset = buf.length();
		if (sourceCaption != null) {
		buf.append(sourceCaption);
		}
		attribute.valueLength = buf.length() - attribute.valueOffset;
		attribute.nameOffset = buf.length();
		buf.append("sourceCaption");
		attribute.nameLength = buf.length() - attribute.nameOffset;
		attribute.prefixLength = 0;
		attribute.namespace = XmlNamespace.unknownNamespace;
	}
	if (element.attributes[element.attributeCount] == null) {
		element.attributes[element.attributeCount] = element.newAttribute();
	}
	attribute = element.attributes[element.attributeCount];
	element.attributeCount++;
	attribute.kind = 0;
	StringBuffer buf = element.buf;
	// The count attribute goes after sourceCaption and before the optional enumeration attributes.
	attribute.valueOffset = buf.length();
	{
		{
			/* count is always written */
					buf.append(count);
				attribute.valueLength = buf.length() - attribute.valueOffset;
		}
	}
	attribute.nameOffset = buf.length();
	buf.append("count");
	attribute.nameLength = buf.length() - attribute.nameOffset;
	attribute.prefixLength = 0;
	attribute.namespace = XmlNamespace.unknownNamespace;
	if (hasSortOrder) {
		if (element.attributes[element.attributeCount] == null) {
			element.attributes[element.attributeCount] = element.newAttribute();
		}
		attribute = element.attributes[element.attributeCount];
		element.attributeCount++;
		attribute.kind = 0;
		buf = element.buf;
		attribute.valueOffset = buf.length();
		// The mapper appends the text for sortOrder, and the value length is measured from the
		// growth of the buffer.
		transform.olapSortOrderType.unmapEnumeration(buf, sortOrder);
		attribute.valueLength = buf.length() - attribute.valueOffset;
		attribute.nameOffset = buf.length();
		buf.append("sortOrder");
		attribute.nameLength = buf.length() - attribute.nameOffset;
		attribute.prefixLength = 0;
		attribute.namespace = XmlNamespace.unknownNamespace;
	}
	if (hasCrossFilter) {
		if (element.attributes[element.attributeCount] == null) {
			element.attributes[element.attributeCount] = element.newAttribute();
		}
		attribute = element.attributes[element.attributeCount];
		element.attributeCount++;
		attribute.kind = 0;
		buf = element.buf;
		attribute.valueOffset = buf.length();
		// The crossFilter text comes from a different mapper but is measured the same way.
		transform.slicerCacheCrossFilterType.unmapEnumeration(buf, crossFilter);
		attribute.valueLength = buf.length() - attribute.valueOffset;
		attribute.nameOffset = buf.length();
		buf.append("crossFilter");
		attribute.nameLength = buf.length() - attribute.nameOffset;
		attribute.prefixLength = 0;
		attribute.namespace = XmlNamespace.unknownNamespace;
	}
	}
	@Override
	public final  Object clone() {
		try {
			UniqueNameElementHandler handler =
				(UniqueNameElementHandler)super.clone();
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
		eventHandler = streamState.getEventHandler(XmlNamespace.ms_2009_sheet_main);
		// The cast assumes any handler registered for this namespace is a SheetMainHandler2; that
		// handler is also kept on the parse state.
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
			((SheetMainHandler2)eventHandler).endUniqueNameElementHandler(parseState.elementId, parseState.element);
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

	/* Reads the next child; the only child is an optional element of kind 2351 */
	@Override
	public final int moveNextChild(XmlCursor streamState) throws IOException {
		// The method returns 0 if the parent is empty, if no element can be read, or once only the
		// end remains; otherwise it returns setupElement's result for the child.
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
		while (val < 0) {
			switch (parseState.elementState) {
			case 0:
				/* Only the element end may follow */
				if (element != ElementInfo.NOELEMENT) {
					element = streamState.invalidElement(element, 12363, 12364, 12365);
					continue;
				}
				val = 0;
				continue;
			// States 1 to 3 leave the switch to test the element below; state 1 also sets recovery
			// state 2 at index 0.
			case 1:
				parseState.recoveryState = 2;
				parseState.recoveryIndex = 0;
				break;
			case 2:
			case 3:
				break;
			default:
				// Any unknown state is reset to 0, where only the element end is accepted.
				streamState.levels[streamState.elementLevel].elementState = 0;
				continue;
			}
									// Any element that is not of kind 2351 means the child is
									// absent: elementIndex is set back to saveCount2, and state 0
									// then accepts only the end.
									if (!(element.elementKind == 2351)) {
								/* The optional element is missing */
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
				if (!(element.elementKind == 2351)) {
					element = streamState.invalidElement(element, 12363, 12364, 12365);
					continue;
				}
				// An unqualified element of the right kind is still passed to invalidElement and
				// the result is tested again.
				if (!element.qualified) {
					element = streamState.invalidElement(element, 12363, 12364, 12365);
					continue;
				}
				/* Start new element */
				parseState.elementState = 0;
				val = streamState.setupElement(2351, transform.olapSlicerCacheRangesType);
		}
		return val;
	}
}
