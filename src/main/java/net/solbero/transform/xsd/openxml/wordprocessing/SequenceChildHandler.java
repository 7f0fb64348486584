/*
 * Runs one level of a streaming XML transform whose content is an ordered sequence of optional
 * children of kinds 3250 through 3262; a child is accepted only if no child of a later kind has
 * been accepted in this pass. moveNextChild walks elementState upward, one state per expected
 * kind. A mismatch skips that kind without consuming the element. A match advances the state and
 * goes to setupElement with the transform's handler for that kind. Whatever is left when state 0
 * is reached goes to invalidElement. Start and end events go through sendEvent and sendEndEvent to
 * a WordprocessingHandler registered for the wordprocessing namespace, or else to the cursor's
 * generic handler, and sendEvent binds the cursor that unbind and resolveRef later use.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

public final class SequenceChildHandler implements Cloneable, CursorState {
// State variables ///////////////////////////////////////////////////////////

	final MsooxWordProcessingTransform transform;
	/**
	 * Cleared by readData; unbind acts only while it is set and clears it first, so a second call
	 * does nothing.
	 */
	public boolean pending;
	public boolean modified;
	private boolean closed = false;
	/**
	 * Null in a clone; unbind with pending set, and resolveRef, dereference it, so they need a
	 * prior sendEvent.
	 */
	public XmlCursor context;

	public SequenceChildHandler(MsooxWordProcessingTransform lookup) {
		transform = lookup;
	}

	public SequenceChildHandler() {
		this.transform = null;
	}

	@Override
	public final void readData(
						XmlCursor in)
						throws IOException {
		pending = false;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public final void unbind()
						throws IOException {
		if (!pending)
			return;
		pending = false;
		// Both locals name the current level's element: its buffer is protected, then it serves
		// initElement both as resolver and as the element marked modified, while the cursor serves
		// as the lookup.
		XmlCursor in = context;
		ElementInfo p1 = in.levels[in.elementLevel].element;
		ElementInfo p2 = in.levels[in.elementLevel].element;
		in.protectBuffer(p1.buf);
		initElement(in, p2, p1);
	}

	@Override
	public final void write(
						TransformLookup lookup,
						NamespaceResolver resolver,
						XmlNamespace namespace,
						String localName,
						ElementInfo element)
						throws IOException {
		element.reset();
		// If the buffer holds only the name, a six-character name with a one-character prefix
		// gives elementLength 6, prefixOffset 6 and prefixLength 1, since the prefix is appended
		// right after the name.
		element.elementOffset = 0;
		element.buf.append(localName);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		// The test is by identity, so only the default namespace object itself is written without
		// a prefix.
		if (element.elementNamespace == element.defaultNamespace)
			element.prefixLength = 0;
		else {
			String prefix = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		initElement(lookup, resolver, element);
	}

	public final void initElement(
						TransformLookup lookup,
						NamespaceResolver resolver,
						ElementInfo element)
						throws IOException {
		// Only flags the element as modified and empties its attributes; lookup and resolver are
		// not read.
		element.modified = true;
		Object attribute = null;
		element.attributeCount = 0;
	}

	@Override
	public final Object clone() {
		try {
			SequenceChildHandler newState = (SequenceChildHandler) super.clone();
			// The shallow copy keeps transform, pending and modified but drops the cursor.
			newState.context = null;
			return newState;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(
						XmlCursor in)
						throws IOException {
	}

	@Override
	public final void sendEvent(
						XmlCursor in)
						throws IOException {
		// Overwritten on every start event, so unbind and resolveRef use the cursor from the
		// latest sendEvent.
		context = in;
		ParseState state = in.levels[in.elementLevel];
		// A handler registered for the wordprocessing namespace must be a WordprocessingHandler,
		// or the cast throws ClassCastException; it is stored on the level state after handle
		// returns.
		ElementEventListener handler = in.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (handler != null) {
			((WordprocessingHandler)handler).handle(state.elementId, state.element, this);
			state.namespaceHandler = handler;
		} else {
			in.eventHandler.startElement(state.element);
		}
	}

	@Override
	public final void sendEndEvent(
						XmlCursor in)
						throws IOException {
		ParseState state = in.levels[in.elementLevel];
		ElementEventListener handler = in.getEventHandler(XmlNamespace.openxml_wordprocessing);
		// Same routing as sendEvent, but the registered handler receives afterSequenceChildHandler
		// instead of handle, without this state.
		if (handler != null) {
			((WordprocessingHandler)handler).afterSequenceChildHandler(state.elementId, state.element);
		} else {
			in.eventHandler.endElement(state.element);
		}
	}

	@Override
	public boolean resolveRef(
						XmlCursor in,
						int recoveryLevel,
						StreamState streamState)
						throws IOException {
		// Reactivates the cursor bound in sendEvent
		XmlCursor cursor = context;
		// The result is always false; the only work is making the bound cursor active again.
		boolean done = false;
		context = cursor;
		context.makeActive();
		return done;
	}

// Processing ////////////////////////////////////////////////////////////////

	@Override
	public final int moveNextChild(
						XmlCursor in)
						throws IOException {
		// -1 means undecided; the loop ends once a branch stores setupElement's non-negative
		// result, or 0 at the end marker.
		int value = -1;
		ParseState state = in.levels[in.elementLevel];
		// An empty parent has no children, so 0 is returned before anything is read; a null read
		// also returns 0.
		if (in.levels[in.elementLevel - 1].element.elementEmpty)
			return 0;
		ElementInfo element = in.readElementWithMC(transform, false, 33457, 33458, 33459);
		if (element == null)
			return 0;
		state.inPreorder = false;
		while (value < 0) {
			switch (state.elementState) {

			// State 1 also starts recovery at state 2, index 0, then checks the first kind as
			// states 2 and 3 do.
			case 1:
				state.recoveryState = 2;
				state.recoveryIndex = 0;
				// fall through
			case 2:
			case 3:
				// A mismatch skips this optional kind without consuming the element: a first child
				// of kind 3252 passes state 2 to 4 and state 4 to 5, and state 5 accepts it and
				// leaves state 6.
				if (element.elementKind != 3250) {
					state.elementIndex = state.saveCount2;
					state.elementState = 4;
				continue;
				}
				// At the end marker a warning with the element's full path is logged if a logger
				// exists, the scrub context is flagged as holding invalid XML, and state 0 then
				// returns 0.
				if (element == ElementInfo.NOELEMENT) {
					if (in.hasLogger())
						in.getLogger().logWarning("The element '" +
										in.getFullPath() +
										"' ended invalidly");
					if (in.hasScrubContext())
						in.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				continue;
				}
				// A replacement from invalidElement is checked again against the same state on the
				// next pass.
				if (element.elementKind != 3250)
					// Element has invalid name
					element = in.invalidElement(element, 33457, 33458, 33459);
				else if (!element.qualified)
					// Element is not namespace qualified
					element = in.invalidElement(element, 33457, 33458, 33459);
				else {
					// The state moves past this kind before setupElement runs, so the next call
					// expects the following kind and this one cannot repeat.
					state.elementState = 4;
					value = in.setupElement(3250, transform.element3250Handler);
				}
			continue;
			// From here on, state n expects kind 3247 + n; for example, state 9 expects 3256.
			case 4:
				if (element.elementKind != 3251) {
					state.elementIndex = state.saveCount2;
					state.elementState = 5;
				continue;
				}
				if (element == ElementInfo.NOELEMENT) {
					if (in.hasLogger())
						in.getLogger().logWarning("The element '" +
										in.getFullPath() +
										"' ended invalidly");
					if (in.hasScrubContext())
						in.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				continue;
				}
				if (element.elementKind != 3251)
					// Element has invalid name
					element = in.invalidElement(element, 33457, 33458, 33459);
				else if (!element.qualified)
					// Element is not namespace qualified
					element = in.invalidElement(element, 33457, 33458, 33459);
				else {
					state.elementState = 5;
					value = in.setupElement(3251, transform.element3251Handler);
				}
			continue;
			case 5:
				if (element.elementKind != 3252) {
					state.elementIndex = state.saveCount2;
					state.elementState = 6;
				continue;
				}
				if (element == ElementInfo.NOELEMENT) {
					if (in.hasLogger())
						in.getLogger().logWarning("The element '" +
										in.getFullPath() +
										"' ended invalidly");
					if (in.hasScrubContext())
						in.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				continue;
				}
				if (element.elementKind != 3252)
					// Element has invalid name
					element = in.invalidElement(element, 33457, 33458, 33459);
				else if (!element.qualified)
					// Element is not namespace qualified
					element = in.invalidElement(element, 33457, 33458, 33459);
				else {
					state.elementState = 6;
					value = in.setupElement(3252, transform.element3252Handler);
				}
			continue;
			// Kind 3253 is still accepted only if nothing from states 7 to 15 has been accepted,
			// because the state never moves backwards within moveNextChild.
			case 6:
				if (element.elementKind != 3253) {
					state.elementIndex = state.saveCount2;
					state.elementState = 7;
				continue;
				}
				if (element == ElementInfo.NOELEMENT) {
					if (in.hasLogger())
						in.getLogger().logWarning("The element '" +
										in.getFullPath() +
										"' ended invalidly");
					if (in.hasScrubContext())
						in.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				continue;
				}
				if (element.elementKind != 3253)
					// Element has invalid name
					element = in.invalidElement(element, 33457, 33458, 33459);
				else if (!element.qualified)
					// Element is not namespace qualified
					element = in.invalidElement(element, 33457, 33458, 33459);
				else {
					state.elementState = 7;
					value = in.setupElement(3253, transform.element3253Handler);
				}
			continue;
			// Kinds 3254 through 3259, and 3262, are all set up with the shared
			// transform.onOffState rather than a handler of their own.
			case 7:
				if (element.elementKind != 3254) {
					state.elementIndex = state.saveCount2;
					state.elementState = 8;
				continue;
				}
				if (element == ElementInfo.NOELEMENT) {
					if (in.hasLogger())
						in.getLogger().logWarning("The element '" +
										in.getFullPath() +
										"' ended invalidly");
					if (in.hasScrubContext())
						in.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				continue;
				}
				if (element.elementKind != 3254)
					// Element has invalid name
					element = in.invalidElement(element, 33457, 33458, 33459);
				else if (!element.qualified)
					// Element is not namespace qualified
					element = in.invalidElement(element, 33457, 33458, 33459);
				else {
					state.elementState = 8;
					value = in.setupElement(3254, transform.onOffState);
				}
			continue;
			case 8:
				if (element.elementKind != 3255) {
					state.elementIndex = state.saveCount2;
					state.elementState = 9;
				continue;
				}
				if (element == ElementInfo.NOELEMENT) {
					if (in.hasLogger())
						in.getLogger().logWarning("The element '" +
										in.getFullPath() +
										"' ended invalidly");
					if (in.hasScrubContext())
						in.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				continue;
				}
				if (element.elementKind != 3255)
					// Element has invalid name
					element = in.invalidElement(element, 33457, 33458, 33459);
				else if (!element.qualified)
					// Element is not namespace qualified
					element = in.invalidElement(element, 33457, 33458, 33459);
				else {
					state.elementState = 9;
					value = in.setupElement(3255, transform.onOffState);
				}
			continue;
			case 9:
				if (element.elementKind != 3256) {
					state.elementIndex = state.saveCount2;
					state.elementState = 10;
				continue;
				}
				if (element == ElementInfo.NOELEMENT) {
					if (in.hasLogger())
						in.getLogger().logWarning("The element '" +
										in.getFullPath() +
										"' ended invalidly");
					if (in.hasScrubContext())
						in.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				continue;
				}
				if (element.elementKind != 3256)
					// Element has invalid name
					element = in.invalidElement(element, 33457, 33458, 33459);
				else if (!element.qualified)
					// Element is not namespace qualified
					element = in.invalidElement(element, 33457, 33458, 33459);
				else {
					state.elementState = 10;
					value = in.setupElement(3256, transform.onOffState);
				}
			continue;
			// With children 3250 then 3257, the first is accepted in state 2; the next call skips
			// states 4 through 9, accepts 3257 here and leaves state 11.
			case 10:
				if (element.elementKind != 3257) {
					state.elementIndex = state.saveCount2;
					state.elementState = 11;
				continue;
				}
				if (element == ElementInfo.NOELEMENT) {
					if (in.hasLogger())
						in.getLogger().logWarning("The element '" +
										in.getFullPath() +
										"' ended invalidly");
					if (in.hasScrubContext())
						in.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				continue;
				}
				if (element.elementKind != 3257)
					// Element has invalid name
					element = in.invalidElement(element, 33457, 33458, 33459);
				else if (!element.qualified)
					// Element is not namespace qualified
					element = in.invalidElement(element, 33457, 33458, 33459);
				else {
					state.elementState = 11;
					value = in.setupElement(3257, transform.onOffState);
				}
			continue;
			case 11:
				if (element.elementKind != 3258) {
					state.elementIndex = state.saveCount2;
					state.elementState = 12;
				continue;
				}
				if (element == ElementInfo.NOELEMENT) {
					if (in.hasLogger())
						in.getLogger().logWarning("The element '" +
										in.getFullPath() +
										"' ended invalidly");
					if (in.hasScrubContext())
						in.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				continue;
				}
				if (element.elementKind != 3258)
					// Element has invalid name
					element = in.invalidElement(element, 33457, 33458, 33459);
				else if (!element.qualified)
					// Element is not namespace qualified
					element = in.invalidElement(element, 33457, 33458, 33459);
				else {
					state.elementState = 12;
					value = in.setupElement(3258, transform.onOffState);
				}
			continue;
			case 12:
				if (element.elementKind != 3259) {
					state.elementIndex = state.saveCount2;
					state.elementState = 13;
				continue;
				}
				if (element == ElementInfo.NOELEMENT) {
					if (in.hasLogger())
						in.getLogger().logWarning("The element '" +
										in.getFullPath() +
										"' ended invalidly");
					if (in.hasScrubContext())
						in.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				continue;
				}
				if (element.elementKind != 3259)
					// Element has invalid name
					element = in.invalidElement(element, 33457, 33458, 33459);
				else if (!element.qualified)
					// Element is not namespace qualified
					element = in.invalidElement(element, 33457, 33458, 33459);
				else {
					state.elementState = 13;
					value = in.setupElement(3259, transform.onOffState);
				}
			continue;
			case 13:
				if (element.elementKind != 3260) {
					state.elementIndex = state.saveCount2;
					state.elementState = 14;
				continue;
				}
				if (element == ElementInfo.NOELEMENT) {
					if (in.hasLogger())
						in.getLogger().logWarning("The element '" +
										in.getFullPath() +
										"' ended invalidly");
					if (in.hasScrubContext())
						in.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				continue;
				}
				if (element.elementKind != 3260)
					// Element has invalid name
					element = in.invalidElement(element, 33457, 33458, 33459);
				else if (!element.qualified)
					// Element is not namespace qualified
					element = in.invalidElement(element, 33457, 33458, 33459);
				else {
					state.elementState = 14;
					value = in.setupElement(3260, transform.element3260Handler);
				}
			continue;
			case 14:
				if (element.elementKind != 3261) {
					state.elementIndex = state.saveCount2;
					state.elementState = 15;
				continue;
				}
				if (element == ElementInfo.NOELEMENT) {
					if (in.hasLogger())
						in.getLogger().logWarning("The element '" +
										in.getFullPath() +
										"' ended invalidly");
					if (in.hasScrubContext())
						in.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				continue;
				}
				if (element.elementKind != 3261)
					// Element has invalid name
					element = in.invalidElement(element, 33457, 33458, 33459);
				else if (!element.qualified)
					// Element is not namespace qualified
					element = in.invalidElement(element, 33457, 33458, 33459);
				else {
					state.elementState = 15;
					value = in.setupElement(3261, transform.element3261Handler);
				}
			continue;
			// Last kind of the sequence: a skip and a match both lead to state 0, where only the
			// end marker finishes the level.
			case 15:
				if (element.elementKind != 3262) {
					state.elementIndex = state.saveCount2;
					state.elementState = 0;
				continue;
				}
				if (element == ElementInfo.NOELEMENT) {
					if (in.hasLogger())
						in.getLogger().logWarning("The element '" +
										in.getFullPath() +
										"' ended invalidly");
					if (in.hasScrubContext())
						in.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				continue;
				}
				if (element.elementKind != 3262)
					// Element has invalid name
					element = in.invalidElement(element, 33457, 33458, 33459);
				else if (!element.qualified)
					// Element is not namespace qualified
					element = in.invalidElement(element, 33457, 33458, 33459);
				else {
					state.elementState = 0;
					value = in.setupElement(3262, transform.onOffState);
				}
			continue;

			// Reached after the whole sequence, or after a skip past the last kind; a real element
			// here, such as a 3251 following 3252, goes to invalidElement, and only the end marker
			// returns 0.
			case 0:
				if (element != ElementInfo.NOELEMENT)
					// Element is unexpected
					element = in.invalidElement(element, 33457, 33458, 33459);
				else
					value = 0;
			break;

			default:
				// An unrecognized state is reset to 0, and the same element is judged there on the
				// next pass.
				in.levels[in.elementLevel].elementState = 0;
			}
		}
		return value;
	}
}
