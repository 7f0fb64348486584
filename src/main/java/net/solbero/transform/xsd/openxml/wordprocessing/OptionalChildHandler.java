/*
 * Runs one level of a streaming XML transform whose content is zero or more children of kind 2743.
 * moveNextChild reads each child and checks its kind and namespace qualification; a match goes to
 * setupElement with the transform's handler, and anything else goes to the cursor's
 * invalidElement. sendEvent binds the cursor into context and sends the start event to a
 * WordprocessingHandler registered for the wordprocessing namespace, passing this state, or else
 * to the cursor's generic event handler; sendEndEvent routes the end event the same way. unbind
 * and resolveRef use the bound context, so sendEvent must run before them.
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

public final class OptionalChildHandler implements Cloneable, CursorState {
// State variables ///////////////////////////////////////////////////////////

	final MsooxWordProcessingTransform transform;
	public boolean pending;
	public boolean modified;
	private boolean closed = false;
	/**
	 * Bound by sendEvent and null in a clone; unbind with pending set, and resolveRef, dereference
	 * it and throw NullPointerException while it is null.
	 */
	public XmlCursor context;

	public OptionalChildHandler(MsooxWordProcessingTransform lookup) {
		transform = lookup;
	}

	public OptionalChildHandler() {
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
		// The name is recorded at offset 0 and any prefix is appended right after it: if the
		// buffer holds only a five-character name, a two-character prefix gives elementLength 5,
		// prefixOffset 5 and prefixLength 2.
		element.elementOffset = 0;
		element.buf.append(localName);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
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
			OptionalChildHandler newState = (OptionalChildHandler) super.clone();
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
		context = in;
		ParseState state = in.levels[in.elementLevel];
		// A handler registered for this namespace must be a WordprocessingHandler, or the cast
		// throws ClassCastException.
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
		if (handler != null) {
			((WordprocessingHandler)handler).afterOptionalChildHandler(state.elementId, state.element);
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
		// -1 means no decision yet; the loop ends once a branch stores a non-negative value.
		int value = -1;
		ParseState state = in.levels[in.elementLevel];
		// An empty parent has no children, so 0 is returned before anything is read.
		if (in.levels[in.elementLevel - 1].element.elementEmpty)
			return 0;
		ElementInfo element = in.readElementWithMC(transform, false, 33457, 33458, 33459);
		if (element == null)
			return 0;
		state.inPreorder = false;
		while (value < 0) {
			switch (state.elementState) {

			// State 1 also starts recovery; like states 2 and 3, it then saves elementIndex in
			// saveCount2 and counts from 0 in state 5.
			case 1:
				state.recoveryState = 2;
				state.recoveryIndex = 0;
				// fall through
			case 2:
			case 3:
				state.saveCount2 = state.elementIndex;
				state.elementIndex = 0;
				state.elementState = 5;
			continue;
			// Each further match increments elementIndex before the kind check, so a run of three
			// matching children leaves it at 2.
			case 4:
				state.elementIndex++;
				// fall through
			case 5:
				// Any other kind ends the run: the saved index is restored, and state 0 decides
				// between the end of content and an unexpected element.
				if (element.elementKind != 2743) {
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
				if (element.elementKind != 2743)
					// Element has invalid name
					element = in.invalidElement(element, 33457, 33458, 33459);
				else if (!element.qualified)
					// Element is not namespace qualified
					element = in.invalidElement(element, 33457, 33458, 33459);
				else {
					// State 4 makes the next call count another occurrence.
					state.elementState = 4;
					value = in.setupElement(2743, transform.element2743Handler);
				}
			continue;

			case 0:
				// Only the end marker is accepted here, returning 0; a real element is passed to
				// invalidElement, and the replacement is checked again.
				if (element != ElementInfo.NOELEMENT)
					// Element is unexpected
					element = in.invalidElement(element, 33457, 33458, 33459);
				else
					value = 0;
			break;

			default:
				in.levels[in.elementLevel].elementState = 0;
			}
		}
		return value;
	}
}
