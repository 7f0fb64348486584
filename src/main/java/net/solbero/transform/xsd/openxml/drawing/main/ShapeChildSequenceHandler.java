/*
 * Drives the parsing of one drawing-namespace element whose content is an ordered sequence of four
 * optional children: kinds 3038, 3039 and 3040, all parsed with transform2DTransform, then 2001
 * with positiveCoordinateTransform. moveNextChild resumes a state machine in the cursor's
 * ParseState at the current level. Each slot has its own state: a matching child is set up, and
 * the state moves to the next slot; any other element makes the machine skip that slot. A call
 * returns the goto id of the child it set up, or 0 when the content is over. sendEvent binds the
 * cursor that unbind and resolveRef rely on.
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
 * drawing namespace is parsed. Its content is a sequence of four optional
 * child elements.
 */
public final class ShapeChildSequenceHandler implements Cloneable, CursorState {
	/**
	 * Provides the read lookup and the child transforms given to setupElement; it is null after
	 * the no-argument constructor.
	 */
	final DrawingMainTransform transform;
	
	public boolean modified;

	/**
	 * Makes unbind prepare the element again; cleared by readData and unbind.
	 */
	public boolean pending;

	/**
	 * Bound by sendEvent and cleared by clone.
	 */
	public XmlCursor reader;

	public ShapeChildSequenceHandler() {
		this(null);
	}

	public ShapeChildSequenceHandler(DrawingMainTransform transform) {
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
		// No children are read if the parent element is empty.
		if (reader.levels[reader.elementLevel - 1].element.elementEmpty) {
			return 0;
		}
		int gotoId = -1;

		// If the read returns null, the call ends with 0.
		ElementInfo currentElement = reader.readElementWithMC(transform, false, 9275, 9276, 9277);

		if (currentElement == null) {
			return 0;
		}

		state.inPreorder = false;

		// Each continue re-evaluates the switch, often falling through several empty slots in a
		// single call; break exits the switch only after gotoId is set.
		while (gotoId < 0) {
			switch (state.elementState) {
			// State 1 resets the recovery fields and then proceeds as the first slot.
			case 1:
				state.recoveryState = 2;
				state.recoveryIndex = 0;
			case 2:
			case 3:
				// A different kind means the optional first child is absent: elementIndex is
				// restored from saveCount2 and the same element is tried against the second slot.
				if (currentElement.elementKind != 3038) {
					state.elementIndex = state.saveCount2;
					state.elementState = 4;
					continue;
				}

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

				if (currentElement.elementKind != 3038) {
					currentElement = reader.invalidElement(currentElement, 9275, 9276, 9277);
					continue;
				}

				// A matching kind with an unqualified name is replaced through invalidElement and
				// checked again in this slot.
				if (!(currentElement.qualified)) {
					currentElement = reader.invalidElement(currentElement, 9275, 9276, 9277);
					continue;
				}
				// The state advances before setupElement, so the next call starts at the second
				// slot and this child cannot be accepted twice.
				state.elementState = 4;
				gotoId = reader.setupElement(3038, transform.transform2DTransform);
				break;
			// Second slot, kind 3039; it works the same way, moving on to state 5.
			case 4:
				if (currentElement.elementKind != 3039) {
					state.elementIndex = state.saveCount2;
					state.elementState = 5;
					continue;
				}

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

				if (currentElement.elementKind != 3039) {
					currentElement = reader.invalidElement(currentElement, 9275, 9276, 9277);
					continue;
				}

				if (!(currentElement.qualified)) {
					currentElement = reader.invalidElement(currentElement, 9275, 9276, 9277);
					continue;
				}
				state.elementState = 5;
				gotoId = reader.setupElement(3039, transform.transform2DTransform);
				break;
			// Third slot, kind 3040; after it comes state 6.
			case 5:
				if (currentElement.elementKind != 3040) {
					state.elementIndex = state.saveCount2;
					state.elementState = 6;
					continue;
				}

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

				if (currentElement.elementKind != 3040) {
					currentElement = reader.invalidElement(currentElement, 9275, 9276, 9277);
					continue;
				}

				if (!(currentElement.qualified)) {
					currentElement = reader.invalidElement(currentElement, 9275, 9276, 9277);
					continue;
				}
				state.elementState = 6;
				gotoId = reader.setupElement(3040, transform.transform2DTransform);
				break;
			// The last slot, kind 2001, moves to state 0 whether or not the child is present.
			case 6:
				// Example: children 3038 and then 2001. The first call accepts 3038 in state 2.
				// The second call falls from state 4 through 5 to 6 and accepts 2001, and the
				// third finds the end marker in state 0 and returns 0.
				if (currentElement.elementKind != 2001) {
					state.elementIndex = state.saveCount2;
					state.elementState = 0;
					continue;
				}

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

				if (currentElement.elementKind != 2001) {
					currentElement = reader.invalidElement(currentElement, 9275, 9276, 9277);
					continue;
				}

				if (!(currentElement.qualified)) {
					currentElement = reader.invalidElement(currentElement, 9275, 9276, 9277);
					continue;
				}
				state.elementState = 0;
				gotoId = reader.setupElement(2001, transform.positiveCoordinateTransform);
				break;
			// Example of a wrong order, 3039 and then 3038: 3039 fills the second slot. 3038 then
			// skips slots 5 and 6 and reaches state 0, where invalidElement handles it.
			case 0:
				if (currentElement != ElementInfo.NOELEMENT) {
					currentElement = reader.invalidElement(currentElement, 9275, 9276, 9277);
					continue;
				}
				return 0;
			// An unhandled state is sent to 0.
			default:
				reader.levels[reader.elementLevel].elementState = 0;
				continue;
			}
		}
		return gotoId;
	}

	/**
	 * No data is read; pending is simply cleared.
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
	 * Works only while pending; the flag is cleared before the buffer is protected and the element
	 * is prepared again.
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
	 * Places the name at offset 0, then appends a mapped prefix only when the namespace differs by
	 * identity from the default. Example: an empty buf, name "abc" and prefix "xy" give
	 * elementLength 3, prefixOffset 3 and prefixLength 2.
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
	 * Makes a shallow copy whose reader is null until sendEvent binds it; the class is Cloneable,
	 * so the catch cannot run.
	 */
	@Override
	public final Object clone() {
		try {
			final ShapeChildSequenceHandler clone = (ShapeChildSequenceHandler) super.clone();
			clone.reader = null;
			return clone;
		} catch (final CloneNotSupportedException cnse) {
			throw new Error("Can't happen???");
		}
	}

	/**
	 * Binds the cursor, then hands the start event to a registered drawing-main handler, recording
	 * it in the parse state, or else to the generic handler. The cast requires that handler to be
	 * a DrawingMainHandler.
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
	 * Repeats the handler lookup and routes the end event the same way.
	 */
	@Override
	public final void sendEndEvent(XmlCursor reader) throws IOException {
		final ParseState state = reader.levels[reader.elementLevel];
		final ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);

		if (namespaceHandler != null) {
			((DrawingMainHandler) namespaceHandler).enterShapeChildSequenceHandler(state.elementId, state.element);
		} else {
			reader.eventHandler.endElement(state.element);
		}
	}

	/**
	 * Depends on the reader field set by sendEvent, not the parameter, and returns false on every
	 * call.
	 */
	@Override
	public boolean resolveRef(XmlCursor reader, int elementId, StreamState currentState) throws IOException {
		// activates the cursor this handler was last bound to
		this.reader.makeActive();
		return false;
	}
}
