/*
 * Handles one cursor level: it forwards start and end events for the current element to a
 * wordprocessing listener or to the cursor's default handler, rebuilds element names with
 * prefixes, and steps through the element's children. sendEvent stores the cursor that unbind and
 * resolveRef later use, so it must run first. moveNextChild keeps its position in the level's
 * ParseState and checks children in order: 2331, then 2986, then an optional group of 2984 and
 * 2985 entered through isPropertyElement, then up to three 2988 elements. Each matching child is
 * set up with its handler from transform.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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


public final class SectionElementHandler
        implements Cloneable, CursorState {

        /**
         * Source of the child handlers for setupElement. It is null after the no-argument
         * constructor, so reaching any setup branch in moveNextChild would then throw
         * NullPointerException.
         */
        final MsooxWordProcessingTransform transform;

	public SectionElementHandler(MsooxWordProcessingTransform t) {
		transform = t;
	}

	public SectionElementHandler() {
		transform = null;
	}

	/**
	 * Cleared by readData and by unbind; unbind works only while it is true.
	 */
	public boolean dataPending;
	private boolean enabled = false;
	public boolean modified;
	/**
	 * Set by sendEvent, used by unbind and resolveRef, and cleared in clones.
	 */
	public XmlCursor context;

	public final void readData(XmlCursor cursor)
	throws IOException {

		dataPending = false;
	}

	public boolean isModified() {
		return this.modified;
	}

	/**
	 * Clears the flag first, then resets the element at the context cursor's current level, so
	 * sendEvent must have run before.
	 */
	public final void unbind() throws IOException {

		if (!dataPending) {
			return;
		}

		dataPending = false;

		XmlCursor cursor = context;
		ParseState levels[];
		ParseState locals;
		levels = cursor.levels;
		locals = levels[cursor.elementLevel];
		ElementInfo element = locals.element;
		ElementInfo first = locals.element;

		cursor.protectBuffer(element.buf);

		resetElement(cursor, first, element);

	}

	/**
	 * Writes the name at offset 0 of e.buf and, unless the namespace is e's default, appends the
	 * mapped prefix after it. For example, with an empty buffer, a 7-character name and a
	 * 2-character prefix give prefixOffset 7 and prefixLength 2.
	 */
	public final void write(TransformLookup handler, 
	                        NamespaceResolver resolver,
				XmlNamespace ens, 
				String ename, 
				ElementInfo e) 
	throws IOException {

		e.reset();
		String prefix;

		e.elementOffset = 0;
		e.buf.append(ename);
		e.elementLength = e.buf.length();
		e.elementNamespace = ens;

		if (e.elementNamespace == e.defaultNamespace) {
			e.prefixLength = 0;
		}
		else {
			prefix = e.mapNamespace(e.elementNamespace, resolver);
			e.prefixOffset = e.buf.length();
			e.buf.append(prefix);
			e.prefixLength = e.buf.length() - e.prefixOffset;
		}

		resetElement(handler, resolver, e);
	}

	/**
	 * Zeroes the attribute count and marks the element modified; handler and resolver are unused.
	 */
	public final void resetElement(TransformLookup handler, 
	                               NamespaceResolver resolver,
				       ElementInfo cis) 
	throws IOException {

		cis.attributeCount = 0;
		cis.modified = true;
	}

	/**
	 * Shallow copy that shares transform; context is nulled so the copy is bound to no cursor.
	 */
	public final Object clone() {
		try {
			final SectionElementHandler that;
			that = (SectionElementHandler) super.clone();
			that.context = null;
			return that;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	public void setVariables(XmlCursor cursor)
	throws IOException {
	}

	public final void sendEvent(XmlCursor cursor)
	throws IOException {

		final ParseState locals;
		final ElementEventListener eventHandler;

		context = cursor;

		locals = cursor.levels[cursor.elementLevel];

		// A wordprocessing listener, which must be a WordprocessingHandler, takes over and is
		// recorded as the level's namespaceHandler. Otherwise the cursor's default startElement
		// runs.
		eventHandler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);

		if (eventHandler != null) {
			// let the wordprocessing handler take over this level
			((WordprocessingHandler)eventHandler).handle(
						locals.elementId,
						locals.element, 
						this);
			locals.namespaceHandler = eventHandler;
		} 
		else {
			cursor.eventHandler.startElement(
						locals.element);
		}
	}

	/**
	 * Looks the listener up again and calls afterSectionElementHandler, or the default endElement
	 * if there is none.
	 */
	public final void sendEndEvent(XmlCursor cursor)
	throws IOException {

		final ParseState locals;
		final ElementEventListener eventHandler;

		locals = cursor.levels[cursor.elementLevel];

		eventHandler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);

		if (eventHandler != null) {
			((WordprocessingHandler)eventHandler).afterSectionElementHandler(
						locals.elementId,
						locals.element);
		}
		else {
			cursor.eventHandler.endElement(
						locals.element);
		}
	}

	/**
	 * Returns false on every path after activating context, which sendEvent must already have set.
	 */
	public boolean resolveRef(XmlCursor cursor, int ref, StreamState state)
	throws IOException {

		boolean report = false;

		context.makeActive();

		return report;
	}



	// Steps through the child content model until a child element is set up.
	public final int moveNextChild(XmlCursor cursor)
	throws IOException {


		// Any result of 0 or more, from setupElement or from state 0 on NOELEMENT, ends the loop.
		int lastSetup = -1;
		ElementInfo currentElement;
		ParseState local;

		local = cursor.levels[cursor.elementLevel]; 
		// Reads the parent level, so elementLevel must be at least 1; an empty parent yields 0.
		if (cursor.levels[cursor.elementLevel-1].element.elementEmpty) {
			return 0;
		}

		currentElement = cursor.readElementWithMC(transform, false,
		              33457, 33458, 33459);

		if (currentElement == null) {
			return 0;
		} 

		local.inPreorder = false;

		for (;;) {
			if (lastSetup >= 0) {
				break;
			}

switch (local.elementState) {
// With no child expected, NOELEMENT returns 0 and anything else is retried through invalidElement.
case 0:
	if (currentElement == ElementInfo.NOELEMENT) {
		lastSetup = 0;
		continue;
	}
	currentElement = cursor.invalidElement(currentElement,
		          33457, 33458, 33459);
	continue;

// States 1 to 4 break out of the switch only and go to the first-child check for 2331.
case 1:
	local.recoveryState = 2;
	local.recoveryIndex = 0;
	break;

case 2:
case 3:
case 4:
	break;

case 5:
	// A mismatch skips this optional child and tries the same element in the next state; a match
	// advances the state before setupElement.
	if (currentElement.elementKind != 2986) {
		local.elementIndex = local.saveCount3;
		local.elementState = 6;
	} 
	else if (currentElement == ElementInfo.NOELEMENT) {
		// The content ended inside this state: a warning is logged and the scrub context flagged,
		// when present, and state 0 then returns 0.
		if (cursor.hasLogger()) {
		cursor.getLogger().logWarning("The element '" + 
			cursor.getFullPath() + "' ended invalidly");
		}
		if (cursor.hasScrubContext()) 
		cursor.getScrubContext().hasInvalidXML = true;
		local.elementState = 0;
	}
	else if (currentElement.elementKind != 2986) {
		currentElement = cursor.invalidElement(currentElement,
		              33457, 33458, 33459);
	}
	else if (!currentElement.qualified) {
		currentElement = cursor.invalidElement(currentElement,
		              33457, 33458, 33459);
	}
	else {
		local.elementState = 6;
		lastSetup = cursor.setupElement(2986, transform.numFmtType);
	}
	continue;

case 6:
	// State 6 looks ahead. If the element is neither 2984 nor 2985, the whole group is skipped to
	// state 9; otherwise control falls through into state 7. For 2985, state 7 sees a mismatch and
	// moves to 8, where it is set up.
	if (!isPropertyElement(cursor, currentElement)) {
		local.elementIndex = local.saveCount3;
		local.elementState = 9;
		continue;
	}

case 7:
	if (currentElement.elementKind != 2984) {
		// This group restores elementIndex from saveCount4 rather than saveCount3.
		local.elementIndex = local.saveCount4;
		local.elementState = 8;
	} 
	else if (currentElement == ElementInfo.NOELEMENT) {
		if (cursor.hasLogger()) {
		cursor.getLogger().logWarning("The element '" + 
			cursor.getFullPath() + "' ended invalidly");
		}
		if (cursor.hasScrubContext()) 
		cursor.getScrubContext().hasInvalidXML = true;
		local.elementState = 0;
	}
	else if (currentElement.elementKind != 2984) {
		currentElement = cursor.invalidElement(currentElement,
		              33457, 33458, 33459);
	}
	else if (!currentElement.qualified) {
		currentElement = cursor.invalidElement(currentElement,
		              33457, 33458, 33459);
	}
	else {
		local.elementState = 8;
		lastSetup = cursor.setupElement(2984, transform.decimalNumberType);
	}
	continue;

case 8:
	if (currentElement.elementKind != 2985) {
		local.elementIndex = local.saveCount4;
		local.elementState = 9;
	} 
	else if (currentElement == ElementInfo.NOELEMENT) {
		if (cursor.hasLogger()) {
		cursor.getLogger().logWarning("The element '" + 
			cursor.getFullPath() + "' ended invalidly");
		}
		if (cursor.hasScrubContext()) 
		cursor.getScrubContext().hasInvalidXML = true;
		local.elementState = 0;
	}
	else if (currentElement.elementKind != 2985) {
		currentElement = cursor.invalidElement(currentElement,
		              33457, 33458, 33459);
	}
	else if (!currentElement.qualified) {
		currentElement = cursor.invalidElement(currentElement,
		              33457, 33458, 33459);
	}
	else {
		local.elementState = 9;
		lastSetup = cursor.setupElement(2985, transform.numRestartType);
	}
	continue;

// Saves elementIndex in saveCount3 and restarts the count at 0 for the repeated 2988 child.
case 9:
case 10:
	local.saveCount3 = local.elementIndex;
	local.elementIndex = 0;
	local.elementState = 12;
	continue;

// State 11 counts the 2988 just set up, then falls into state 12. Trace: the first 2988 is set up
// at index 0, and the next calls raise the index to 1 and then 2. At index 3 the index is restored
// from saveCount3 and state 0 takes over, so at most three are accepted.
case 11:
	local.elementIndex++;
case 12:
	if (local.elementIndex == 3) {
		local.elementIndex = local.saveCount3;
		local.elementState = 0;
		continue;
	}
	if (currentElement.elementKind != 2988) {
		local.elementIndex = local.saveCount3;
		local.elementState = 0;
	} 
	else if (currentElement == ElementInfo.NOELEMENT) {
		if (cursor.hasLogger()) {
		cursor.getLogger().logWarning("The element '" + 
			cursor.getFullPath() + "' ended invalidly");
		}
		if (cursor.hasScrubContext()) 
		cursor.getScrubContext().hasInvalidXML = true;
		local.elementState = 0;
	}
	else if (currentElement.elementKind != 2988) {
		currentElement = cursor.invalidElement(currentElement,
		              33457, 33458, 33459);
	}
	else if (!currentElement.qualified) {
		currentElement = cursor.invalidElement(currentElement,
		              33457, 33458, 33459);
	}
	else {
		local.elementState = 11;
		lastSetup = cursor.setupElement(2988, transform.ftnEdnSepRefType);
	}
	continue;

// An unknown state is reset to 0, and the same element is examined again there.
default:
	cursor.levels[cursor.elementLevel].elementState = 0;
	continue;
} // end switch(...)

	// states 1 to 4 continue with the first child
	if (currentElement.elementKind != 2331) {
		// If the first child 2331 is absent, the same element moves to state 5; if it matches, it
		// is set up with ednPosType.
		local.elementIndex = local.saveCount3;
		local.elementState = 5;
	} 
	else if (currentElement == ElementInfo.NOELEMENT) {
		if (cursor.hasLogger()) {
		cursor.getLogger().logWarning("The element '" + 
			cursor.getFullPath() + "' ended invalidly");
		}
		if (cursor.hasScrubContext()) 
		cursor.getScrubContext().hasInvalidXML = true;
		local.elementState = 0;
	}
	else if (currentElement.elementKind != 2331) {
		currentElement = cursor.invalidElement(currentElement,
		              33457, 33458, 33459);
	}
	else if (!currentElement.qualified) {
		currentElement = cursor.invalidElement(currentElement,
		              33457, 33458, 33459);
	}
	else {
		local.elementState = 5;
		lastSetup = cursor.setupElement(2331, transform.ednPosType);
	}
		}

		return lastSetup;
	}


	/**
	 * True only for kinds 2984 and 2985, the two children that states 7 and 8 accept; cursor is
	 * not used.
	 */
	private boolean isPropertyElement(XmlCursor cursor, ElementInfo metadata)
	throws IOException {

		switch (metadata.elementKind) {
		case 2984:
		case 2985:
			break;

		default:
			return false;
		}

		return true;
	}

}

// eof: SectionElementHandler.java
