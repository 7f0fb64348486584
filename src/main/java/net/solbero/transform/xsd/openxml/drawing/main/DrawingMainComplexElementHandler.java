/*
 * Steers one complex element of the drawing main namespace through an XML cursor. moveNextChild
 * keeps its progress in the cursor's ParseState and accepts children of kind 2533, then kind 2534,
 * then optionally kinds 2535 and 2001, handing each one to a handler from the transform. sendEvent
 * stores the cursor in context, and unbind and resolveRef later read it from there. Both write and
 * unbind end in resetElement.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

/**
 * Handler class for complex state at element scope
 *
 */
public final class DrawingMainComplexElementHandler implements Cloneable, net.solbero.core.xml.CursorState {
	/**
	 * moveNextChild reads initialHandler, firstHandler, secondHandler and textHandler from this
	 * transform.
	 */
	public DrawingMainComplexElementHandler(DrawingMainTransform main) {
		transform = main;
	}

	public DrawingMainComplexElementHandler() {
		transform = null;
	}

	/**
	 * Clears any pending unbind, so a later unbind returns without touching the element.
	 */
	@Override
	public final void readData(net.solbero.core.xml.XmlCursor in) throws IOException {
		unbindPending = false;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	/**
	 * Acts once per request: the flag is cleared first, so a repeated call returns at once. It
	 * uses the cursor stored by sendEvent and protects the current element's buffer before
	 * resetElement changes it.
	 */
	@Override
	public final void unbind() throws IOException {
		if (!unbindPending) {
			return;
		}
		unbindPending = false;
		final net.solbero.core.xml.XmlCursor in = context;
		final net.solbero.core.xml.ElementInfo element = in.levels[in.elementLevel].element;
		final net.solbero.core.xml.ElementInfo prev = in.levels[in.elementLevel].element;

		in.protectBuffer(element.buf);
		resetElement(in, prev, element);
	}

	/**
	 * Writes the name at offset 0. Unless namespace is the very object used as the default, it
	 * then appends the prefix from mapNamespace after the name. For example, name "ab" with prefix
	 * "p" on an empty buffer gives elementLength 2, prefixOffset 2 and prefixLength 1.
	 */
	@Override
	public final void write(net.solbero.core.xml.TransformLookup xmlctx, net.solbero.core.xml.NamespaceResolver context, net.solbero.core.xml.XmlNamespace namespace, String name, net.solbero.core.xml.ElementInfo element) throws IOException {
		element.reset();
		element.elementOffset = 0;
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		}
		else {
			final String nsprefix = element.mapNamespace(element.elementNamespace, context);
			element.prefixOffset = element.buf.length();
			element.buf.append(nsprefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		resetElement(xmlctx, context, element);
	}

	/**
	 * Marks the element modified and sets attributeCount to 0; this is the last step of both write
	 * and unbind.
	 */
	public final void resetElement(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver nsmap, net.solbero.core.xml.ElementInfo top) throws IOException {
		top.modified = true;
		Object child;
		child = null;

		top.attributeCount = 0;

	}

	/**
	 * The copy is detached from any cursor, so it needs sendEvent before unbind or resolveRef can
	 * use it; the copy shares transform with the original.
	 */
	@Override
	public final Object clone() {
		try {
			final DrawingMainComplexElementHandler result = (DrawingMainComplexElementHandler) super.clone();
			result.context = null;
			return result;
		}
		catch (final CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(net.solbero.core.xml.XmlCursor parser) throws IOException {
		// Intentionally empty
		;
	}

	/**
	 * A listener registered for the drawing main namespace must be a DrawingMainHandler; it
	 * receives this handler and is recorded as the level's namespaceHandler. Without one, the
	 * cursor's generic handler gets a plain start event.
	 */
	@Override
	public final void sendEvent(net.solbero.core.xml.XmlCursor in) throws IOException {
		context = in;
		final net.solbero.core.xml.ParseState state = in.levels[in.elementLevel];

		final net.solbero.core.xml.ElementEventListener ehandler = in.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
		if (ehandler != null) {
			((DrawingMainHandler) ehandler).handle(state.elementId, state.element, this);
			state.namespaceHandler = ehandler;
		}
		else {
			in.eventHandler.startElement(state.element);
		}
		return;
	}

	/**
	 * Looks the listener up again instead of reading the namespaceHandler stored on the level.
	 */
	@Override
	public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws IOException {
		final net.solbero.core.xml.ParseState state = cursor.levels[cursor.elementLevel];
		final net.solbero.core.xml.ElementEventListener ehandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
		if (ehandler != null) {
			((DrawingMainHandler) ehandler).enterDrawingMainComplexElementHandler(state.elementId, state.element);
		}
		else {
			cursor.eventHandler.endElement(state.element);
		}
	}

	/**
	 * Only reactivates the cursor stored by sendEvent; it never asks to wait and ignores the
	 * cursor argument.
	 */
	@Override
	public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int linkMode, net.solbero.core.xml.StreamState sstate) throws IOException {
		final net.solbero.core.xml.XmlCursor in = context;
		boolean fWaitRequired = false;
		context = in;
		context.makeActive();
		return fWaitRequired;
	}

	/**
	 * Returns 0 when the parent is empty, when nothing can be read, or when state 0 meets the end
	 * of content; otherwise it returns what setupElement gives for the accepted child. Every
	 * invalidElement call gets the same three codes as readElementWithMC.
	 */
	@Override
	public final int moveNextChild(net.solbero.core.xml.XmlCursor in) throws IOException {
		int result = -1, child = 0;
		final net.solbero.core.xml.ParseState state = in.levels[in.elementLevel];
		net.solbero.core.xml.ElementInfo element;

		final net.solbero.core.xml.ParseState topState = in.levels[in.elementLevel - 1];
		if (topState.element.elementEmpty)
			return 0;
		element = in.readElementWithMC(transform, false, 9275, 9276, 9277);
		if (element == null)
			return 0;
		state.inPreorder = false;
		// A skipped optional step changes the state and re-examines the same element, while an
		// invalid element is replaced by invalidElement. Example, starting in state 2 with
		// children 2533, 2534, 2001: three calls set up 2533 in state 2, 2534 in state 4, then
		// 2001 after state 5 passes it on to state 6.
		while (result < 0) {
			switch (state.elementState) {
			case 0:
				if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					result = 0;
				}
				else {
					element = in.invalidElement(element, 9275, 9276, 9277);
				}
				break;
			case 1:
				state.recoveryState = 2;
				state.recoveryIndex = 0;
				// fall through
			case 2:
			case 3:
				// The content ended before the required child. The code warns if a logger exists,
				// flags any scrub context, and drops to state 0, so the next turn returns 0.
				if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (in.hasLogger())
						in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
					if (in.hasScrubContext())
						in.getScrubContext().hasInvalidXML = true;

					state.elementState = 0;
				}
				else if (element.elementKind != 2533) {
					element = in.invalidElement(element, 9275, 9276, 9277);
				}
				else {
					// An element of the right kind that is unqualified counts as invalid.
					if (element.qualified) {
						child = 2533;
						state.elementState = 4;
						result = in.setupElement(child, transform.initialHandler);
					}
					else
						element = in.invalidElement(element, 9275, 9276, 9277);
				}
				break;
			case 4:
				if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (in.hasLogger())
						in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
					if (in.hasScrubContext())
						in.getScrubContext().hasInvalidXML = true;

					state.elementState = 0;
				}
				else if (element.elementKind != 2534) {
					element = in.invalidElement(element, 9275, 9276, 9277);
				}
				else {
					if (element.qualified) {
						child = 2534;
						state.elementState = 5;
						result = in.setupElement(child, transform.firstHandler);
					}
					else
						element = in.invalidElement(element, 9275, 9276, 9277);
				}
				break;
			case 5:
				// Kind 2535 is optional: any other element moves on to state 6, with elementIndex
				// restored from saveCount2.
				if (element.elementKind != 2535) {
					state.elementIndex = state.saveCount2;
					state.elementState = 6;
				}
				else {
					if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
						if (in.hasLogger())
							in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
						if (in.hasScrubContext())
							in.getScrubContext().hasInvalidXML = true;

						state.elementState = 0;
					}
					else if (element.elementKind != 2535) {
						element = in.invalidElement(element, 9275, 9276, 9277);
					}
					else {
						if (element.qualified) {
							child = 2535;
							state.elementState = 6;
							result = in.setupElement(child, transform.secondHandler);
						}
						else
							element = in.invalidElement(element, 9275, 9276, 9277);
					}
				}
				break;
			case 6:
				// Kind 2001 is optional, and the sequence ends in state 0 whether it is set up or
				// skipped.
				if (element.elementKind != 2001) {
					state.elementIndex = state.saveCount2;
					state.elementState = 0;
				}
				else {
					if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
						if (in.hasLogger())
							in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
						if (in.hasScrubContext())
							in.getScrubContext().hasInvalidXML = true;

						state.elementState = 0;
					}
					else if (element.elementKind != 2001) {
						element = in.invalidElement(element, 9275, 9276, 9277);
					}
					else {
						if (element.qualified) {
							child = 2001;
							state.elementState = 0;
							result = in.setupElement(child, transform.textHandler);
						}
						else
							element = in.invalidElement(element, 9275, 9276, 9277);
					}
				}
				break;
			default:
				in.levels[in.elementLevel].elementState = 0;
				break;
			}
		}
		return result;
	}

	/**
	 * Requests work from unbind; readData and unbind clear it.
	 */
	public boolean unbindPending;

	public boolean modified;

	private boolean ready;
	/** Cursor bound by the last start event. */
	public net.solbero.core.xml.XmlCursor context;
	/** Transform that supplies the child handlers. */
	final DrawingMainTransform transform;
}
