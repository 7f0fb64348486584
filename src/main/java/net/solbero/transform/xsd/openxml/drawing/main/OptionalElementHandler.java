/*
 * Drives the parsing of one drawing-namespace element whose content is a single child kind, 2055,
 * which must occur at least three times, and reports the element's start and end events. The
 * cursor calls moveNextChild repeatedly. Each call reads the next child and advances a state
 * machine stored in the cursor's ParseState for the current level. It returns the id from
 * setupElement for each accepted child, and 0 once the content is over. sendEvent must run before
 * unbind or resolveRef, because both of them use the reader field that sendEvent sets.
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

/**
 * This class's instances are controlling how an OpenXml element of the main
 * drawing namespace is parsed. Its content is one child element repeated at
 * least three times.
 */
public final class OptionalElementHandler implements Cloneable, CursorState {
	/**
	 * Gives the lookup for readElementWithMC and the child transform streamContext to
	 * setupElement; it is null when the no-argument constructor is used.
	 */
	final DrawingMainTransform transform;
	
	public boolean modified;

	/**
	 * When true, unbind prepares the bound element again; readData and unbind both clear it.
	 */
	public boolean pending;

	/**
	 * Cursor bound by sendEvent; clone resets it to null.
	 */
	public XmlCursor reader;

	public OptionalElementHandler() {
		this(null);
	}

	public OptionalElementHandler(DrawingMainTransform transform) {
		super();
		this.transform = transform;
	}

	@SuppressWarnings("unused")
	private boolean enabled = false;

	@Override
	public void setVariables(XmlCursor reader) throws IOException {
	}

	/**
	 * Runs the content model state machine until the next child element is set
	 * up or the content ends.
	 */
	@Override
	public final int moveNextChild(XmlCursor reader) throws IOException {
		final ParseState state = reader.levels[reader.elementLevel];
		// An empty parent element has no children, so the call returns 0 before reading anything.
		if (reader.levels[reader.elementLevel - 1].element.elementEmpty) {
			return 0;
		}
		int gotoId = -1;

		// A null result means nothing could be read, and the call returns 0.
		ElementInfo currentElement = reader.readElementWithMC(transform, false, 9275, 9276, 9277);

		if (currentElement == null) {
			return 0;
		}

		state.inPreorder = false;

		// Each continue runs the switch again with the updated state or a replacement element;
		// break only leaves the switch, so the loop ends once gotoId is set.
		while (gotoId < 0) {
			switch (state.elementState) {
			// State 1 also resets the recovery fields, then falls through to states 2 and 3, which
			// start the count.
			case 1:
				state.recoveryState = 2;
				state.recoveryIndex = 0;
			case 2:
			case 3:
				// start counting the repeated child
				state.saveCount2 = state.elementIndex;
				// From here, elementIndex counts accepted children, and the outer value waits in
				// saveCount2.
				state.elementIndex = 0;
				state.elementState = 5;
				continue;
			// A child was just accepted, so the count rises and control falls into the state-5
			// checks.
			case 4:
				state.elementIndex++;
			case 5:
				// after the required three occurrences any other element ends the content
				if (state.elementIndex >= 3 && currentElement.elementKind != 2055) {
					// Example: after three accepted children, elementIndex is 3. A next element
					// that is not 2055 restores the saved index and moves to state 0, while a
					// fourth 2055 child is still accepted.
					state.elementIndex = state.saveCount2;
					state.elementState = 0;
					continue;
				}

				// The content ended before three children: the code warns and flags invalid XML
				// when a logger or scrub context exists, then state 0 returns 0.
				if (currentElement == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					continue;
				}

				// For a wrong kind or an unqualified name, invalidElement returns another element,
				// and the same state checks it again.
				if (currentElement.elementKind != 2055) {
					currentElement = reader.invalidElement(currentElement, 9275, 9276, 9277);
					continue;
				}

				if (!(currentElement.qualified)) {
					currentElement = reader.invalidElement(currentElement, 9275, 9276, 9277);
					continue;
				}
				// State 4 is set before setupElement so that the next call counts this child.
				state.elementState = 4;
				gotoId = reader.setupElement(2055, transform.streamContext);
				break;
			// Only the end marker returns 0 here; any other element goes through invalidElement.
			case 0:
				if (currentElement != ElementInfo.NOELEMENT) {
					currentElement = reader.invalidElement(currentElement, 9275, 9276, 9277);
					continue;
				}
				return 0;
			default:
				reader.levels[reader.elementLevel].elementState = 0;
				continue;
			}
		}
		return gotoId;
	}

	/**
	 * No data is read; the call only clears pending.
	 */
	@Override
	public final void readData(XmlCursor reader) throws IOException {
		pending = false;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	/**
	 * Does nothing unless pending is true; the flag is cleared first, so a second call returns at
	 * once.
	 */
	@Override
	public final void unbind() throws IOException {
		if (!pending) {
			return;
		}

		pending = false;

		final ElementInfo element;
		element = reader.levels[reader.elementLevel].element;
		final ElementInfo finalElement;
		finalElement = reader.levels[reader.elementLevel].element;
		reader.protectBuffer(element.buf);
		prepareElement(reader, finalElement, element);
	}

	/**
	 * Rebuilds the element for output: the name goes at offset 0, and a prefix is appended only
	 * when the namespace differs by identity from the default. Example: if reset leaves buf empty,
	 * name "abc" with prefix "x" gives elementLength 3, prefixOffset 3 and prefixLength 1.
	 */
	@Override
	public final void write(TransformLookup serializer, NamespaceResolver namespaceResolver,
			XmlNamespace elementNamespace, String elementName, ElementInfo element) throws IOException {
		element.reset();
		element.elementOffset = 0;
		element.buf.append(elementName);

		element.elementLength = element.buf.length();
		element.elementNamespace = elementNamespace;

		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}

		prepareElement(serializer, namespaceResolver, element);
	}

	/**
	 * Marks the element modified and sets its attribute count to 0.
	 */
	public final void prepareElement(TransformLookup serializer, NamespaceResolver namespaceResolver, ElementInfo element)
			throws IOException {
		element.modified = true;

		Object namespace = null;
		element.attributeCount = 0;
	}

	/**
	 * Makes a shallow copy with reader cleared, so the copy stays unbound until its own sendEvent;
	 * the catch cannot run because the class implements Cloneable.
	 */
	@Override
	public final Object clone() {
		try {
			final OptionalElementHandler clone = (OptionalElementHandler) super.clone();
			clone.reader = null;
			return clone;
		} catch (final CloneNotSupportedException cnse) {
			throw new Error("Can't happen???");
		}
	}

	/**
	 * Binds the cursor, then sends the start event to the registered drawing-main handler, which
	 * is recorded in the parse state, or else to the cursor's generic handler. A registered
	 * handler that is not a DrawingMainHandler makes the cast throw.
	 */
	@Override
	public final void sendEvent(XmlCursor reader) throws IOException {
		this.reader = reader;
		final ParseState state = reader.levels[reader.elementLevel];
		ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
		if (namespaceHandler != null) {
			((DrawingMainHandler) namespaceHandler).handle(state.elementId, state.element, this);
			state.namespaceHandler = namespaceHandler;
		} else {
			reader.eventHandler.startElement(state.element);
		}
	}

	/**
	 * Looks the handler up again instead of reading state.namespaceHandler.
	 */
	@Override
	public final void sendEndEvent(XmlCursor reader) throws IOException {
		final ParseState state = reader.levels[reader.elementLevel];
		final ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);

		if (namespaceHandler != null) {
			((DrawingMainHandler) namespaceHandler).enterOptionalElementHandler(state.elementId, state.element);
		} else {
			reader.eventHandler.endElement(state.element);
		}
	}

	/**
	 * Uses the bound reader field rather than the parameter, and returns false on every call.
	 */
	@Override
	public boolean resolveRef(XmlCursor reader, int elementId, StreamState currentState) throws IOException {
		// activates the cursor this handler was last bound to
		this.reader.makeActive();
		return false;
	}
}
