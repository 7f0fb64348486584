/*
 * Drives one level of a streaming XML cursor: it reports start and end events for the current
 * element, rebuilds element names and prefixes, and walks the element's children with a state
 * machine. sendEvent is the only place that stores the cursor in context, so it must run before
 * unbind or resolveRef. moveNextChild runs once per child step and keeps its position in the
 * ParseState of the current cursor level (elementState, elementIndex, saveCount3), so the handler
 * holds no per-child state of its own. Each child that matches the expected kind is passed to
 * cursor.setupElement with the matching handler taken from transform.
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


public final class ParagraphElementHandler
        implements Cloneable, CursorState {

        /**
         * Supplies the child handlers passed to setupElement and the first argument of
         * readElementWithMC. The no-argument constructor leaves it null, so a moveNextChild step
         * that reads a field of transform would then throw NullPointerException.
         */
        final MsooxWordProcessingTransform transform;

	public ParagraphElementHandler(MsooxWordProcessingTransform t) {
		transform = t;
	}

	public ParagraphElementHandler() {
		transform = null;
	}

	/**
	 * Cleared by readData and by unbind; unbind does its work only while this is true.
	 */
	public boolean dataPending;
	private boolean enabled = false;
	public boolean modified;
	/**
	 * Cursor stored by sendEvent and read by unbind and resolveRef; clone resets it to null.
	 */
	public XmlCursor context;

	/**
	 * Reads no data and only clears dataPending, so a later unbind returns at once.
	 */
	public final void readData(XmlCursor cursor)
	throws IOException {

		dataPending = false;
	}

	public boolean isModified() {
		return this.modified;
	}

	public final void unbind() throws IOException {

		if (!dataPending) {
			return;
		}

		// The flag is cleared before the work, so a second call returns immediately.
		dataPending = false;

		// Uses the cursor saved by sendEvent; the element at that cursor's current level is the
		// one that gets reset.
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
	 * Rebuilds e as a freshly named element. The name is written at offset 0 of e.buf; when the
	 * namespace differs from e's default namespace, the prefix from mapNamespace is appended right
	 * after it. For example, if buf is empty after reset, a 5-character name with a 1-character
	 * prefix gives elementLength 5, prefixOffset 5 and prefixLength 1. resetElement then clears
	 * the attributes and marks e modified.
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

		// This is an identity comparison. The default namespace needs no prefix, so prefixOffset
		// is not assigned on this path.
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
	 * Drops all attributes by zeroing the count and flags the element as modified; handler and
	 * resolver are not used.
	 */
	public final void resetElement(TransformLookup handler, 
	                               NamespaceResolver resolver,
				       ElementInfo cis) 
	throws IOException {

		cis.attributeCount = 0;
		cis.modified = true;
	}

	/**
	 * Object.clone makes a shallow copy, so the copy shares transform and copies the flags as they
	 * are. context is cleared so the copy is tied to no cursor until its own sendEvent. Because
	 * the class implements Cloneable, super.clone does not throw here.
	 */
	public final Object clone() {
		try {
			final ParagraphElementHandler that;
			that = (ParagraphElementHandler) super.clone();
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

		// Saved before anything else so that unbind and resolveRef can reach this cursor later.
		context = cursor;

		locals = cursor.levels[cursor.elementLevel];

		// A listener registered for the wordprocessing namespace takes precedence over the
		// cursor's default eventHandler. It must be a WordprocessingHandler or the cast throws
		// ClassCastException. It also receives this handler and is recorded as the level's
		// namespaceHandler.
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
			// With no namespace listener, the cursor's general startElement is used instead.
			cursor.eventHandler.startElement(
						locals.element);
		}
	}

	/**
	 * Mirrors sendEvent for the end of the element. It looks the listener up again rather than
	 * reading locals.namespaceHandler, and it leaves context untouched.
	 */
	public final void sendEndEvent(XmlCursor cursor)
	throws IOException {

		final ParseState locals;
		final ElementEventListener eventHandler;

		locals = cursor.levels[cursor.elementLevel];

		eventHandler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);

		if (eventHandler != null) {
			((WordprocessingHandler)eventHandler).afterParagraphElementHandler(
						locals.elementId,
						locals.element);
		}
		else {
			cursor.eventHandler.endElement(
						locals.element);
		}
	}

	/**
	 * Activates the stored context and returns false on every path. cursor, ref and state are
	 * ignored, and context must already have been set by sendEvent.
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


		// lastSetup stays -1 until setupElement returns a value or state 0 sees NOELEMENT; any
		// value of 0 or more ends the loop and is returned. Expected children come in a fixed
		// order, each optional: 2965, then 2536, 2941, 2966, 2967, 2520, 2968, 2969, 2970 and
		// finally 2974, after which the state is 0.
		int lastSetup = -1;
		ElementInfo currentElement;
		ParseState local;

		local = cursor.levels[cursor.elementLevel]; 
		// Reads the parent level, so elementLevel must be at least 1. An empty parent has no
		// children, and the step yields 0 before reading anything.
		if (cursor.levels[cursor.elementLevel-1].element.elementEmpty) {
			return 0;
		}

		// The same three codes are passed to every invalidElement call below. A null read ends the
		// step with 0.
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

// Each pass does one of three things: sets up a child, moves to the next state keeping the same
// currentElement, or replaces currentElement through invalidElement and retries in the same state.
switch (local.elementState) {
// State 0 means no more children are expected. NOELEMENT ends the step with 0; anything else goes
// to invalidElement, and the loop retries with whatever that returns.
case 0:
	if (currentElement == ElementInfo.NOELEMENT) {
		lastSetup = 0;
		continue;
	}
	currentElement = cursor.invalidElement(currentElement,
		          33457, 33458, 33459);
	continue;

// In states 1 to 4, break leaves only the switch, not the loop, so control reaches the first-child
// check after it. State 1 also primes the recovery fields.
case 1:
	local.recoveryState = 2;
	local.recoveryIndex = 0;
	break;

case 2:
case 3:
case 4:
	break;

case 5:
	// Pattern shared by states 5 to 14: a different kind means this optional child is absent, so
	// elementIndex is restored from saveCount3 and the same element is tried in the next state.
	// For example, in state 5 an element of kind 2941 is not 2536, so the state becomes 6, where
	// it matches and is set up with commonElementHandler.
	if (currentElement.elementKind != 2536) {
		local.elementIndex = local.saveCount3;
		local.elementState = 6;
	} 
	else if (currentElement == ElementInfo.NOELEMENT) {
		// NOELEMENT here means the content ended inside this state. A warning is logged if a
		// logger exists, any scrub context is flagged as holding invalid XML, and state 0 then
		// ends the step with 0.
		if (cursor.hasLogger()) {
		cursor.getLogger().logWarning("The element '" + 
			cursor.getFullPath() + "' ended invalidly");
		}
		if (cursor.hasScrubContext()) 
		cursor.getScrubContext().hasInvalidXML = true;
		local.elementState = 0;
	}
	else if (currentElement.elementKind != 2536) {
		currentElement = cursor.invalidElement(currentElement,
		              33457, 33458, 33459);
	}
	else if (!currentElement.qualified) {
		// An element of the matching kind that is not qualified is still rejected through
		// invalidElement and retried in this state.
		currentElement = cursor.invalidElement(currentElement,
		              33457, 33458, 33459);
	}
	else {
		// The state advances before setupElement so that the next call resumes at the following
		// child. A negative result keeps the loop going with the same element in that next state.
		local.elementState = 6;
		lastSetup = cursor.setupElement(2536, transform.jcTableType);
	}
	continue;

case 6:
	if (currentElement.elementKind != 2941) {
		local.elementIndex = local.saveCount3;
		local.elementState = 7;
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
	else if (currentElement.elementKind != 2941) {
		currentElement = cursor.invalidElement(currentElement,
		              33457, 33458, 33459);
	}
	else if (!currentElement.qualified) {
		currentElement = cursor.invalidElement(currentElement,
		              33457, 33458, 33459);
	}
	else {
		local.elementState = 7;
		lastSetup = cursor.setupElement(2941, transform.commonElementHandler);
	}
	continue;

case 7:
	if (currentElement.elementKind != 2966) {
		local.elementIndex = local.saveCount3;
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
	else if (currentElement.elementKind != 2966) {
		currentElement = cursor.invalidElement(currentElement,
		              33457, 33458, 33459);
	}
	else if (!currentElement.qualified) {
		currentElement = cursor.invalidElement(currentElement,
		              33457, 33458, 33459);
	}
	else {
		local.elementState = 8;
		lastSetup = cursor.setupElement(2966, transform.commonElementHandler);
	}
	continue;

case 8:
	if (currentElement.elementKind != 2967) {
		local.elementIndex = local.saveCount3;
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
	else if (currentElement.elementKind != 2967) {
		currentElement = cursor.invalidElement(currentElement,
		              33457, 33458, 33459);
	}
	else if (!currentElement.qualified) {
		currentElement = cursor.invalidElement(currentElement,
		              33457, 33458, 33459);
	}
	else {
		local.elementState = 9;
		lastSetup = cursor.setupElement(2967, transform.tblBordersType);
	}
	continue;

case 9:
	if (currentElement.elementKind != 2520) {
		local.elementIndex = local.saveCount3;
		local.elementState = 10;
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
	else if (currentElement.elementKind != 2520) {
		currentElement = cursor.invalidElement(currentElement,
		              33457, 33458, 33459);
	}
	else if (!currentElement.qualified) {
		currentElement = cursor.invalidElement(currentElement,
		              33457, 33458, 33459);
	}
	else {
		local.elementState = 10;
		lastSetup = cursor.setupElement(2520, transform.shdType);
	}
	continue;

case 10:
	if (currentElement.elementKind != 2968) {
		local.elementIndex = local.saveCount3;
		local.elementState = 11;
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
	else if (currentElement.elementKind != 2968) {
		currentElement = cursor.invalidElement(currentElement,
		              33457, 33458, 33459);
	}
	else if (!currentElement.qualified) {
		currentElement = cursor.invalidElement(currentElement,
		              33457, 33458, 33459);
	}
	else {
		local.elementState = 11;
		lastSetup = cursor.setupElement(2968, transform.tblLayoutTypeType);
	}
	continue;

case 11:
	if (currentElement.elementKind != 2969) {
		local.elementIndex = local.saveCount3;
		local.elementState = 12;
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
	else if (currentElement.elementKind != 2969) {
		currentElement = cursor.invalidElement(currentElement,
		              33457, 33458, 33459);
	}
	else if (!currentElement.qualified) {
		currentElement = cursor.invalidElement(currentElement,
		              33457, 33458, 33459);
	}
	else {
		local.elementState = 12;
		lastSetup = cursor.setupElement(2969, transform.tblCellMarType);
	}
	continue;

case 12:
	if (currentElement.elementKind != 2970) {
		local.elementIndex = local.saveCount3;
		local.elementState = 13;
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
	else if (currentElement.elementKind != 2970) {
		currentElement = cursor.invalidElement(currentElement,
		              33457, 33458, 33459);
	}
	else if (!currentElement.qualified) {
		currentElement = cursor.invalidElement(currentElement,
		              33457, 33458, 33459);
	}
	else {
		local.elementState = 13;
		lastSetup = cursor.setupElement(2970, transform.tblLookType);
	}
	continue;

case 13:
// State 14 shares state 13's check. 2974 is the last expected child, so whether it matches or not,
// the state returns to 0.
case 14:
	if (currentElement.elementKind != 2974) {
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
	else if (currentElement.elementKind != 2974) {
		currentElement = cursor.invalidElement(currentElement,
		              33457, 33458, 33459);
	}
	else if (!currentElement.qualified) {
		currentElement = cursor.invalidElement(currentElement,
		              33457, 33458, 33459);
	}
	else {
		local.elementState = 0;
		lastSetup = cursor.setupElement(2974, transform.tblPrExChangeType);
	}
	continue;

default:
	// An unknown state is reset to 0, where the same element is examined again.
	cursor.levels[cursor.elementLevel].elementState = 0;
	continue;
} // end switch(...)

	// states 1 to 4 continue with the first child
	if (currentElement.elementKind != 2965) {
		// If the first child 2965 is absent, the same element moves on to state 5; if it matches,
		// it is set up with commonElementHandler and the state also becomes 5.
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
	else if (currentElement.elementKind != 2965) {
		currentElement = cursor.invalidElement(currentElement,
		              33457, 33458, 33459);
	}
	else if (!currentElement.qualified) {
		currentElement = cursor.invalidElement(currentElement,
		              33457, 33458, 33459);
	}
	else {
		local.elementState = 5;
		lastSetup = cursor.setupElement(2965, transform.commonElementHandler);
	}
		}

		return lastSetup;
	}

}

// eof: ParagraphElementHandler.java
