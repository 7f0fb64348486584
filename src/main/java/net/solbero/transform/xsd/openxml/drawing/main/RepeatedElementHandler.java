/*
 * Drives the parsing of one drawing-namespace element whose content is exactly three children of
 * kind 2972, each handed to blipTransform, and reports its start and end events. Every
 * moveNextChild call reads one child and resumes a state machine stored in the cursor's ParseState
 * at the current level. An accepted child yields the id from setupElement; the end of the content,
 * an empty parent or an unreadable child yields 0. sendEvent binds the cursor that unbind and
 * resolveRef later use.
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
 * drawing namespace is parsed. Its content is one child element repeated
 * three times.
 */
public final class RepeatedElementHandler implements Cloneable, CursorState {
	/**
	 * Gives the lookup for readElementWithMC and blipTransform for each accepted child; it is null
	 * after the no-argument constructor.
	 */
	final DrawingMainTransform transform;
	
	public boolean modified;

	/**
	 * Set elsewhere to ask unbind to prepare the element again; readData clears it.
	 */
	public boolean pending;

	/**
	 * Bound in sendEvent and cleared in every clone.
	 */
	public XmlCursor reader;

	public RepeatedElementHandler() {
		this(null);
	}

	public RepeatedElementHandler(DrawingMainTransform transform) {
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
		// With no content in the parent element, no child is read.
		if (reader.levels[reader.elementLevel - 1].element.elementEmpty) {
			return 0;
		}
		int gotoId = -1;

		// A null read ends the call with 0.
		ElementInfo currentElement = reader.readElementWithMC(transform, false, 9275, 9276, 9277);

		if (currentElement == null) {
			return 0;
		}

		state.inPreorder = false;

		// The loop repeats until setupElement has produced a goto id, and continue re-enters the
		// switch.
		while (gotoId < 0) {
			switch (state.elementState) {
			// State 1 resets recovery, then shares the start of the count with states 2 and 3.
			case 1:
				state.recoveryState = 2;
				state.recoveryIndex = 0;
			case 2:
			case 3:
				// start counting the repeated child
				state.saveCount2 = state.elementIndex;
				// elementIndex is reused as the child counter; the previous value is restored from
				// saveCount2 when the run ends.
				state.elementIndex = 0;
				state.elementState = 5;
				continue;
			// Entered after a child was accepted; the increment happens before the state-5 test.
			case 4:
				state.elementIndex++;
			case 5:
				// The count has to equal 3 exactly. Example: after the third accepted child, the
				// next call raises elementIndex from 2 to 3 and ends the run, so a fourth 2972
				// child reaches state 0 and is passed to invalidElement.
				if (state.elementIndex == 3) {
					state.elementIndex = state.saveCount2;
					state.elementState = 0;
					continue;
				}

				// Fewer than three children arrived before the end: the code warns, flags invalid
				// XML when possible, and finishes in state 0.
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

				// A wrong kind or an unqualified name is replaced through invalidElement and
				// checked again in this same state.
				if (currentElement.elementKind != 2972) {
					currentElement = reader.invalidElement(currentElement, 9275, 9276, 9277);
					continue;
				}

				if (!(currentElement.qualified)) {
					currentElement = reader.invalidElement(currentElement, 9275, 9276, 9277);
					continue;
				}
				// The state moves to 4 before setupElement so that the next call counts this
				// child.
				state.elementState = 4;
				gotoId = reader.setupElement(2972, transform.blipTransform);
				break;
			// Once the content is over, only the end marker ends the call; other elements are
			// rejected one by one.
			case 0:
				if (currentElement != ElementInfo.NOELEMENT) {
					currentElement = reader.invalidElement(currentElement, 9275, 9276, 9277);
					continue;
				}
				return 0;
			// Any state outside the handled ones falls back to 0.
			default:
				reader.levels[reader.elementLevel].elementState = 0;
				continue;
			}
		}
		return gotoId;
	}

	/**
	 * Reads no data; only pending is cleared.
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
	 * Returns at once unless pending; clearing the flag first makes repeated calls harmless.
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
	 * Writes the name at offset 0 and records its length, then adds a prefix only if the namespace
	 * is not the same object as the default. Example: with an empty buf, name "ab" and prefix "q"
	 * give elementLength 2, prefixOffset 2 and prefixLength 1.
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
	 * Flags the element as modified and sets its attribute count to 0.
	 */
	public final void prepareElement(TransformLookup serializer, NamespaceResolver namespaceResolver, ElementInfo element)
			throws IOException {
		element.modified = true;

		Object namespace = null;
		element.attributeCount = 0;
	}

	/**
	 * The copy shares every field except reader, which is reset; Cloneable makes the catch
	 * unreachable.
	 */
	@Override
	public final Object clone() {
		try {
			final RepeatedElementHandler clone = (RepeatedElementHandler) super.clone();
			clone.reader = null;
			return clone;
		} catch (final CloneNotSupportedException cnse) {
			throw new Error("Can't happen???");
		}
	}

	/**
	 * Stores the cursor, then gives the start event to a registered drawing-main handler, which
	 * must be a DrawingMainHandler, or else to the generic event handler.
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
	 * The end event follows the same routing, with a fresh handler lookup.
	 */
	@Override
	public final void sendEndEvent(XmlCursor reader) throws IOException {
		final ParseState state = reader.levels[reader.elementLevel];
		final ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);

		if (namespaceHandler != null) {
			((DrawingMainHandler) namespaceHandler).enterRepeatedElementHandler(state.elementId, state.element);
		} else {
			reader.eventHandler.endElement(state.element);
		}
	}

	/**
	 * Acts on the reader bound by sendEvent, not the parameter; the result is false on every call.
	 */
	@Override
	public boolean resolveRef(XmlCursor reader, int elementId, StreamState currentState) throws IOException {
		// activates the cursor this handler was last bound to
		this.reader.makeActive();
		return false;
	}
}
