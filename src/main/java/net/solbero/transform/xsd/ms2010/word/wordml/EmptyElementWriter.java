/*
 * Handles a wordml element that has no attributes and expects two child elements in order. write
 * and unbind prepare the element record the same way as the value writers, but they add no
 * attribute: they only mark the record modified and clear its attribute count. moveNextChild runs
 * a state machine kept in the frame's elementState. It reads each child through the cursor,
 * accepts element kind 2241 and then 2242, and hands each to setupElement with the transform's
 * cameraType or lightRigType. Unexpected elements go to invalidElement. sendEvent and sendEndEvent
 * send start and end events to the namespace's WordmlEventHandler when one is registered,
 * otherwise to the cursor's handler.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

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

final public class EmptyElementWriter implements Cloneable, CursorState {

	/**
	 * Owning transform; moveNextChild passes it to the cursor and reads its cameraType and
	 * lightRigType. The no-argument constructor leaves it null.
	 */
	final MS2010WordWordmlTransform transform;

	/**
	 * unbind writes only while this is true and clears it first; readData also clears it.
	 */
	public boolean pending;
	/**
	 * Reported by isModified; this class only reads it.
	 */
	public boolean modified;

	private boolean initialized = false;

	/**
	 * Cursor bound by the last sendEvent; unbind and resolveRef use it, and clone clears it in the
	 * copy.
	 */
	public XmlCursor context;

	public EmptyElementWriter(MS2010WordWordmlTransform transform) {
		this.transform = transform;
	}

	public EmptyElementWriter() {
		transform = null;
	}

	@Override
	final public void readData(XmlCursor source) throws IOException {
		pending = false;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public final void unbind() throws IOException {

		if (!pending)
			return;

		// Clearing before writing makes a repeated unbind do nothing until pending is set again.
		pending = false;

		final XmlCursor target = this.context;

		ElementInfo targetElement = target.levels[target.elementLevel].element;
		ElementInfo targetBuffer = target.levels[target.elementLevel].element;

		target.protectBuffer(targetElement.buf);

		// The cursor is passed as the lookup, and the one element record serves as both namespace
		// resolver and target.
		writeEmptyValue(target, targetBuffer, targetElement);
	}

	// writes the element name and its namespace prefix, then the attributes
	@Override
	final public void write(TransformLookup transform, NamespaceResolver namespaces, XmlNamespace namespace, String elementName, ElementInfo writeToElement)
			throws IOException {

		// The code below assumes the name starts at buffer offset 0, so the record is reset first.
		writeToElement.reset();

		writeToElement.elementOffset = 0;
		writeToElement.buf.append(elementName);
		writeToElement.elementLength = writeToElement.buf.length();

		writeToElement.elementNamespace = namespace;
		// Namespaces are compared by identity; only the element's default namespace is written
		// without a prefix.
		if (writeToElement.elementNamespace == writeToElement.defaultNamespace) {
			// Default namespace
			writeToElement.prefixLength = 0;
		} else {
			final String p = writeToElement.mapNamespace(writeToElement.elementNamespace, namespaces);
			// The prefix is appended after the name: after "foo", a prefix "p" gets offset 3 and
			// length 1.
			writeToElement.prefixOffset = writeToElement.buf.length();
			writeToElement.buf.append(p);
			writeToElement.prefixLength = writeToElement.buf.length() - writeToElement.prefixOffset;
		}

		this.writeEmptyValue(transform, namespaces, writeToElement);
	}

	public final void writeEmptyValue(TransformLookup transform, NamespaceResolver namespaces, ElementInfo target) throws IOException {

		// this element carries no attributes
		target.modified = true;

		ElementInfo.AttributeInfo attribute = null;
		// Setting the count to 0 drops any attributes recorded earlier; the buffer contents stay
		// as they are.
		target.attributeCount = 0;
	}

	@Override
	public final Object clone() {
		try {
			EmptyElementWriter result = (EmptyElementWriter) super.clone();
			// super.clone copies every field; only context is cleared, so the copy is unbound
			// until its own sendEvent.
			result.context = null;
			return result;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor target) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor target) throws IOException {
		// context is set before dispatch, so that unbind and resolveRef later act on this cursor.
		this.context = target;
		ElementEventListener eventHandler = null;
		ParseState top = target.levels[target.elementLevel];
		eventHandler = target.getEventHandler(XmlNamespace.ms_2010_word_wordml);
		if (eventHandler != null) {
			((WordmlEventHandler) eventHandler).startChild(top.elementId, top.element, this);
			// Only the wordml path stores its handler on the frame.
			top.namespaceHandler = eventHandler;
		} else
			target.eventHandler.startElement(top.element);
	}

	@Override
	public final void sendEndEvent(XmlCursor target) throws IOException {
		ElementEventListener eventHandler = null;
		ParseState top = target.levels[target.elementLevel];
		eventHandler = target.getEventHandler(XmlNamespace.ms_2010_word_wordml);
		if (eventHandler != null) {
			((WordmlEventHandler) eventHandler).endEmptyElementWriter(top.elementId, top.element);
		} else
			target.eventHandler.endElement(top.element);
	}

	@Override
	public boolean resolveRef(XmlCursor source, int refId, StreamState state) throws IOException {
		// The result is always false.
		boolean ret = false;

		// reactivates the cursor this element was last bound to
		this.context = context;
		this.context.makeActive();

		return ret;
	}

	@Override
	public final int moveNextChild(XmlCursor source) throws IOException {

		// The value stays negative until a case assigns a result; the loop runs until it is 0 or
		// more.
		int state = -1;
		final ParseState frame = source.levels[source.elementLevel];

		final ParseState temp = source.levels[source.elementLevel - 1];
		// If the element one level down is self-closing, there are no children, so nothing is
		// read.
		if (temp.element.elementEmpty)
			return 0;

		// The same three ids go with every invalidElement call below. A null result ends the call
		// with 0 and leaves elementState unchanged.
		ElementInfo solid = source.readElementWithMC(transform, false, 8290, 8291, 8292);

		if (solid == null)
			return 0;

		frame.inPreorder = false;

		// state 0: no more children; states 1-3: expect element 2241; state 4: expect element 2242
		while (state < 0) {
			switch (frame.elementState) {

			case 0:
				// In state 0 any further element is unexpected. invalidElement consumes it and
				// returns the next candidate, until NOELEMENT ends the loop with 0.
				if (solid != ElementInfo.NOELEMENT) {
					solid = source.invalidElement(solid, 8290, 8291, 8292);
					continue;
				}
				state = 0;
				continue;

			case 1:
				// Entering at state 1 records recovery state 2 and index 0, then falls through to
				// the same check that states 2 and 3 use.
				frame.recoveryState = 2;
				frame.recoveryIndex = 0;
			case 2:
			case 3:

				// An early end is logged when a logger exists and flagged on the scrub context.
				// The state drops to 0, so the next pass returns 0.
				if (solid == ElementInfo.NOELEMENT) {
					if (source.hasLogger())
						source.getLogger().logWarning("The element '" + source.getFullPath() + "' ended invalidly");
					if (source.hasScrubContext())
						source.getScrubContext().hasInvalidXML = true;
					frame.elementState = 0;
					continue;
				}

				if (solid.elementKind != 2241) {
					solid = source.invalidElement(solid, 8290, 8291, 8292);
					continue;
				}

				// An element of the right kind that is not qualified is rejected just like a wrong
				// kind.
				if (!solid.qualified) {
					solid = source.invalidElement(solid, 8290, 8291, 8292);
					continue;
				}
				// The state advances before setupElement, so the next call expects 2242. For
				// example, elementState 1 with a qualified 2241 child leaves elementState 4 and
				// returns setupElement's result.
				frame.elementState = 4;
				state = source.setupElement(2241, transform.cameraType);
				continue;

			case 4:
				// Running out of children before 2242 is handled the same way as in states 1 to 3.
				if (solid == ElementInfo.NOELEMENT) {
					if (source.hasLogger())
						source.getLogger().logWarning("The element '" + source.getFullPath() + "' ended invalidly");
					if (source.hasScrubContext())
						source.getScrubContext().hasInvalidXML = true;
					frame.elementState = 0;
					continue;
				}

				if (solid.elementKind != 2242) {
					solid = source.invalidElement(solid, 8290, 8291, 8292);
					continue;
				}

				if (!solid.qualified) {
					solid = source.invalidElement(solid, 8290, 8291, 8292);
					continue;
				}
				// After 2242 the state goes back to 0, so on the next call NOELEMENT gives 0 and
				// any further element is rejected.
				frame.elementState = 0;
				state = source.setupElement(2242, transform.lightRigType);
				continue;

			default:
				// This is the same frame as frame: any other state is reset to 0 and the current
				// element is examined again as in state 0.
				source.levels[source.elementLevel].elementState = 0;
				continue;
			}
		}

		return state;
	}

}
