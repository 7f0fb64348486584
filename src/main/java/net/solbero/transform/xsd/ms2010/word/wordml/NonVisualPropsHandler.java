/*
 * Reads and reports an element whose content is up to two optional child elements in order. The
 * first is kind 2001, set up with the foreign CT_NonVisualDrawingProps type; the second is kind
 * 2002, set up with CT_NonVisualInkContentPartProperties. moveNextChild is a resumable state
 * machine: each call reads one element, advances elementState on the parse state, and returns the
 * setupElement result for an accepted child or 0 once the children are done. The element has no
 * attributes of its own, so write and unbind only rebuild the name and clear the attribute list.
 * Start and end events go to a WordmlEventHandler when one is registered for the namespace.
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

/**  Handler for non-visual properties: a CT_NonVisualDrawingProps child followed by a CT_NonVisualInkContentPartProperties child.  */
public final class NonVisualPropsHandler implements Cloneable, CursorState {
	/**  Whether the element must be written back by unbind().  */
	public boolean pending;
	/**  Whether the content has (really) been modified.  */
	public boolean modified;

	private boolean started = false;

	/**  The cursor passed to the last sendEvent call.  */
	public XmlCursor context;

	/**  The owning transform.  */
	final MS2010WordWordmlTransform transform;

	/**
	 * moveNextChild reads and caches foreign types on this transform. A handler built with the
	 * no-argument constructor, which passes null, cannot read children.
	 */
	public NonVisualPropsHandler(MS2010WordWordmlTransform parent) {
		this.transform = parent;
	}

	public NonVisualPropsHandler() {
		this(null);
	}

	@Override
	public final void readData(XmlCursor reader) throws IOException {
		// Only clears pending, so unbind does nothing until pending is set again.
		this.pending = false;
	}

	@Override
	public boolean isModified() { return this.modified; }

	@Override
	public final void unbind() throws IOException {
		// Returns unless pending is set, and clears the flag before rewriting so a repeat call
		// does nothing.
		if (!(this.pending))
			return;
		this.pending = false;
		XmlCursor context = this.context;
		ParseState currentState = context.levels[context.elementLevel];
		ElementInfo elt = currentState.element;
		ElementInfo element = currentState.element;
		context.protectBuffer(elt.buf);

		// Passes the element as its own namespace resolver; only the attribute count is reset.
		resetAttributes(context, element, element);
	}

	@Override
	public final void write(TransformLookup context, NamespaceResolver nsr, XmlNamespace namespace, String localName, ElementInfo element) throws IOException {
		// Resets the element, places localName at offset 0, and appends a mapped prefix after it
		// only when the namespace differs from the element's default.
		element.reset();
		element.elementOffset = 0;
		element.buf.append(localName);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		if (element.elementNamespace == element.defaultNamespace)
			element.prefixLength = 0;
		else {
			String prefix = element.mapNamespace(element.elementNamespace, nsr);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}

		resetAttributes(context, nsr, element);
	}

	/**
	 * Marks the element modified and empties its attribute list; this element writes no
	 * attributes.
	 */
	public final void resetAttributes(TransformLookup context, NamespaceResolver nsr, ElementInfo element) throws IOException {
		element.modified = true;
		String defaultPrefix = null;
		element.attributeCount = 0;
	}

	@Override
	public final Object clone() { // Shallow copy.
		try {
			// The copy keeps all flags but drops the cursor until its own sendEvent runs.
			NonVisualPropsHandler result = (NonVisualPropsHandler)(super.clone());
			result.context = null;
			return result;
		}
		catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor reader) throws IOException { }

	@Override
	public final void sendEvent(XmlCursor context) throws IOException {
		// Saves the cursor for unbind and resolveRef. A registered handler must be a
		// WordmlEventHandler for the cast to succeed.
		this.context = context;
		ParseState currentState = 
			context.levels[context.elementLevel];
		ElementEventListener handler = context.getEventHandler(XmlNamespace.ms_2010_word_wordml);
		if (handler != null) {
		    ((WordmlEventHandler)handler).startChild(currentState.elementId, currentState.element, this);
		    currentState.namespaceHandler = handler;
		}
		else
		    context.eventHandler.startElement(currentState.element);
	}

	@Override
	public final void sendEndEvent(XmlCursor reader) throws IOException {
		ParseState currentState = reader.levels[reader.elementLevel];
		ElementEventListener handler = reader.getEventHandler(XmlNamespace.ms_2010_word_wordml);
		// Ends through endNonVisualPropsHandler when a namespace handler exists, and otherwise
		// through the generic endElement.
		if (handler != null)
			((WordmlEventHandler)handler).endNonVisualPropsHandler(currentState.elementId, currentState.element);
		else
			reader.eventHandler.endElement(currentState.element);
	}

	@Override
	public boolean resolveRef(XmlCursor reader, int elementId, StreamState refState) throws IOException { 
		XmlCursor context = this.context;
		this.context = context;
		// Activates the cursor saved by sendEvent, so sendEvent must have run, and reports no
		// reference resolved.
		context.makeActive();

		return false;
	}

	@Override
	public final int moveNextChild(XmlCursor reader) throws IOException {
		// -1 keeps the loop running; any non-negative value ends it and is returned.
		int result = -1;
		ParseState currentState = reader.levels[reader.elementLevel];

		ParseState outerState = reader.levels[reader.elementLevel - 1];
		// An empty enclosing element has no children to read.
		if (outerState.element.elementEmpty)
			return 0;

		// Reads the next element. A null result ends the call with 0 without changing the state.
		ElementInfo element = reader.readElementWithMC(this.transform, false, 8290, 8291, 8292);

		if (element == null)
			return 0;
		currentState.inPreorder = false;

		// States: 0 = all children read, 1 to 3 = expecting element 2001, 4 = expecting element 2002.
		while (result < 0) {
			switch (currentState.elementState) {
			case 0:
				// Past the last child only NOELEMENT is accepted. Any other element goes to
				// invalidElement, which supplies the next element to test.
				if (element == ElementInfo.NOELEMENT) {
					result = 0; continue;
				}
				else
					element = reader.invalidElement(element, 8290, 8291, 8292);
				continue;
			case 1:
				// State 1 sets up recovery values and then falls through into the handling for
				// states 2 and 3.
				currentState.recoveryState = 2;
				currentState.recoveryIndex = 0;
			case 2:
			case 3:
				// Any kind other than 2001 means that child is absent. elementIndex is restored
				// from saveCount2 and the same element is tested again in state 4.
				if (element.elementKind != 2001) {
					currentState.elementIndex = currentState.saveCount2;
					currentState.elementState = 4;
					continue;
				}
				else if (element == ElementInfo.NOELEMENT) {
					// Logs a warning when a logger exists, flags invalid XML on the scrub context
					// when one exists, and moves to state 0.
					if (reader.hasLogger())
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					if (reader.hasScrubContext())
						reader.getScrubContext().hasInvalidXML = true;
					currentState.elementState = 0;
					continue;
				}
				if   (element.elementKind != 2001) {
					element = reader.invalidElement(element, 8290, 8291, 8292);
					continue;
				}
				// An unqualified element is rejected through invalidElement and the replacement is
				// tested in the same state.
				if (!element.qualified) {
					element = reader.invalidElement(element, 8290, 8291, 8292);
					continue;
				}
				// The state advances before setupElement so the next call resumes at the kind 2002
				// child.
				currentState.elementState = 4;
				// The foreign type is looked up once and cached on the transform for later
				// elements.
				if (this.transform.nonVisualDrawingType == null) {
					this.transform.nonVisualDrawingType = reader.getForeignType(
						"http://schemas.openxmlformats.org/drawingml/2006/main", "CT_NonVisualDrawingProps");
				}
				result = reader.setupElement(2001, this.transform.nonVisualDrawingType);
				continue;
			case 4:
				// Kind 2002 is also optional. Any other element is tested again in state 0, which
				// rejects it unless it is NOELEMENT.
				if (element.elementKind != 2002) {
					currentState.elementIndex = currentState.saveCount2;
					currentState.elementState = 0;
					continue;
				}
				else if (element == ElementInfo.NOELEMENT) {
					if (reader.hasLogger())
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					if (reader.hasScrubContext())
						reader.getScrubContext().hasInvalidXML = true;
					currentState.elementState = 0;
					continue;
				}
				if (element.elementKind != 2002) {
					element = reader.invalidElement(element, 8290, 8291, 8292);
					continue;
				}
				if (!element.qualified) {
					element = reader.invalidElement(element, 8290, 8291, 8292);
					continue;
				}
				// Setting state 0 before setupElement means the next call expects only the end of
				// the children.
				currentState.elementState = 0;
				if (this.transform.nonVisualInkContentPartType == null) {
					this.transform.nonVisualInkContentPartType = reader.getForeignType(
						"http://schemas.microsoft.com/office/drawing/2010/main", "CT_NonVisualInkContentPartProperties");
				}
				result = reader.setupElement(2002, this.transform.nonVisualInkContentPartType);
				continue;
			default:
				// An unexpected state is reset to 0, and the same element is tested again there.
				reader.levels[reader.elementLevel].elementState = 0;
				continue;
			}
		}

		return result;
	}
}
